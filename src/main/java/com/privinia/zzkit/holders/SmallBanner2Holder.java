/*
 * Shows an optional title above a ShortcutViewGroup of picture shortcuts. The entries are built
 * from SmallBannerHolder.ContentBean items, and every entry is marked type 1. Each bind rebuilds
 * the whole item list and attaches a ShortcutClickListener wrapping this holder to handle shortcut
 * clicks. It differs from SmallBannerHolder in its layout, the item type and the click listener.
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

import java.util.ArrayList;
import java.util.List;

import com.common.kit.holder.ArticleLoadErrorAction;
import lib.kit.common.holder.ShortcutClickListener;
import app.holder.item.ItemEvent;

public class SmallBanner2Holder extends ArticleLoadErrorAction<SmallBanner2Holder.SmallBannerBean> {
    public TextView titleView;
    public ShortcutViewGroup shortcutGroup;

    public SmallBanner2Holder(ViewGroup parent) {
        super(parent, R.layout.view_holder_title_style_layout_2);
        titleView = itemView.findViewById(R.id.tvTitle);
        shortcutGroup = itemView.findViewById(R.id.sv);
    }

    @Override
    public void onBindItem(SmallBannerBean data) {
        // The data is not null-checked here. The title is hidden when it is null or empty, since
        // TextUtils.isEmpty covers both.
        titleView.setText(data.title);
        titleView.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
        List<ShortcutView.Item> list = new ArrayList<>();
        // A null content list gives an empty list, so setData still replaces any items from a
        // previous bind.
        if (data.zz_content != null) {
            for (SmallBannerHolder.ContentBean bean : data.zz_content) {
                ShortcutView.Item item = new ShortcutView.Item(bean.title, bean.article_pic, bean);
                // Every shortcut is marked type 1; the base entries built in SmallBannerHolder
                // keep the default type.
                item.type = 1;
                list.add(item);
            }
        }
        shortcutGroup.setData(list);
        // A new click listener is created on every bind, replacing the previous one.
        shortcutGroup.setOnItemClickListener(new ShortcutClickListener(this));

    }

    @Override
    public void dispatch(ItemEvent<SmallBannerBean, String> event) {

    }

    /**
     * Bean holding the title and shortcut entries; it reuses SmallBannerHolder.ContentBean for its
     * entries.
     */
    @Keep
    public static class SmallBannerBean extends ViewHolderBean {
        public String title;
        public List<SmallBannerHolder.ContentBean> zz_content;

    }
}
