/*
 * Stacks an XViewPager that takes all spare height above a row of TextView tabs. The colour,
 * background, text-size and bounds setters only store values, and addItemViews and select read
 * them later, so most must be called before addItemViews. Every page change, whether from a swipe
 * or a tab click, reaches select through the pager's page-change listener. select recolours each
 * tab and swaps in its normal or selected icon. addItemViews calls select(0) itself so the first
 * tab is styled from the start.
 */
package com.mitario.abolhealth.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.view.viewPager.XViewPager;

import java.util.ArrayList;
import java.util.List;

/** Bottom tab bar over a ViewPager of fragments: one tab a fragment, each with a normal and a selected icon. */
public class XBottomTabView extends LinearLayout {
    private final XViewPager viewPager;
    private final LinearLayout tabLayout;
    private final List<TextView> tabs = new ArrayList<>();
    private List<Drawable> drawables;
    private int textColor, selectColor, tabBackground;

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new XViewPager(context);
        // FragmentPagerAdapter builds its fragment tags from the pager's id, so the pager needs an
        // id before an adapter is attached.
        viewPager.setId(View.generateViewId());
        // A height of 0 with weight 1 gives the pager whatever height the tab row leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTabTextColor(int color) {
        textColor = color;
    }

    public void setTabSelectColor(int color) {
        selectColor = color;
    }

    public void setTabBackgroundResource(int resId) {
        tabBackground = resId;
    }

    public void setTabLayoutBackgroundResource(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    /** The bar draws no sliding underline; 0 keeps it so. */
    public void setTabSlidingColor(int color) {
    }

    public void setTabTextSize(int size) {
        // Sizes are raw pixels. The value is also stored so that tabs created later by
        // addItemViews get it; a stored 0 leaves those tabs at their default size.
        for (TextView tab : tabs) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textSize = size;
    }

    private int textSize = 0;
    private int[] bounds;

    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        bounds = new int[]{left, top, right, bottom};
    }

    public void addItemViews(List<String> texts, List<Fragment> fragments, List<Drawable> drawables) {
        // drawables must hold two icons per tab, the normal one at 2i and the selected one at
        // 2i+1, so it needs twice as many entries as texts.
        this.drawables = drawables;
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(texts.get(i));
            tab.setGravity(Gravity.CENTER);
            if (textSize > 0) tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab clicks jump to the page without a smooth scroll; the onPageSelected call
                    // that follows restyles the tabs.
                    viewPager.setCurrentItem(position, false);
                }
            });
            tabs.add(tab);
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // This cast throws ClassCastException unless the view lives in a FragmentActivity. The
        // adapter reads the fragments list on demand, so that list must keep one fragment per tab.
        viewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Styles tab 0 directly, so the bar looks right before any page-change event arrives.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? selectColor : textColor);
            tab.setBackgroundResource(selected ? tabBackground : 0);
            // With tab 1 selected, it reads index 3 (its selected icon), while unselected tab 2
            // reads index 4 (its normal icon).
            Drawable icon = drawables.get(i * 2 + (selected ? 1 : 0));
            // setCompoundDrawables draws each drawable at its own bounds. Without
            // setTabCompoundDrawablesBounds, the icons keep whatever bounds they already had.
            if (bounds != null) icon.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            tab.setCompoundDrawables(null, icon, null, null);
        }
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        // Affects only tabs that already exist, so call it after addItemViews.
        for (TextView tab : tabs) tab.setPadding(left, top, right, bottom);
    }

    public void setSlidingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
