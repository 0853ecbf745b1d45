// Stand-in for the WordPress editor's WebView (the editor is not served). Under Robolectric a WebView
// runs no JavaScript, so this view carries out the editor page's ZSSEditor calls that the app makes
// on its own model of the page's content (paragraphs and headings of HTML, the caret at the end),
// takes what the keyboard types through its input connection, and answers through the object the
// app registered as "nativeCallbackHandler", as the page's script would.
package org.wordpress.android.editor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EditorWebViewAbstract extends WebView {

    /** Hears the view: the page loaded, the view's size. */
    public interface EditorViewListener {
        void onUrlLoaded(String url);

        void onSizeChanged(int width, int height);

        void onKeyboardChanged(boolean showing);
    }

    /** Gives the auth header for a request of the page (null: none). */
    public interface AuthHeaderRequestListener {
        String onAuthHeaderRequested(String url);
    }

    private static final String FIELD = "zss_field_content";
    private static final Pattern CALL = Pattern.compile("ZSSEditor\\.(?:getField\\('([^']*)'\\)\\.)?(\\w+)\\((.*)\\);?", Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'");
    private static final Pattern BLOCK = Pattern.compile("^<(p|h\\d|hr|div|ul|ol|blockquote)\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern LAST = Pattern.compile("(<a [^>]*>[^<]*</a>|<[^>]*>|&#?\\w+;|.)$", Pattern.DOTALL);

    private final Map<String, Object> jsInterfaces = new HashMap<>();
    private final Map<String, String> customHeaders = new HashMap<>();
    private EditorViewListener viewListener;
    private AuthHeaderRequestListener authHeaderListener;
    private boolean debugMode;

    /** The page: blocks of {tag, inner HTML}; a null tag is HTML inserted whole. The caret ends the last. */
    private final List<String[]> blocks = new ArrayList<>();
    private final Deque<List<String[]>> undoStates = new ArrayDeque<>();
    private boolean bold, boldRun, focused;
    private String placeholder = "", lastLink = "";

    public EditorWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This view serves every platform. */
    public boolean shouldSwitchToCompatibilityMode() {
        return false;
    }

    /** A header for the page's requests. */
    public void setCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    /** Listener setter for the view's events. */
    public void setEditorViewListener(EditorViewListener listener) {
        viewListener = listener;
    }

    public void setAuthHeaderRequestListener(AuthHeaderRequestListener listener) {
        authHeaderListener = listener;
    }

    public void setDebugModeEnabled(boolean enabled) {
        debugMode = enabled;
    }

    /** A hidden editor loses the focus. */
    public void notifyVisibilityChanged(boolean visible) {
        if (!visible) {
            focus(false);
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        jsInterfaces.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        jsInterfaces.remove(name);
    }

    /** A new page: empty; once loaded (next turn of the loop) it reports its DOM, as the template's script does. */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        blocks.clear();
        undoStates.clear();
        bold = boldRun = focused = false;
        if (data == null) {
            return;
        }
        post(() -> {
            callback("callback-dom-loaded");
            if (viewListener != null) {
                viewListener.onUrlLoaded(baseUrl);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if (viewListener != null) {
            viewListener.onSizeChanged(w, h);
        }
    }

    /** Runs one ZSSEditor call of the editor page. */
    public void execJavaScriptFromString(String js) {
        // Only the ZSSEditor calls named in the switch below change anything, and any string that
        // is not one such call is dropped. The editor's view instead hands every string to the
        // WebView to evaluate as script.
        Matcher call = CALL.matcher(js.trim());
        if (!call.matches()) {
            return;
        }
        List<String> args = new ArrayList<>();
        for (Matcher arg = ARG.matcher(call.group(3)); arg.find(); ) {
            args.add(unescape(arg.group(1)));
        }
        String first = args.isEmpty() ? "" : args.get(0);
        switch (call.group(2)) {
            case "setPlaceholderText":
                placeholder = first;
                break;
            case "setHTML":
                blocks.clear();
                undoStates.clear();
                if (!first.isEmpty()) {
                    blocks.add(new String[]{null, first});
                }
                break;
            case "getHTMLForCallback":
                sendHtml(call.group(1));
                break;
            case "focusFirstEditableField":
                focus(true);
                break;
            case "execFunctionForResult":
                // getSelectedTextToLinkify: the caret selects nothing in this model.
                callback("callback-response-string", "function", first, "result", "");
                break;
            case "setBold":
                // Toggles bold for what is typed next; the argument tells whether the caret is in a heading.
                bold = !bold;
                boldRun = false;
                reportStyle();
                break;
            case "setH2":
                saveUndo();
                String[] block = caret();
                block[0] = "h2".equals(block[0]) ? "p" : "h2";
                reportStyle();
                sendHtml(FIELD);
                break;
            case "insertText":
                saveUndo();
                type(first);
                sendHtml(FIELD);
                break;
            case "insertHTMLWrappedInParagraphTags":
                first = BLOCK.matcher(first).find() ? first : "<p>" + first + "</p>";
                // fall through
            case "insertHTML":
                saveUndo();
                insert(first);
                sendHtml(FIELD);
                break;
            case "insertLink":
                saveUndo();
                caret()[1] += anchor(first, args.get(1));
                boldRun = false;
                lastLink = first;
                sendHtml(FIELD);
                break;
            case "updateLink":
                saveUndo();
                replaceLink(Matcher.quoteReplacement(anchor(first, args.get(1))));
                lastLink = first;
                sendHtml(FIELD);
                break;
            case "unlink":
                saveUndo();
                replaceLink("$1");
                sendHtml(FIELD);
                break;
            case "deleteBackward":
                saveUndo();
                backspace();
                sendHtml(FIELD);
                break;
            case "undo":
                if (!undoStates.isEmpty()) {
                    blocks.clear();
                    blocks.addAll(undoStates.pop());
                    boldRun = false;
                    sendHtml(FIELD);
                }
                break;
        }
    }

    /** The keyboard types into the focused field: text, Enter (a new paragraph) and Delete. */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Typed text goes straight into this view's block model. In a WebView the keyboard edits
        // the page's focused field, and the page's script, not the view, reports the new HTML.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                focus(true);
                saveUndo();
                type(text.toString());
                sendHtml(FIELD);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                saveUndo();
                for (int i = 0; i < beforeLength; i++) {
                    backspace();
                }
                sendHtml(FIELD);
                return true;
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    return deleteSurroundingText(1, 0);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return commitText("\n", 1);
                }
                return true;
            }
        };
    }

    /** The field's HTML, as the page's getHTML gives it. */
    public String getHtml() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            String[] block = blocks.get(i);
            if (block[0] == null) {
                html.append(block[1]);
            } else if (!block[1].isEmpty() || i < blocks.size() - 1) {
                html.append('<').append(block[0]).append('>').append(block[1]).append("</").append(block[0]).append('>');
            }
        }
        return html.toString();
    }

    private String[] caret() {
        if (blocks.isEmpty() || blocks.get(blocks.size() - 1)[0] == null) {
            blocks.add(new String[]{"p", ""});
        }
        return blocks.get(blocks.size() - 1);
    }

    private void type(String text) {
        String[] lines = text.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                blocks.add(new String[]{"p", ""});
                boldRun = false;
                reportStyle();
            }
            if (lines[i].isEmpty()) {
                continue;
            }
            String[] block = caret();
            String escaped = TextUtils.htmlEncode(lines[i]);
            if (bold && boldRun && block[1].endsWith("</b>")) {
                block[1] = block[1].substring(0, block[1].length() - 4) + escaped + "</b>";
            } else if (bold) {
                block[1] += "<b>" + escaped + "</b>";
                boldRun = true;
            } else {
                block[1] += escaped;
            }
        }
    }

    /** Block HTML (a paragraph, a rule) stands on its own after the caret's paragraph; inline HTML joins it. */
    private void insert(String html) {
        boldRun = false;
        if (BLOCK.matcher(html).find()) {
            String[] block = caret();
            if (block[1].isEmpty()) {
                blocks.remove(blocks.size() - 1);
            }
            blocks.add(new String[]{null, html});
        } else {
            caret()[1] += html;
        }
    }

    private void backspace() {
        String[] block = caret();
        if (block[1].isEmpty()) {
            blocks.remove(blocks.size() - 1);
            if (!blocks.isEmpty() && blocks.get(blocks.size() - 1)[0] == null) {
                blocks.remove(blocks.size() - 1);
            }
            return;
        }
        String close = block[1].endsWith("</b>") ? "</b>" : "";
        String inner = block[1].substring(0, block[1].length() - close.length());
        Matcher last = LAST.matcher(inner);
        if (last.find()) {
            inner = inner.substring(0, last.start());
        }
        block[1] = (inner + close).replace("<b></b>", "");
    }

    private static String anchor(String url, String title) {
        return "<a href=\"" + TextUtils.htmlEncode(url) + "\">" + TextUtils.htmlEncode(title) + "</a>";
    }

    /** Replaces the link last inserted or edited (group 1: its text). */
    private void replaceLink(String replacement) {
        Pattern link = Pattern.compile("<a href=\"" + Pattern.quote(TextUtils.htmlEncode(lastLink)) + "\">([^<]*)</a>");
        for (String[] block : blocks) {
            Matcher matcher = link.matcher(block[1]);
            if (matcher.find()) {
                block[1] = matcher.replaceFirst(replacement);
                return;
            }
        }
    }

    private void saveUndo() {
        List<String[]> state = new ArrayList<>();
        for (String[] block : blocks) {
            state.add(block.clone());
        }
        undoStates.push(state);
    }

    private void focus(boolean gained) {
        if (focused != gained) {
            focused = gained;
            callback(gained ? "callback-focus-in" : "callback-focus-out", "id", FIELD);
        }
    }

    private void reportStyle() {
        callback("callback-selection-style", "bold", String.valueOf(bold), "h2", String.valueOf("h2".equals(caret()[0])));
    }

    private void sendHtml(String field) {
        callback("callback-response-string", "function", "getHTMLForCallback", "id", field, "contents", getHtml());
    }

    /** The page calls nativeCallbackHandler.executeCallback(id, JSON of the pairs). */
    private void callback(String id, String... pairs) {
        Object handler = jsInterfaces.get("nativeCallbackHandler");
        if (handler == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                params.put(pairs[i], pairs[i + 1]);
            }
            handler.getClass().getMethod("executeCallback", String.class, String.class).invoke(handler, id, params.toString());
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unescape(String js) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < js.length(); i++) {
            char c = js.charAt(i);
            if (c == '\\' && i + 1 < js.length()) {
                c = js.charAt(++i);
                if (c == 'n') {
                    c = '\n';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'u' && i + 4 < js.length()) {
                    c = (char) Integer.parseInt(js.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
