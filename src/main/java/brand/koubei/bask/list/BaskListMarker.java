/*
 * Empty marker interface that BaskListPresenter extends.
 */
package brand.koubei.bask.list;

public interface BaskListMarker {

}
