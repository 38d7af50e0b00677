/*
 * Account input row: a RelativeLayout that inflates a layout holding an edit box and icons, and
 * swaps the left icon between on and off drawables as the edit box gains or loses focus. Callers
 * read and write the text, hint and IME action through this wrapper instead of the inner EditText.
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

public class GyAccountEditText extends RelativeLayout {
    private RelativeLayout layout = null;
    EditText mEtEditText;
    ImageView mImgEditLeft,mImgEditRight;
    RelativeLayout mRlEditLeft;
    String onFoucusImgRes,noFoucusImgRes;

    /**
     * The other constructors chain here, so init runs once per instance.
     */
    public GyAccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GyAccountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyAccountEditText(Context context) {
        this(context, null);
    }

    private void init(final Context context) {
        // layout is null on first construction; inflate with this as root returns this, so layout
        // is the widget itself.
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_account_edittext"), this);
            mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_edittext_img_left"));
            mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_img_edittext_right"));
            mRlEditLeft = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
            mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context,"gy_account_et_edittext"));

        }

        // Focus on the edit box switches to the phone "on" icon; losing focus switches to the
        // "off" icon.
        mEtEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context,"flypig_edittext_phone_flag_on"));
                }else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(context,"flypig_edittext_phone_flag_off"));
                }
            }
        });
    }


    public void setEditHint(String hintText){
        mEtEditText.setHint(hintText);
    }

    public String getEditTextTxt(){
        // Appending an empty string turns the Editable into a plain String holding the text.
        return mEtEditText.getText()+"";
    }

    public void setEditTextTxt(String txt){
        mEtEditText.setText(txt);
    }

    /**
     * Takes an EditorInfo IME option constant, such as the Done or Next action.
     */
    public void setEditImeOptions(int type){
        mEtEditText.setImeOptions(type);
    }

    public void setImgEditLeftVisibility(){
        // Only hides the left icon, using GONE so its space collapses; nothing here shows it
        // again.
        mImgEditLeft.setVisibility(GONE);
    }
}
