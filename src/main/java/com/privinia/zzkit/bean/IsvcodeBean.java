/*
 * Response wrapper whose data carries the same ISV fields as RedirData, plus link, link_type and
 * sub_type, all as strings; @Keep keeps the field names the mapping needs.
 */
package com.privinia.zzkit.bean;

import androidx.annotation.Keep;

/**
 * Answer of the ISV code request for a shop link: the link (possibly rewritten) and its ISV fields.
 */
@Keep
public class IsvcodeBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        /**
         * Every field is a String with no default and no check, so an absent key leaves it null.
         */
        public String isv_code;
        public String mopenbp9;
        public String mopenbp10;
        public String pid;
        public String taobao_id;
        public String taobao_shopid;
        public String taobao_sellerid;
        /**
         * The getters return the raw fields, with no conversion.
         */
        public String link;
        public String link_type;
        public String sub_type;

        public String getIsv_code() {
            return isv_code;
        }

        public String getMopenbp9() {
            return mopenbp9;
        }

        public String getMopenbp10() {
            return mopenbp10;
        }

        public String getPid() {
            return pid;
        }

        public String getTaobao_id() {
            return taobao_id;
        }

        public String getTaobao_shopid() {
            return taobao_shopid;
        }

        public String getTaobao_sellerid() {
            return taobao_sellerid;
        }

        public String getLink() {
            return link;
        }

        public String getLink_type() {
            return link_type;
        }

        public String getSub_type() {
            return sub_type;
        }
    }
}
