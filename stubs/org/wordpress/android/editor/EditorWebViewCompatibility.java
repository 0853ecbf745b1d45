// Stand-in for the WordPress editor's WebView for older platforms (the editor is not served): the same
// page model as EditorWebViewAbstract, and the view the editor's layout names.
package org.wordpress.android.editor;

import android.content.Context;
import android.util.AttributeSet;

public class EditorWebViewCompatibility extends EditorWebViewAbstract {

    public EditorWebViewCompatibility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
