/*
 * Keeps a list of shop beans and binds each to a ShopViewHolder that shows name, address, type,
 * opening hours and phone. The list starts empty and is never set to null here, so getItemCount
 * can read its size directly. updateShops either replaces the list or appends to it.
 */
package detail.buyinfo.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.detail_product.R;
import com.privinia.core.product_detail.bean.WikiBuyInfoBea;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {
	public List<WikiBuyInfoBea.ShopBean> shops = new ArrayList<>();
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ShopViewHolder viewHolder = (ShopViewHolder) holder;
		WikiBuyInfoBea.ShopBean b = shops.get(position);
		viewHolder.bindShop(b);
	}
	
	// notify 为 true 时替换整个列表，否则追加到末尾
	public void updateShops(List<WikiBuyInfoBea.ShopBean> data, boolean notify) {
		// A null list leaves both data and views untouched, while an empty list in append mode
		// adds nothing and notifies a range of zero.
		if (data == null) {
			return;
		}
		if (notify) {
			shops.clear();
			shops.addAll(data);
			// Replacing the list calls notifyDataSetChanged, so every visible row is rebound.
			notifyDataSetChanged();
		} else {
			// Appending notifies only the new range starting at the old size: with 5 shops and 3
			// new ones, positions 5 to 7 are reported as inserted.
			final int start = shops.size();
			shops.addAll(data);
			final int count = data.size();
			notifyItemRangeInserted(start, count);
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ShopViewHolder shopViewHolder = new ShopViewHolder(parent);
		return shopViewHolder;
	}
	
	@Override
	public int getItemCount() {
		int size = shops.size();
		return size;
	}
	
	
	public static class ShopViewHolder extends RecyclerView.ViewHolder {
		public TextView titleView;
		public TextView addressView;
		public TextView typeView;
		public TextView timeView;
		public TextView telView;
		public ShopViewHolder(@NonNull ViewGroup parent) {
			// The row layout is inflated against the parent for its layout params but not
			// attached, because RecyclerView attaches it itself.
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_product_shop_info, parent, false));
			titleView = this.itemView.findViewById(R.id.tv_title);
			addressView = this.itemView.findViewById(R.id.tv_address);
			typeView = this.itemView.findViewById(R.id.tv_type);
			timeView = this.itemView.findViewById(R.id.tv_time);
			telView = this.itemView.findViewById(R.id.tv_tel_1);
			TextView tel2View = this.itemView.findViewById(R.id.tv_tel_2);
			
		}
		
		public void bindShop(final WikiBuyInfoBea.ShopBean b) {
			// A null shop returns without touching the views.
			if (b == null) {
				return;
			}
			titleView.setText(b.getShop_name());
			addressView.setText(b.getShops_address());
			typeView.setText(b.getShop_types());
			timeView.setText(b.getShop_hours());
			telView.setText(b.getShops_tel());
		}
	}
}
