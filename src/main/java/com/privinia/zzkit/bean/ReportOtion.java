/*
 * Recursive node: child_options holds further ReportOtion, so reasons can nest to any depth. The
 * getters return the fields as they are and treat a null list no differently from an empty one.
 */
package com.privinia.zzkit.bean;

import java.util.List;

/**
 * One report reason of a detail page's "report_option" list; a reason with child options opens
 * a sub-list instead of being selected.
 */
public class ReportOtion {
    public String report_type;
    public String report_title;
    public List<ReportOtion> child_options;

    public String getReport_type() {
        return report_type;
    }

    public String getReport_title() {
        return report_title;
    }

    public List<ReportOtion> getChild_options() {
        return child_options;
    }
}
