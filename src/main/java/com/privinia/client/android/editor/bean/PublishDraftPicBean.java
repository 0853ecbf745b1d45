/*
 * Describes one picture of a draft: its pic string, id, an int size, and width and height held as
 * strings. DraftPicListBean wraps a Data object whose rows are a list of these pictures, so a
 * parsed response goes from DraftPicListBean.data.rows to each PublishDraftPicBean.
 */
package com.privinia.client.android.editor.bean;

import com.privinia.core.compat.common.bean.BaseBean;

import java.util.List;

public class PublishDraftPicBean {
    public String height;
    public String pic;
    public String pictrue_id;
    public int size;
    public String width;

    /**
     * Declared without static, so each instance needs an enclosing PublishDraftPicBean instance;
     * the same holds for Data.
     */
    public class DraftPicListBean extends BaseBean {
        public Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public class Data {
        public List<PublishDraftPicBean> rows;

        public List<PublishDraftPicBean> getRows() {
            return rows;
        }

        public void setRows(List<PublishDraftPicBean> rows) {
            this.rows = rows;
        }
    }

    public String getHeight() {
        return height;
    }

    public String getPic() {
        return pic;
    }

    public String getPictrue_id() {
        return pictrue_id;
    }

    public int getSize() {
        return size;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPictrue_id(String pictrue_id) {
        this.pictrue_id = pictrue_id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
