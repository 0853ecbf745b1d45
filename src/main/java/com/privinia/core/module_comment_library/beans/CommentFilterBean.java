/*
 * Holds one filter choice of the comment list; CommentActivity sends its type as the order
 * parameter of each list request.
 */
package com.privinia.core.module_comment_library.beans;

/**
 * One filter of the comment list: the name shown on its button and the order the list asks for.
 */
public class CommentFilterBean {
    public String name;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
