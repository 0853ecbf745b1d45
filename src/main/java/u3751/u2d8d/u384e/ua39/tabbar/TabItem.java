/*
 * Plain holder for one tab's label and its selected and normal drawable resource ids, filled by
 * the constructor in that argument order.
 */
package u3751.u2d8d.u384e.ua39.tabbar;

public
class TabItem {
    public TabItem(String 首页, int sel, int nor) {
        title = 首页;
        selectedIconRes = sel;
        normalIconRes = nor;
    }

    public String title;
    public int selectedIconRes;
    public int normalIconRes;
}
