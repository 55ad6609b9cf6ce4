/*
 * Builds the health assessment tab: a toolbar titled from the health_assess string, a status-bar
 * spacer sized to the real status bar height, and a GridView of AssessAdapter tiles. The fragment
 * acts as the grid's item listener, and each tile position maps directly to one screen to open.
 */
package com.mitario.abolhealth.fragment.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvatra.framework.utils.SystemBarTintManager;
import com.elvatra.framework.view.Toolbar;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.AnswerSelectActivity;
import com.mitario.abolhealth.activity.home.AuxiliaryToolActivity;
import com.mitario.abolhealth.activity.home.ExaminMsgActivity;
import com.mitario.abolhealth.activity.home.ReportActivity;
import com.mitario.abolhealth.holder.adapter.AssessAdapter;

public class AssessFragment extends Fragment implements AdapterView.OnItemClickListener {
    protected View rootView;
    private Toolbar toolbar;
    protected GridView mGridView;
    private AssessAdapter assessAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_assess, null);
        initView();
        return rootView;
    }

    private void initView() {
        //设置状态栏占位高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.findViewById(R.id.statusBar).getLayoutParams();
            layoutParams.height = tintManager.getConfig().getStatusBarHeight();
            rootView.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.health_assess));
        toolbar.setTitleTextColor(Color.WHITE);
        mGridView=rootView.findViewById(R.id.mGridView);
        // This is the full default display width in pixels, not the GridView's own measured width.
        int width= getActivity().getWindowManager().getDefaultDisplay().getWidth();
        assessAdapter=new AssessAdapter(getActivity(),width);
        mGridView.setAdapter(assessAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 each open one screen. Positions 2 and 3 both open AnswerSelectActivity,
        // passing type 2 and type 1 respectively. Any other position falls through the switch and
        // does nothing.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), ExaminMsgActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), ReportActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), AnswerSelectActivity.class).putExtra("type", 2));
                break;
            case 3:
                startActivity(new Intent(getActivity(), AnswerSelectActivity.class).putExtra("type", 1));
                break;
            case 4:
                startActivity(new Intent(getActivity(),AuxiliaryToolActivity.class));
                break;
        }
    }
}
