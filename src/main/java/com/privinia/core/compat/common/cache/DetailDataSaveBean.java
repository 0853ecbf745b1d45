/*
 * Holds one cache row in memory, with a getter and setter for each column. The fields are public
 * as well, so both ways of access read and write the same value.
 */
package com.privinia.core.compat.common.cache;

/**
 * One cached detail page: the page JSON, the server's update time of that JSON, and the key it
 * is stored under (the same key as the detail_cache table's typegoodidmode column).
 */
public class DetailDataSaveBean {
    public String typegoodidmode;
    public String detail_json;
    /**
     * Kept as the server's string; nothing here parses it, so any comparison of dates is left to
     * the caller.
     */
    public String last_date;

    public String getTypegoodidmode() {
        return typegoodidmode;
    }

    public void setTypegoodidmode(String typegoodidmode) {
        this.typegoodidmode = typegoodidmode;
    }

    public String getDetail_json() {
        return detail_json;
    }

    public void setDetail_json(String detail_json) {
        this.detail_json = detail_json;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }
}
