/*
 * SMS-code input row with a send button that counts down. A caller sets the send listener; once a
 * code request goes out, it calls startTimer, which disables the button and starts a Timer. Each
 * tick, run on the UI thread, shows the seconds left until they reach zero; then the button
 * re-enables with a retry label. The focus icon swap works as in the other edit widgets.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.gyyxsdk.utils.RHelper;
import cn.mividor.gyyxsdk.utils.UIThreadUtil;

import java.util.Timer;
import java.util.TimerTask;

public class GyCheckSmsCodeEditText extends RelativeLayout {
    private RelativeLayout layout = null;
    EditText mEtEditText;
    ImageView mImgEditLeft,mImgEditRight;
    RelativeLayout mRlEditLeft;
    Button mBtnSendSmsCode;

    String onFoucusImgRes,noFoucusImgRes;
    View.OnClickListener listener;
    /**
     * Created anew by each startCountDown and cancelled by the final tick.
     */
    Timer timer;
    /**
     * Seconds left to show; counts down from 60 and is reset to 60 when the countdown ends, so the
     * next start begins again from 60.
     */
    int timerValue = 60;
    /**
     * Kept for the drawable lookups and the UI-thread hop, both of which run after init returns.
     */
    Context mContext;
    public GyCheckSmsCodeEditText(Context context) {
        super(context);
        init(context);
    }

    public GyCheckSmsCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyCheckSmsCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }





    private void init(final Context context) {
        mContext = context;
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(RHelper.getLayoutResIDByName(context, "flypig_widget_check_code_edittext"), this);

            mImgEditLeft = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_edittext_img_left"));
            mImgEditRight = (ImageView) layout.findViewById(RHelper.getIdResIDByName(context,"gy_img_edittext_right"));
            mRlEditLeft = (RelativeLayout) layout.findViewById(RHelper.getIdResIDByName(context,"gy_rl_edittext_right"));
            mEtEditText = (EditText) layout.findViewById(RHelper.getIdResIDByName(context,"gy_et_edittext"));
            mBtnSendSmsCode = (Button) layout.findViewById(RHelper.getIdResIDByName(context,"gy_btn_check_code"));

        }
        mEtEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(mContext,"flypig_edittext_sms_flag_on"));
                }else {
                    mImgEditLeft.setImageResource(RHelper.getDrawableResIDByName(mContext,"flypig_edittext_sms_flag_off"));
                }
            }
        });
        // Clicks are forwarded to the listener given by setOnSendClick, so that listener must be
        // set before the button can be tapped.
        mBtnSendSmsCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });

    }

    public void setEditHint(String hintText){
        mEtEditText.setHint(hintText);
    }

    public void setSendSmsBtnTxt(String sendBtnTxt){
        mBtnSendSmsCode.setText(sendBtnTxt);
    }

    public String getEditTextTxt(){
        return mEtEditText.getText()+"";
    }

    /**
     * Replaces any earlier listener; the button's own handler reads this field at click time.
     */
    public void setOnSendClick(OnClickListener listener){
        this.listener = listener;
    }

    /**
     * The button is disabled first, so repeat taps are ignored while the countdown runs.
     */
    public void startTimer() {
        mBtnSendSmsCode.setClickable(false);
        startCountDown();
    }

    class MyTimer extends TimerTask {

        /**
         * Runs on the Timer's background thread, so the view work is wrapped in a Runnable and
         * handed to UIThreadUtil with the stored context.
         */
        @Override
        public void run() {
            // 切换到UI线程更新按钮
            UIThreadUtil.runRunable(mContext, new Runnable() {

                @Override
                public void run() {

                    // Trace: the ticks show 60, 59 and so on down to 1; the 61st tick finds 0,
                    // stops the timer, labels the button for retry and restores 60.
                    if (timerValue <= 0) {
                        timer.cancel();// 重复任务关闭
                        mBtnSendSmsCode.setText("重新获取");
                        mBtnSendSmsCode.setClickable(true);// 设置按钮可以点击了
                        timerValue = 60;//时间重置
                    } else {
                        mBtnSendSmsCode.setText(String.valueOf(timerValue));
                        timerValue--;
                    }
                }
            });
        }
    }

    /**
     * 启动倒计时,每秒更新按钮
     */
    private void startCountDown() {
        // The first tick comes after 100 ms, then one every 1000 ms, so the retry label appears
        // about 60.1 s after start.
        timer = new Timer();
        // 每秒更新一次按钮(默认从60s开始)
        timer.schedule(new MyTimer(), 100, 1000);
    }
}
