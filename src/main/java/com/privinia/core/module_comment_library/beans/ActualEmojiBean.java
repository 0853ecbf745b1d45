/*
 * Plain holder for one emoji file, with getters and setters only. serialNumber gives its place in
 * the group's list, emojiAbsolutePath the file on disk, and emojiCode the code written inside
 * square brackets in comment text.
 */
package com.privinia.core.module_comment_library.beans;

/**
 * One emoji image on disk: its file, its code (written "[code]" in text) and its place in the group.
 */
public class ActualEmojiBean {
    public int serialNumber;
    public String emojiAbsolutePath;
    public String fileName;
    public String emojiCode;

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getEmojiAbsolutePath() {
        return emojiAbsolutePath;
    }

    public void setEmojiAbsolutePath(String emojiAbsolutePath) {
        this.emojiAbsolutePath = emojiAbsolutePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEmojiCode() {
        return emojiCode;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }
}
