/*
 * Filter entry that exposes a display name and a mutable selection flag.
 */
package filter.widget.category;

public interface FilterItem {
    void setSelected(boolean isSelected);

    boolean isSelected();

    /**
     * 显示名字
     */
    String getShow_name();
}
