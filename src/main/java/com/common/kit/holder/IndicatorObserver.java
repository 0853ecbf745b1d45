/*
 * Reuses ArticleView's indicator lookup and redraw for a Banner2Holder and adds no behavior of its
 * own.
 */
package com.common.kit.holder;

import com.privinia.zzkit.holders.Banner2Holder;

/**
 * Redraws the second banner style's page dots when its pages change.
 */
public class IndicatorObserver extends ArticleView {

    public IndicatorObserver(Banner2Holder holder) {
        super(holder);
    }
}
