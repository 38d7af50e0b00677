/*
 * Loading indicator view. The two- and three-argument constructors inflate the loading layout into
 * the view itself, give the content area the waiting-window background, and spin the wait image
 * continuously. The single-argument constructor skips this setup.
 */
package cn.mividor.gyyxsdk.view;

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

import cn.mividor.gyyxsdk.utils.RHelper;

public class LogingView extends RelativeLayout {
	private RelativeLayout mlayout = null;

	public LogingView(Context context) {
		super(context);
	}

	public LogingView(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}

	public LogingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		// Inflating with this as the root attaches the layout and returns this view, so mlayout is
		// the LogingView itself; the null guard prevents a second inflation if init runs again.
		if (mlayout == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mlayout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_loading"), this);
		}
		// findViewById returns null for an id that is absent from the inflated layout, and the
		// next lines would then throw.
		ImageView mLogingImg = (ImageView) mlayout.findViewById(RHelper.getIdResIDByName(context, "rl_wait_content"));
		RelativeLayout mLayoutContent = (RelativeLayout) mlayout.findViewById(RHelper.getIdResIDByName(context, "rl_loging"));
		mLayoutContent.setBackgroundResource(RHelper.getDrawableResIDByName(context, "flypig_dialog_wait_window"));
		
		Animation an = new AlphaAnimation(1.0f, 0.3f);
	       //设置动画的恢复模式, 这样动画在运行完成之后不会恢复, 会保持最后的状态
	       
	       an.setInterpolator(new LinearInterpolator());
	       an.setRepeatCount(Animation.INFINITE);
	       an.setDuration(500);
	       an.setFillAfter(true);
	       //还可以实现旋转动画
	       Animation anRotate = new RotateAnimation(0.0f, 360.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	       //设置动画的恢复模式, 这样动画在运行完成之后不会恢复, 会保持最后的状态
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
