/*
 * Shows one product as a RecyclerView with exactly two rows. Row 0 holds a picture carousel,
 * price, stock and a like toggle, and row 1 holds a tab pager that switches between a details
 * fragment and an evaluation fragment. Both holders are inner classes that read the adapter's
 * goodInfoEntity when they bind, so setGoodInfoEntity followed by a rebind refreshes the text rows
 * and the details fragment. The like button calls ShopFactray.setlike and, on success, flips the
 * liked flag and count in that shared entity before redrawing the like view.
 */
package com.mitario.abolhealth.holder.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.adapter.TabFragmentPagerAdapter;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.viewPager.XSlidingPlayView;
import com.elvatra.framework.view.viewPager.XViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.fragment.shop.GoodsDetailsFragment;
import com.mitario.abolhealth.fragment.shop.GoodsEvaluateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Shared by both holders and mutated in place by the like callback. It must be non-null before
     * the bottom holder is created.
     */
    private GoodInfoEntity goodInfoEntity;
    private FragmentActivity activity;

    public GoodsDetailsAdapter(FragmentActivity activity, GoodInfoEntity goodInfoEntity) {
        this.activity = activity;
        this.goodInfoEntity = goodInfoEntity;
    }

    /**
     * Replaces the product and rebinds both rows. The evaluation fragment keeps the id it received
     * when the bottom holder was built.
     */
    public void setGoodInfoEntity(GoodInfoEntity goodInfoEntity) {
        this.goodInfoEntity = goodInfoEntity;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so type 0 gets the top layout and anything else gets
        // the bottom pager layout.
        if (viewType == 0) {
            return new Top(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_goods_details, parent, false));
        }
        return new Bottom(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_goods_detailsbot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each position has its own view type, so the cast always matches the holder built for
        // that type.
        if (position == 0) {
            ((Top) holder).bind();
        } else {
            ((Bottom) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows, top and bottom, whatever the entity holds.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Built once per holder. It wires its two fragments into a ViewPager through the activity's
     * support FragmentManager.
     */
    private class Bottom extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView) has returned, so itemView is already set
         * when these lookups run.
         */
        XViewPager mXViewPager = itemView.findViewById(R.id.mXViewPager);
        TabLayout mTabLayout = itemView.findViewById(R.id.mTabLayout);

        private final GoodsDetailsFragment goodsDetailsFragment = new GoodsDetailsFragment();
        private final GoodsEvaluateFragment goodsEvaluateFragment = new GoodsEvaluateFragment();

        public Bottom(View itemView) {
            super(itemView);
            Bundle bundle = new Bundle();
            // The product id is read once, here, so a non-null entity is needed at construction
            // time.
            bundle.putString("id", goodInfoEntity.getKey_id());
            goodsEvaluateFragment.setArguments(bundle);
            // Swiping between the two pages is turned off, which leaves the tabs as the way to
            // switch pages.
            mXViewPager.setScrollble(false);
            mXViewPager.setPagingEnabled(false);
            List<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(goodsDetailsFragment);
            fragmentList.add(goodsEvaluateFragment);
            List<String> titles = new ArrayList<>();
            titles.add("商品详情");
            titles.add("商品评价");
            // The fragment list and the title list are index-aligned: details first, evaluation
            // second.
            mXViewPager.setAdapter(new TabFragmentPagerAdapter(activity.getSupportFragmentManager(), fragmentList, titles));
            // The tab strip is linked only if the layout actually contains one.
            if (mTabLayout!=null){
                mTabLayout.setupWithViewPager(mXViewPager, true);
            }
        }

        /**
         * Only the details fragment is given fresh data on each bind.
         */
        public void bind() {
            goodsDetailsFragment.setData(goodInfoEntity);
        }
    }

    /**
     * Non-static so that bind and the click handler always use the adapter's current
     * goodInfoEntity.
     */
    class Top extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected XSlidingPlayView xSlidingPlayView;
        protected TextView tvGoodsName;
        protected TextView tvZhan;
        protected FrameLayout btnDianzan;
        protected TextView tvGoodsMoney;
        protected TextView tv_xiaoliang;
        private TextView yf;
        private TextView kc;
        protected TextView tvOldMoney;

        public Top(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            xSlidingPlayView = itemView.findViewById(R.id.xSlidingPlayView);
            tvGoodsName = itemView.findViewById(R.id.tv_goodsName);
            tvZhan = itemView.findViewById(R.id.tv_zhan);
            btnDianzan = itemView.findViewById(R.id.btn_dianzan);
            tvGoodsMoney = itemView.findViewById(R.id.tv_goodsMoney);
            yf = itemView.findViewById(R.id.yf);
            kc = itemView.findViewById(R.id.kc);
            tvOldMoney = itemView.findViewById(R.id.tv_oldMoney);
            // Draws the market price struck through, beside the shop price.
            tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_xiaoliang = itemView.findViewById(R.id.tv_xiaoliang);
            btnDianzan.setOnClickListener(this);
            XViewUtil.setWToH(xSlidingPlayView);
        }

        public void bind() {
            // Clearing the slides first keeps a rebind from stacking duplicate images.
            xSlidingPlayView.removeAllViews();
            if (!TextUtils.isEmpty(goodInfoEntity.getImges())) {
                // A value of "a.jpg,b.jpg" yields two slides, each added to the carousel in order.
                String img[] = goodInfoEntity.getImges().split(",");
                if (img.length > 0) {
                    for (int i = 0; i < img.length; i++) {
                        addimage(img[i]);
                    }
                }
            }
            tvGoodsName.setText(goodInfoEntity.getGoods_name());
            tvGoodsMoney.setText(goodInfoEntity.getShop_price()+"");
            tvOldMoney.setText("¥" + goodInfoEntity.getMarket_price());
            tv_xiaoliang.setText("销量:" + goodInfoEntity.getSales_sum());
            // A flag of "1" or "2" maps to a fixed postage label. Any other value is shown as raw
            // text.
            if (TextUtils.equals(goodInfoEntity.getIs_free_shipping(),"1")){
                yf.setText("邮费：免邮费");
            }else if (TextUtils.equals(goodInfoEntity.getIs_free_shipping(),"2")){
                yf.setText("邮费：付邮费");
            }else {
                yf.setText(goodInfoEntity.getIs_free_shipping());
            }
            kc.setText("库存："+goodInfoEntity.getStore_count());
            setDianzan();
        }

        /**
         * Shows the like count and picks the filled icon when is_like_goods is "1", otherwise the
         * outline icon.
         */
        private void setDianzan() {
            tvZhan.setText(goodInfoEntity.getLike_num() + "");
            if (TextUtils.equals(goodInfoEntity.getIs_like_goods(), "1")) {
                tvZhan.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.c_dainzanb, 0, 0);
            } else {
                tvZhan.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.c_dianzan, 0, 0);
            }
        }

        /**
         * Each path is expanded through XMeatUrl.getUrlAll, loaded center-cropped to fill a slide,
         * and playback is started again after every addition.
         */
        private void addimage(String path) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(activity);
            simpleDraweeView.setImageURI(XMeatUrl.getUrlAll(path));
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            simpleDraweeView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            xSlidingPlayView.addView(simpleDraweeView);
            xSlidingPlayView.startPlay();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dianzan:
                    // The like toggle is kept only in the local entity. Nothing changes unless the
                    // server reports code 0.
                    ShopFactray.setlike(activity, ShopFactray.Type.GOODS, goodInfoEntity.getKey_id(), new CallBack() {
                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onSuccess(int code, String message, Object result) {
                            if (code == 0) {
                                int num = 0;
                                // If the getter throws, num stays at 0 and the toggle starts
                                // counting from there.
                                try {
                                    num = goodInfoEntity.getLike_num();
                                } catch (Exception e) {

                                }
                                // Flips the state: a like count of 5 with the flag "0" becomes 6
                                // with "1", and 6 with "1" goes back to 5 with "0".
                                if (TextUtils.equals(goodInfoEntity.getIs_like_goods(), "1")) {
                                    goodInfoEntity.setIs_like_goods("0");
                                    num--;
                                } else {
                                    goodInfoEntity.setIs_like_goods("1");
                                    num++;
                                }
                                goodInfoEntity.setLike_num(num);
                                setDianzan();
                            }
                        }
                    });
                    break;
            }
        }
    }

}
