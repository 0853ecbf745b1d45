/*
 * Mutable holder of routing fields, all strings. scheme_url has only a getter and the ISV fields
 * have only setters, so those are written through setters and read back through the public fields.
 */
package com.privinia.zzkit.bean;

import androidx.annotation.Keep;

/**
 * A server "redirect_data" object: where a tap leads (an in-app scheme url or a web link) and,
 * for shop links, the ISV fields the server adds.
 */
@Keep
public class RedirData {
    /**
     * link_type and sub_type are stored without checking their values.
     */
    public String link_type;
    public String sub_type;
    public String link;
    /**
     * It has a getter but no setter, so it is only assigned through the public field.
     */
    public String scheme_url;
    /**
     * The ISV fields match IsvcodeBean.Data by name; copying them over means calling each setter
     * in turn.
     */
    public String isv_code;
    public String mopenbp9;
    public String mopenbp10;
    public String pid;
    public String taobao_id;
    public String taobao_shopid;
    public String taobao_sellerid;

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getScheme_url() {
        return scheme_url;
    }

    public void setIsv_code(String isv_code) {
        this.isv_code = isv_code;
    }

    public void setMopenbp9(String mopenbp9) {
        this.mopenbp9 = mopenbp9;
    }

    public void setMopenbp10(String mopenbp10) {
        this.mopenbp10 = mopenbp10;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTaobao_id(String taobao_id) {
        this.taobao_id = taobao_id;
    }

    public void setTaobao_shopid(String taobao_shopid) {
        this.taobao_shopid = taobao_shopid;
    }

    public void setTaobao_sellerid(String taobao_sellerid) {
        this.taobao_sellerid = taobao_sellerid;
    }
}
