/*
 * Binds mall price rows into RealPriceViewHolder: logo, mall name and price, then one of three
 * stock/VIP layouts, then an optional coupon and sale block, and last a click listener for the
 * whole row. The constructor's listener is handed to every holder created. The items list is a
 * public field assigned from outside, and getItemCount reports zero while it is null. Because
 * holders are recycled, each branch sets the visibility and row height it needs itself instead of
 * relying on layout defaults.
 */
package detail.buyinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.ProRealPriceBean;

import java.util.List;

import app.util.DeviceUtils;
import app.core.detail.buyinfo.holder.HaojiaClickListener;
import app.core.detail.buyinfo.holder.RealPriceClickListener;
import app.core.detail.buyinfo.holder.RealPriceViewHolder;
import app.image.request.ImageRequest;

public class RealPriceAdapter extends RecyclerView.Adapter {
	public RealPriceViewHolder.RealPriceListener listener;
	public List<ProRealPriceBean.RowsBean> items;
	
	
	public RealPriceAdapter(RealPriceViewHolder.RealPriceListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		RealPriceViewHolder viewHolder = (RealPriceViewHolder)holder;
		ProRealPriceBean.RowsBean i = items.get(position);
		viewHolder.row = i;
		// A null row skips all view binding, though the holder's row reference has already been
		// replaced.
		if (viewHolder.row != null) {
			Context ctx = viewHolder.itemView.getContext();
			ImageRequest.Builder imageRequest = new ImageRequest.Builder(viewHolder.logoView);
			imageRequest.fallback = i.getLogo_url();
			imageRequest.setRadius(4);
			imageRequest.into(viewHolder.logoView);
			viewHolder.mallNameView.setText(i.getMall_name());
			viewHolder.priceView.setText(i.getPro_price());
			String vip_price = i.getPro_vipprice();

			// 售罄处理
			if (i.getStock_status() == 2) {
				// stock_status 2 hides every secondary price and label, greys the price with
				// color999 and shrinks the row to 53 dp.
				viewHolder.originalPriceView.setVisibility(View.GONE);
				viewHolder.lowPriceView.setVisibility(View.GONE);
				viewHolder.vipLabelView.setVisibility(View.GONE);
				viewHolder.vipPriceView.setVisibility(View.GONE);
				viewHolder.priceView.setTextColor(ctx.getResources().getColor(R.color.color999));
				viewHolder.outOfStockView.setVisibility(View.VISIBLE);
				// Layout params are rebuilt on each bind with a fixed height in dp converted to
				// pixels: 53 dp for the sold-out and plain rows, and 80 dp when the VIP line is
				// shown.
				RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(ctx, 53.0f));
				viewHolder.itemLayout.setLayoutParams(params);
			} else {
				viewHolder.outOfStockView.setVisibility(View.GONE);
				// An in-stock row resets the price colour to product_color, undoing the grey a
				// recycled sold-out row may carry.
				viewHolder.priceView.setTextColor(ctx.getResources().getColor(R.color.product_color));
				// vip价格
				if (!TextUtils.isEmpty(vip_price) && !vip_price.equals("0")) {
					// 显示vip
					viewHolder.vipPriceView.setText(vip_price);
					// The VIP branch is taken only for a non-empty price other than the literal
					// "0", so "" and "0" both fall to the plain layout. The VIP row grows to 80 dp
					// and shows the original price instead of the standalone low-price view.
					viewHolder.vipLabelView.setVisibility(View.VISIBLE);
					viewHolder.vipPriceView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(ctx, 80.0f));
					viewHolder.itemLayout.setLayoutParams(params);
					viewHolder.lowPriceView.setVisibility(View.GONE);
					viewHolder.originalPriceView.setVisibility(View.VISIBLE);
					// The mall-low-price flag matches "1" after trimming, so " 1 " also counts. In
					// the VIP layout it drives lowPriceTagView, and in the plain layout it drives
					// lowPriceView.
					if (i.getPro_mall_low_price() != null && i.getPro_mall_low_price().trim().equals("1")) {
						viewHolder.lowPriceTagView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.lowPriceTagView.setVisibility(View.GONE);
					}
				} else {
					viewHolder.vipLabelView.setVisibility(View.GONE);
					viewHolder.vipPriceView.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(ctx, 53.0f));
					viewHolder.itemLayout.setLayoutParams(params);
					viewHolder.originalPriceView.setVisibility(View.GONE);
					if (i.getPro_mall_low_price() != null && i.getPro_mall_low_price().trim().equals("1")) {
						viewHolder.lowPriceView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.lowPriceView.setVisibility(View.GONE);
					}
				}
			}

			// 券后、秒杀数据
			ProRealPriceBean.PopBean pop = i.getPop();
			// The coupon block appears only when pop exists and is_show_coupon equals "1". Putting
			// the constant first lets a null flag simply fail the test.
			if (pop != null && "1".equals(pop.getIs_show_coupon())) {
				viewHolder.couponLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(pop.getCoupon_info())) {
					viewHolder.couponView.setText(pop.getCoupon_info());
					// redirect_data is read as a map and its "link" entry is cast to String, and a
					// missing key leaves redirectUrl empty.
					String redirectUrl = "";
					if (pop.getRedirect_data() != null) {
						try {
							if (pop.getRedirect_data().containsKey("link")) {
								redirectUrl = (String) pop.getRedirect_data().get("link");
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
					// The coupon button and its tag appear only when coupon_info and a non-empty
					// link are both present. The button's handler receives the holder and the pop
					// bean.
					if (!TextUtils.isEmpty(redirectUrl)) {
						viewHolder.couponButton.setVisibility(View.VISIBLE);
						viewHolder.couponButton.setOnClickListener(new HaojiaClickListener(viewHolder, pop));
						viewHolder.couponTagView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.couponButton.setVisibility(View.GONE);
					}
				} else {
					// When coupon_info is empty the button is hidden as well.
					viewHolder.couponTagView.setVisibility(View.GONE);
					viewHolder.couponButton.setVisibility(View.GONE);
				}
				// The sale, advance and flash-sale texts each toggle their own container, shown
				// only when their string is non-empty.
				if (!TextUtils.isEmpty(pop.getSale_info())) {
					viewHolder.saleView.setText(pop.getSale_info());
					viewHolder.saleInfoView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.saleInfoView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(pop.getAdvance_info())) {
					viewHolder.advanceView.setText(pop.getAdvance_info());
					viewHolder.advanceInfoView.setVisibility(View.VISIBLE);
				} else {
					viewHolder.advanceInfoView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(pop.getFlash_sale())) {
					viewHolder.flashSaleView.setText(pop.getFlash_sale());
					viewHolder.flashSaleContainer.setVisibility(View.VISIBLE);
				} else {
					viewHolder.flashSaleContainer.setVisibility(View.GONE);
				}
			} else {
				viewHolder.couponLayout.setVisibility(View.GONE);
			}
			// The row click listener is replaced on every bind, so it refers to the bean currently
			// shown.
			viewHolder.itemLayout.setOnClickListener(new RealPriceClickListener(viewHolder, i));
		}
		
	}
	
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new RealPriceViewHolder(parent, listener);
	}
}
