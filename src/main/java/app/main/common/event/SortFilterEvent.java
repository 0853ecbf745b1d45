/*
 * A plain event whose public fields are set after construction; no field is checked for null here.
 */
package app.main.common.event;

/**
 * Posted when the user picks a sort in the filter bar; targetName is the class name of the
 * activity whose list it sorts.
 */
public class SortFilterEvent {
    public String targetName;
    public String key;
    public String value;
    /**
     * The chosen sort row's id.
     */
    public String sort;
}
