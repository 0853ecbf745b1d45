/*
 * Holds the detail fragment as the toolbar callback and declares no methods of its own.
 */
package app.detail.haojia;

import com.privinia.core.detail_fentarel.helper.ToolBarHelper;

/**
 * 工具栏监听
 */
public class ToolBarListener implements ToolBarHelper.ToolBarCallback {

    public final BaseDetailFragment owner;

    public ToolBarListener(BaseDetailFragment owner) {
        this.owner = owner;
    }
}
