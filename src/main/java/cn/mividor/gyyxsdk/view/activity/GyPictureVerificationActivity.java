/*
 * Shows a picture verification code, lets the user reload it or submit an answer, and returns the
 * answer to the caller. Each load replaces the stored cookie and stretches the image to a fixed
 * 1000×300 size. On submit the presenter reads the typed code and cookie through the view
 * interface. CloseActivity sends both back under the result flag that GyPhoneSmsLoginActivity
 * checks.
 */
package cn.mividor.gyyxsdk.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.mividor.gyyxsdk.presenter.account.GyPictureVerificationPresenter;
import cn.mividor.gyyxsdk.utils.BitmapLoadUtil;
import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.view.interfaces.IGyPictureVerificationView;
import cn.mividor.gyyxsdk.view.widget.GyAccountEditText;

public class GyPictureVerificationActivity extends GyBaseActivity implements
		IGyPictureVerificationView {

	private Button btnPictureCodeVerify;
	private ImageView ivVerfityPicture;
	private GyAccountEditText etVerfityCode;
	private GyPictureVerificationPresenter mGyPictureVerificationPresenter;
	/**
	 * Target size for the loaded image, used with newHeight to work out the scale factors in
	 * showPictureVerificationCode.
	 */
	private int newWidth = 1000;
	private int newHeight = 300;
	/**
	 * Holds the cookie of the most recently loaded image, so the answer is always paired with the
	 * picture currently on screen.
	 */
	private String mCookie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(RHelper.getLayoutResIDByName(this,
				"flypig_activity_picture_verification"));
		mGyPictureVerificationPresenter = new GyPictureVerificationPresenter(
				this, this);
		this.initView();
		this.initEvent();
	}

	private void initView() {
		etVerfityCode = ((GyAccountEditText) findViewById(RHelper
				.getIdResIDByName(this, "et_verfity_code")));
		ivVerfityPicture = ((ImageView) findViewById(RHelper.getIdResIDByName(
				this, "iv_verfity_picture")));
		btnPictureCodeVerify = ((Button) findViewById(RHelper
				.getIdResIDByName(this, "btn_picture_code_commit")));
	}

	/**
	 * The first image is loaded here, after initView, because the load callback writes into
	 * ivVerfityPicture.
	 */
	private void initEvent() {
		// 初始化界面
		showPictureVerificationCode();
		// 点击图形切换
		ivVerfityPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPictureVerificationCode();
			}
		});
		// 点击提交按钮
		btnPictureCodeVerify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGyPictureVerificationPresenter.personPictureCodeVerify();
			}
		});

	}

	/**
	 * 显示图片验证码
	 */
	private void showPictureVerificationCode() {

		// Tapping the image loads a new one and overwrites mCookie, so an older answer no longer
		// matches the stored cookie.
		BitmapLoadUtil.onLoadImage(new BitmapLoadUtil.OnLoadImageListener() {
			@Override
			public void onLoadImage(Bitmap bitmap, String cookie) {
				mCookie = cookie;
				int width = bitmap.getWidth();   
				int height = bitmap.getHeight();  
				// 计算缩放比例
				float scaleWidth = ((float) newWidth) / width;
				// Width and height are scaled separately, so the aspect ratio is not kept: a
				// 200×60 bitmap gets factors 5.0 and 5.0 and becomes 1000×300, while a 100×50 one
				// gets 10.0 and 6.0.
				float scaleHeight = ((float) newHeight) / height;
				// 取得想要缩放的matrix参数
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// 得到新的图片
				Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
						matrix, true);
				ivVerfityPicture.setImageBitmap(newbm); 
			}
		});
	}

	@Override
	public void sendedSmsCodeSuccess(String phone, String phoneMask) {

	}

	@Override
	public String getPictureVerfityCode() {
		// The answer is trimmed, so spaces typed around the code are not sent.
		return etVerfityCode.getEditTextTxt().trim();
	}

	/**
	 * 关闭当前界面
	 */
	@Override
	public void CloseActivity() {
		Intent data = new Intent();
		data.putExtra("cookie", mCookie);
		// The code is read and trimmed again here, the same way as in getPictureVerfityCode, so
		// the caller gets the same value the presenter saw.
		data.putExtra("code", etVerfityCode.getEditTextTxt().trim());
		setResult(GyConstants.VIEW_FINISH_PICTURE_VERFITY_BACK_FLAG, data);
		finish();
	}

	@Override
	public String getCookie() {
		return mCookie;
	}

}
