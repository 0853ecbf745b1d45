/*
 * Shows an optional title and a ShortcutViewGroup with one picture shortcut per ContentBean.
 * onBindItem rebuilds the item list from the bean on every bind, so an empty or missing list
 * clears earlier items. Each shortcut item gets the entry's title and picture and holds the whole
 * entry. Clicks on shortcuts go to a LoginFlow listener wrapping this holder, created fresh on
 * each bind.
 */
package com.privinia.zzkit.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.privinia.core.lego.R;
import com.privinia.core.lego.widget.ShortcutView;
import com.privinia.core.lego.widget.ShortcutViewGroup;
import com.privinia.zzkit.bean.RedirData;

import java.util.ArrayList;
import java.util.List;

import com.common.kit.holder.ArticleLoadErrorAction;
import lib.kit.common.holder.LoginFlow;
import app.holder.item.ItemEvent;

public class SmallBannerHolder extends ArticleLoadErrorAction<SmallBannerHolder.SmallBannerBean> {

    public TextView titleView;
    public ShortcutViewGroup shortcutGroup;

    public SmallBannerHolder(ViewGroup parent) {
        super(parent, R.layout.view_holder_title_style_layout);
        titleView = itemView.findViewById(R.id.tvTitle);
        shortcutGroup = itemView.findViewById(R.id.sv);
    }

    @Override
    public void onBindItem(SmallBannerBean data) {
        // The data is assumed non-null. The title view is hidden when the title is null or empty,
        // and shown otherwise.
        titleView.setText(data.title);
        titleView.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
        List<ShortcutView.Item> list = new ArrayList<>();
        if (data.zz_content != null) {
            for (ContentBean bean : data.zz_content) {
                // Each item gets the entry's title and picture, and the whole ContentBean is
                // passed as its third argument, so the click handler can reach the link and
                // redirect data.
                list.add(new ShortcutView.Item(bean.title, bean.article_pic, bean));
            }
        }
        shortcutGroup.setData(list);
        // Replaced on every bind with a new LoginFlow wrapping this holder.
        shortcutGroup.setOnItemClickListener(new LoginFlow(this));

    }

    @Override
    public void dispatch(ItemEvent<SmallBannerBean, String> event) {

    }

    /**
     * Bean for this item: a title and the list of shortcut entries, either of which may be null.
     */
    @Keep
    public static class SmallBannerBean extends ViewHolderBean {
        public String title;
        public List<ContentBean> zz_content;
    }

    /**
     * One shortcut entry. Only title and article_pic are read here; the other fields travel with
     * the entry object inside the shortcut item.
     */
    @Keep
    public static class ContentBean {
        public String id;
        public String article_pic;
        public String title;
        public String link;
        public String channel;
        public RedirData redirect_data;
    }

}
