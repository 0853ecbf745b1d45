/*
 * Implemented by rows that pass a page-status button's clicks on to the listener given.
 */
package lib.kit.common.holder;

import com.privinia.core.zzpage.PageStatusLayout;

/**
 * A list row with a page-status button: its click goes to the given listener.
 */
public interface RefreshListener {
    void setButtonClickListener(PageStatusLayout.ButtonClickListener listener);
}
