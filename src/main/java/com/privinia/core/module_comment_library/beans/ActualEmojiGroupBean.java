/*
 * Plain holder for one emoji group: its name, the files of its emojis in order, its icon path and
 * a level limit. Only emojiList has a getter; the other fields are public and are read directly.
 */
package com.privinia.core.module_comment_library.beans;

import java.util.List;

/**
 * An emoji group read from disk: its emojis in order, its tab icon and the VIP level it needs.
 */
public class ActualEmojiGroupBean {
    public int levelLimit;
    public String groupName;
    public List<ActualEmojiBean> emojiList;
    public String emojiGroupIconPath;

    public void setLevelLimit(int levelLimit) {
        this.levelLimit = levelLimit;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ActualEmojiBean> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<ActualEmojiBean> emojiList) {
        this.emojiList = emojiList;
    }

    public void setEmojiGroupIconPath(String emojiGroupIconPath) {
        this.emojiGroupIconPath = emojiGroupIconPath;
    }
}
