/*
 * Loading indicator view: on construction it inflates a layout into itself, gives the inner
 * content container a background drawable and starts an endless spin on the image. Every
 * constructor funnels into init, so the view is ready as soon as it is built, whether from code or
 * from XML. All resource IDs are fetched through RHelper from name strings.
 */
package cn.mividor.extension.weight;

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

import cn.mividor.extension.util.RHelper;

/**
 * 加载中的view容器
 */
public class LogingView extends RelativeLayout {
	/**
	 * 最外面容器
	 */
	private RelativeLayout mlayout = null;
	/**
	 * 内容
	 */
	private RelativeLayout mLayoutContent = null;
	/**
	 * 加载中
	 */
	private ImageView mLogingImg;

	/**
	 * 初始化界面
	 * 
	 * @param context
	 */
	public LogingView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化界面
	 * 
	 * @param context
	 * @param attrs
	 */
	public LogingView(Context context, AttributeSet attrs) {
		// Used when the view is inflated from XML; attrs go only to the superclass.
		super(context, attrs);
		init(context);
	}
	/**
	 * 初始化控件集合
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LogingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化界面
	 * 
	 * @param context
	 */
	private void init(Context context) {
		// inflater
		if (mlayout == null) {
			// Inflating with this view as root attaches the layout's children here and returns the
			// root, so mlayout refers to this view itself; the null check keeps a repeat call from
			// inflating twice.
			mlayout = (RelativeLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(
							RHelper.getLayoutResIDByName(context,
									"adapter_widget_loading"), this);
		}

		// view init
		mLogingImg = (ImageView) mlayout.findViewById(RHelper.getIdResIDByName(
				context, "rl_wait_content"));
		mLayoutContent = (RelativeLayout) mlayout.findViewById(RHelper
				.getIdResIDByName(context, "rl_loging"));
		// The background goes on the inner content layout found above, not on the outer view.
		mLayoutContent.setBackgroundResource(RHelper.getDrawableResIDByName(
				context, "adapter_dialog_wait_window"));

		// animation init
		Animation an = new AlphaAnimation(1.0f, 0.3f);
		an.setInterpolator(new LinearInterpolator());
		// The fade loops until the view stops its animation.
		an.setRepeatCount(Animation.INFINITE);
		an.setDuration(500);
		an.setFillAfter(true);

		// Turns a full circle about the image's own center (pivot 0.5, 0.5 relative to self); with
		// the linear interpolator the speed is even, so one turn takes 1500 ms, repeats without
		// end, and fill-after holds the last frame if it stops.
		Animation anRotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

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
