/*
 * Holds one parsed buy link, with redirect_data kept as a raw Gson JsonObject rather than a typed
 * class.
 */
package com.privinia.core.fentarel.bean;

import com.google.gson.JsonObject;

/**
 * One buy link of a deal (article_link_list): its button title, its kind and where it leads.
 */
public class ArticleLinkBean {
    public String direct_link_title;
    public String direct_link_type;
    public JsonObject redirect_data;

    public String getDirect_link_type() {
        return direct_link_type;
    }
}
