/*
 * RecyclerView adapter for a sheet that mixes navigation entries, title rows and product cards.
 * Outside code fills viewTypes, and that list alone sets the row count and the layout of each row.
 * Nav rows read navItems at the raw adapter position, while product rows read items at the
 * position minus offset. A nav tap passes the entry's position field to IndexCallback. A product
 * or button tap sends a redirect_data object to the Navigator, which must also be a RedirectRouter
 * because the click handlers cast it.
 */
package app.detail.sheet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.privinia.core.detail_long_article.R;

import java.util.ArrayList;
import java.util.List;

import app.data.api.RedirectRouter;
import app.detail.Navigator;
import app.image.request.ImageRequest;
import com.geetest.onelogin.app.AppUtils;

public class ContentAdapter extends RecyclerView.Adapter {

    public Navigator bridge;
    public Activity activity;
    public IndexCallback listener;
    public JsonArray items;
    public JsonArray navItems;
    public JsonObject header;
    /**
     * Number of rows before the first product. A product row at adapter position p reads items[p -
     * offset]; for example, with offset 3, row 5 shows items[2].
     */
    public int offset = 0;

    /**
     * These are the values stored in viewTypes. onCreateViewHolder maps hasHead to the nav-entry
     * layout, noMulu to the title layout and hasMulu to the product layout.
     */
    private static final int hasHead = 1;
    private static final int noMulu = 2;
    private static final int hasMulu = 3;
    public List<Integer> viewTypes = new ArrayList<>();

    public int headerOffset = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case hasHead:
                return new MuluViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_mulu, parent, false));
            case noMulu:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_product_title, parent, false));
            case hasMulu:
                return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_product, parent, false));
            default:
                // Unknown type values fall back to the nav-entry layout, so they still get a title
                // row bound from navItems.
                return new MuluViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saas_item_content_mulu, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // viewTypes must stay in step with navItems and items, because it decides both the row
        // count and which array each row indexes.
        return viewTypes.get(position);
    }

    @Override
    public int getItemCount() {
        // A null viewTypes gives an empty list rather than an exception.
        return viewTypes != null ? viewTypes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TitleViewHolder rows fall through both branches and receive no binding.
        if (holder instanceof MuluViewHolder) {
            // navItems is indexed without offset, so it must be non-null and must have an entry at
            // every nav row's position. JsonArray.get throws for an index past the end.
            if (navItems.get(position) == null) return;
            ((MuluViewHolder) holder).getTitle().setText(getTitleString(position, navItems));
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind(position);
        }
    }

    /**
     * Returns the entry's name field. It returns an empty string when navItems is null or too
     * short, or when the entry is not an object, because getAsJsonObject then throws and the catch
     * falls through.
     */
    private String getTitleString(int position, JsonArray navItems) {
        try {
            return navItems != null && navItems.size() > position ? AppUtils.getString(navItems.get(position).getAsJsonObject(), "name") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setTag(String tag) {

    }

    /**
     * Row with a static layout; nothing is bound into it.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MuluViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MuluViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.nav_article_title);

            itemView.setOnClickListener(view -> {
                // Ignored when getAdapterPosition() returns -1. The listener gets the entry's
                // "position" field, not the row index.
                if (listener != null && getAdapterPosition() != -1 && navItems != null && navItems.get(getAdapterPosition()) != null) {
                    listener.onIndexSelected(getPositionByIndex(getAdapterPosition(), navItems));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        public TextView getTitle() {
            return title;
        }

        /**
         * Reads the entry's int position field and returns 0 when the array is null, too short or
         * holds a non-object. For example, entry {"name":"Intro","position":12} at row 2 gives
         * onIndexSelected(12).
         */
        private int getPositionByIndex(int index, JsonArray navItems) {
            int posi = 0;
            try {
                posi = navItems != null && navItems.size() > index ? AppUtils.getInt(navItems.get(index).getAsJsonObject(), "position") : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return posi;
        }
    }

    /**
     * Product card holder. bind fills it from items[position - offset], and its two click handlers
     * route through bridge using the same index.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public TextView tagView;
        public TextView gotoBuyView;
        public ImageView picView;

        public ProductViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            priceView = view.findViewById(R.id.tv_price);
            tagView = view.findViewById(R.id.tv_tag);
            gotoBuyView = view.findViewById(R.id.tv_gotobuy);

            picView = view.findViewById(R.id.iv_pic);

            view.setOnClickListener(view1 -> {
                // Taps at position -1, when the holder has no current adapter position, are
                // ignored. Items must be non-null, since its size is read here.
                if (getAdapterPosition() != -1 && getAdapterPosition() - offset < items.size()) {
                    if (bridge != null) {
                        // Pulls redirect_data out of the tapped item and routes it through the
                        // bridge cast to RedirectRouter.
                        JsonObject bean = AppUtils.getJsonObject(items, getAdapterPosition() - offset, "redirect_data");
                        ((RedirectRouter) bridge).routeFromData(bean, activity);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            });

            // The action button routes to goto_buy when that is present and otherwise to
            // goto_wiki. This is the same priority bind uses to choose the button's label.
            gotoBuyView.setOnClickListener(view12 -> {
                if (getAdapterPosition() != -1 && getAdapterPosition() - offset < items.size()) {
                    JsonObject buy = AppUtils.getJsonObject(items, getAdapterPosition() - offset, "goto_buy");
                    JsonObject wiki = AppUtils.getJsonObject(items, getAdapterPosition() - offset, "goto_wiki");
                    if (bridge != null) {
                        JsonObject bean = null;
                        if (buy != null) {
                            bean = AppUtils.getJsonObject(buy, "redirect_data");
                            ((RedirectRouter) bridge).routeFromData(bean, activity);
                        } else if (wiki != null) {
                            bean = AppUtils.getJsonObject(wiki, "redirect_data");
                            ((RedirectRouter) bridge).routeFromData(bean, activity);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view12);
            });

        }

        public void bind(int position) {
            // Product rows map to items with the same offset rule as the click handlers, so a row
            // and its clicks always refer to the same item.
            if (position != -1 && position - offset < items.size()) {
                JsonObject bean = items.get(position - offset).getAsJsonObject();
                // getAsJsonObject throws on a JsonNull or non-object element before this check is
                // reached.
                if (bean == null) return;
                String imgUrl = AppUtils.getString(bean, "img");
                ImageRequest.Builder builder = new ImageRequest.Builder(picView);
                builder.fallback = imgUrl;
                builder.angle = builder.rotation = R.drawable.img_placeholder_489x489_white;
                builder.target = picView;
                new ImageRequest(builder).load();
                titleView.setText(AppUtils.getString(bean, "title"));
                priceView.setText(AppUtils.getString(bean, "price"));

                // An empty or missing corner hides the tag with INVISIBLE, so the tag keeps its
                // layout space and the card does not shift.
                if (TextUtils.isEmpty(AppUtils.getString(bean, "corner"))) {
                    tagView.setVisibility(View.INVISIBLE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(AppUtils.getString(bean, "corner"));
                }

                // The label follows the click priority: goto_buy first, then goto_wiki. With
                // neither, the button is set to GONE and drops out of the layout.
                if (AppUtils.getJsonObject(bean, "goto_buy") != null) {
                    gotoBuyView.setVisibility(View.VISIBLE);
                    gotoBuyView.setText("去购买");
                } else if (AppUtils.getJsonObject(bean, "goto_wiki") != null) {
                    gotoBuyView.setVisibility(View.VISIBLE);
                    gotoBuyView.setText("看百科");
                } else {
                    gotoBuyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
