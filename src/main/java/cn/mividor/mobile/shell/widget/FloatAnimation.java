/*
 * Runs a 500 ms bouncing animation that changes no view itself: on each frame, the interpolated
 * time and the caller's start value go to the AnimationCallback, which applies the movement.
 */
package cn.mividor.mobile.shell.widget;

import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;

public class FloatAnimation extends Animation {

    AnimationCallback mCallback;
    int mStart;

    public FloatAnimation(AnimationCallback callback, int start) {
        this.mCallback = callback;
        mStart = start;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        if (mCallback != null)
            mCallback.callback(interpolatedTime, mStart);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Set in initialize, so these values replace any duration, interpolator or repeat count
        // set before the animation starts.
        setDuration(500);
        // 设置默认 插补器
        this.setInterpolator(new BounceInterpolator());
        setRepeatCount(0);
    }

    public interface AnimationCallback {
        void callback(float interpolatedTime, int start);
    }
}
