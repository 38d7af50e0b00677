/*
 * Builds a password row for the find-password screen: a left icon, an input field and a right-hand
 * button area, inflated from a layout that RHelper resolves by name. Each constructor runs init,
 * which inflates the layout into this view, looks up the child views and wires two listeners.
 * Focus changes on the field swap the left icon between its on and off drawables, and taps on the
 * right area are forwarded to whatever listener setRightClickListener stored. Callers read the
 * typed text with getEditTextTxt and can hide the icon and the right area together.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;

/***
 * 密码输入框
 * <p/>
 * 左边是没有获取焦点和获取焦点的图片 中间一个输入框 右边是一个是否显示明文的按钮
 */
public class GyPasswordEditTextForFindPasword extends RelativeLayout {
    // 左边两个图片
    String onFoucusImgRes, noFoucusImgRes;
    ImageView mImgEditLeft;
    RelativeLayout mRlEditLeft;

    EditText mEtEditText;

    boolean showPassword = false;

    // 明文按钮
    RelativeLayout mRlRight;
    private OnClickListener mRightClickListener;
    private RelativeLayout layout = null;

    public GyPasswordEditTextForFindPasword(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GyPasswordEditTextForFindPasword(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyPasswordEditTextForFindPasword(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        if (layout == null) {
            // Inflating with this as the root attaches the layout's views to this widget and
            // returns this, so layout refers to the widget itself; the null check passes here
            // because init runs once, from a constructor, while layout is still null.
            layout = (RelativeLayout) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(RHelper.getLayoutResIDByName(context,
                            "flypig_widget_password_edittext_findpassword"), this);
        }
        mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_edittext_img_left"));
        mRlEditLeft = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
        mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context,"gy_et_edittext"));
        mRlRight = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
        mEtEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 根据焦点切换左侧图标
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(
                            context, "flypig_edittext_password_flag_on"));
                } else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(
                            context, "flypig_edittext_password_flag_off"));
                }
            }
        });



        mRlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Passes the tap on to the listener stored by setRightClickListener, so that
                // setter needs to be called before the user can tap the right area.
                mRightClickListener.onClick(v);
            }
        });



    }

    /**
     * 设置EditText的提示
     */
    public void setEditHint(String hintText) {
        mEtEditText.setHint(hintText);
    }


    /**
     * 设置右边按钮的点击事件
     */
    public void setRightClickListener(OnClickListener listener) {
        mRightClickListener = listener;
    }

    /**
     * 获取输入框中的值
     **/
    public String getEditTextTxt() {
        // Appending an empty string turns the Editable into a plain String of the current text.
        return mEtEditText.getText() + "";
    }


    /**
     * 设置左侧图片和右侧按钮隐藏
     **/
    public void setLeftImgAndRightTvVisibility() {
        // GONE rather than INVISIBLE, so the icon and the button stop taking up space in the row.
        mImgEditLeft.setVisibility(GONE);
        mRlRight.setVisibility(GONE);
    }
}
