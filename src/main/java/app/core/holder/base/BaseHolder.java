/*
 * Always inflates holder_22001 and finds the cover and title views. bindContent loads the cover
 * and sets the title, then calls bindUser, bindTags and bindFooter in that order.
 */
package app.core.holder.base;

import android.view.ViewGroup;
import android.widget.TextView;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.widget.WeightImageView;

import lib.common.base.image.ImageLoader;
import lib.feed.holder.base.BaseViewHolder;

/**
 * Article card with a cover picture over its title, author, tags and counts (22001, 22002 and
 * their square and 4:3 variants).
 */
public abstract class BaseHolder<B extends FeedHolderBean, W extends HolderBeanWrapper<B>> extends BaseViewHolder<B, W> {
    public WeightImageView cover;
    public TextView title;

    public BaseHolder(ViewGroup parent) {
        super(parent, R.layout.holder_22001);
        cover = itemView.findViewById(R.id.topImg);
        title = itemView.findViewById(R.id.title);
    }

    public void bindContent(B bean) {
        // The same placeholder is used both while loading and on error.
        ImageLoader.loadImage(cover, bean.getArticle_pic(), R.drawable.img_placeholder_489x366_white_saas, R.drawable.img_placeholder_489x366_white_saas);
        title.setText(bean.getArticle_title());
        bindUser(bean.getUser_data());
        bindTags(bean);
        bindFooter(bean);
    }
}
