/*
 * Carries one filter change and copies it into the inherited SortFilterEvent fields. A subscriber
 * that only knows the base type can then route it by targetName and read sort, key and value; the
 * typed fields keep the same values under their own names.
 */
package app.module.filter.event;

import app.main.common.event.SortFilterEvent;

/**
 * Posted when the user changes the sort or the brands in a filter bar; pagePath is the class name
 * of the activity whose list it filters. Lists subscribe to it as a SortFilterEvent: the wiki tab
 * reads key as the brand ids and value as the sort row id.
 */
public class SortChangeEvent extends SortFilterEvent {
    public final String sortRowId;
    public final String brandIds;
    public final String pagePath;

    public SortChangeEvent(String sortRowId, String brandIds, String pagePath) {
        this.sortRowId = sortRowId;
        this.brandIds = brandIds;
        this.pagePath = pagePath;
        this.targetName = pagePath;
        this.sort = sortRowId;
        this.key = brandIds;
        this.value = sortRowId;
    }
}
