/*
 * Draggable product tag placed over a parent view, drawn as a left or a right label beside a
 * pulsing dot that marks the anchor point. show binds a tag bean, then after layout moveTo clamps
 * the tag inside the parent, and saveTagPosition stores the anchor as 0–1 fractions of the parent
 * size. onTouchEvent drags through moveBy, which clamps to the parent margins and stretches or
 * shrinks the label width at the side edges through resizeTextWidth; a short tap flips sides
 * through toggleSide. A drop inside the bottom removal zone removes the tag from its parent, and
 * setting a click listener turns dragging off.
 */
package com.privinia.zzkit.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.zzkit.base.R;
import com.privinia.zzkit.bean.BaskTagBean;

import java.math.BigDecimal;

import editor.listeners.TagRightAlignRunnable;
import editor.listeners.TagViewAnimUpdater;

/**
 * 晒单标签
 */

public abstract class AbsBaskTagView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the breathing dot; hidden for video tags.
     */
    public FrameLayout breathingLayout;
    /**
     * Spacer beside the dot, shown by refreshViews only for a non-video tag on the left side;
     * rightHoldPlace is its right-side counterpart.
     */
    public View leftHoldPlace;
    public View rightHoldPlace;

    /**
     * Scaled between 0.33 and 1 by breathingAnimator.
     */
    public View blackBreathingView;
    public ValueAnimator breathingAnimator;//波纹呼吸动画
    public boolean isLeftLayout;//是否是左箭头显示，左文字标签
    public boolean isVideo;//是否是视频文字标签，视频文字标签不显示占位与呼吸点
    //标签view
    public View leftTagLayout;
    public View rightTagLayout;
    /**
     * Raw coordinates at ACTION_DOWN, used to measure total drift against touchSlop.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Raw coordinates of the previous MOVE; moveBy receives only the difference, so each move is
     * incremental.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Translation at ACTION_DOWN; for the left layout the label width plus gap is added, so it
     * names the anchor point rather than the view's left edge.
     */
    public float startTranslationX;
    public float startTranslationY;
    public boolean isMoved;//是否已经移动
    public long downTime;//落下时间
    /**
     * -1 means not yet read; the constructor fills it from ViewConfiguration.
     */
    public int touchSlop = -1;//滑动最小距离
    public ValueAnimator slideAnimator;
    /**
     * 100dp by default; the drop is a removal when translationY passes bottomLimit minus this, and
     * moveBy sets it to 0 in one case.
     */
    public int topLimit;//底部移除区域的高度
    public boolean draggable = true;//是否可以拖拽,默认可以拖拽
    /**
     * 5dp between label and dot; set to 0 for video tags.
     */
    public int tagGap;
    public OnTagClickListener tagClickListener;
    /**
     * Inset kept from every parent edge, read from bask_tag_container_margin.
     */
    public int containerMargin;
    /**
     * Upper bound for resizeTextWidth: the smaller of the laid-out label width and
     * maxTextLayoutWidthLimit.
     */
    public int maxTextWidth;//文字标签最大宽度
    public boolean isMultiTouch = false;//是否遇到多指触控
    public BaskTagBean.RowsBean tagBean;
    public boolean isNearBottom;
    /**
     * 0 means not yet computed; the first moveBy fills it and later moves reuse it.
     */
    public int bottomLimit = 0;//下限
    /**
     * When true, bottomLimit uses the grandparent height minus the parent's top instead of the
     * parent height.
     */
    public boolean useParentBottom = true;
    public int minTextWidth;//文字固定宽度，最小宽度
    public boolean hasDragged = false;
    public int maxTextLayoutWidthLimit;

    /**
     * Posted because the label has no width until layout. Example: a label laid out at 300px with
     * a limit of 250dp at density 2 (500px) gives maxTextWidth 300.
     */
    public void getMaxTextLayoutWidth() {
        post(() -> {
            int width = (isLeftLayout ? leftTagLayout.getWidth() : rightTagLayout.getWidth());
            maxTextWidth = Math.min(width, maxTextLayoutWidthLimit);
        });
    }

    public AbsBaskTagView(Context context) {
        this(context, null);
    }

    public AbsBaskTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutRes and findViews run here, before subclass field initializers, so a subclass field
     * with an initializer would overwrite what findViews set. Inflation must come before
     * findViews, and findViews before the animator reads blackBreathingView.
     */
    public AbsBaskTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        inflate(context, getLayoutRes(), this);
        findViews();
        cancelAnimator();
        // 波纹动画
        breathingAnimator = ValueAnimator.ofFloat(0.33f, 1f, 0.33f);
        breathingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        breathingAnimator.setDuration(2 * 1000);
        breathingAnimator.setStartDelay(200);
        breathingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        breathingAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            blackBreathingView.setScaleX(value);
            blackBreathingView.setScaleY(value);
        });
        breathingAnimator.start();

        // dp2px rounds to the nearest pixel; at density 3, 100dp gives 300px.
        topLimit = dp2px(getContext(), 100);
        tagGap = dp2px(getContext(), 5);
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        containerMargin = getResources().getDimensionPixelSize(R.dimen.bask_tag_container_margin);

        //标签的宽度限制
        maxTextLayoutWidthLimit = dp2px(getContext(), 250);
        minTextWidth = dp2px(getContext(), 180);

        getMaxTextLayoutWidth();
    }

    /**
     * Cancels and drops the animator only while it runs; nothing recreates it, so the dot stays
     * still for the rest of this view's life.
     */
    public final void cancelAnimator() {
        if (breathingAnimator != null && breathingAnimator.isRunning()) {
            breathingAnimator.cancel();
            breathingAnimator = null;
        }
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @Override
    public void onDetachedFromWindow() {
        // Stops the infinite animation so it does not keep running after the view leaves the
        // window.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    /**
     * 绑定数据
     */
    public void show(BaskTagBean.RowsBean tagBean, float targetX, float targetY, boolean isVideo) {
        // The side must be read before bindContent and moveTo, which both branch on it.
        isLeftLayout = tagBean.isShowLeftLayout();
        this.tagBean = tagBean;
        // INVISIBLE rather than GONE keeps the view laid out, so moveTo can read real widths; the
        // post in moveTo makes it visible again.
        setVisibility(View.INVISIBLE);
        setIsVideoTag(isVideo);
        bindContent();

        getMaxTextLayoutWidth();
        // targetX and targetY are the anchor point inside the parent; moveTo is posted so it runs
        // after the new content is measured.
        post(() -> moveTo(targetX, targetY));
    }

    public void setIsVideoTag(boolean isVideo) {
        this.isVideo = isVideo;
        // Video tags lose the spacers, the dot and the gap; passing false does not restore them.
        if (isVideo) {
            tagGap = 0;
            leftHoldPlace.setVisibility(View.GONE);
            rightHoldPlace.setVisibility(View.GONE);
            breathingLayout.setVisibility(View.GONE);
            cancelAnimator();
        }
    }

    public void bindContent() {
        refreshViews();
    }


    //保存标签的百分比位置
    public final void saveTagPosition() {
        // Direction 1 means left, 0 means right.
        tagBean.setDirection(isLeftLayout ? 1 : 0);
        float tranX = getTranslationX();
        float tranY = getTranslationY();
        View parent = (View) getParent();
        float xPercent;
        if (isLeftLayout) {
            // The stored x is the anchor, not the view's left edge. Example: left layout, label
            // 200px, gap 10px, translationX 100, parent width 1000 gives (200+10+100)/1000 = 0.31.
            xPercent = (leftTagLayout.getWidth() + tagGap + tranX) / parent.getWidth();
        } else {
            xPercent = tranX / parent.getWidth();
        }
        float yPercent = tranY / parent.getHeight();
        tagBean.setX(round2(xPercent));
        tagBean.setY(round2(yPercent));
    }

    /**
     * 保留两位小数,四舍五入
     */
    public final float round2(float number) {
        // new BigDecimal(float) takes the exact binary value, then rounds half-up to two places,
        // for example 0.125f becomes 0.13. NaN or infinite input, such as from a parent of width
        // 0, makes the constructor throw, and 0 is returned.
        try {
            BigDecimal bd = new BigDecimal(number);
            BigDecimal bd2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd2.floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public void findViews() {
        // Called from the constructor; subclasses override to bind more views and call this first.
        leftTagLayout = findViewById(R.id.left_tag_layout);
        breathingLayout = findViewById(R.id.fl_breathing);
        blackBreathingView = findViewById(R.id.black_breathing_view);
        rightTagLayout = findViewById(R.id.right_tag_layout);
        leftHoldPlace = findViewById(R.id.left_hold_place);
        rightHoldPlace = findViewById(R.id.right_hold_place);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Runs only after setOnTagClickListener, which also makes onTouchEvent fall back to
        // default click handling.
        if (tagClickListener != null) {
            tagClickListener.onTagClick(tagBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a click listener set or dragging off, the standard View handling runs so clicks
        // still work.
        if (tagClickListener != null) {
            return super.onTouchEvent(event);
        }
        if (!isDraggable()) {
            return super.onTouchEvent(event);
        }
        float rawY = event.getRawY();
        float rawX = event.getRawX();
        // Distances from the down point are computed before the switch; on ACTION_DOWN they use
        // the previous gesture's point and are not read.
        float moveX = Math.abs(rawX - downRawX);
        float moveY = Math.abs(rawY - downRawY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking over the gesture, for example as a scroll, while
                // the tag is pressed.
                getParent().requestDisallowInterceptTouchEvent(true);
                hasDragged = false;
                isMultiTouch = false;
                lastTouchX = rawX;
                lastTouchY = rawY;
                startTranslationX = getTranslationX();
                if (isLeftLayout) {
                    // Same anchor shift as saveTagPosition, so the start value names the dot
                    // position.
                    startTranslationX = getTranslationX() + leftTagLayout.getWidth() + tagGap;
                }
                startTranslationY = getTranslationY();
                downRawX = rawX;
                downRawY = rawY;
                isMoved = false;
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //未超过滑动最小距离时不处理
                if (!isMoved && moveX < touchSlop && moveY < touchSlop) {
                    return true;
                }
                isMoved = true;
                if (!hasDragged) {
                    hasDragged = true;
                }
                // While a second finger is down, moves are skipped and lastTouch is not updated,
                // so the first move after the extra finger lifts applies the whole drift since the
                // last handled move.
                if (!isMultiTouch) {
                    moveBy(rawY - lastTouchY, rawX - lastTouchX);
                    lastTouchY = rawY;
                    lastTouchX = rawX;
                }
                break;
            case MotionEvent.ACTION_UP:
                hasDragged = false;
                isMultiTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                //未移动时视为点击，短按切换方向
                if (!isMoved && moveX < touchSlop && moveY < touchSlop) {
                    // A still press released within 500 ms flips sides; a longer still press does
                    // nothing but the event is still consumed.
                    if (System.currentTimeMillis() - downTime <= 500L) {
                        toggleSide();
                    }
                    return true;
                }
                float translationY = getTranslationY();
                int parentHeight = ((View) getParent()).getHeight();
                // Three drop outcomes: past bottomLimit minus topLimit removes the tag, past the
                // parent height minus tag height and margin animates it, otherwise the position is
                // saved. Example: bottomLimit 1500, topLimit 300, drop at translationY 1250
                // removes it.
                if (bottomLimit - topLimit < translationY) {
                    //拖到底部移除区域，移除标签
                    ViewParent parent = getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(this);
                    }
                } else if (parentHeight - getHeight() - containerMargin < translationY) {
                    if (slideAnimator != null && slideAnimator.isRunning()) {
                        slideAnimator.cancel();
                    }
                    // Runs 1→0 over 400 ms; TagViewAnimUpdater gets the view and the drop
                    // position, anchor-adjusted for the left layout.
                    slideAnimator = ValueAnimator.ofFloat(1f, 0f);
                    slideAnimator.setDuration(400);
                    float startX = isLeftLayout ? getTranslationX() + leftTagLayout.getWidth() + tagGap : getTranslationX();
                    float startY = getTranslationY();
                    slideAnimator.addUpdateListener(new TagViewAnimUpdater(this, startX, startY));
                    slideAnimator.start();
                } else {
                    saveTagPosition();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger pauses dragging until ACTION_POINTER_UP clears the flag.
                isMultiTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isMultiTouch = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 移动位移
     */
    public final void moveBy(float deltaY, float deltaX) {
        // Parameters come in Y, X order, and callers pass them that way.
        float newPositionX = getTranslationX() + deltaX;
        float newPositionY = getTranslationY() + deltaY;
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();

        if (bottomLimit == 0) {
            // Computed once, on the first move. Example: grandparent 2000, parent top 200, parent
            // height 1600 gives a real height of 1800, which differs from 1600, so topLimit stays;
            // with useParentBottom, bottomLimit is 1800 minus the tag height.
            final int parentRealHeight = ((View) getParent().getParent()).getHeight() -
                    ((View) getParent()).getTop();
            if (parentRealHeight == parentHeight) {
                // When the parent reaches the bottom of its own parent, the removal zone shrinks
                // to zero, so the drop check compares against bottomLimit itself.
                topLimit = 0;
            }
            bottomLimit = (useParentBottom ? parentRealHeight : parentHeight) - getHeight();
        }
        // Largest translationX that keeps the whole view inside the right margin.
        final int rightLimit = parentWidth - getWidth() - containerMargin;

        float resultX;
        float resultY;

        //贴住左边界时，左标签宽度随位移调整
        if (newPositionX <= containerMargin) {
            // At the left edge x is pinned; a left label takes the drag as a width change instead.
            resultX = containerMargin;
            if (isLeftLayout) {
                resizeTextWidth(deltaX);
            }
        } else if (newPositionX >= rightLimit) {

            //贴住右边界时，右标签宽度随位移调整
            resultX = rightLimit;
            if (!isLeftLayout) {
                resizeTextWidth(-deltaX);
                post(new TagRightAlignRunnable(this));
            }
        } else {
            int viewWidth = (isLeftLayout ? leftTagLayout.getWidth() : rightTagLayout.getWidth());
            if (isLeftLayout) {
                //左标签贴在左边界且宽度在范围内时，只调整宽度
                if (getTranslationX() <= containerMargin && viewWidth < maxTextWidth && viewWidth >= minTextWidth) {
                    resultX = containerMargin;
                    resizeTextWidth(deltaX);
                } else {
                    resultX = newPositionX;
                }
            } else {
                //右标签宽度未达上限时，同时调整宽度
                if (viewWidth < maxTextWidth) {
                    resizeTextWidth(-deltaX);
                    post(new TagRightAlignRunnable(this));
                }
                resultX = newPositionX;
            }
        }
        //针对标签高度进行处理
        if (newPositionY <= containerMargin) {
            //向上滑动
            resultY = containerMargin;
        } else if (newPositionY >= bottomLimit - containerMargin) {
            //向下滑动
            resultY = bottomLimit - containerMargin;
        } else {
            //中间状态
            resultY = newPositionY;
        }

        setTranslationX(resultX);
        setTranslationY(resultY);

        if ((bottomLimit - topLimit < resultY)) {
            boolean nearBottom = isNearBottom;
        } else if (isNearBottom) {
            isNearBottom = false;
        }
    }

    /**
     * 移动到新位置
     */
    public final void moveTo(float rawX, float rawY) {
        /*
         * 根据左右布局得到view原来的rawX
         */
        if (isLeftLayout) {
            //当前是左布局，减去左布局宽度与间距得到view的x坐标
            rawX -= (leftTagLayout.getWidth() + tagGap);
        }

        // Parent size is read now; the posted X clamp reuses these values but reads getWidth after
        // the resize has been laid out.
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();
        //针对标签的宽度做限制
        if (rawX <= containerMargin) {
            //超出左边界
            float delta = isLeftLayout ? rawX - containerMargin : 0;
            resizeTextWidth(delta);
        } else if (rawX >= parentWidth - getWidth() - containerMargin) {
            //超出右边界
            float delta = getWidth() + rawX - parentWidth + containerMargin;
            resizeTextWidth(isLeftLayout ? 0 : -delta);
        }

        float finalRawX = rawX;
        // X is applied after a layout pass so the clamp sees the resized width.
        post(() -> {
            if (finalRawX <= containerMargin) {
                setTranslationX(containerMargin);
            } else if (finalRawX >= parentWidth - getWidth() - containerMargin) {
                setTranslationX(parentWidth - getWidth() - containerMargin);
            } else {
                setTranslationX(finalRawX);
            }
        });
        //针对标签高度做限制
        if (rawY <= containerMargin) {
            rawY = containerMargin;
        } else if (rawY >= parentHeight - getHeight() - containerMargin) {
            rawY = parentHeight - getHeight() - containerMargin;
        }

        // Y is applied at once; only the X clamp waits for the resized width.
        setTranslationY(rawY);
        // Posts run in order, so the position is saved only after the posted X is applied, and the
        // tag appears only then.
        post(() -> {
            saveTagPosition();
            setVisibility(View.VISIBLE);
        });
    }

    //按位移调整文字标签宽度，限制在最小与最大宽度之间
    public final void resizeTextWidth(final float deltaX) {
        // Does nothing while the label is narrower than minTextWidth, including the 0 width it has
        // before layout. Example: width 400, delta -250, minimum 360 gives 150, which is raised to
        // 360; the int cast truncates toward zero.
        int viewWidth = (isLeftLayout ? leftTagLayout.getWidth() : rightTagLayout.getWidth());
        LayoutParams layoutParams = (LayoutParams) (isLeftLayout ? leftTagLayout.getLayoutParams() : rightTagLayout.getLayoutParams());
        if (viewWidth >= minTextWidth) {
            layoutParams.width = (int) (viewWidth + deltaX);
            if (layoutParams.width <= minTextWidth) {
                layoutParams.width = minTextWidth;
            } else if (layoutParams.width >= maxTextWidth) {
                layoutParams.width = maxTextWidth;
            }
            if (isLeftLayout) {
                leftTagLayout.setLayoutParams(layoutParams);
            } else {
                rightTagLayout.setLayoutParams(layoutParams);
            }
        }
    }

    //根据左右方向与是否视频标签切换各部分的显示
    public void refreshViews() {
        // Only one label side is ever visible; a spacer shows on that side unless the tag is a
        // video tag.
        rightTagLayout.setVisibility(isLeftLayout ? View.GONE : View.VISIBLE);
        rightHoldPlace.setVisibility((isVideo || isLeftLayout) ? View.GONE : View.VISIBLE);
        leftTagLayout.setVisibility(isLeftLayout ? View.VISIBLE : View.GONE);
        leftHoldPlace.setVisibility((isVideo || !isLeftLayout) ? View.GONE : View.VISIBLE);
    }

    //切换左右方向后重新定位
    public void toggleSide() {
        isLeftLayout = !isLeftLayout;
        // The offset is taken from the old left label before rebinding. Going left to right, the
        // anchor sat at translationX plus offset; going right to left, moveTo subtracts the new
        // left width and gap itself.
        int offset = leftTagLayout.getWidth() + tagGap;
        setVisibility(View.INVISIBLE);
        bindContent();
        post(() -> {
            float tranX = getTranslationX();
            float tranY = getTranslationY();
            if (!isLeftLayout) {
                moveTo(tranX + offset, tranY);
            } else {
                moveTo(tranX, tranY);
            }
        });
    }

    /**
     * Static forwards to moveBy and to drag-state fields for code that holds only a tag reference;
     * moveViewBy keeps the Y, X argument order.
     */
    public static void moveViewBy(AbsBaskTagView view, float deltaY, float deltaX) {
        view.moveBy(deltaY, deltaX);
    }

    public static int getGap(AbsBaskTagView tagView) {
        return tagView.tagGap;
    }

    public static float getStartTranslationX(AbsBaskTagView tagView) {
        return tagView.startTranslationX;
    }

    public static float getStartTranslationY(AbsBaskTagView tagView) {
        return tagView.startTranslationY;
    }

    public static int getContainerMargin(AbsBaskTagView tagView) {
        return tagView.containerMargin;
    }


    public static int dp2px(Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 5dp at density
        // 2.75 gives 13.75 + 0.5 = 14.25, so 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        // Any listener, once set, disables dragging, because onTouchEvent checks it before
        // isDraggable.
        tagClickListener = listener;
        setOnClickListener(this);
    }

    public void setOnRandomDragListener(OnRandomDragListener listener) {
    }


    /**
     * Overridable switch read by onTouchEvent; the draggable field starts true.
     */
    public boolean isDraggable() {
        return draggable;
    }


    public interface OnTagClickListener {
        void onTagClick(BaskTagBean.RowsBean rowsBean);
    }

    public interface OnRandomDragListener {
    }
}
