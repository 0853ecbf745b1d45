/*
 * Response wrapper nested as data, then fentarel_price_history, then points; @Keep on every level
 * stops shrinking from renaming or removing the classes and fields.
 */
package com.privinia.zzkit.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A deal's price history: {"data": {"fentarel_price_history": [{"date", "price"}, ...]}}.
 */
@Keep
public class FentarelPriceHistoryBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        public List<PricePoint> fentarel_price_history;

        public List<PricePoint> getFentarel_price_history() {
            return fentarel_price_history;
        }
    }

    @Keep
    public static class PricePoint {
        /**
         * Date and price both stay strings, and nothing here parses them.
         */
        public String date;
        public String price;
    }
}
