/*
 * Runs a 3D flip in two halves on one wrapped view, either a ViewGroup or a TextView, using
 * Rotate3dAnimation. start picks the first half's angles and applyRotation plays them on an
 * accelerating curve. When that half ends, DisplayNextView posts SwapViews, which calls onChange
 * and plays the second half on a decelerating curve. The second half's listener carries the
 * position -100, so its end calls onEnd instead of chaining again. The listener, rotation type and
 * auto flag are fields shared by all these steps, so a new start replaces them for any flip still
 * running.
 */
package jbk.app.amazingpt;

import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class PR3DAnimation {
    private ViewGroup mContainer = null;
    private TextView mTextContainer = null;

    public static final int ROTATE_LEFT = 0;
    public static final int ROTATE_RIGHT = 1;
    public static final int ROTATE_PAGE_LEFT = 2;
    public static final int ROTATE_PAGE_RIGHT = 3;



    /**
     * Types below ROTATE_PAGE_LEFT select the half-turn angle pairs in SwapViews; the page types
     * select the quarter-turn pairs.
     */
    private int mRotateType = ROTATE_LEFT;

    private OnPR3DAnimationListener mListener = null;
    /**
     * When false, the flip stops after the first half, and neither onChange nor onEnd is called.
     */
    private boolean mAuto = true;

    PR3DAnimation(ViewGroup _container) {
        mContainer = _container;
    }

    PR3DAnimation(TextView _container) {
        mTextContainer = _container;
    }

    /**
     * Full angle paths, first half then second: LEFT 360 to 180 to 0, RIGHT 0 to 180 to 360,
     * PAGE_LEFT 0 to 90 to 180, PAGE_RIGHT 360 to 270 to 180. Any other type starts nothing.
     */
    public void start(int nType, boolean bAuto, OnPR3DAnimationListener listener) {
        if (mContainer == null && mTextContainer == null)
            return;

        mRotateType = nType;
        mListener = listener;
        mAuto = bAuto;

        if (nType == ROTATE_LEFT) {
            applyRotation(-1, 360, 180);
        } else if (nType == ROTATE_RIGHT) {
            applyRotation(1, 0, 180);
        } else if (nType == ROTATE_PAGE_LEFT) {
            applyRotation(1, 0, 90);
        } else if (nType == ROTATE_PAGE_RIGHT) {
            applyRotation(-1, 360, 270);
        }
    }

    /**
     * Keeps mRotateType and mAuto from the last three-argument call, or their defaults ROTATE_LEFT
     * and true, and acts only on the two half-turn types.
     */
    public void start(int nType, OnPR3DAnimationListener listener) {
        if (mContainer == null && mTextContainer == null)
            return;

        mListener = listener;

        if (nType == ROTATE_LEFT) {
            applyRotation(-1, 360, 180);
        } else if (nType == ROTATE_RIGHT) {
            applyRotation(1, 0, 180);
        }

    }

    /**
     * The sign of position sets the second half's direction in SwapViews: above -1 the angle keeps
     * rising, at -1 or below it keeps falling.
     */
    public void applyRotation(int position, float start, float end) {
        // Find the center of the container
        float centerX = 0.0f;
        float centerY = 0.0f;

        if (mContainer != null) {
            // The centre is measured at call time; a view not yet laid out has size zero and then
            // turns around its top-left corner.
            centerX = mContainer.getWidth() / 2.0f;
            centerY = mContainer.getHeight() / 2.0f;
        }

        if (mTextContainer != null) {
            centerX = mTextContainer.getWidth() / 2.0f;
            centerY = mTextContainer.getHeight() / 2.0f;
        }


        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY,
                0.f /*depthZ*/, true /*reverse*/);
        if (ROTATE_PAGE_LEFT > mRotateType)
            rotation.setDuration(400);
        else
            rotation.setDuration(400);
        // Holds the view at the first half's end angle until the second half replaces the
        // animation.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(position));

        if (mContainer != null) {
            mContainer.startAnimation(rotation);
        }

        if (mTextContainer != null) {
            mTextContainer.startAnimation(rotation);
        }
    }

    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // -100 marks the second half, whose end is final.
            if (mPosition == -100) {
                if (mListener != null)
                    mListener.onEnd();
            } else {
                if (mAuto) {
                    if (mTextContainer != null) {
                        // Posting runs the second half only after this callback has returned.
                        mTextContainer.post(new SwapViews(mPosition));
                    }

                    if (mContainer != null) {
                        mContainer.post(new SwapViews(mPosition));
                    }
                }
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        public void run() {
            float centerX = 0.0f;
            float centerY = 0.0f;

            if (mContainer != null) {
                centerX = mContainer.getWidth() / 2.0f;
                centerY = mContainer.getHeight() / 2.0f;
            }

            if (mTextContainer != null) {
                centerX = mTextContainer.getWidth() / 2.0f;
                centerY = mTextContainer.getHeight() / 2.0f;
            }

            // onChange runs before the second half starts, while the view is held at the midpoint
            // angle.
            if (mListener != null)
                mListener.onChange();

            Rotate3dAnimation rotation = null;

            if (ROTATE_PAGE_LEFT > mRotateType) {
                // Example: ROTATE_RIGHT ends its first half at 180 with position 1, so this half
                // runs from 180 to 360.
                if (mPosition > -1) {
                    rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0,  false);
                } else {
                    rotation = new Rotate3dAnimation(180, 0, centerX, centerY, 0,  false);
                }

                rotation.setDuration(400);
            } else {
                if (mPosition > -1) {
                    rotation = new Rotate3dAnimation(90, 180, centerX, centerY, 0,  false);
                } else {
                    rotation = new Rotate3dAnimation(270, 180, centerX, centerY, 0,  false);
                }

                rotation.setDuration(400);
            }


            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new DisplayNextView(-100));

            if (mContainer != null) {
                mContainer.startAnimation(rotation);
            }

            if (mTextContainer != null) {
                mTextContainer.startAnimation(rotation);
            }
        }
    }
}
