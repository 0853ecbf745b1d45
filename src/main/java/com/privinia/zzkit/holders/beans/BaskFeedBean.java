/*
 * Feed item model that adds upload and video-post details to FeedHolderBean: upload progress and
 * status, submit time, topic and tag names, aspect ratio and video length. Each field has a plain
 * getter and setter with no checks or conversion.
 */
package com.privinia.zzkit.holders.beans;

public class BaskFeedBean extends FeedHolderBean {

    /**
     * Held as an int here, whereas Feed9910005Bean and Feed9910008Bean map the same is_video key
     * to a String.
     */
    public int is_video;
    public String probation_id;
    /**
     * Like uploadStatus, this int defaults to 0 when absent, and no range is checked.
     */
    public int process;
    /**
     * Kept as text, so any parsing into a number is left to the caller.
     */
    public String ratio;
    public String status_text;
    public String submit_time;
    public String tag_tj_name;
    public String topic_name;
    public int uploadStatus;
    public String video_time;

    public int getIs_video() {
        return this.is_video;
    }

    public String getProbation_id() {
        return this.probation_id;
    }

    public int getProcess() {
        return this.process;
    }

    public String getRatio() {
        return this.ratio;
    }

    public String getStatus_text() {
        return this.status_text;
    }

    public String getSubmit_time() {
        return this.submit_time;
    }

    public String getTag_tj_name() {
        return this.tag_tj_name;
    }

    public String getTopic_name() {
        return this.topic_name;
    }

    public int getUploadStatus() {
        return this.uploadStatus;
    }

    public String getVideo_time() {
        return this.video_time;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setProbation_id(String probation_id) {
        this.probation_id = probation_id;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setSubmit_time(String submit_time) {
        this.submit_time = submit_time;
    }

    public void setTag_tj_name(String tag_tj_name) {
        this.tag_tj_name = tag_tj_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
