/*
 * An empty class: no fields, methods or constructors are declared.
 */
package app.wiki.feed.ui;

public class BaikeEmptyPlaceholder {

}
