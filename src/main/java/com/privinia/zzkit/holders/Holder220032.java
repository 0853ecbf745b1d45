/*
 * Reuses the Holder22003 row with a 4:3 top image and its own white placeholder drawable.
 */
package com.privinia.zzkit.holders;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.privinia.zzkit.base.R$drawable;
import com.privinia.zzkit.base.R$id;
import com.privinia.zzkit.holders.beans.Feed22003Bean;

import lib.common.base.image.ImageLoader;

public class Holder220032 extends Holder22003 {

    /**
     * Field initializers run after the super constructor returns, so itemView is already set here.
     */
    public ImageView more = itemView.findViewById(R$id.more);

    public Holder220032(ViewGroup viewGroup) {
        super(viewGroup);
        topImage.setAspectRatio(4, 3);
    }

    @Override
    public void loadTopImage(Feed22003Bean wrapperItem) {
        // The same placeholder resource is passed for both drawable arguments.
        ImageLoader.load(topImage, wrapperItem.getArticle_pic(), R$drawable.img_placeholder_489x366_white_saas, R$drawable.img_placeholder_489x366_white_saas);
    }
}
