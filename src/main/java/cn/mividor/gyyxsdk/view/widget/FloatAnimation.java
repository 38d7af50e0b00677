/*
 * Animation that transforms nothing itself: on each frame it hands the interpolated progress and a
 * fixed start value to a callback, which does the actual work. Its timing is fixed in initialize
 * rather than by callers.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

public class FloatAnimation extends Animation {
    int mStart;
    AnimationCallback mCallback;

    public interface AnimationCallback {
        void callback(float factor, int start);
    }

    public FloatAnimation(AnimationCallback callback, int start) {
        this.mCallback = callback;
        this.mStart = start;
    }

    @Override
    protected void applyTransformation(float factor, Transformation t) {
        // With no callback, frames pass and nothing happens.
        if (mCallback != null) {
            mCallback.callback(factor, mStart);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Initialize runs when the animation starts, so these settings override any set earlier:
        // 500 ms, a single run, bouncing progress.
        setDuration(500);
        setInterpolator(new BounceInterpolator());
        setRepeatCount(0);
    }
}
