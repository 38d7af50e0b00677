/*
 * Password input row whose left icon follows focus and whose right eye icon switches between
 * masked and plain text. showPassword records the current mode; each click on the right area flips
 * it, swaps the transformation method and the eye drawable, and keeps the cursor at the end.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.ScreenUtil;

public class GyPasswordEditText extends RelativeLayout {
    private RelativeLayout layout = null;
    EditText mEtEditText;
    ImageView mImgEditLeft,mImgEditRight;
    RelativeLayout mRlEditLeft;
    String onFoucusImgRes,noFoucusImgRes;
    RelativeLayout rlRight;
    /**
     * false while the text is masked, true while it is shown plain; starts false.
     */
    boolean  showPassword = false;
    private Context mContext;
    public GyPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init because setLeftImgHint reads it later; the other constructors chain
        // here, so it is always set.
        mContext = context;
        init(context);
    }

    public GyPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyPasswordEditText(Context context) {
        this(context, null);
    }

    private void init(final Context context) {
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_password_edittext"), this);

            mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_edittext_img_left"));
            mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_img_edittext_right"));
            mRlEditLeft = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
            mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context,"gy_et_edittext"));
            // Uses the same id as mRlEditLeft, so both fields hold the same view; this one gets
            // the eye-toggle click.
            rlRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
            // The right eye icon is made visible here, since the toggle depends on it.
            mImgEditRight.setVisibility(VISIBLE);
        }
        // Gaining focus switches to the password "on" icon; losing focus switches to the "off"
        // icon.
        mEtEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context,"flypig_edittext_password_flag_off"));
                    }else {
                        mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context,"flypig_edittext_password_flag_on"));
                    }
                }
            });
        // Trace: the first click shows plain text with eye_on; the second calls hidePassword,
        // which masks the text again with eye_off; clicks alternate from there.
        rlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPassword) {
//                    显示状态则需要隐藏
                    hidePassword(context);
                }else {
//                    隐藏状态需要显示
                    showPassword = true;
                    // 设置为明文
                    mEtEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // 设置EditText焦点 移动到文本最后
                    mEtEditText.setSelection(mEtEditText.getText().length());
                    mImgEditRight.setImageResource(RHelper.getDrawableResIDByName(context,"flypig_password_eye_on"));

                }
            }
        });
    }

    public void setEditHint(String hintText){
        mEtEditText.setHint(hintText);
    }

    public String getEditTextTxt(){
        return mEtEditText.getText()+"";
    }

    /**
     * Hides the left icon and gives the text a left padding computed by ScreenUtil.px2dip from 160
     * with the stored context.
     */
    public void setLeftImgHint(){
        mImgEditLeft.setVisibility(GONE);
        mEtEditText.setPadding(ScreenUtil.px2dip(mContext, 160.0F), 0, 0, 0);
    }




    /**
     * Used by the toggle to return to masked mode; moving the selection to the end keeps the
     * cursor after the last character once the text is masked again.
     */
    private void hidePassword(Context context) {
        showPassword = false;
//        设置 ‘***’
        mEtEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtEditText.setSelection(mEtEditText.getText().length());
        mImgEditRight.setImageResource(RHelper.getDrawableResIDByName(context, "flypig_password_eye_off"));
    }
}
