/*
 * Wraps the emoji group list: the response holds Data, and Data holds the DynamicEmojiBean list,
 * each entry one group.
 */
package com.privinia.core.module_comment_library.beans;

import com.privinia.zzkit.bean.BaseBean;

import java.util.List;

/**
 * The server's list of emoji groups.
 */
public class DynamicEmojiResponse extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null until assigned, like data above.
         */
        public List<DynamicEmojiBean> list;

        public List<DynamicEmojiBean> getList() {
            return list;
        }
    }
}
