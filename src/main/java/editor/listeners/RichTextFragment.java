/*
 * Hosts a rich text editor that runs as a web page inside this fragment, loaded from the
 * richtext_editor.html asset or from HTML passed in the arguments. The fragment drives the page by
 * building JavaScript call strings, and the page answers through a bridge object whose results
 * arrive in onJsCallback. onCreate reads the arguments and strips tags from the hint,
 * onViewCreated sets up and loads the web view, and onDomLoaded then pushes the multiline flag,
 * placeholder and stored content into the page. getContent and showLinkDialogWithSelection send a
 * request from the UI thread and wait up to one second on a latch that onJsCallback releases.
 * Content callbacks that getContent did not ask for are saved as a draft.
 */
package editor.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.privinia.client.android.editor.R;
import com.privinia.core.detail_js.DetailWebViewClient;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.saas.login.views.EditTextWithDelete;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.wordpress.android.editor.EditorWebViewAbstract;
import org.wordpress.android.editor.EditorWebViewCompatibility;

import richeditor.base.android.util.EditorLog;
import richeditor.base.android.util.EditorProfiler;
import richeditor.base.android.editor.EditorFragmentBase;
import richeditor.base.android.editor.EditorJsListener;
import richeditor.base.android.editor.FragmentNotAttachedException;
import richeditor.base.android.editor.JsCallbackBridge;
import richeditor.base.android.editor.LinkDialogListener;

import app.js.escape.ParamsBuilder;
import app.util.view.helper.DialogFactory;
import detail.util.DetailUtils;
import app.dialog.view.popup.DialogParams;
import app.album.video.BaskPublishFragment;
import app.album.video.ToolbarVisibilityListener;
import app.album.video.util.EmoticonTables;
import app.album.video.util.KeyboardVisibilityDetector;
import editor.face.FaceItem;

/**
 * 富文本编辑fragment
 */
public class RichTextFragment extends EditorFragmentBase implements View.OnTouchListener, LinkDialogListener, EditorWebViewAbstract.EditorViewListener, EditorJsListener, EditorWebViewAbstract.AuthHeaderRequestListener {

    /**
     * Cast to ToolbarVisibilityListener in the focus callbacks and in the auto-save path, so a
     * listener set here has to be one for those casts to work.
     */
    public EditorFragmentListener editorListener;
    /**
     * Replaced by a compatibility web view in onViewCreated when the inflated one asks for it, so
     * the field is only final after that method runs.
     */
    public EditorWebViewAbstract webView;
    public FormatStateListener formatListener;
    /**
     * Set in onDomLoaded once the page DOM is ready; setUserVisibleHint only forwards visibility
     * to the page after that.
     */
    public boolean mReady = false;
    /**
     * content holds the latest editor HTML: it starts as the rich_content argument, is restored by
     * setContent, and is overwritten by every getHTMLForCallback result. It is pushed into the
     * page by onDomLoaded.
     */
    public String selectedText = "", content, hint = "hint", htmlContent, richContent;
    /**
     * Chooses what the dialog confirm does in applyLink: 1 inserts a new link, 2 updates the link
     * being edited. showLinkDialogWithSelection sets 1 and showEditLink sets 2.
     */
    public int linkMode = 1;
    public EditTextWithDelete linkUrlInput, linkTextInput;
    public ConfirmDialogView linkDialog;
    /**
     * Tracks the soft keyboard: the visibility detector sets it, and onTouch sets it to true on a
     * finger lift. setKeyboardVisible reads it to skip calls that would change nothing.
     */
    public boolean keyboardShown = false;
    /**
     * Each latch is created with a count of one before its JavaScript request is sent, and counted
     * down in onJsCallback when the matching answer comes back.
     */
    public CountDownLatch selectionLatch, contentLatch;

    public RichTextFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            try {
                // Only verifies that the host activity implements the listener.
                EditorFragmentBase.ActivityListener hostListener = (EditorFragmentBase.ActivityListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement EditorFragmentListener");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // If any argument is missing, its default is used: empty content and HTML, and the stock
        // placeholder text for the hint.
        if (getArguments() != null) {
            richContent = getArguments().getString("rich_content", "");
            content = richContent;
            htmlContent = getArguments().getString("HTML", "");
            hint = getArguments().getString("edit_hint", "点击添加段落文字");
            // Tags are removed in three passes: script blocks with their bodies, then style blocks
            // with their bodies, then any remaining tag. For example, "<b>Add</b>
            // text<script>x()</script>" becomes "Add text". A hint that was only tags ends up
            // empty and stays empty; it is not reset to the default.
            if (!TextUtils.isEmpty(hint)) {
                String html;
                html = TextUtils.isEmpty(hint) ? "" : Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE).matcher(hint).replaceAll("");
                html = TextUtils.isEmpty(html) ? "" : Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");
                html = TextUtils.isEmpty(html) ? "" : Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(html).replaceAll("");
                hint = html.trim();
            } else
                hint = "点击添加段落文字";
        } else
            hint = "点击添加段落文字";

        // Starts the profiling session that onDomLoaded prints and closes, so the startup time
        // from here to DOM-ready gets logged.
        EditorProfiler.getInstance().begin("Visual Editor Startup");
        EditorProfiler.mark("EditorFragment.onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rich_text_edit_h5, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling both listeners makes the callbacks posted later to the web view do nothing,
        // because each of them checks for null first.
        clearFormatListener();
        clearEditorListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // getContent can block for up to a second waiting on the page. Any exception, such as the
        // one thrown when the fragment is not attached, means no state is saved.
        try {
            outState.putCharSequence("title", getTitle());
            outState.putCharSequence("content", getContent());
        } catch (Exception ignore) { }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((WebView) v).requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // A finger lift inside the editor is taken to open the keyboard, so the flag is set
            // ahead of the detector's report.
            case MotionEvent.ACTION_UP:
                this.keyboardShown = true;
                break;
            default:
                v.performClick();
                break;
        }
        // Returning false lets the web view still handle the touch itself, which includes placing
        // the caret.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        webView = view.findViewById(R.id.webview);
        // The replacement is added at the old child index with match-parent size, so it keeps the
        // original's position among its siblings.
        if (webView.shouldSwitchToCompatibilityMode()) {
            // Replace the web view with the compatibility implementation.
            ViewGroup webViewParent = (ViewGroup) webView.getParent();
            int webViewPosition = webViewParent.indexOfChild(webView);
            webViewParent.removeView(webView);

            webView = new EditorWebViewCompatibility(getActivity(), null);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webViewParent.addView(webView, webViewPosition);
        }
        // A fixed 100 percent zoom stops the system font-size setting from scaling the editor
        // page.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()
                + " {"+ DetailWebViewClient.buildUserAgent(getContext(), "2.0")+"}");
        webView.setOnTouchListener(this);
        webView.setAuthHeaderRequestListener(this);
        webView.setEditorViewListener(this);
        // Custom headers are copied onto the web view only if any have been set; an empty map adds
        // nothing.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                webView.setCustomHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        KeyboardVisibilityDetector visibilityDetector = new KeyboardVisibilityDetector(getActivity());
        visibilityDetector.setListener((visible, height) -> {
            // A reported height of 200 or less counts as hidden, even when visible is true. For
            // example, a 150 px report sets keyboardShown to false.
            keyboardShown = visible && (height > 200);
        });
        if (isAdded()) {
            EditorProfiler.mark("EditorFragment.initJsEditor");
            // The page reaches this fragment through the name nativeCallbackHandler; the bridge
            // passes the results on to onJsCallback.
            webView.addJavascriptInterface(new JsCallbackBridge(this), "nativeCallbackHandler");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            // load the HTML template to setup the visual editor
            if (TextUtils.isEmpty(htmlContent)) {
                Activity activity = getActivity();
                String loadHtml = null;
                try {
                    // The template is read line by line, and a newline is added back after each
                    // line. If reading fails, the error is logged and loadHtml stays null.
                    InputStream stream = activity.getAssets().open("richtext_editor.html");
                    InputStreamReader streamReader = new InputStreamReader(stream);
                    StringBuilder builder = new StringBuilder();
                    BufferedReader reader = new BufferedReader(streamReader);
                    String line = reader.readLine();
                    while (line != null) {
                        builder.append(line).append('\n');
                        line = reader.readLine();
                    }
                    loadHtml = builder.toString();
                } catch (IOException e) {
                    EditorLog.logError(EditorLog.Category.EDITOR, "Unable to load editor HTML (is the assets symlink working?): " + e.getMessage());
                }
                // The asset base URL lets relative paths in the loaded HTML resolve against the
                // app's assets. The analytics helper call below gets the same arguments.
                webView.loadDataWithBaseURL("file:///android_asset/", loadHtml, "text/html", "utf-8", "");
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView,
                        "file:///android_asset/", loadHtml, "text/html", "utf-8", "");
            } else {
                webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "utf-8", "");
                SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView,
                        "file:///android_asset/", htmlContent, "text/html", "utf-8", "");
            }

            if (debugMode) {
                WebView.setWebContentsDebuggingEnabled(true);
                webView.setDebugModeEnabled(debugMode);
            }
        }
        // The saved content is stored before the page has loaded, so onDomLoaded later writes it
        // into the page.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("title"));
            setContent(savedInstanceState.getCharSequence("content"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        if (mReady) {
            webView.notifyVisibilityChanged(visible);
        }
        super.setUserVisibleHint(visible);
    }

    public CharSequence getTitle() {
        // title not supported in visual editor
        return "";
    }

    public void setTitle(CharSequence title) {
        // title not supported in visual editor
    }

    /**
     * Only stores the text, and a null argument throws. It reaches the page through the setHTML
     * call in onDomLoaded.
     */
    public void setContent(CharSequence text) {
        content = text.toString();
    }

    public void showLinkDialogWithSelection() {
        // The dialog is built first, so linkTextInput and linkDialog exist before the worker
        // thread uses them.
        initLinkDialog();
        // The wait runs on a new thread so the UI thread stays free to run the JavaScript and
        // receive the answer. Each view change is posted back to the UI thread.
        new Thread(() -> {
            if (!isAdded()) {
                return;
            }
            selectionLatch = new CountDownLatch(1);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    webView.execJavaScriptFromString("ZSSEditor.execFunctionForResult('getSelectedTextToLinkify');");
                });
            }

            try {
                // If no answer comes within one second, the text field keeps its old value. The
                // dialog is still shown in insert mode afterwards.
                if (selectionLatch.await(1, TimeUnit.SECONDS)) {
                    final String selection = selectedText;
                    Activity textHost = getActivity();
                    if (textHost != null) {
                        textHost.runOnUiThread(() -> linkTextInput.setText(selection != null ? Html.fromHtml(selection).toString() : ""));
                    }
                }
            } catch (Exception ex) {
            }
            linkMode = 1;
            Activity dialogHost = getActivity();
            if (dialogHost != null) {
                dialogHost.runOnUiThread(linkDialog::show);
            }
        }).start();
    }

    public interface FormatStateListener {
        void onFormatStatesChanged(Map<String, Boolean> states);
    }

    public void setBold(boolean isActivated) {
        // The JavaScript argument is '1' to turn bold on and '0' to turn it off.
        String output = DialogFactory.create("ZSSEditor.set").append(ParamsBuilder.format("bold")).append("('")
                .append(isActivated ? "1" : "0").append("');").toString();
        webView.execJavaScriptFromString(output);
    }

    @Override
    public void onFocusGained(String fieldId) {
        // Posted to the web view so the toolbar listener is called on the UI thread.
        webView.post(() -> {
            if (editorListener != null) {
                ((ToolbarVisibilityListener) editorListener).onVisibilityChanged(true);
            }
        });
   }

    public void undo() {
        webView.post(() -> webView.execJavaScriptFromString("ZSSEditor.undo();"));
    }

    /** The face panel's delete key: the face or character before the caret goes, as the keyboard's delete takes it. */
    public void deleteFace() {
        webView.post(() -> webView.execJavaScriptFromString("ZSSEditor.deleteBackward();"));
    }

    /**
     * Returns early when the state already matches. Showing waits 200 ms, while hiding happens at
     * once. keyboardShown is not changed here; the detector reports the change later.
     */
    public void setKeyboardVisible(boolean visible) {
        if (keyboardShown == visible) {
            return;
        }

        if (visible) {
            webView.postDelayed(() -> {
                try {
                    DetailUtils.showKeyboard(getContext(), webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 200);
        } else {
            DetailUtils.hideKeyboard(getContext(), webView);
        }
    }

    /**
     * Throws if the fragment is not attached. Otherwise it asks the page for the HTML and blocks
     * for up to one second, then returns whatever content holds at that point. A timeout returns
     * the previous value, and an empty string replaces null.
     */
    public CharSequence getContent() throws FragmentNotAttachedException {
        if (!isAdded()) {
            throw new FragmentNotAttachedException();
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            EditorLog.logDebug(EditorLog.Category.EDITOR, "getContent() called from UI thread");
        }

        contentLatch = new CountDownLatch(1);
        // Marks this request as one made by getContent, so onJsCallback does not treat the answer
        // as an auto-save.
        contentRequested = true;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                webView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').getHTMLForCallback();");
            });
        }

        try {
            contentLatch.await(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }

        return content == null ? "" : content;
    }

    public void clearEditorListener() {
        editorListener = null;
    }

    public void setHeading2() {
        // Builds a ZSSEditor.set call with the h2 format and no arguments.
        String output = DialogFactory.create("ZSSEditor.set").append(ParamsBuilder.format("h2")).append("();").toString();
        webView.execJavaScriptFromString(output);
    }

    public void clearFormatListener() {
        formatListener = null;
    }

    @Override
    public void onDomLoaded() {
        EditorProfiler.mark("EditorFragment.onDomLoaded");
        // The setup runs on the UI thread, and only if the fragment is still attached. mReady is
        // set first so later visibility changes are forwarded.
        webView.post(() -> {
            if (!isAdded()) {
                return;
            }
            mReady = true;
            webView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setMultiline('true');");
            // Only quotes are backslash-escaped before the hint is placed inside the single-quoted
            // JavaScript argument. For example, it's becomes it\'s. An empty hint is passed
            // through as it is.
            String jsEsc = TextUtils.isEmpty(hint) ? hint : hint.replace("'", "\\'").replace("\"", "\\\"");
            String result = DialogFactory.create("ZSSEditor.getField('zss_field_content').setPlaceholderText('").append(jsEsc)
                    .append("');").toString();
            webView.execJavaScriptFromString(result);
            String output = DialogFactory.create("ZSSEditor.getField('zss_field_content').setHTML('").append(ParamsBuilder.escape(content))
                    .append("');").toString();
            webView.execJavaScriptFromString(output);
            webView.execJavaScriptFromString("ZSSEditor.focusFirstEditableField();");
            if (getActivity() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(webView, InputMethodManager.SHOW_IMPLICIT);
            }
            EditorProfiler.mark("EditorFragment.onDomLoaded completed");
            EditorProfiler p = EditorProfiler.getInstance();
            // Prints the time between each mark and the one before it, then the total. For
            // example, stamps 100, 130 and 180 give 30 ms, 50 ms and an end total of 80 ms.
            if (p.sessionName != null) {
                EditorLog.logDebug(EditorLog.Category.PROFILING,
                        p.sessionName + ": begin");
                long firstStamp = p.timestamps.get(0);
                long previousStamp = firstStamp;
                for (int x = 1; x < p.timestamps.size(); ++x) {
                    long currentStamp = p.timestamps.get(x);
                    String markLabel = p.markLabels.get(x);
                    EditorLog.logDebug(EditorLog.Category.PROFILING,
                            p.sessionName + ":      "
                                    + (currentStamp - previousStamp) + " ms, " + markLabel);
                    previousStamp = currentStamp;
                }
                EditorLog.logDebug(EditorLog.Category.PROFILING,
                        p.sessionName + ": end, "
                                + (previousStamp - firstStamp) + " ms"
                );
            }
            // Starts a new session with a null name once this dump is done.
            EditorProfiler.getInstance().begin(null);
        });
    }

    /**
     * Built lazily, only on the first call, and then reused. Both link inputs come from the
     * inflated content view, which is given to the dialog through DialogParams.
     */
    public final void initLinkDialog() {
        if (linkDialog == null) {
            LayoutInflater factory = LayoutInflater.from(getContext());
            View inputView = factory.inflate(R.layout.dialog_content_rich_text_link, null);
            linkUrlInput = inputView.findViewById(R.id.ed_link_url);
            linkTextInput = inputView.findViewById(R.id.ed_link_text);

            Context context = getContext();
            DialogParams dialogParams = new DialogParams(context);
            dialogParams.anchorView = inputView;
            // The dialog's dismiss and confirm behaviour comes from these two listener objects,
            // which are built with this fragment.
            dialogParams.listener = new ClearFieldsDialogListener(this);

            // Two button labels, cancel and then confirm. setSubmitEnabled depends on confirm
            // being the last child.
            List<String> buttonTexts = Arrays.asList("取消", "确定");
            LinkDialogConfirmListener listener = new LinkDialogConfirmListener(this);
            ConfirmDialogView dialogView = DialogFactory.createConfirmDialog(context, 0, "链接地址", "", null);
            dialogView.setButtons(buttonTexts);
            dialogView.setPopupInfo(dialogParams);
            dialogView.setListener(listener);

            linkDialog = dialogView;
        }
    }

    /**
     * Enables or disables the link dialog's confirm button, its last one.
     */
    public void setSubmitEnabled(boolean enabled) {
        // linkDialog must already exist, so this needs an earlier initLinkDialog call.
        ViewGroup buttons = linkDialog.buttonContainer;
        buttons.getChildAt(buttons.getChildCount() - 1).setEnabled(enabled);
    }

    public void insertDivider() {
        // The divider markup is escaped before it is placed inside the single-quoted JavaScript
        // argument.
        String divider = "<p><hr class='divider'></p>";
        String jsEsc = ParamsBuilder.escape(divider);
        jsEsc = DialogFactory.create("ZSSEditor.insertHTMLWrappedInParagraphTags('").append(jsEsc).append("');").toString();
        webView.execJavaScriptFromString(jsEsc);
    }

    @Override
    public void onJsCallback(Map<String, String> params) {
        // Answers without a function name, and functions not listed here, are ignored.
        String jsFunction = params.get("function");
        if (jsFunction != null && !jsFunction.isEmpty()) {
            switch (jsFunction) {
                case "getHTMLForCallback":
                    String id = params.get("id");
                    String html = params.get("contents");
                    // Only answers for the zss_field_content field are handled. Empty HTML is
                    // still stored as the content.
                    if (!TextUtils.isEmpty(id) && "zss_field_content".equals(id)) {
                        if (TextUtils.isEmpty(html)) {
                            // no content
                        }
                        content = html;
                        // Each getContent request absorbs one answer. Any other answer starts a
                        // draft save on the UI thread using the activity held by the listener.
                        if (contentRequested) {
                            contentRequested = false;
                        } else {
                            // Not requested through getContent(): auto-save the content.
                            webView.post(() -> {
                                if (editorListener != null) {
                                    BaskPublishFragment.saveDraftFrom(((ToolbarVisibilityListener) editorListener).activity, 0, content);
                                }
                            });
                        }
                        // Releases a getContent call that may be waiting; if none is waiting, the
                        // count simply drops to zero.
                        if (contentLatch != null) {
                            contentLatch.countDown();
                        }
                    }
                    return;
                case "getSelectedTextToLinkify":
                    // Store the selected text for later use
                    selectedText = params.get("result");
                    selectionLatch.countDown();
                    return;
            }
        }
    }

    @Override
    public void onKeyboardChanged(boolean showing) {
    }

    @Override
    public void onFieldEvent(Map<String, String> params) {
        String id = params.get("id");
    }

    @Override
    public void onFormatState(Map<String, Boolean> states) {
        // Null or empty state maps are dropped. Other maps are passed to the listener on the UI
        // thread.
        if (states != null && !states.isEmpty()) {
            webView.post(() -> {
                if (formatListener != null) {
                    formatListener.onFormatStatesChanged(states);
                }
            });
        }
    }

    @Override
    public void onLinkClicked(String link) {
    }

    @Override
    public void onImageClicked(String url) {
    }

    @Override
    public void onFocusLost(String fieldId) {
        webView.post(() -> {
            if (editorListener != null) {
                ((ToolbarVisibilityListener) editorListener).onVisibilityChanged(false);
            }
        });
    }

    // No auth header is supplied for requests.
    @Override
    public String onAuthHeaderRequested(String url) {
        return null;
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onUrlLoaded(String url) {
    }

    @Override
    public void onSizeChanged(int i, int i1) {
    }

    /**
     * True from the moment getContent sends its request until the first content answer arrives,
     * which tells requested reads apart from page-initiated saves.
     */
    public boolean contentRequested = false;

    public interface EditorFragmentListener {
    }

    public void setFormatListener(FormatStateListener listener) {
        formatListener = listener;
    }

    public void setHint(String title) {
        // The page gets the quote-escaped text, while the field keeps the raw title. onDomLoaded
        // escapes it again whenever it pushes the placeholder.
        String jsEsc = TextUtils.isEmpty(title) ? title : title.replace("'", "\\'").replace("\"", "\\\"");
        webView.execJavaScriptFromString(DialogFactory.create("ZSSEditor.getField('zss_field_content').setPlaceholderText('").append(jsEsc).append("');").toString());
        hint = title;
    }

    public void setEditorListener(EditorFragmentListener listener) {
        editorListener = listener;
    }

    @Override
    public void onNativeHandlerCall(String param, JavaScriptInterfaceHandler h, JSONObject arguments, String callUrl) {

    }

    public void insertFace(final FaceItem faceItem) {
        // The face's label is looked up in one table to get its code, and the code is looked up in
        // a second table to get its file name. A missing entry leaves the value as an empty
        // string, and errors during lookup are ignored.
        webView.post(() -> {
            String code = "";
            String file = "";
            try {
                for(String[] p : EmoticonTables.labelToCode) {
                    if(faceItem.label.equals(p[0])) {
                        code = p[1];
                        break;
                    }
                }
                for(String[] p : EmoticonTables.codeToFile) {
                    if(code.equals(p[0])) {
                        file = p[1];
                        break;
                    }
                }
            } catch(Exception e) {}

            String path = "https://res.cdn.example/images/emotions/";
            String url = DialogFactory.join(path, file);
            // alt is always empty, so the markup is the img tag with class face, closed with
            // "/></p>", and then escaped for insertHTML.
            String alt = "";
            String image = DialogFactory.create("<p><img src=\"").append(url).append("\" class=\"face\"").toString();
            String output = DialogFactory.create("ZSSEditor.insertHTML('")
                    .append(ParamsBuilder.escape((!TextUtils.isEmpty(alt) ? DialogFactory.create(image).append("alt=").append(alt).toString() : image) + "/></p>"))
                    .append("');").toString();
            webView.execJavaScriptFromString(output);
        });
    }

    @Override
    public void showEditLink(String url, String title) {
        // Fills both fields from the clicked link, with HTML in the title reduced to plain text,
        // and sets edit mode so that confirming updates the link.
        initLinkDialog();
        linkUrlInput.setText(url);
        linkTextInput.setText(title != null ? Html.fromHtml(title).toString() : "");
        linkMode = 2;
        linkDialog.show();
    }

    public final void applyLink(int linkMode, String url, String title) {
        // Mode 1 falls through into mode 2's code; the two differ only where the mode is checked.
        // Mode 3 unlinks, and any other mode does nothing. The linkMode parameter hides the field
        // with the same name.
        switch (linkMode) {
            case 1:
                // Insert the link at the current cursor position
            case 2:
                // Update the link
                if (TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(url)) return;
                    title = url;
                }
                if (!TextUtils.isEmpty(url)) {
                    String jsEsc = ParamsBuilder.escape(url);
                    String jsTitle = ParamsBuilder.escape(title);
                    String methodName = linkMode == 1 ? "ZSSEditor.insertLink" : "ZSSEditor.updateLink";

                    String execLine = DialogFactory.create(methodName).append("('").append(jsEsc).append("', '").append(jsTitle)
                            .append("');").toString();
                    webView.execJavaScriptFromString(execLine);
                } else if (!TextUtils.isEmpty(title)) {
                    // The link url is empty, but a title is given
                    if (linkMode == 1) {
                        // User wants to insert a link with an empty url, just insert the raw title
                        title = ParamsBuilder.escape(title);
                        String funcLine = DialogFactory.create("ZSSEditor.insertText('").append(title).append("');").toString();
                        webView.execJavaScriptFromString(funcLine);
                    } else {
                        // User wants to update an existing link and change its url to empty: remove the link
                        // and directly add the raw title at its position afterwards
                        String jsEsc = ParamsBuilder.escape(url);
                        String jsTitle = ParamsBuilder.escape(title);
                        String methodName = "ZSSEditor.updateLink('" + jsEsc + "', '" + jsTitle + "');";
                        webView.execJavaScriptFromString(methodName);
                        webView.execJavaScriptFromString("ZSSEditor.unlink();");
                    }
                }
                break;
            case 3:
                // User wants to remove an existing link
                webView.execJavaScriptFromString("ZSSEditor.unlink();");
                break;
        }
    }
}
