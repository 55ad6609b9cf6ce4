/*
 * Lets the user pick sports from two tabs, daily activities in LifeFragment and regular sports in
 * LifeRuleFragment, and sends the picks to SportsCountActivity. A select-all checkbox sets every
 * row of the current tab to its state. Each SportEntity event from the bus recounts that tab, so
 * the checkbox is checked only when the tab has rows and all of them are checked. The confirm
 * button copies the checked rows of the current tab into listEntity, posts it as a sticky event
 * and opens the count screen. In the checkbox, event and confirm paths, pos and the TabLayout's
 * selected position together decide which tab is current.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.elvatra.framework.adapter.TabFragmentPagerAdapter;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.viewPager.XViewPager;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.SportEntity;
import com.mitario.abolhealth.fragment.LifeFragment;
import com.mitario.abolhealth.fragment.LifeRuleFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportsEnergyActivity extends BaseActivity {

    protected TabLayout mTabLayout;
    protected XViewPager mViewPager;
    protected CheckBox checkbox;
    protected Button btSure;
    private LifeFragment lifeFragment;
    private LifeRuleFragment ruleFragment;
    /**
     * The number of checked rows in the current tab at the last count or countRule pass.
     */
    protected int count = 0;
    /**
     * Set only by a checkbox click and cleared at the end of count or countRule, so a pass driven
     * by a SportEntity event only reads the check states.
     */
    protected boolean isAll = false;
    /**
     * The index of the last selected page, which stays 0 until the page changes.
     */
    private int pos = 0;
    /**
     * Built afresh from the current tab on each confirm.
     */
    private List<SportEntity> listEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sport);
        super.onCreate(savedInstanceState);
        initView();
        setTad();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sea) {
            startActivity(new Intent(this, SearchSportsActivity.class));
        }
        // The result of super is returned for every item, the search item included.
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        checkbox = findViewById(R.id.checkbox);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs, the CheckBox has already toggled itself, so
                // count and countRule apply the new state to every row.
                isAll = true;
                // The daily tab is used when either pos or the selected tab is 0; the regular tab
                // is counted only when both are nonzero.
                if (pos == 0 || mTabLayout.getSelectedTabPosition() == 0) {//日常活动
                    count();
                } else {
                    countRule();
                }
            }
        });
    }

    private void setTad() {
        List<Fragment> frgList = new ArrayList<>();
        lifeFragment = new LifeFragment();
        ruleFragment = new LifeRuleFragment();
        frgList.add(lifeFragment);
        frgList.add(ruleFragment);

        List<String> titleList = new ArrayList<>();
        titleList.add("日常活动");
        titleList.add("常规运动");
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), frgList, titleList));
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 2 keeps both pages' fragments in place while the other page is shown.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the only place pos changes; tapping a tab also changes the page and
                // reaches here through setupWithViewPager.
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                getSelectEntity();
                // listEntity was just rebuilt, so it is never null here. If nothing is checked in
                // the current tab, a toast appears and nothing opens.
                if (listEntity.size() > 0) {
                    // The posted list holds new entities with only name and tid, so changes on the
                    // count screen don't reach the tab rows.
                    EventBus.getDefault().postSticky(listEntity);
                    startActivity(new Intent(SportsEnergyActivity.this, SportsCountActivity.class));
                } else {
                    XToastUtil.showToast(SportsEnergyActivity.this, getString(R.string.choice_yd));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SportEntity sportEntity) {
        if (pos == 0 || mTabLayout.getSelectedTabPosition() == 0) {//日常活动
            count();
        } else {
            countRule();
        }
    }

    private void getSelectEntity() {
        listEntity = new ArrayList<>();
        if (pos == 0 || mTabLayout.getSelectedTabPosition() == 0) {
            for (int i = 0; i < lifeFragment.getData().size(); i++) {
                // Only SportEntity rows whose isCheck is set are copied.
                if (lifeFragment.getData().get(i) instanceof SportEntity && ((SportEntity) lifeFragment.getData().get(i)).isCheck()) {
                    SportEntity sportEntity = new SportEntity();
                    sportEntity.setName(((SportEntity) lifeFragment.getData().get(i)).getName());
                    sportEntity.setTid(((SportEntity) lifeFragment.getData().get(i)).getTid());
                    listEntity.add(sportEntity);
                }
            }
        } else {
            for (int i = 0; i < ruleFragment.getData().size(); i++) {
                if (ruleFragment.getData().get(i) instanceof SportEntity && ((SportEntity) ruleFragment.getData().get(i)).isCheck()) {
                    SportEntity sportEntity = new SportEntity();
                    sportEntity.setName(((SportEntity) ruleFragment.getData().get(i)).getName());
                    sportEntity.setTid(((SportEntity) ruleFragment.getData().get(i)).getTid());
                    listEntity.add(sportEntity);
                }
            }
        }
    }


    private void count() {
        int countA = 0;
        // countA counts every SportEntity row and count the checked ones. For example, 4 checked
        // rows out of 4 check the box, 3 of 4 clear it, and a tab with no rows leaves it
        // unchecked.
        count = 0;
        for (Object o : lifeFragment.getData()) {
            if (o instanceof SportEntity) {
                SportEntity sportEntity = (SportEntity) o;
                if (isAll) {
                    // With isAll set, every row takes the checkbox state, so count afterwards
                    // equals either countA or 0.
                    sportEntity.setCheck(checkbox.isChecked());
                }
                if (sportEntity.isCheck()) {
                    count++;
                }
                countA++;
            }
        }
        if (isAll) {
            // The tab is redrawn only after a select-all, since only then does this pass change
            // rows.
            lifeFragment.notifyData();
        }
        // Cleared so that the next event-driven pass does not overwrite the rows again.
        isAll = false;
        checkbox.setChecked(count == countA && countA != 0);
    }

    private void countRule() {
        // The same pass as count, run on the regular-sports tab.
        int countA = 0;
        count = 0;
        for (Object o : ruleFragment.getData()) {
            if (o instanceof SportEntity) {
                SportEntity sportEntity = (SportEntity) o;
                if (isAll) {
                    sportEntity.setCheck(checkbox.isChecked());
                }
                if (sportEntity.isCheck()) {
                    count++;
                }
                countA++;
            }
        }
        if (isAll) {
            ruleFragment.notifyData();
        }
        isAll = false;
        checkbox.setChecked(count == countA && countA != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
