/*
 * Holds a video's praise and collect flags as public mutable fields with matching accessors. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.privinia.library.superplayer.model.entity;

import androidx.annotation.Keep;

@Keep
public class InteractiveData {
    public boolean isVideoCollect;
    public boolean isVideoPraise;

    /**
     * Arguments come praise first, then collect, which is the reverse of the field order, so
     * callers must not swap them.
     */
    public InteractiveData(boolean isVideoPraise, boolean isVideoCollect) {
        this.isVideoPraise = isVideoPraise;
        this.isVideoCollect = isVideoCollect;
    }

    public boolean isVideoCollect() {
        return this.isVideoCollect;
    }

    public boolean isVideoPraise() {
        return this.isVideoPraise;
    }

    public void setVideoCollect(boolean isVideoCollect) {
        this.isVideoCollect = isVideoCollect;
    }

    public void setVideoPraise(boolean isVideoPraise) {
        this.isVideoPraise = isVideoPraise;
    }
}
