/*
 * Draws a row of count rounded boxes and collects one digit per box, from the soft keyboard or
 * hardware keys, into the shared digits list. A touch or gaining focus requests the keyboard.
 * onCreateInputConnection declares a numeric editor with a Done action, and CodeInputConnection
 * turns a one-character backspace into DEL key events, so KeyHandler sees both typing and deletion
 * as key codes. KeyHandler appends or removes digits, redraws, and reports the new size and
 * completion through InputCallback. onMeasure sizes the row from count and itemHeight; onDraw lays
 * out the boxes, highlights the next empty one and centers each entered digit.
 */
package com.privinia.saas.login.views;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.privinia.saas.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码输入框
 */
public class InputCodeView extends View {
    public int borderColor; // 边框颜色
    public int focusBorderColor; // 聚焦时边框颜色
    public float borderWidth; // 边框宽度
    public float density; // 屏幕密度
    public int cornerRadius; // item圆角半径
    public int count; // item个数
    public Paint borderPaint;
    public Paint textPaint;
    public Paint bgPaint;
    /**
     * Reused each draw as the whole view area; only its vertical center is read, for the text
     * baseline.
     */
    public RectF bounds;
    /**
     * Space between boxes, recomputed in every onDraw from the current width.
     */
    public float gap;
    /**
     * Box height used when measuring with wrap_content; onMeasure overwrites it when one side has
     * a fixed size.
     */
    public int itemHeight;
    /**
     * Entered digits in typing order, each 0 to 9; key handling keeps the size at or below count.
     */
    public List<Integer> digits = new ArrayList<>();
    /**
     * Box rectangles from the last draw, in index order, so digit i is centered in box i.
     */
    public List<RectF> itemRects = new ArrayList<>();
    public InputCallback inputCallback;
    public Paint dotPaint;
    public ObjectAnimator focusAnimator;
    /**
     * Animated by onFocusChanged from its current value toward width minus two corner radii on
     * focus and back to 0 on blur.
     */
    public float focusLine;
    public InputMethodManager inputMethodManager;

    public int getCount() {
        return count;
    }

    /**
     * Joins at most count digits with no separator, so an empty list gives an empty string and [1,
     * 2, 3] gives "123".
     */
    public String getResult() {
        int count = Math.min(digits.size(), this.count);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(String.valueOf(digits.get(i)));
        }
        return builder.toString();
    }

    /**
     * Receiver for KeyHandler events; setText and setCount never call it.
     */
    public interface InputCallback {
        /* 输入完成 */
        void onInputComplete(String input);

        /**
         * Called after every digit or delete key, even when the key changed nothing, with the
         * current digit count.
         */
        void onInputChanged(int size);
    }

    /* 设置输入监听器 */
    public void setInputCallBack(InputCallback callBack) {
        this.inputCallback = callBack;
    }

    /**
     * Replaces all digits with the first count characters of str, so with count 6 the string
     * "12345678" keeps "123456". A null str throws NullPointerException.
     */
    public void setText(String str) {
        digits.clear();
        char[] chars = str.toCharArray();
        int count = Math.min(chars.length, this.count);
        for (int i = 0; i < count; i++) {
            // Each character is parsed on its own; a non-digit character makes Integer.valueOf
            // throw NumberFormatException after earlier digits were already added.
            digits.add(Integer.valueOf(chars[i] + ""));
        }
        invalidate();
    }

    /**
     * Zero or negative counts are ignored, so count stays at least 1.
     */
    public void setCount(int count) {
        if (count <= 0) {
            return;
        }
        this.count = count;
        // Drops digits beyond the new count; digits then refers to a subList view of the old list.
        digits = digits.subList(0, Math.min(count, digits.size()));
        postInvalidate();
    }

    /**
     * Link the input method uses to talk to this view; it is created with fullEditor false, so the
     * view keeps no editable text of its own.
     */
    private class CodeInputConnection extends BaseInputConnection {
        public CodeInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // Left to the base class, which in this non-full-editor mode turns the committed
            // characters into key events for the view.
            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace from a soft keyboard becomes a DEL down and up pair, which
            // KeyHandler then handles like a hardware delete.
            if (beforeLength == 1 && afterLength == 0) {
                return super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Turns key-down events into edits of digits; key-up events and other keys fall through as not
     * handled.
     */
    private class KeyHandler implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Shifted keys are left alone, so shifted number keys never enter a digit.
                if (event.isShiftPressed()) {
                    return false;
                }
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (digits.size() < count) {
                        // Key codes 0 to 9 are consecutive, so the offset from KEYCODE_0 is the
                        // digit value itself.
                        digits.add(keyCode - KeyEvent.KEYCODE_0);
                        invalidate();
                        notifyCompleted();
                    }
                    // Sent even when the row was already full and the digit was dropped.
                    if (inputCallback != null) {
                        inputCallback.onInputChanged(digits.size());
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (!digits.isEmpty()) {
                        digits.remove(digits.size() - 1);
                        invalidate();
                    }
                    if (inputCallback != null) {
                        inputCallback.onInputChanged(digits.size());
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter only reports completion; when fewer than count digits exist it does
                    // nothing but still consumes the key.
                    notifyCompleted();
                    return true;
                }
            }
            return false;
        }

        /**
         * Fires onInputComplete once the list holds count digits. Because it runs after each
         * accepted digit, it fires when the last box fills, and again on each later Enter.
         */
        public void notifyCompleted() {
            if (digits.size() >= count) {
                if (inputCallback != null) {
                    StringBuilder value = new StringBuilder();
                    for (int num : digits) {
                        value.append(num);
                    }
                    // Trims to count characters in case the list became longer than count.
                    CharSequence result = value.subSequence(0, Math.min(digits.size(), count));
                    inputCallback.onInputComplete(result.toString());
                }
            }
        }
    }

    public InputCodeView(Context context) {
        super(context);
        init(null);
    }

    public InputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InputCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            // The keyboard is shown 200 ms after the touch, after focus has been requested, and
            // the whole touch is consumed.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(InputCodeView.this, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus, for example to a dialog, hides the keyboard for this window.
        if (!hasWindowFocus) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Reports itself as a text editor so the input method will connect to it.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a number keyboard whose action key reads Done; that action reaches this view as
        // an Enter key.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new CodeInputConnection(this, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(), height = getHeight();
        float itemWidth = dpToPx(getContext(), 40f);
        // Boxes keep a fixed 40dp width and the leftover width is split between the count - 1
        // gaps. At density 3, width 1080 and count 6, the boxes are 120px and the gap is (1080 -
        // 720) / 5 = 72px.
        gap = (width - (itemWidth * count)) / (count - 1); // item间距
        itemWidth = dpToPx(getContext(), 40f);
        // With a 2.1px border this leaves a 115.8px box.
        float itemRealWidth = itemWidth - (2 * borderWidth); // 实际宽度，减去边框距离
        bounds.set(0, 0, width, height);
        itemRects.clear();
        // Half a stroke inset keeps the outer edge of the border inside the view; in the 1080px
        // example the last box runs from 961.05 to 1076.85.
        float startMove = borderWidth / 2;
        // Index of the next empty box; when all count boxes are full it equals count and no box
        // gets the focus color.
        int currentIndex = Math.min(digits.size(), count);
        for (int i = 0; i < count; i++) {
            float start = startMove + itemWidth * i + gap * i;
            // draw bg
            RectF rectF = new RectF(start, borderWidth / 2, start + itemRealWidth, height - borderWidth / 2);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bgPaint);
            if (i == currentIndex) {
                borderPaint.setColor(focusBorderColor);
            } else {
                borderPaint.setColor(borderColor);
            }
            // draw border
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
            itemRects.add(rectF);
        }
        // draw digits
        for (int i = 0; i < currentIndex; i++) {
            Paint.FontMetrics fontMetrics = dotPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Baseline that puts the middle of the text height on the vertical center of the view,
            // taken from dotPaint's font metrics.
            int baseLineY = (int) (bounds.centerY() - top / 2 - bottom / 2);
            float start = textPaint.measureText(String.valueOf(digits.get(i)));
            // Text is shifted left by half its measured width so it sits centered in its box.
            canvas.drawText(String.valueOf(digits.get(i)), itemRects.get(i).centerX() - (start / 2), baseLineY, textPaint);
        }
    }

    /**
     * Reads the XML attributes when given, otherwise the same defaults, then builds the paints and
     * installs KeyHandler.
     */
    private void init(AttributeSet attrs) {
        int backgroundColor, dotColor;
        density = getResources().getDisplayMetrics().density;
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        setFocusable(true);
        setFocusableInTouchMode(true);

        if (attrs != null) {
            // The typed array is recycled right after reading, so every value is copied into
            // fields first.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.InputCodeView);
            backgroundColor = ta.getColor(R.styleable.InputCodeView_input_item_bg_color, getResources().getColor(R.color.color_f5f5f5));
            borderColor = ta.getColor(R.styleable.InputCodeView_input_border_color, getResources().getColor(R.color.EEEEEE));
            focusBorderColor = ta.getColor(R.styleable.InputCodeView_input_focus_border_color, getResources().getColor(R.color.color_e62828));
            // The dimension is already a pixel width; only the default is scaled by density. The
            // default is 0.7dp, so at density 3 it is 2.1px.
            borderWidth = ta.getDimension(R.styleable.InputCodeView_border_width, 0.7f * density);
            dotColor = ta.getColor(R.styleable.InputCodeView_dot_color, getResources().getColor(R.color.color333));
            count = ta.getInt(R.styleable.InputCodeView_count, 6);
            ta.recycle();
        } else {
            backgroundColor = getResources().getColor(R.color.color_f5f5f5);
            borderColor = getResources().getColor(R.color.EEEEEE); // 边框默认颜色
            dotColor = getResources().getColor(R.color.color333); // 小点默认颜色
            focusBorderColor = getResources().getColor(R.color.color_e62828);
            count = 6;
            borderWidth = 0.7f * density;
        }

        // At density 3 this is (int) 98.1 = 98px.
        itemHeight = (int) (32.7 * density); // 默认item高度 32.7

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);
        textPaint.setTextSize(dpToPx(getContext(), 25f));
        textPaint.setFakeBoldText(true);
        // The typeface is loaded from the app assets each time a view is created.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "D-DIN-Bold.ttf");
        textPaint.setTypeface(typeface);
        textPaint.setColor(dotColor);

        bounds = new RectF();

        cornerRadius = (int) (6 * density);

        focusLine = 0f;

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setDither(true);
        dotPaint.setTextSize(dpToPx(getContext(), 25f));
        dotPaint.setTextAlign(Paint.Align.CENTER);

        setOnKeyListener(new KeyHandler());
    }

    public static float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest whole pixel but returns a float: 40dp at density 2.625 is 105.5,
        // which becomes 105.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Ends any running focus animation first, so the new one starts from its final value.
        if (focusAnimator != null) {
            focusAnimator.end();
        }
        if (focused) {
            // The keyboard is shown 100 ms after focus arrives.
            focusAnimator = ObjectAnimator.ofFloat(this, "FocusLine", focusLine, getWidth() - (2 * cornerRadius));
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(InputCodeView.this, InputMethodManager.SHOW_FORCED);
                }
            }, 100);
        } else {
            // On blur the keyboard is hidden at once, with no delay.
            focusAnimator = ObjectAnimator.ofFloat(this, "FocusLine", focusLine, 0);
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        focusAnimator.setDuration(1000).setInterpolator(new OvershootInterpolator());
        focusAnimator.start();
    }

    /**
     * Setter for the "FocusLine" property driven by focusAnimator; each step redraws.
     */
    private void setFocusLine(float value) {
        focusLine = value;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST is treated as wrap_content and marked -1; EXACTLY and UNSPECIFIED keep the given
        // size.
        if (widthSpecMode == MeasureSpec.AT_MOST) { // wrap_content
            finalWidth = -1;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int finalHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.AT_MOST) { // wrap_content
            finalHeight = -1;
        }
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (finalWidth == -1) {
            if (finalHeight != -1) {
                // A fixed height with a wrap width gives square cells: height 100 and count 6 make
                // width 600.
                finalWidth = finalHeight * count;
                itemHeight = finalHeight;
            } else {
                finalHeight = itemHeight;
                finalWidth = finalHeight * count;
            }
        } else if (finalHeight == -1) {
            // A fixed width with a wrap height gives a height of width / count, so 600 wide gives
            // 100 high.
            finalHeight = finalWidth / count;
            itemHeight = finalHeight;
        }
        // Both sizes are capped by the sizes the parent offered.
        finalWidth = Math.min(finalWidth, widthSpecSize);
        finalHeight = Math.min(finalHeight, heightSpecSize);
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
