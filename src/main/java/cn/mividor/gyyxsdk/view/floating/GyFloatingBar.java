/*
 * Shows a draggable floating icon and a pop-out toolbar as two separate windows added through the
 * WindowManager, whose layout params live in static fields shared by the whole class. Build it
 * with create(), because initParams() fills the window manager and both parameter objects that the
 * constructor reads. Dragging the icon moves its window; on release it snaps to the nearer screen
 * edge through a FloatAnimation whose callback moves the icon and keeps the toolbar lined up with
 * it. Tapping the icon toggles the toolbar, whose content GyFloatWindowPresenter picks through the
 * IFloatWindowView show and hide methods, and toolbar buttons open activities or ask the presenter
 * to remove the account.
 */
package cn.mividor.gyyxsdk.view.floating;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.presenter.floating.GyFloatWindowPresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IFloatWindowView;
import cn.mividor.gyyxsdk.view.widget.FloatAnimation;

public class GyFloatingBar extends RelativeLayout implements View.OnClickListener,IFloatWindowView {

    /**
     * Static, so every instance shares one window manager and one pair of params, and each
     * create() call replaces them; all are null until initParams() has run.
     */
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams iconParams;
    private static WindowManager.LayoutParams toolBarParams;
    private ImageButton floatIcon;

	/**
	 * Measured width of rootContainer in pixels, recorded by the global layout listener; it sets
	 * the right-side toolbar x and the pivot of the right-side scale animations.
	 */
	private int mToolbarWidth;
	private RelativeLayout rlFloatRoot;

    private boolean isToolbarVisible;

	/**
	 * Corner codes for direction; only the left/right split matters once the bar is running, since
	 * restorePosition() only ever sets LEFTTOP or RIGHTTOP.
	 */
	private static final int LEFTTOP = 1;
	private static final int RIGHTTOP = 2;
	private static final int LEFTBOTTOM = 3;
	private static final int RIGHTBOTTOM = 4;

	private int iconSize ;
	private int iconDipSize;
	static int screenWidth;
	static int screenHeight;

	/**
	 * Pixel offsets for the start-up slide of the icon; the constructor widens them to -170/170
	 * when screenHeight is above 1000 and narrows them to -80/80 otherwise.
	 */
	private Float floatIconToleft = -110f;
	private Float floatIconToRight = 110f;
	/**
	 * Zero offsets, passed by the icon click handler when the toolbar is closed.
	 */
	private Float floatIconToLeftHas = 0f;
	private Float floatIconToRightHas = 0f;

	//参照方向，是相对左上角还是右上角
	private int direction = LEFTTOP;   

	//悬浮窗口视图
	private RelativeLayout rootContainer ;

	//悬浮窗视图

	private View phoneLoginFloatLeft;
	private View phoneLoginFloatRight;

	//显示的隐藏的悬浮窗视图

	private RelativeLayout ibFloatLeftBindPhone;

	private RelativeLayout ibFloatLeftModifyPhone;
	
	private RelativeLayout ibFloatRightBindPhone;

	private RelativeLayout ibFloatRightModifyPhone;

	private GyFloatWindowPresenter presenter;

	private View visitorsLoginLeftFloat;

	private View visitorsLoginRightFloat;

	/**
	 * True between show() and hide(); the hide...FloatWindow callbacks read it to decide whether
	 * to remove both windows.
	 */
	private boolean isFloatVisible;

	private Context context;
	/**
	 * Raw screen coordinates of the last touch, set on ACTION_DOWN in onInterceptTouchEvent and
	 * advanced on each ACTION_MOVE so drags are applied as deltas.
	 */
	private int mPrevX;
	private int mPrevY;

	public GyFloatingBar(Context context, int direction) {
		super(context);
		this.context = context;
		this.direction = direction;

		// Read again here although initParams() already stored them, so the height test below uses
		// the current screen size.
		screenWidth = GyConstants.getScreenWidth();
		screenHeight = GyConstants.getScreenHeight();
		if(screenHeight>1000){
			floatIconToleft -= 60;
			floatIconToRight  += 60;
		}else{
			floatIconToleft += 30;
			floatIconToRight -= 30;
		}
		// The icon size comes from a dimension resource in pixels; iconDipSize keeps the same size
		// converted to dip for the toolbar offset maths.
		int dimenId = RHelper.getDimenResIDByName(context,"gy_float_iconsize");
		iconSize = (int) context.getResources().getDimension(dimenId);
		LogUtil.i("iconSize is :"+iconSize);
		iconDipSize = px2dip(context,iconSize);
		setPadding(0, 0, 0, 0);

		// Order matters: createview() builds floatIcon and rootContainer, and setupWindowLayout()
		// then animates floatIcon, so swapping them would act on a null icon.
		createview();
		setupWindowLayout(direction);
		// Overrides the y chosen per corner in setupWindowLayout(), so every start begins 200 px
		// from the top whatever the direction.
		iconParams.y = 200;
		toolBarParams.y =200;
	}
	//创建View
	private void createview(){
		// The presenter must exist before the toolbar is built, because showToolbar() and the
		// click handlers call it.
		initData();
		createIcon();
		createToolbar();

	}


	private void initData(){
		presenter = new GyFloatWindowPresenter(this,context);
	}


	/**
	 * Builds the toolbar window: a transparent container holding the inflated layout, which has
	 * left and right variants of both the logged-in panel and the visitor panel. All start hidden
	 * behind the GONE container until a presenter callback makes one visible.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void createToolbar() {
		rootContainer = new RelativeLayout(context);
		rootContainer.setBackgroundColor(Color.TRANSPARENT);
		rootContainer.setPadding(0, 0, 0, 0);
		// The container gets a fixed view id of 1.
		rootContainer.setId(1);
		
		//根视图
		rlFloatRoot = (RelativeLayout) inflate(context,
				RHelper.getLayoutResIDByName(context,"flypig_float_layout"), null);
		// Height is the icon size plus 60 px, so the toolbar is a little taller than the icon it
		// sits beside.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, iconSize+60);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		// Horizontal margins are px2dip(context,100) pixels, so they shrink on denser screens: at
		// density 2 the value is (int)(100/2+0.5) = 50.
		layoutParams.setMargins(px2dip(context,100), 0, px2dip(context,100), 0);
		rootContainer.addView(rlFloatRoot, layoutParams);

		// Hidden until a show... callback sets it VISIBLE; until then it takes no space, so its
		// width stays 0.
		rootContainer.setVisibility(View.GONE);
		ViewTreeObserver vto = rootContainer.getViewTreeObserver(); 
		// Each time layout gives the container a new width, the toolbar window is repositioned
		// with it; once a layout pass leaves the width unchanged, the listener removes itself,
		// using the removal method the running API level offers.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
				if(mToolbarWidth!=rootContainer.getWidth()){
					mToolbarWidth = rootContainer.getWidth();
					updateToolbarParams();
				}else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			}   
		}); 



		//悬浮窗图标

		phoneLoginFloatLeft = rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"ll_float_left_toolbar"));
		RelativeLayout ibFloatLeftCenter = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_center"));
		ibFloatLeftBindPhone = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_bind_phone"));
		ibFloatLeftModifyPhone = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_modify_phone"));
		RelativeLayout ibFloatLeftAdvice = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_infomation"));
		RelativeLayout ibFloatLeftService = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_server"));
		RelativeLayout ibFloatLeftCancle = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_cancel"));
		phoneLoginFloatRight = rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"ll_float_right_toolbar"));
		RelativeLayout ibFloatRightCenter = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_center"));
		ibFloatRightBindPhone = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_bind_phone"));
		ibFloatRightModifyPhone = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_modify_phone"));
		RelativeLayout ibFloatRightAdvice = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_infomation"));
		RelativeLayout ibFloatRightService = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_server"));
		RelativeLayout ibFloatRightCancle = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_cancel"));
		
		visitorsLoginLeftFloat = rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"ll_float_visitor_left_toolbar"));
		RelativeLayout rlVisitorsPositiveLeft = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_visitor_positive"));
		RelativeLayout rlVisitorsCancelLeft = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_left_visitor_cancel"));
		visitorsLoginRightFloat = rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"ll_float_visitor_right_toolbar"));
		
		RelativeLayout rlVisitorsPositiveRight = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_visitor_positive"));
		RelativeLayout rlVisitorsCancelRight = (RelativeLayout) rlFloatRoot.findViewById(
				RHelper.getIdResIDByName(context,"gy_float_right_visitor_cancel"));

		//设置悬浮窗监听器

		ibFloatLeftCenter.setOnClickListener(this);
		ibFloatLeftBindPhone.setOnClickListener(this);
		ibFloatLeftAdvice.setOnClickListener(this);
		ibFloatLeftService.setOnClickListener(this);
		ibFloatLeftCancle.setOnClickListener(this);
		ibFloatLeftModifyPhone.setOnClickListener(this);

		ibFloatRightCenter.setOnClickListener(this);
		ibFloatRightBindPhone.setOnClickListener(this);
		ibFloatRightAdvice.setOnClickListener(this);
		ibFloatRightService.setOnClickListener(this);
		ibFloatRightCancle.setOnClickListener(this);
		ibFloatRightModifyPhone.setOnClickListener(this);

		rlVisitorsPositiveLeft.setOnClickListener(this);
		rlVisitorsCancelLeft.setOnClickListener(this);

		rlVisitorsCancelRight.setOnClickListener(this);
		rlVisitorsPositiveRight.setOnClickListener(this);
	}

	/**
	 * Builds the icon as a transparent square ImageButton of iconSize pixels, centred in this
	 * layout, which is the icon window's only child.
	 */
	private void createIcon() {
		floatIcon = new ImageButton(context);
		floatIcon.setBackgroundColor(Color.TRANSPARENT);
		floatIcon.setPadding(0, 0, 0, 0);
		int drawableId = RHelper.getDrawableResIDByName(context,"flypig_float_image");
		floatIcon.setImageResource(drawableId);
		floatIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);	
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		params.setMargins(0, 0, 0, 0);

		// hideFloatAnimation() is called here with isCreat false, which starts no animation, so
		// the click's visible effect comes from toggleState().
		floatIcon.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isToolbarVisible){
					if(direction==LEFTTOP||direction==LEFTBOTTOM){
						hideFloatAnimation(floatIconToLeftHas,false);
					}else{
						hideFloatAnimation(floatIconToRightHas,false);
					}
				}else{
					if(direction==LEFTTOP||direction==LEFTBOTTOM){
						hideFloatAnimation(floatIconToleft,false);
					}else{
						hideFloatAnimation(floatIconToRight,false);
					}
				}
				toggleState();

			}
		});
		addView(floatIcon, params);
	}

	/**
	 * Opens or closes the toolbar on the current side, chosen by direction.
	 */
	private void toggleState(){
		if(isToolbarVisible){
			hideToolbar(direction);
		}else{
			showToolbar(direction);
		}
	}

	// 根据图标位置更新工具栏的位置
	private void updateToolbarParams(){

		// The toolbar window takes the icon's y, clamped at 0 so a drag above the top does not
		// move it off screen.
		toolBarParams.y =iconParams.y;
		if(toolBarParams.y<0)toolBarParams.y =0;
		if(direction == LEFTBOTTOM||direction==LEFTTOP){
			// Left side: x is iconDipSize/2-30 dip in pixels, with integer halving; a 50 dip icon
			// gives -5 dip, which at density 2 is (int)(-9.5) = -9 px.
			toolBarParams.x = dip2px(context,iconDipSize/2-30);
		}else{
			// Right side: the toolbar's right edge stops short of the screen edge by
			// iconDipSize/2-5 dip; with screenWidth 1080, mToolbarWidth 600 and a 50 dip icon at
			// density 2, x = 1080-(600+40) = 440.
			toolBarParams.x =screenWidth-(mToolbarWidth+dip2px(context,iconDipSize/2-5));
		}
		// Guards against being called before the windows or params exist.
		if(windowManager!=null&&rootContainer!=null) 
		{
			if(toolBarParams!=null)
			windowManager.updateViewLayout(rootContainer, toolBarParams);  //刷新显示
		}
	}

	/**
	 * Moves the icon window to pixel position (x, y); updateViewLayout expects this view to be in
	 * the window manager already, as show() does.
	 */
	public void updateIconParams(int x,int y) {
		iconParams.x = x;
		iconParams.y = y;
		windowManager.updateViewLayout(this, iconParams);  //刷新显示
	}

	/**
	 * While the toolbar is closed, a move of more than 10 px on either axis from the last recorded
	 * point claims the gesture for onTouchEvent as a drag; smaller moves fall through so the
	 * icon's click still fires. With the toolbar open, nothing is intercepted and the icon cannot
	 * be dragged.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isToolbarVisible){

		}else{
			switch(ev.getAction() & MotionEvent.ACTION_MASK){
				case MotionEvent.ACTION_DOWN:
					mPrevX = (int) ev.getRawX();
					mPrevY = (int) ev.getRawY();
					break;

				case MotionEvent.ACTION_MOVE:
					if(Math.abs(ev.getRawX()-mPrevX)>10||Math.abs(ev.getRawY()-mPrevY)>10){
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
			}
		}

		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(isToolbarVisible){
		}else{
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			switch(event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves the window by the finger's change since the last event, then makes the
					// current point the new reference; e.g. icon at x 100 with the finger going
					// from 300 to 320 moves it to 120.
					updateIconParams(iconParams.x+x-mPrevX,iconParams.y+y-mPrevY);
					mPrevX = x;
					mPrevY = y;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Lifting or cancelling the drag snaps the icon to the nearer edge, judged by
					// the finger's raw x.
					restorePosition(x);
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Picks the edge by comparing x with half the screen width; with screenWidth 1080, x 600 goes
	 * right (RIGHTTOP) and x 540 goes left. direction is set before the animation starts, because
	 * AnimationBack reads it to pick its formula.
	 */
	private void restorePosition(float x) {
		if (x > screenWidth/2) {
			direction = RIGHTTOP;
			// Set at once, though AnimationBack's per-frame updates overwrite x as the slide runs.
			iconParams.x = screenWidth - iconSize;
			FloatAnimation windowAnimation = new FloatAnimation(new AnimationBack(), (int)x);
			floatIcon.startAnimation(windowAnimation);
			windowAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					hideFloatAnimation(floatIconToRight, false);
				}
			});
		} else {
			direction = LEFTTOP;
			iconParams.x = 0;
			FloatAnimation windowAnimation = new FloatAnimation(new AnimationBack(), (int)x);
			floatIcon.startAnimation(windowAnimation);
			windowAnimation.setAnimationListener(new Animation.AnimationListener(){
				@Override
				public void onAnimationStart(Animation animation) {
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					hideFloatAnimation(floatIconToleft, false);
				}});
		}
	}

	/**
	 * Per-frame callback of the snap animation: moves the icon from begin_x toward the chosen edge
	 * and keeps the toolbar beside it. Left: at curRatio 0.5 and begin_x 300, x = 150. Right: with
	 * screenWidth 1080 and iconSize 100, x = 300+680*0.5 = 640, reaching 980 at ratio 1.
	 */
	class AnimationBack implements FloatAnimation.AnimationCallback {

		@Override
		public void callback(float curRatio, int begin_x) {
			int x=0;
			if(direction==LEFTTOP||direction==LEFTBOTTOM){
				x = (int) (begin_x * (1 - curRatio));
			}else{
				x = (int) (begin_x + (screenWidth-iconSize-begin_x)*curRatio);
			}
			updateIconParams(x,iconParams.y);
			updateToolbarParams();
		}
	}

	/**
	 * Sizes both windows to their content and places the icon at the corner given by direction;
	 * any other value keeps the params' x and y. It then starts the start-up slide toward that
	 * side's offset.
	 */
	private void setupWindowLayout(int direction) {
		LogUtil.e("setupWindowLayout width = " + screenWidth);
		LogUtil.e("setupWindowLayout width = " + screenHeight);
		iconParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		iconParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		toolBarParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		toolBarParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		switch(direction) {
			case LEFTTOP:
				iconParams.x = 0;
				iconParams.y = 200;
				break;
			case RIGHTTOP:
				iconParams.x = screenWidth - iconSize;
				iconParams.y = 0;
				break;
			case LEFTBOTTOM:
				iconParams.x = 0;
				iconParams.y = screenHeight - iconSize;
				break;
			case RIGHTBOTTOM:
				iconParams.x = screenWidth - iconSize;
				iconParams.y = screenHeight - iconSize;
				break;
			default:
				break;
		}
		hideFloatAnimation(direction==LEFTTOP||direction==LEFTBOTTOM ? floatIconToleft : floatIconToRight,true);
	}

	/**
	 * Only with isCreat true does this start an animation: the icon slides sideways by
	 * px2dip(location) and stays there (fill-after) for 500 ms. At density 2, -170 gives
	 * (int)(-84.5) = -84. With isCreat false nothing happens.
	 */
	private void hideFloatAnimation(Float location,boolean isCreat){
		if(isCreat){
			TranslateAnimation translateAnim = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, px2dip(context,location),
					TranslateAnimation.ABSOLUTE, 0f, 
					TranslateAnimation.ABSOLUTE, 0f);    
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(translateAnim);
			//动画保持
			set.setFillAfter(true);
			set.setDuration(500);
			floatIcon.startAnimation(set);
		}
	}

	/**
	 * Both windows skip key focus, and with FLAG_NOT_TOUCH_MODAL touches outside them reach the
	 * windows behind; LEFT|TOP gravity makes x and y pixel offsets from the screen's top-left
	 * corner.
	 */
	private static void initParams(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		iconParams = new WindowManager.LayoutParams();
		iconParams.format = PixelFormat.RGBA_8888;
		iconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		iconParams.gravity = Gravity.LEFT | Gravity.TOP;

		toolBarParams = new WindowManager.LayoutParams();
		toolBarParams.format = PixelFormat.RGBA_8888;
		toolBarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		toolBarParams.gravity = Gravity.LEFT | Gravity.TOP;

		// 取出手机屏幕大小
		screenWidth = GyConstants.getScreenWidth();
		screenHeight = GyConstants.getScreenHeight();
		LogUtil.e("width = " + screenWidth);
		LogUtil.e("width = " + screenHeight);
	}

	/**
	 * The only way in that runs initParams() before the constructor; calling the constructor
	 * directly would hit null static params.
	 */
	public static GyFloatingBar create(Context context, int direction) {
		initParams(context);
		return new GyFloatingBar(context, direction);
	}

	/**
	 * Adds each window only if it has no parent yet, because adding the same view twice to the
	 * window manager throws; the toolbar container goes in first, then the icon.
	 */
	public void show() {
		if(!isFloatVisible){
			isFloatVisible = true;
			if(this.rootContainer.getParent()==null) windowManager.addView(this.rootContainer, toolBarParams);
			if(this.getParent()==null) windowManager.addView(this, iconParams);
			if(direction==LEFTTOP||direction==LEFTBOTTOM){
				hideFloatAnimation(floatIconToleft,false);
			}else{
				hideFloatAnimation(floatIconToRight,false);
			}

		}
	}

	/**
	 * With the toolbar open, removal waits: hideToolbar() animates, and the hide...FloatWindow
	 * methods below remove both windows once isFloatVisible is false. Otherwise both windows go at
	 * once.
	 */
	public void hide() {
		if(isFloatVisible){
			isFloatVisible = false;
			if(isToolbarVisible){
				hideToolbar(direction);
			}else{
				windowManager.removeView(this.rootContainer);
				windowManager.removeView(this);
			}
		}
	}

	/**
	 * Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dip at density
	 * 1.5 is (int)15.5 = 15. Negative values are cut toward zero.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}


	/**
	 * The reverse conversion with the same rounding: 100 px at density 2 gives 50.
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Shrinks the toolbar width from 1 to 0 over 250 ms, height unchanged, toward its left edge on
	 * the left side and toward x = mToolbarWidth on the right. On end it asks the presenter to
	 * hide that side; no fill-after is set, so the presenter's hiding is what keeps it gone.
	 */
	private void hideToolbar(int direction) {
		if(isToolbarVisible){
			isToolbarVisible = false;
			if(direction == LEFTBOTTOM||direction==LEFTTOP){
				//执行消失动画
				ScaleAnimation animation = new ScaleAnimation(
						1f,0f,
						1f, 1f);
				animation.setDuration(250);
				animation.setInterpolator(new AnticipateOvershootInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						presenter.hideLeftFloatToolBar();
					}
				});
				rlFloatRoot.startAnimation(animation);
			}else{
				//执行消失动画
				ScaleAnimation animation = new ScaleAnimation(
						1f, 0f,
						1f, 1f,
						mToolbarWidth,0f);
				animation.setDuration(250);
				animation.setInterpolator(new AnticipateOvershootInterpolator());
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						presenter.hideRightFloatToolBar();

					}
				});
				rlFloatRoot.startAnimation(animation);

			}
		}
		
	}

	/**
	 * Asks the presenter first, so the panel for the current login state can be made visible, then
	 * grows the toolbar width from 0 to 1 out of its left edge, or its right edge on the right
	 * side.
	 */
	private void showToolbar(int direction) {
		if(!isToolbarVisible){
			isToolbarVisible = true;
			if(direction == LEFTBOTTOM||direction==LEFTTOP){
				presenter.programLeftSelectLoginStatus();
				ScaleAnimation animation = new ScaleAnimation(
						0f, 1f,
						1f, 1f);
				animation.setDuration(250);
				animation.setInterpolator(new AnticipateOvershootInterpolator());
				rlFloatRoot.startAnimation(animation);
			}else{
				presenter.programRightSelectLoginStatus();
				ScaleAnimation animation = new ScaleAnimation(
						0f, 1f,
						1f, 1f,
						mToolbarWidth,0f);
				animation.setDuration(250);
				animation.setInterpolator(new AnticipateOvershootInterpolator());
				rlFloatRoot.startAnimation(animation);
			}
		}

	}
	/**
	 * Resource ids are looked up by name on each click; left and right variants of a button
	 * trigger the same action, and both the normal and visitor cancel buttons ask the presenter to
	 * remove the account.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();  
		if(id == RHelper.getIdResIDByName(context,"gy_float_left_center") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_center")){
			startToGyUserCenter();
		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_bind_phone") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_bind_phone")){
			startToGyBindPhone();

		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_modify_phone") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_modify_phone")){
			startToGyModifyPhonePassword();
		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_infomation") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_infomation")){
			startToInformation();
		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_server") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_server")){
			startToServerCenter();   
		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_cancel") 
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_cancel")
				|| id == RHelper.getIdResIDByName(context,"gy_float_left_visitor_cancel")
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_visitor_cancel")){
			presenter.programRemoveAccount();
		}else if(id == RHelper.getIdResIDByName(context,"gy_float_left_visitor_positive")
				|| id == RHelper.getIdResIDByName(context,"gy_float_right_visitor_positive")){
			startToVisitorsPositive();
		}
	}

	/**
	 * Each start method casts context to Activity, so the bar must have been created with an
	 * Activity context or a ClassCastException follows.
	 */
	private void startToGyModifyPhonePassword() {
		Intent intent = new Intent(context, GyFloatPhoneModifyPasswordActivity.class);
		((Activity)context).startActivity(intent);
	}

	private void startToGyUserCenter() {
		Intent intent = new Intent(context, GyFloatAccountCenterActivity.class);
		((Activity)context).startActivity(intent);
	}

	private void startToGyBindPhone() {
		Intent intent = new Intent(context, GyFloatBindPhoneActivity.class);
		((Activity)context).startActivity(intent);
	}

	private void startToServerCenter() {
		Intent intent = new Intent(context, GyFloatServerCenterActivity.class);
		((Activity)context).startActivity(intent);
	}

	private void startToInformation() {
		Intent intent = new Intent(context, GyFloatInfomationActivity.class);
		((Activity)context).startActivity(intent);
	}

	/**
	 * 启动游客转正账号页面
	 */
	private void startToVisitorsPositive(){
		Intent intent = new Intent(context, GyFloatVisitorsPositiveAccountActivity.class);
		((Activity)context).startActivity(intent);

	}

	/**
	 * The show methods hide the other side's panels and the other panel type, pick which item to
	 * show, and make the container visible; the left visitor panel needs no item choice.
	 */
	@Override
	public void showLeftVisitersFloat(){
		visitorsLoginRightFloat.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.GONE);
		phoneLoginFloatLeft.setVisibility(View.GONE);
		visitorsLoginLeftFloat.setVisibility(View.VISIBLE);
		rootContainer.setVisibility(View.VISIBLE);
	}
	@Override
	public void showLeftAccountFloat() {
		visitorsLoginRightFloat.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.GONE);
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		ibFloatLeftBindPhone.setVisibility(View.VISIBLE);
		ibFloatLeftModifyPhone.setVisibility(View.GONE);
		phoneLoginFloatLeft.setVisibility(View.VISIBLE);
		rootContainer.setVisibility(View.VISIBLE);
	}
	@Override
	public void showLeftBindPhoneFloat() {
		visitorsLoginRightFloat.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.GONE);
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		ibFloatLeftBindPhone.setVisibility(View.GONE);
		ibFloatLeftModifyPhone.setVisibility(View.VISIBLE);
		phoneLoginFloatLeft.setVisibility(View.VISIBLE);
		rootContainer.setVisibility(View.VISIBLE);
	}
	@Override
	public void showRightVisitersFloat(){
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		phoneLoginFloatLeft.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.GONE);
		visitorsLoginRightFloat.setVisibility(View.VISIBLE);
		rootContainer.setVisibility(View.VISIBLE);
	}
	@Override
	public void showRightAccountFloat() {
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		phoneLoginFloatLeft.setVisibility(View.GONE);
		visitorsLoginRightFloat.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.VISIBLE);
		ibFloatRightBindPhone.setVisibility(View.VISIBLE);
		ibFloatRightModifyPhone.setVisibility(View.GONE);
		rootContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showRightBindPhoneFloat() {
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		phoneLoginFloatLeft.setVisibility(View.GONE);
		ibFloatRightBindPhone.setVisibility(View.GONE);
		ibFloatRightModifyPhone.setVisibility(View.VISIBLE);
		visitorsLoginRightFloat.setVisibility(View.GONE);
		phoneLoginFloatRight.setVisibility(View.VISIBLE);
		rootContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void closeFloatWindow() {
		this.hide();
	}
	@Override
	public void hideLeftVisitersFloatWindow() {
		visitorsLoginLeftFloat.setVisibility(View.GONE);
		rootContainer.setVisibility(View.INVISIBLE);
		if (!isFloatVisible) {
			windowManager.removeView(this.rootContainer);
			windowManager.removeView(this);
		}
	}
	@Override
	public void hideLeftAccountFloatWindow() {
		phoneLoginFloatLeft.setVisibility(View.GONE);
		rootContainer.setVisibility(View.INVISIBLE);
		if (!isFloatVisible) {
			windowManager.removeView(this.rootContainer);
			windowManager.removeView(this);
		}
	}
	@Override
	public void hideRightVisitersFloatWindow() {
		rootContainer.setVisibility(View.INVISIBLE);
		visitorsLoginRightFloat.setVisibility(View.GONE);
		if (!isFloatVisible) {
			windowManager.removeView(this.rootContainer);
			windowManager.removeView(this);
		}
	}
	@Override
	public void hideRightAccountFloatWindow() {
		rootContainer.setVisibility(View.INVISIBLE);
		phoneLoginFloatRight.setVisibility(View.GONE);
		if (!isFloatVisible) {
			windowManager.removeView(this.rootContainer);
			windowManager.removeView(this);
		}
	}
}
