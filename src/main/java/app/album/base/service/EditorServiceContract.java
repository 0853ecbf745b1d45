package app.album.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The editor's ARouter service: other modules look it up by path ("/editor/bask_service") to open
 * the bask editor without depending on it.
 */
public interface EditorServiceContract extends IProvider {
}
