/*
 * Holds the data part of an upload-signature response, an app id, a class id and a sign string,
 * all nullable strings set only through plain accessors; unlike the sibling beans it does not
 * extend BaseBean, so it has no error fields.
 */
package com.privinia.client.android.editor.bean;

public class TxVodUploadSignBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public String app_id;
        public String class_id;
        public String sign;

        public String getApp_id() {
            return app_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getSign() {
            return sign;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
