/*
 * Binds a list of related-item beans into HaojiaViewHolder rows, filling each row's image, title,
 * a width-limited tag strip, price with an optional colour and a mall/date line. It also hides the
 * holder's badge, discount, footer, more, extra and tip views. The items list is a public field
 * assigned from outside, and getItemCount reports zero while it is null. Every holder built by
 * onCreateViewHolder receives the navigator, page key and listener given to the constructor.
 */
package detail.buyinfo.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import java.util.List;

import app.util.DeviceUtils;
import app.core.detail.buyinfo.holder.HaojiaViewHolder;
import app.pricealert.DetailItemListeners;
import app.detail.Navigator;
import app.image.request.ImageRequest;
import com.geetest.onelogin.app.AppUtils;

public class FentarelAdapter extends RecyclerView.Adapter {
	public Navigator host;
	public DetailItemListeners.ItemListener listener;
	public List<WikiBuyInfoBea.FentaRelItemBean> items;
	public String pageKey;
	public FentarelAdapter(Navigator host, String pageKey, DetailItemListeners.ItemListener listener) {
		this.host = host;
		this.pageKey = pageKey;
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		HaojiaViewHolder viewHolder = (HaojiaViewHolder)holder;
		WikiBuyInfoBea.FentaRelItemBean i = items.get(position);
		// The holder keeps the bound bean, and it is set before the null check, so a null entry is
		// stored too.
		viewHolder.item = i;
		if (i != null) {
			ImageRequest.Builder imageRequest = new ImageRequest.Builder(viewHolder.picture);
			// article_pic is passed to the builder as its fallback image, and the builder then
			// loads into the picture view.
			imageRequest.fallback = i.getArticle_pic();
			imageRequest.into(viewHolder.picture);
			List<String> article_tags = i.getArticle_tags();
			// When tags are highlighted, the first tag is drawn into the title by
			// AppUtils.setTagTitle, and the tag strip below skips that tag.
			if (i.getArticle_tag_is_highlighted() && article_tags != null && article_tags.size() > 0) {
				AppUtils.setTagTitle(article_tags.get(0),
						i.getArticle_title(),
						viewHolder.titleView);
			} else {
				viewHolder.titleView.setText(i.getArticle_title());
			}
			viewHolder.badgeView.setVisibility(View.GONE);
			
			try {
				// Tags left by a recycled row are removed first, and the try block stops an
				// inflation or layout failure from aborting the rest of the bind.
				viewHolder.tagContainer.removeAllViews();
				if (article_tags == null || article_tags.size() == 0) {
				} else {
					if (i.getArticle_tag_is_highlighted()) {
						// subList(1, size) drops the tag already shown in the title, so a single
						// highlighted tag leaves an empty list and adds nothing.
						article_tags = article_tags.subList(1, article_tags.size());
					}
					if (article_tags.size() == 0) {
					} else {
						// 按剩余宽度依次添加标签，第一个标签总会显示
						int width = DeviceUtils.getScreenWidth(viewHolder.itemView.getContext()) - DeviceUtils.dpToPx(viewHolder.itemView.getContext(), 164.0f);
						// The free width starts at the screen width minus 164 dp and shrinks by
						// each added tag, and the loop stops at the first tag that does not fit.
						// For example, 400 px free with tags of 150, 200 and 100 px adds the first
						// two, leaves 50 px and stops at the third.
						for (int j = 0; j < article_tags.size(); j++) {
							String tag = article_tags.get(j);
							View tagView = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.compat_holder_center_tag, null);
							TextView tv_tag = tagView.findViewById(R.id.tv_tag);
							tv_tag.setText(tag);
							// A measure spec of 0 means UNSPECIFIED with size 0, so the tag
							// reports its natural width for the fit test.
							tagView.measure(0, 0);
							int widthForJ = tagView.getMeasuredWidth();
							if (widthForJ > width) {
								if (j==0) {
									viewHolder.tagContainer.addView(tagView);
								}
								break;
							} else {
								viewHolder.tagContainer.addView(tagView);
							}
							width = width - widthForJ;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(i.getArticle_price())) {
				// INVISIBLE rather than GONE keeps the price's space in the layout, so the
				// neighbouring views do not shift.
				viewHolder.priceView.setVisibility(View.INVISIBLE);
				
			} else {
				viewHolder.priceView.setVisibility(View.VISIBLE);
				viewHolder.priceView.setText(i.getArticle_price());
			}
			// setTextColor is called only when the bean supplies a colour string.
			if (!TextUtils.isEmpty(i.getArticle_price_color())) {
				try{
					String colorStr = i.getArticle_price_color();
					int priceColor;
					if (!TextUtils.isEmpty(colorStr)) {
						try {
							// Colours are accepted with or without a leading '#', so "ff5500" is
							// parsed as "#ff5500". A string that Color.parseColor rejects yields
							// 0, a fully transparent colour.
							priceColor = colorStr.startsWith("#") ? Color.parseColor(colorStr) : Color.parseColor("#" + colorStr);
						} catch (Exception e) {
							e.printStackTrace();
							priceColor = 0;
						}
					} else {
						priceColor = 0;
					}
					viewHolder.priceView.setTextColor(priceColor);
				} catch (Exception e) {
					// Falls back to the product_color resource if applying the parsed colour
					// throws.
					viewHolder.priceView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.product_color));
				}
			}
			viewHolder.discountView.setVisibility(View.GONE);
			{
				String mall = "";
				if (!TextUtils.isEmpty(i.getArticle_mall())) {
					mall = i.getArticle_mall();
				}
				String dateStr = i.getArticle_format_date();
				if (!TextUtils.isEmpty(mall)
						&& !TextUtils.isEmpty(dateStr)) {
					// The mall name is cut only when a date is also shown: a 15-character name
					// becomes its first 12 characters plus "...", then " | " and the date. A mall
					// name on its own is shown in full.
					if (mall.length() > 12) {
						mall = mall.substring(0, 12) + "...";
					}
					viewHolder.infoView.setText(mall + " | " + dateStr);
				} else if (TextUtils.isEmpty(mall)
						&& TextUtils.isEmpty(dateStr)) {
					viewHolder.infoView.setText("");
				} else if (!TextUtils.isEmpty(mall)){
					viewHolder.infoView.setText(mall);
				} else if (!TextUtils.isEmpty(dateStr)) {
					viewHolder.infoView.setText(dateStr);
				}
			}
			viewHolder.discountView.setVisibility(View.GONE);
	
			// The rates and comment texts are set straight from the bean, with no empty check.
			viewHolder.ratesView.setText(i.getArticle_worthy_rates());
			viewHolder.commentView.setText(i.getArticle_comment());
			viewHolder.footerView.setVisibility(View.GONE);
			viewHolder.moreView.setVisibility(View.GONE);
			viewHolder.extraView.setVisibility(View.GONE);
			viewHolder.tipView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType is not consulted, so every row uses the same holder type.
		return new HaojiaViewHolder(parent, host, pageKey,  listener);
	}
}
