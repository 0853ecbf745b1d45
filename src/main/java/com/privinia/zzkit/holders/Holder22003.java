/*
 * Binds a Feed22003Bean video item and reacts to its clicks. onBindItem loads the top image, user
 * data, title and optional duration, hands the more icon, video and base info to inherited helpers
 * and tags the title for tracking. onItemEvent handles -424742686 by marking the title read and
 * routing to the redirect data, and -4347623 by showing the more dialog.
 */
package com.privinia.zzkit.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.beans.Feed22003Bean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;
import com.privinia.zzkit.widget.WeightImageView;

import app.holder.item.ItemEvent;
import lib.feed.holder.base.BaseViewHolder;
import lib.common.base.image.ImageLoader;
import app.data.api.RedirectRouter;
import app.util.view.helper.DialogFactory;

public class Holder22003 extends BaseViewHolder<Feed22003Bean, Holder22003.Wrapper22003> {

    public TextView videoTime;
    public TextView title;
    public WeightImageView topImage;
    public ImageView more;

    public static class Wrapper22003 extends HolderBeanWrapper<Feed22003Bean> {
    }

    public Holder22003(ViewGroup parent) {
        // Inflates holder_22003; each lookup below must name an id in that layout, or its field
        // stays null.
        super(parent, R.layout.holder_22003);
        topImage = itemView.findViewById(R.id.topImg);
        RelativeLayout videoStart = itemView.findViewById(R.id.videoStart);
        videoTime = itemView.findViewById(R.id.videoTime);
        title = itemView.findViewById(R.id.title);
        more = itemView.findViewById(R.id.more);
    }

    @Override
    public void onBindItem(Wrapper22003 wrapper) {
        if (wrapper == null) {
            return;
        }
        Feed22003Bean bean = wrapper.zz_content;
        // instanceof is also false for a null bean, so a missing bean leaves every view untouched.
        if (bean instanceof Feed22003Bean) {
            loadTopImage(bean);
            bindUser(bean.getUser_data());
            title.setText(bean.getArticle_title());
            // A null or empty duration hides the label; VISIBLE is set again on the other path
            // because an earlier bind may have hidden it.
            if (TextUtils.isEmpty(bean.getVideo_time())) {
                videoTime.setVisibility(View.GONE);
            } else {
                videoTime.setVisibility(View.VISIBLE);
                videoTime.setText(bean.getVideo_time());
            }
            bindMore(more, bean);
            bindVideo(bean);
            bindBaseInfo(bean);
            // The tracking tag joins "zhiyoushuo", the item's hash id and "day" through the
            // builder.
            bindTrackTag(title, DialogFactory.newBuilder("zhiyoushuo")
                    .append(bean.getArticle_hash_id())
                    .append("day").toString());
        }
    }

    @Override
    public void onItemEvent(ItemEvent<Wrapper22003, String> actionEvent) {
        if (actionEvent.position == -424742686) {
            // The title turns to the read color before routing, so it changes even if routing then
            // fails.
            title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.title_read));
            try {
                // Any failure, such as a context that is not an Activity or a null zz_content, is
                // printed and swallowed.
                RedirectRouter.withParams(new RouterParams(actionEvent.data.zz_content.getArticle_id(), actionEvent.data.zz_content.getArticleChannelId())).routeFromData(actionEvent.data.zz_content.getRedirect_data(), (Activity) itemView.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (actionEvent.position == -4347623) {
            try {
                showMoreDialog(getHostContext(), actionEvent.data.zz_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the same white placeholder drawable for both drawable arguments, so either fallback
     * ImageLoader uses looks the same.
     */
    public void loadTopImage(Feed22003Bean bean) {
        ImageLoader.display(topImage, bean.getArticle_pic(), R.drawable.img_placeholder_489x489_white, R.drawable.img_placeholder_489x489_white);
    }
}
