/*
 * Turns horizontal flings into page changes on a ViewFlipper. A right-to-left swipe slides the
 * next child in from the right and calls onEnd, while a left-to-right swipe slides the previous
 * child in from the left and calls onBegin. Both animation builders return 250 ms accelerating
 * translations measured in parent widths, and the optional StateListener can be set at any time
 * because it is null-checked before each call.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class FlipGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * May stay null; onFling checks it before each call.
     */
    private StateListener listener;
    private ViewFlipper viewFlipper;

    public FlipGestureListener(Context context, ViewFlipper viewFlipper) {
        this.viewFlipper = viewFlipper;
    }

    /**
     * Only 0 (enter from the left) and 1 (enter from the right) are valid; offsets are fractions of
     * the parent width.
     */
    private Animation createInAnimation(int direction) {
        Animation animation = null;
        switch (direction) {
            case 0:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                break;
            case 1:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                break;
        }
        // With direction 0 the child travels from -1 to 0 parent widths, and with direction 1 from
        // +1 to 0.
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    /**
     * Direction 0 moves the current child from 0 to -1 parent width, leaving to the left, and 1
     * moves it to +1, leaving to the right. Paired with in-direction 1 for next and 0 for
     * previous, both views travel the same way.
     */
    private Animation createOutAnimation(int direction) {
        Animation animation = null;
        switch (direction) {
            case 0:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                break;
            case 1:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
                break;
        }
        animation.setDuration(250);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception thrown while handling the fling is caught and ignored, and the method
        // still returns false.
        try {
            // More than 150 px of vertical travel rejects the gesture as not horizontal; a drag
            // from y 100 to y 300 (200 px) is ignored.
            if (Math.abs(e1.getY() - e2.getY()) > 150.0f) {
                return false;
            }
            // Needs more than 80 px of leftward travel and a horizontal speed above 200 px/s in
            // either sign; x 400 to x 250 (150 px) at velocityX -900 shows the next child.
            if (e1.getX() - e2.getX() > 80.0f && Math.abs(velocityX) > 200.0f) {
                this.viewFlipper.setInAnimation(createInAnimation(1));
                this.viewFlipper.setOutAnimation(createOutAnimation(0));
                this.viewFlipper.showNext();
                if (this.listener != null) {
                    this.listener.onEnd();
                }
            } else if (e2.getX() - e1.getX() > 80.0f && Math.abs(velocityX) > 200.0f) {
                this.viewFlipper.setInAnimation(createInAnimation(0));
                this.viewFlipper.setOutAnimation(createOutAnimation(1));
                this.viewFlipper.showPrevious();
                if (this.listener != null) {
                    this.listener.onBegin();
                }
            }
        } catch (Exception e) {
        }
        // False is returned even after a page turn, so the fling is reported as not consumed.
        return false;
    }
}
