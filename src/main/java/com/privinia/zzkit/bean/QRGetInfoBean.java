/*
 * data stays an untyped Gson JsonObject, so its keys are not mapped here; getData returns that
 * same instance.
 */
package com.privinia.zzkit.bean;

import com.google.gson.JsonObject;
import com.privinia.core.compat.common.bean.BaseBean;

/**
 * Answer of the url-resolving endpoint for a scanned QR code: data is the redirect_data object
 * that RedirectRouter opens.
 */
public class QRGetInfoBean extends BaseBean {
    public JsonObject data;

    public JsonObject getData() {
        return data;
    }
}
