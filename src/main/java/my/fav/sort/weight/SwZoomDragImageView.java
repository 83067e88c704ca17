/*
 * Keeps its own Matrix and feeds every touch first to a ScaleGestureDetector, whose callback
 * scales about centerPoint. It then tracks single-finger moves to translate the same matrix. On
 * the first touch the view switches from its fitted scale type to MATRIX. The moved flag, reset at
 * each ACTION_DOWN, decides on lift-off whether the touch counts as a click.
 */
package my.fav.sort.weight;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import app.cards.ui.ZoomLayoutListener;

/**
 * Image view zoomed by a pinch (about centerPoint) and moved by a drag, both through the image
 * matrix. A touch that neither drags nor pinches is a click.
 */
public class SwZoomDragImageView extends AppCompatImageView {
    // The view's centre, recorded by ZoomLayoutListener after the first layout.
    public final Point centerPoint = new Point();
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Minimum travel in pixels before a single-finger touch is treated as a drag.
     */
    private final int touchSlop;
    /**
     * Last finger position in view coordinates; each move's delta is measured from it.
     */
    private float lastX;
    private float lastY;
    /**
     * True once the gesture has dragged or a second finger has come down.
     */
    private boolean moved;

    public SwZoomDragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale composes with earlier scales and moves, so zoom accumulates: factors
                // 1.2 then 1.5 give 1.8 overall.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), centerPoint.x, centerPoint.y);
                setImageMatrix(matrix);
                return true;
            }
        });
        // Registered in the constructor, so it is in place before the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ZoomLayoutListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted picture as it is drawn now.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        // The detector sees every event, including single-finger ones, so it notices when a second
        // finger joins.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the gesture as moved, so a pinch never ends in a click.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Example: with touchSlop 8, a first move of 3 px right and 4 px down has length
                // 5, so it is ignored and lastX/lastY are kept; later moves are measured from the
                // down point until they pass the slop, and then every move translates. Moves with
                // two fingers are left to the pinch.
                if (event.getPointerCount() == 1 && (moved || Math.hypot(dx, dy) > touchSlop)) {
                    moved = true;
                    matrix.postTranslate(dx, dy);
                    setImageMatrix(matrix);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Go on dragging from the finger that stays.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // performClick runs any OnClickListener and the accessibility click event,
                    // which the touch would otherwise skip because it is consumed below.
                    performClick();
                }
                break;
        }
        // Always consuming the event keeps this view receiving the rest of the gesture.
        return true;
    }
}
