/*
 * Positions a popup next to a target view on screen and sizes and animates it to fit.
 * inflateContent puts the subclass layout inside the shadow container, reads offsets from params,
 * moves the background onto the container and posts AppUtils.showPopup. The static positionPopup
 * measures the target, fills onLeftSide, inLowerHalf and centerY, caps the content size, then
 * posts applyPosition. applyPosition and getDialogAnimator both read those fields through
 * isShowingAbove, so positionPopup must run before either.
 */
package com.privinia.core.zzalert.dialog.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privinia.core.zzalert.R;
import com.privinia.core.zzalert.widget.PartShadowContainer;

import com.geetest.onelogin.app.AppUtils;

import app.util.DeviceUtils;
import app.dialog.view.popup.PopupDismissTask;
import app.base.core.dialog.animator.DialogAnimator;
import app.base.core.dialog.animator.DialogAnimatorFactory;
import app.dialog.model.ScaleAlphaAnimation;
import app.core.alert.dialog.enums.Position;

public abstract class PopupDialogView extends CommonDialogView {

    /**
     * Pixels between the popup and the target's top or bottom edge, set in inflateContent from
     * params.offsetX, with 4dp when that is zero.
     */
    public int verticalGap = 0; //y方向与atView的间距
    /**
     * Horizontal shift in pixels taken from params.marginY, added or subtracted in applyPosition
     * depending on side and direction.
     */
    public int horizontalOffset = 0; //x方向atView的偏移量
    public int arrowSize = 6;
    public boolean onLeftSide; //依附的view是否在左边
    public boolean inLowerHalf; //依附的view是否在屏幕下半部分
    public float translationX = 0, translationY = 0;
    public PartShadowContainer shadowContainer;
    /**
     * Read once when the view is built; positionPopup compares it with the target bottom plus
     * content height.
     */
    public float screenHeight = AppUtils.getScreenHeight(getContext());
    public int margin = 10;

    /**
     * Vertical midpoint of the target, stored by positionPopup; int division drops the half pixel
     * before the float store.
     */
    public float centerY = 0;

    public PopupDialogView(Context context) {
        super(context);
        shadowContainer = findViewById(R.id.attachPopupContainer);
    }

    /**
     * Runs the measuring steps and defers the translation to a post, so the popup's own size is
     * known when applyPosition reads getMeasuredWidth and getMeasuredHeight.
     */
    public static void positionPopup(PopupDialogView view) {
        view.margin = DeviceUtils.dpToPx(view.getContext(), view.margin);
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? view.getContext().getResources().getConfiguration().getLocales().get(0) : view.getContext().getResources().getConfiguration().locale
        ) == View.LAYOUT_DIRECTION_RTL;

        //1. 获取atView在屏幕上的位置
        Rect rect = new Rect();
        // Screen coordinates plus measured size give the target's box; for example, at (100, 400)
        // and 200x50 the rect is 100,400,300,450.
        int[] locations = new int[2];
        view.params.targetView.getLocationOnScreen(locations);
        rect.left = locations[0];
        rect.top = locations[1];
        rect.right = rect.left + view.params.targetView.getMeasuredWidth();
        rect.bottom = rect.top + view.params.targetView.getMeasuredHeight();

        // Holds the target's horizontal midpoint, not a width: left 100 and right 300 give 200.
        int parentWidth = (rect.left + rect.right) / 2;
        // True when content placed under the target would run past screenHeight; only then can
        // inLowerHalf turn true.
        boolean isHorizontal = rect.bottom + view.getDialogContentView().getMeasuredHeight() > view.screenHeight;

        // 如果是水平移动，side的值才有效
        view.centerY = (rect.top + rect.bottom) / 2;
        if (isHorizontal)
            view.inLowerHalf = view.centerY > AppUtils.getScreenHeight(view.getContext()) / 2;
        else
            view.inLowerHalf = false;

        // A target centred left of mid-screen opens the popup rightward from its left edge,
        // otherwise leftward from its right edge.
        view.onLeftSide = parentWidth < AppUtils.getScreenWidth(view.getContext()) / 2;

        //显示大小调整,如果是fixSize，不用管了
        if (!view.sizeFixed) {
            ViewGroup.LayoutParams params = view.getDialogContentView().getLayoutParams();
            // Room runs from the target top to the status bar when shown above, else from the
            // target bottom to the screen bottom, less margin in both cases.
            int maxHeight = (view.isShowingAbove() ? rect.top - AppUtils.getStatusBarHeight() : AppUtils.getScreenHeight(view.getContext()) - rect.bottom) - view.margin;
            // For a target on the left, width runs from its left edge to the screen's right edge;
            // otherwise from 0 to its right edge.
            int maxWidth = (view.onLeftSide ? (AppUtils.getScreenWidth(view.getContext()) - rect.left) : (rect.right)) - view.margin;
            if (view.getDialogContentView().getMeasuredHeight() > maxHeight) {
                params.height = maxHeight;
            }
            if (view.getDialogContentView().getMeasuredWidth() > maxWidth) {
                params.width = maxWidth;
            }
            view.getDialogContentView().setLayoutParams(params);
        }

        //延迟加载弹窗，为了计算弹窗的高度
        final boolean finalIsRtl = isRtl;
        // The rect and RTL flag are captured now, so a target that moves before the post runs is
        // not measured again.
        view.getDialogContentView().post(() -> view.applyPosition(finalIsRtl, rect));


    }

    @Override
    public int getContentLayoutId() {
        return R.layout._zalert_attach_popup_view;
    }

    public abstract int getImplLayoutId();

    /**
     * The scroll-alpha animation starts from the corner nearest the target: a bottom corner when
     * above, a top corner when below, on the target's side.
     */
    @Override
    public DialogAnimatorFactory getDialogAnimator() {
        return isShowingAbove() ? new DialogAnimator(getDialogContentView(),
                onLeftSide ? ScaleAlphaAnimation.ScrollAlphaFromLeftBottom : ScaleAlphaAnimation.ScrollAlphaFromRightBottom) :
                new DialogAnimator(getDialogContentView(),
                        onLeftSide ? ScaleAlphaAnimation.ScrollAlphaFromLeftTop : ScaleAlphaAnimation.ScrollAlphaFromRightTop);
    }

    @Override
    public void inflateContent() {
        // The guard keeps a second inflateContent call from adding the subclass layout again.
        if (shadowContainer.getChildCount() == 0) {
            View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), shadowContainer, false);
            shadowContainer.addView(contentView);
        }

        // A popup needs either a target view or an anchor point to place itself against.
        if (params.targetView == null && params.anchorPoint == null) {
            throw new IllegalArgumentException("atView() or touchPoint must not be null for AttachPopupView ！");
        }
        verticalGap = params.offsetX == 0
                ? DeviceUtils.dpToPx(getContext(), 4f)
                : params.offsetX;
        horizontalOffset = params.marginY;
        shadowContainer.setTranslationX(horizontalOffset);
        shadowContainer.setTranslationY(params.offsetX);

        setupBackground();

        ViewGroup content = (ViewGroup) getDialogContentView();
        int maxW = getMaxWidth(), maxH = getMaxHeight();
        Runnable popupTask = new PopupDismissTask(this);
        content.post(() ->
                AppUtils.showPopup(
                        content, maxW, maxH, popupTask
                )
        );
    }

    /**
     * Moves the impl view's background onto the shadow container as a new drawable and clears the
     * original, so only one copy draws. If the background has no constant state it stays where it
     * is. A missing background becomes a white rounded one, and the container gets 20dp elevation.
     * Fixed-size popups skip all of it.
     */
    public void setupBackground() {
        if (!sizeFixed) {
            if (getDialogImplView().getBackground() != null) {
                Drawable.ConstantState constantState = getDialogImplView().getBackground().getConstantState();
                if (constantState != null) {
                    Drawable drawable = constantState.newDrawable();
                    shadowContainer.setBackground(drawable);
                    getDialogImplView().setBackground(null);
                }
            } else {
                shadowContainer.setBackground(AppUtils.createBackground(Color.parseColor("#FFFFFF"), this.params.cornerRadius));
            }
            shadowContainer.setElevation(DeviceUtils.dpToPx(getContext(), 20));
        }
    }

    /**
     * Position.Bottom always forces below and Position.Top forces above; with any other callback
     * the choice follows inLowerHalf.
     */
    public boolean isShowingAbove() {
        return (inLowerHalf || this.params.callback == Position.Top)
                && this.params.callback != Position.Bottom;
    }

    /**
     * In left-to-right layouts a left-side popup starts at rect.left + offset, so left 100 and
     * offset 0 give 100. A right-side popup ends at the target's right edge: right 300, width 200
     * and offset 10 give 90. In RTL the same distance is measured from the screen's right edge and
     * negated.
     */
    public void applyPosition(boolean isRtl, Rect rect) {
        if (isRtl) {
            translationX = -(onLeftSide ? AppUtils.getScreenWidth(getContext()) - rect.left - getDialogContentView().getMeasuredWidth() - horizontalOffset :
                    AppUtils.getScreenWidth(getContext()) - rect.right + horizontalOffset);
        } else {
            translationX = onLeftSide ? rect.left + horizontalOffset : rect.right - getDialogContentView().getMeasuredWidth() - horizontalOffset;
        }

        // 水平方向与atView居中对齐
        if (this.params.cancelable) {
            // Shifts by half the width difference so the centres match: a 100px target at left 100
            // and a 200px popup gives 100 + (100 − 200)/2 = 50, and both centres sit at 150.
            if (onLeftSide) {
                if (isRtl) {
                    translationX = translationX - (rect.width() - getDialogContentView().getMeasuredWidth()) / 2f;
                } else {
                    translationX = translationX + (rect.width() - getDialogContentView().getMeasuredWidth()) / 2f;
                }
            } else {
                if (isRtl)
                    translationX = translationX + (rect.width() - getDialogContentView().getMeasuredWidth()) / 2f;
                else
                    translationX = translationX - (rect.width() - getDialogContentView().getMeasuredWidth()) / 2f;
            }
        }

        if (isShowingAbove()) {
            // The popup's bottom sits verticalGap above the target: top 500, height 200 and gap 12
            // give 288.
            translationY = rect.top - getDialogContentView().getMeasuredHeight() - verticalGap;
        } else {//Bottom
            translationY = rect.bottom + verticalGap;
        }

        getDialogContentView().setTranslationX(translationX);
        getDialogContentView().setTranslationY(translationY);
    }
}
