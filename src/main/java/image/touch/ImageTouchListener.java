/*
 * Turns touch events on a TouchImageView into drag and pinch-zoom changes to its image matrix.
 * Each event is wrapped for pointer access, passed to the view's scale detector when it has one,
 * and then handled by its action: a first finger starts a drag, a second finger at least 10 px
 * away starts a zoom, moves pan or rescale, and lifting a second finger stops both. Mode, last
 * point, saved matrix, finger spacing and scale are fields of the view, so they persist from one
 * event to the next. After every event the matrix is applied and the view redrawn, and the gesture
 * detector's answer is returned.
 */
package image.touch;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privinia.zzkit.view.image_browser.TouchView.TouchImageView;

public class ImageTouchListener implements View.OnTouchListener {

    public final TouchImageView imageView;

    public ImageTouchListener(TouchImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent rawEvent) {
        LegacyPointerCompat event;
        // Falls back to single-pointer access where multi-pointer calls fail verification
        try {
            event = new MultiPointerCompat(rawEvent);
        } catch (VerifyError e) {
            event = new LegacyPointerCompat(rawEvent);
        }
        // When a scale detector exists it sees every raw event first, and the manual pinch branch
        // below stays off, because that branch runs only while the detector is null.
        if (TouchImageView.getScaleDetector(imageView) != null) {
            ((ScaleGestureDetector) TouchImageView.getScaleDetector(imageView)).onTouchEvent(rawEvent);
        }
        TouchImageView.fillMatrixXY(imageView);
        PointF curr = new PointF(event.getX(), event.getY());
        // Masking drops the pointer index bits, so a second finger going down or up matches the
        // POINTER cases whatever its index.
        switch (rawEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                imageView.allowInert = false;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.last.set(event.getX(), event.getY());
                imageView.start.set(imageView.last);
                imageView.mode = 1; // drag
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // If the fingers are closer than 10 px the mode is left unchanged, so later moves
                // keep dragging.
                imageView.oldDist = TouchImageView.spacing(imageView, event);
                if (imageView.oldDist > 10f) {
                    imageView.savedMatrix.set(imageView.matrix);
                    TouchImageView.midPoint(imageView, imageView.mid, event);
                    imageView.mode = 2; // zoom
                }
                break;

            case MotionEvent.ACTION_MOVE:

                imageView.allowInert = false;
                if (imageView.mode == 1) {
                    float deltaX = curr.x - imageView.last.x;
                    float deltaY = curr.y - imageView.last.y;
                    long now = System.currentTimeMillis();

                    double moveDistance = TouchImageView.distanceBetween(imageView, curr, imageView.last);
                    // Gives speed in pixels per millisecond, scaled by 0.9: a 20 px move 10 ms
                    // after the last one gives 2 × 0.9 = 1.8.
                    imageView.velocity = (float) moveDistance / (now - imageView.lastDragTime) * 0.9f;
                    imageView.lastDragTime = now;
                    TouchImageView.checkAndSetTranslate(imageView, deltaX, deltaY);
                    imageView.lastDelta.set(deltaX, deltaY);
                    imageView.last.set(curr.x, curr.y);
                } else if (TouchImageView.getScaleDetector(imageView) == null && imageView.mode == 2) {
                    float newDist = TouchImageView.spacing(imageView, event);
                    if (rawEvent.getPointerCount() < 2) break;
					// Spacing changes under 10 px or over 50 px are skipped without updating
					// oldDist, so small changes add up over several events until one passes; from
					// 200 px, a spacing of 230 px scales by 1.15.
					if (10 > Math.abs(imageView.oldDist - newDist)) break;
                    if (Math.abs(imageView.oldDist - newDist) > 50) break;

                    float scaleFactor = newDist / imageView.oldDist;
                    imageView.oldDist = newDist;
                    float origScale = imageView.saveScale;
                    imageView.saveScale *= scaleFactor;
                    // Clamps the total scale and recomputes the step so the matrix lands exactly
                    // on the limit: at scale 2 with max 3, a factor of 2 becomes 1.5.
                    if (imageView.saveScale > imageView.maxScale) {
                        imageView.saveScale = imageView.maxScale;
                        scaleFactor = imageView.maxScale / origScale;
                    } else if (imageView.saveScale < imageView.minScale) {
                        imageView.saveScale = imageView.minScale;
                        scaleFactor = imageView.minScale / origScale;
                    }

                    TouchImageView.calcPadding(imageView);
                    // While the scaled image is no larger than the view in either dimension it
                    // scales about the view centre; otherwise it scales about the fingers'
                    // midpoint.
                    if (imageView.origWidth * imageView.saveScale <= imageView.width || imageView.origHeight * imageView.saveScale <= imageView.height) {
                        imageView.matrix.postScale(scaleFactor, scaleFactor, imageView.width / 2f, imageView.height / 2f);
                        if (scaleFactor < 1) {
                            TouchImageView.fillMatrixXY(imageView);
                            if (scaleFactor < 1) {
                                TouchImageView.scaleMatrixToBounds(imageView);
                            }
                        }
                    } else {
                        PointF mid = TouchImageView.midPointF(imageView, event);
                        imageView.matrix.postScale(scaleFactor, scaleFactor, mid.x, mid.y);
                        TouchImageView.fillMatrixXY(imageView);
                        if (scaleFactor < 1) {
                            // After shrinking, shifts the image back so matrixX stays between
                            // -right and 0 (matrixX 10 moves by -10); matrixY is kept between
                            // -bottom and 0 the same way.
                            if (imageView.matrixX < -imageView.right) {
                                imageView.matrix.postTranslate(-(imageView.matrixX + imageView.right), 0);
                            } else if (imageView.matrixX > 0) {
                                imageView.matrix.postTranslate(-imageView.matrixX, 0);
                            }
                            if (imageView.matrixY < -imageView.bottom) {
                                imageView.matrix.postTranslate(0, -(imageView.matrixY + imageView.bottom));
                            } else if (imageView.matrixY > 0) {
                                imageView.matrix.postTranslate(0, -imageView.matrixY);
                            }
                        }
                    }
                    TouchImageView.checkSiding(imageView);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // With mode 0, moves of a remaining finger do nothing until a new ACTION_DOWN, and
                // the saved matrix and spacing restart from the current state.
                imageView.mode = 0; // none
                imageView.velocity = 0;
                imageView.savedMatrix.set(imageView.matrix);
                imageView.oldDist = TouchImageView.spacing(imageView, event);
                break;
        }

        imageView.setImageMatrix(imageView.matrix);
        imageView.invalidate();
        return TouchImageView.getGestureDetector(imageView).onTouchEvent(rawEvent);
    }
}
