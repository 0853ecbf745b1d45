/*
 * Plain Gson model with eight fields bound to JSON keys by @SerializedName, a getter and setter
 * for each, and no logic of its own.
 */
package com.privinia.zzkit.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DialogBean {
    /**
     * The key differs from the field name only for articlePic (article_pic) and redirData
     * (redirect_data); the other keys match their fields.
     */
    @SerializedName("article_pic")
    public String articlePic;
    @SerializedName("channel")
    public String channel;
    @SerializedName("id")
    public String id;
    @SerializedName("link")
    public String link;
    @SerializedName("logo")
    public String logo;
    /**
     * Nested object that stays null when redirect_data is absent from the JSON.
     */
    @SerializedName("redirect_data")
    public RedirData redirData;
    @SerializedName("tag")
    public String tag;
    @SerializedName("title")
    public String title;

    public String getArticlePic() {
        return this.articlePic;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getId() {
        return this.id;
    }

    public String getLink() {
        return this.link;
    }

    public String getLogo() {
        return this.logo;
    }

    public RedirData getRedirData() {
        return this.redirData;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setArticlePic(String articlePic) {
        this.articlePic = articlePic;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRedirData(RedirData redirData) {
        this.redirData = redirData;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
