/*
 * Reply wrapper; data and report_msg are plain fields with no defaults, so either can be null.
 */
package com.privinia.zzkit.bean;

/**
 * Server answer to a content report; data.report_msg is the text shown to the user.
 */
public class ReportResultBean extends BaseBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String report_msg;

        public String getReport_msg() {
            return report_msg;
        }
    }
}
