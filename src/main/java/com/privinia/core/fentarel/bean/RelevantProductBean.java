/*
 * Holds a parsed related-products reply: the BaseBean fields plus a Data object whose list carries
 * Feed12025Bean product cards, and both getters return the fields as they are, null when the reply
 * left them out.
 */
package com.privinia.core.fentarel.bean;

import com.privinia.zzkit.bean.BaseBean;
import com.privinia.zzkit.holders.beans.Feed12025Bean;

import java.util.List;

/**
 * The reply of the related-products request of a deal: the product cards of its guide sheet.
 */
public class RelevantProductBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Feed12025Bean> list;

        public List<Feed12025Bean> getList() {
            return list;
        }
    }
}
