/*
 * Describes one uploaded photo: integer width and height, an original_drawing int, its URL and
 * picture id, and a list of TagInfo entries. Each TagInfo holds one tag's ids, logo, title, link,
 * mall id, prices and data type, plus a CoordinateBean with x, y and direction strings. Everything
 * is plain fields with accessors and no validation.
 */
package com.privinia.client.android.editor.bean;

import java.util.List;

public class UploadPhotoBean {

    /**
     * Width and height are ints here, while PublishDraftPicBean keeps them as strings, so
     * converting between the two beans needs parsing.
     */
    public int height;
    public int original_drawing;
    public String pic_url;
    public String picture_id;
    /**
     * No initializer, so image_tag is null rather than empty until set; code iterating it needs a
     * null check.
     */
    public List<TagInfo> image_tag;
    public int width;

    public int getHeight() {
        return height;
    }

    public int getOriginal_drawing() {
        return original_drawing;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPicture_id() {
        return picture_id;
    }

    public List<TagInfo> getImage_tag() {
        return image_tag;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getImage_tag.
     */
    public void setImage_tag(List<TagInfo> image_tag) {
        this.image_tag = image_tag;
    }

    public void setOriginal_drawing(int original_drawing) {
        this.original_drawing = original_drawing;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * Every field is a String or the nested coordinate, and all default to null; price and
     * price_custom are separate fields, neither derived from the other.
     */
    public static class TagInfo {
        /**
         * tag_hash_id and img_tag_id are independent fields; the bean keeps no link between them.
         */
        public String tag_hash_id;
        public String img_tag_id;
        public String img_tag_logo;
        public String img_tag_title;
        public String img_tag_link;
        public String img_mall_id;
        public String price;
        public String price_custom;
        public String data_type;
        public String fentarel_id;
        /**
         * Null until set, and getCoordinate returns it as is, so code reading x or y must check it
         * first.
         */
        public CoordinateBean coordinate;

        public String getTag_hash_id() {
            return tag_hash_id;
        }

        public void setTag_hash_id(String tag_hash_id) {
            this.tag_hash_id = tag_hash_id;
        }

        public String getPrice_custom() {
            return price_custom;
        }

        public void setPrice_custom(String price_custom) {
            this.price_custom = price_custom;
        }

        public CoordinateBean getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(CoordinateBean coordinate) {
            this.coordinate = coordinate;
        }

        public String getImg_tag_id() {
            return img_tag_id;
        }

        public void setImg_tag_id(String img_tag_id) {
            this.img_tag_id = img_tag_id;
        }

        public String getImg_tag_logo() {
            return img_tag_logo;
        }

        public void setImg_tag_logo(String img_tag_logo) {
            this.img_tag_logo = img_tag_logo;
        }

        public String getImg_tag_title() {
            return img_tag_title;
        }

        public void setImg_tag_title(String img_tag_title) {
            this.img_tag_title = img_tag_title;
        }

        public String getImg_tag_link() {
            return img_tag_link;
        }

        public void setImg_tag_link(String img_tag_link) {
            this.img_tag_link = img_tag_link;
        }

        public String getImg_mall_id() {
            return img_mall_id;
        }

        public void setImg_mall_id(String img_mall_id) {
            this.img_mall_id = img_mall_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getFentarel_id() {
            return fentarel_id;
        }

        public void setFentarel_id(String fentarel_id) {
            this.fentarel_id = fentarel_id;
        }

        /**
         * x and y are strings, so any numeric use needs parsing and handling of null or
         * non-numeric text.
         */
        public static class CoordinateBean {
            public String direction;
            public String x;
            public String y;

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }
        }
    }

}
