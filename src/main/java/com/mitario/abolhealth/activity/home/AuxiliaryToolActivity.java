/*
 * Grid menu of helper tools. The layout is set before the base onCreate. The grid gets an adapter
 * built with the screen width, and each tapped position opens a screen. Positions 0, 1 and 5 all
 * open LdealWeightActivity and differ only in the title extra, while 2, 3, 4, 6 and 7 each open
 * their own activity.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.holder.adapter.AuxiliaryToolAdapter;

public class AuxiliaryToolActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected GridView mGridView;
    private AuxiliaryToolAdapter toolAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_tool);
        super.onCreate(savedInstanceState);

        this.initView();
    }

    private void initView() {
        mGridView = this.findViewById(R.id.mGridView);
        // Width of the default display in pixels, handed to the adapter together with this
        // activity.
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        toolAdapter = new AuxiliaryToolAdapter(this, width);
        mGridView.setAdapter(toolAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Grid position maps straight to a screen; any position not listed, such as 8, opens
        // nothing.
        switch (position){
            case 0:
                startActivity(new Intent(this, LdealWeightActivity.class).putExtra("title", getString(R.string.ldeal_weight)));
                break;
            case 1:
                startActivity(new Intent(this, LdealWeightActivity.class).putExtra("title", getString(R.string.weight_tag)));
                break;
            case 2:
                startActivity(new Intent(this, WaistHipActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, NutrientActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, SportsEnergyActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, LdealWeightActivity.class).putExtra("title", getString(R.string.day_energy)));
                break;
            case 6:
                startActivity(new Intent(this, LoseOneKgActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, FoodMapActivity.class));
                break;
        }
    }
}
