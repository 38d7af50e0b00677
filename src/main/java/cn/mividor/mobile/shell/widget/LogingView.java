/*
 * Shows a loading indicator by inflating a layout, looked up by resource name through RHelper,
 * into this RelativeLayout and spinning its image continuously. Each constructor calls init, which
 * finds the image and content views by id name, sets the content background and starts the
 * rotation on the image.
 */
package cn.mividor.mobile.shell.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.mobile.shell.util.RHelper;

public class LogingView extends RelativeLayout {

    private RelativeLayout    mlayout = null;

    public LogingView(Context context) {
        super(context);
        init(context);
    }

    public LogingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LogingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        if (mlayout == null) {
            // Inflating with this as root attaches the layout and returns this view. mlayout
            // therefore refers to the LogingView itself, and the lookups below search its new
            // children.
            mlayout = (RelativeLayout) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            RHelper.getLayoutResIDByName(context, "flypig_widget_loading"), this);
        }
        ImageView mLogingImg = mlayout.findViewById(RHelper.getIdResIDByName(context, "rl_wait_content"));
        RelativeLayout mLayoutContent = mlayout.findViewById(RHelper.getIdResIDByName(context, "rl_loging"));
        mLayoutContent.setBackgroundResource(RHelper.getDrawableResIDByName(context,"flypig_dialog_wait_window"));

        //闪烁动画
        Animation an = new AlphaAnimation(1.0f, 0.30f);
        an.setInterpolator(new LinearInterpolator());
        // Fades from full opacity to 30% over 500 ms and repeats without end.
        an.setRepeatCount(Animation.INFINITE);
        an.setDuration(500);
        an.setFillAfter(true);

        //旋转动画
        Animation anRotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // Pivoting at 0.5 of its own width and height turns the image about its centre, one full
        // turn every 1500 ms, repeated without end.
        anRotate.setInterpolator(new LinearInterpolator());
        anRotate.setDuration(1500);
        anRotate.setFillAfter(true);
        anRotate.setRepeatCount(Animation.INFINITE);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(an);
        set.addAnimation(anRotate);

        mLogingImg.startAnimation(anRotate);
    }


}
