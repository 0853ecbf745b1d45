package com.privinia.client.android.editor;

import com.privinia.zzkit.view.image_browser.ImageBrowserActivity;

/**
 * The editor's route ("/editor/image_browser") to the image browser: the album previews a photo
 * with its selection ("isSingle", "image", "selectedPhotos", ...) and gets the selection back as
 * "selectedPhotos". ImageBrowserActivity does all of it.
 */
public class BaskImageBrowserActivity extends ImageBrowserActivity {
}
