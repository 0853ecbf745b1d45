/*
 * Shared binding for feed card holders. The constructor looks up the author, tag row and count
 * views once, and subclasses call the bind methods with their card bean. Any of these views may be
 * missing from a given layout, so each binder checks for null and skips what the layout lacks.
 * Item events from the base holder arrive in dispatch and go on to onItemEvent, which subclasses
 * override. The more dialog links a card back to its list by removing it from the BaseCellAdapter
 * that bound it.
 */
package lib.feed.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.holders.beans.ArticleTag;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.holders.beans.UserDataBean;

import java.util.Arrays;

import app.client.common.feed.adapter.BaseCellAdapter;
import app.holder.item.ItemEvent;
import app.util.view.helper.DialogFactory;
import lib.common.base.image.ImageLoader;

/**
 * Base of the article feed cards (22001 ... 22012): a wrapped card bean, its author row, tags,
 * counts footer and "more" button. Item events go to onItemEvent.
 *
 * @param <B> the card's content bean
 * @param <W> the list item that wraps it
 */
public abstract class BaseViewHolder<B extends FeedHolderBean, W extends HolderBeanWrapper<B>> extends app.holder.item.BaseViewHolder<W, String> {
    public View worthTag;
    public TextView collectionView;
    public TextView commentView;
    public ImageView avatarView;
    public TextView userNameView;
    public LinearLayout tagsLayout;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        collectionView = itemView.findViewById(R.id.tv_collect);
        commentView = itemView.findViewById(R.id.tv_comment);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        userNameView = itemView.findViewById(R.id.tv_name);
        tagsLayout = itemView.findViewById(R.id.tag_view);
    }

    /**
     * This is the single entry point from the base holder; overriding onItemEvent is enough to
     * react to events.
     */
    @Override
    public void dispatch(ItemEvent<W, String> event) {
        onItemEvent(event);
    }

    /**
     * A click on the card (ITEM_ACTION) or on a bound view; event.position is the action code.
     */
    public void onItemEvent(ItemEvent<W, String> event) {
    }

    public Context getHostContext() {
        return itemView.getContext();
    }

    public void bindUser(UserDataBean user) {
        if (avatarView == null || userNameView == null) {
            return;
        }
        // A null user still loads a null url and clears the name, so a recycled card shows no
        // leftover author.
        ImageLoader.loadImage(avatarView, user == null ? null : user.getAvatar());
        userNameView.setText(user == null ? "" : user.getReferrals());
    }

    /**
     * The card's tags in a row, the highlighted ones in the accent colour.
     */
    public void bindTags(FeedHolderBean bean) {
        if (tagsLayout == null) {
            return;
        }
        // Holders are reused, so earlier tags are cleared before the new bean's tags are inflated.
        tagsLayout.removeAllViews();
        if (bean.getArticle_tag() != null) {
            for (ArticleTag tag : bean.getArticle_tag()) {
                // Passing attachToRoot as false keeps the parent's layout params but leaves the
                // adding to addView below.
                View tagItem = LayoutInflater.from(tagsLayout.getContext()).inflate(R.layout.holder_center_tag, tagsLayout, false);
                TextView tagView = tagItem.findViewById(R.id.tv_tag);
                tagView.setText(tag.getArticle_title());
                // Only is_highlighted equal to 1 gets product_color; 0 or any other value gets
                // color666.
                tagView.setTextColor(ContextCompat.getColor(tagView.getContext(), tag.getIs_highlighted() == 1 ? R.color.product_color : R.color.color666));
                tagsLayout.addView(tagItem);
            }
        }
        // A null or empty tag list leaves no children, so the row becomes GONE.
        tagsLayout.setVisibility(tagsLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The comment and favourite counts; "0" when the card has none.
     */
    public void bindFooter(FeedHolderBean bean) {
        // One check covers both counts, so a missing interaction block shows "0" twice instead of
        // throwing.
        boolean counts = bean.getArticle_interaction() != null;
        if (commentView != null) {
            commentView.setText(counts ? bean.getArticle_interaction().getArticle_comment() : "0");
        }
        if (collectionView != null) {
            collectionView.setText(counts ? bean.getArticle_interaction().getArticle_collection() : "0");
        }
    }

    /**
     * User, video and the more button are not bound here; subclasses bind them themselves.
     */
    public void bindBaseInfo(B bean) {
        bindTags(bean);
        bindFooter(bean);
    }

    /**
     * The play badge of a video card.
     */
    public void bindVideo(B bean) {
        // The badge is looked up on each bind because no field holds it. Cards without it are
        // untouched, and this method only ever makes it visible.
        View start = itemView.findViewById(R.id.videoStart);
        if (start != null) {
            start.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the card's tracking key on the title view.
     */
    public void bindTrackTag(TextView titleView, String key) {
        titleView.setTag(key);
    }

    /**
     * The "more" button shows when the card offers "not interested".
     */
    public void bindMore(ImageView more, B bean) {
        if (more != null) {
            // Only an interest block with is_not_interest equal to 1 shows the button; a null
            // block hides it.
            more.setVisibility(bean.getArticle_interest() != null && bean.getArticle_interest().getIs_not_interest() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks whether the user is not interested in the card; yes takes it off the list.
     */
    public void showMoreDialog(Context context, B bean) {
        com.privinia.core.zzalert.dialog.impl.ConfirmDialogView dialog = DialogFactory.createConfirmDialog(context, 0, "", "不感兴趣？", null);
        // Button order matters: index 0 is the cancel label and index 1 is the not-interested
        // label that is checked below.
        dialog.setButtons(Arrays.asList("取消", "不感兴趣"));
        dialog.setListener((view, label, position) -> {
            RecyclerView.Adapter<?> adapter = getBindingAdapter();
            // Removal needs both a BaseCellAdapter and a bound position; NO_POSITION, as for a
            // card already leaving the list, leaves the data unchanged.
            if (position == 1 && adapter instanceof BaseCellAdapter && getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                ((BaseCellAdapter<?>) adapter).dataList.remove(getBindingAdapterPosition());
                // The position is read again before the adapter is told about the change, so it
                // still names the removed row.
                adapter.notifyItemRemoved(getBindingAdapterPosition());
            }
            return true;
        });
        dialog.show();
    }
}
