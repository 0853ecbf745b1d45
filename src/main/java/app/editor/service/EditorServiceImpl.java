/*
 * Router-registered service that opens the video editor by delegating each request to the
 * EditorNavigator singleton.
 */
package app.editor.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import common.editor.bean.EditorParams;

import app.album.video.EditorNavigator;

import app.album.base.service.EditorServiceContract;

/**
 * The router creates this class when the service is looked up by this path.
 */
@Route(path = "/editor/bask_service")
public class EditorServiceImpl implements EditorServiceContract {

    @Override
    public void init(Context context) {

    }

    public void launchEditor(Context context, String videoPath) {
        EditorNavigator.getInstance().launchEditor(context, videoPath);
    }

    public void launchEditorWithParams(EditorParams params) {
        // Parameters are passed on with an empty string as the first argument.
        EditorNavigator.getInstance().launchEditorWithParams("",params);
    }
}
