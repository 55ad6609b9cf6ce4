/*
 * Binds one cart line from a CartEntity and handles its controls. Binding fills in the picture,
 * name, spec, both prices and the count, and copies goods_num into number. The plus and minus
 * buttons send the new count through ShopFactray.getNumber and update the row only on success. The
 * detail area posts a sticky GoodInfoEntity before starting GoodsDetailsActivity, and any other
 * click toggles the item's checked flag. Count and check changes are posted on EventBus with the
 * item itself.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.entity.shop.CartEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.view.SmoothCheckBox;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车Holder
 *
 */
public class HolderShoppingCart extends XViewHolder<CartEntity> {

	protected SmoothCheckBox mCheckBox;
	protected ImageView jia;
	protected View rootView;
	/**
	 * Local copy of the bound item's goods_num; the plus and minus handlers work out the count to
	 * send from it.
	 */
	private int  number;
	protected TextView tvNum;
	protected SimpleDraweeView mSimpleDraweeView;
	protected TextView title;
	protected TextView tvGuige;
	protected TextView tvBq;
	protected TextView tvGoodsMoney;
	protected TextView tvOldMoney;
	/**
	 * Hides the inherited itemData; onBindViewHolder sets this one and onClick reads it.
	 */
	private CartEntity itemData;
	protected ImageView jian;
	protected RelativeLayout jg;
	protected LinearLayout spxq;

	public HolderShoppingCart(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_shopping_cart, adapter);
		initView(itemView);
	}
	
	@Override
	public void onBindViewHolder(CartEntity itemData) {
		super.onBindViewHolder(itemData);
		this.itemData = itemData;
		mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(itemData.getOriginal_img()));
		mCheckBox.setChecked(itemData.isChecked());
		title.setText(itemData.getGoods_name());
		tvGuige.setText(itemData.getSpec_key_name());
		tvOldMoney.setText("¥"+itemData.getMarket_price());
		tvGoodsMoney.setText("¥"+itemData.getGoods_price());
		tvNum.setText(itemData.getGoods_num()+"");
		number=itemData.getGoods_num();
		
	}
	
	private void initView(View v){
		mCheckBox = v.findViewById(R.id.mCheckBox);
		mSimpleDraweeView = v.findViewById(R.id.mSimpleDraweeView);
		title = v.findViewById(R.id.title);
		tvGuige = v.findViewById(R.id.tv_guige);
		tvBq = v.findViewById(R.id.tv_bq);
		tvGoodsMoney = v.findViewById(R.id.tv_goodsMoney);
		tvOldMoney = v.findViewById(R.id.tv_oldMoney);
		// Strikes through the market price so it reads as the old price next to goods_price.
		tvOldMoney.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG ); 
		tvNum = v.findViewById(R.id.tv_num);

		// The checkbox has no branch of its own in onClick, so its taps fall through to the toggle
		// branch.
		mCheckBox.setOnClickListener(this);
		jian = v.findViewById(R.id.jian);
		jia = v.findViewById(R.id.jia);
		jian.setOnClickListener(this);
		jia.setOnClickListener(this);
		jg = v.findViewById(R.id.jg);
		spxq = v.findViewById(R.id.spxq);
		spxq.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The count is sent first and changed locally only in onSuccess, e.g. number 3 sends "4"
		// and becomes 4 on success; on failure it stays 3. The reply sets the count it was sent
		// for on the item it was sent for, so quick taps or a rebound row keep the server's count.
		final CartEntity item = itemData;
		if (v.getId() == R.id.jia) {
			final int count = number + 1;
			ShopFactray.getNumber(mContext,item.getKey_id()+"", count + "", new CallBack() {

				@Override
				public void onSuccess(int code, String msg, Object data) {
					item.setGoods_num(count);
					if (item == itemData) {
						number = count;
						tvNum.setText(number+"");
					}
					// Posting the item itself lets EventBus subscribers read its new goods_num.
					EventBus.getDefault().post(item);
				}

				@Override
				public void onFinished() {

				}
			});
		} else if (v.getId() == R.id.jian) {
			// Minus never sends a count below 1: number 2 sends "1", while number 1 sends nothing.
			if (number - 1 > 0) {
				final int count = number - 1;
				ShopFactray.getNumber(mContext,item.getKey_id()+"", count + "", new CallBack() {
					@Override
					public void onSuccess(int code, String msg, Object data) {
						item.setGoods_num(count);
						if (item == itemData) {
							number = count;
							tvNum.setText(number+"");
						}
						EventBus.getDefault().post(item);
					}

					@Override
					public void onFinished() {

					}
				});

			}
		} else if (v.getId() == R.id.spxq) {
			GoodInfoEntity goodInfoEntity=new GoodInfoEntity();
			// The key given to the details screen is the goods id, not the cart line's key_id.
			goodInfoEntity.setKey_id(itemData.getGoods_id()+"");
			// Posted sticky, so a subscriber that registers after this post, as the started screen
			// may, still receives it.
			EventBus.getDefault().postSticky(goodInfoEntity);
			mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
			
		} else {
			// Flips the stored flag first, then shows it and posts the item so EventBus
			// subscribers see the new state.
			itemData.setChecked(!itemData.isChecked());
			mCheckBox.setChecked(itemData.isChecked(),true);
			EventBus.getDefault().post(itemData);
			
			
		}
	}
}
