package com.mitario.abolhealth.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.elvatra.framework.view.Toolbar;
import com.mitario.abolhealth.MyApp;
import com.mitario.abolhealth.R;

/**
 * Base of the app's screens. Subclasses call setContentView before super.onCreate, so the toolbar
 * of their layout is already there when it is set up here.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getActivities().add(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        listen(getWindow().getDecorView());
    }

    /** The clickable views with an id that the screen left without a listener go to its onClick. */
    private void listen(View view) {
        if (view.getId() != View.NO_ID && view.isClickable() && !view.hasOnClickListeners()
                && !(view instanceof AdapterView)) {
            view.setOnClickListener(this);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listen(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getActivities().remove(this);
    }
}
