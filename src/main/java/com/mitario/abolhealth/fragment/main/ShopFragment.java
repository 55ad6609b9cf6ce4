/*
 * Builds the shop screen. The view is inflated and the title-bar buttons are wired first, then the
 * goods categories are requested through ShopFactray.getFl. Each successful page of categories is
 * appended to a field list. Only when the request finishes, whatever its outcome, are the tab
 * pages built from that list, so the tabs appear after the network call returns.
 */
package com.mitario.abolhealth.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.adapter.TabFragmentPagerAdapter;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XPage;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.SearchActivity;
import com.mitario.abolhealth.activity.shop.ShoppingCartActivity;
import com.mitario.abolhealth.entity.shop.GoodsCategoryEntitiy;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.fragment.shop.ClassifyChoicenessFragement;
import com.mitario.abolhealth.fragment.shop.ClassifyFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: search and cart in the title bar, then the featured page and one page per goods category.
 */
public class ShopFragment extends Fragment implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Filled by the category callback and read by setPages; its order becomes the tab order after
     * the featured page.
     */
    private final List<GoodsCategoryEntitiy> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        rootView.findViewById(R.id.btn_search).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cart).setOnClickListener(this);
        mTabLayout = rootView.findViewById(R.id.mTabLayout);
        // Scrollable because the number of tabs depends on how many categories the server returns.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mViewPager = rootView.findViewById(R.id.mViewPager);
        ShopFactray.getFl(getActivity(), new CallBack<XPage<GoodsCategoryEntitiy>>() {
            @Override
            public void onSuccess(int code, String msg, XPage<GoodsCategoryEntitiy> page) {
                // A null page or null data adds nothing, which leaves only the featured tab.
                if (page != null && page.getData() != null) categories.addAll(page.getData());
            }

            @Override
            public void onFinished() {
                // Using onFinished means a failed request still produces the featured page.
                // isAdded skips the build if the fragment was detached while the request was in
                // flight, when getChildFragmentManager would throw IllegalStateException.
                if (isAdded()) setPages();
            }
        });
        return rootView;
    }

    /** The featured page comes first, whether or not the categories could be loaded. */
    private void setPages() {
        List<Fragment> fragments = new ArrayList<>();
        // Kept index-aligned with fragments, because the adapter pairs the n-th title with the
        // n-th page.
        List<String> titles = new ArrayList<>();
        fragments.add(new ClassifyChoicenessFragement());
        titles.add("精选");
        for (GoodsCategoryEntitiy category : categories) {
            fragments.add(new ClassifyFragement(category.getKey_id()));
            titles.add(category.getName());
        }
        // The child fragment manager owns the pages because they live inside this fragment;
        // setupWithViewPager then creates one tab per adapter page, labelled by its title.
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else if (v.getId() == R.id.btn_cart) {
            startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
        }
    }
}
