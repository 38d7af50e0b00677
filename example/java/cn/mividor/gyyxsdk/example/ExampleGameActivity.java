/*
 * Drives the SDK from one screen. onCreate builds a status line and a recharge button, initialises
 * the shared GyyxMobile instance with the app id and key, and registers a logout listener before
 * starting the first login. Every SDK result lands in the inner Listener, which writes the
 * operation name and outcome to the status line; a successful login also posts the enter-game log.
 * Resume and pause are forwarded to the SDK, and the back key goes through the SDK exit flow,
 * which finishes the activity only when that flow completes.
 */
package cn.mividor.gyyxsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.gyyxsdk.GyyxError;
import cn.mividor.gyyxsdk.GyyxListener;
import cn.mividor.gyyxsdk.GyyxMobile;

/**
 * A game's use of the SDK: init, login (with the logout listener), the floating bar on resume and
 * pause, the enter-game log once logged in, a recharge button, and the exit dialog on back.
 */
public class ExampleGameActivity extends Activity {

    /** The app id and key the services stand-in knows. */
    public static final String APP_ID = "100001";
    public static final String APP_KEY = "example-app-key";

    /**
     * Written by every Listener callback; it is created first in onCreate so it exists before any
     * SDK call can report.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        status.setTextSize(20);
        final GyyxMobile sdk = GyyxMobile.getInstance();
        Button recharge = new Button(this);
        recharge.setId(android.R.id.button1);
        recharge.setText("充值");
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new order from "order" plus the millisecond clock, so
                // successive clicks normally get different order numbers.
                sdk.recharge(rechargeInfo("order" + System.currentTimeMillis()), new Listener("recharge"),
                        ExampleGameActivity.this);
            }
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(status);
        screen.addView(recharge);
        setContentView(screen);
        // init comes after setContentView and before setLogoutListener and login, so the SDK is
        // set up before either is used.
        sdk.init(this, APP_ID, APP_KEY, "example");
        sdk.setLogoutListener(new Listener("logout") {
            @Override
            public void onComplete(Bundle values) {
                super.onComplete(values);
                // After a logout the player is sent straight back to login; because this is a
                // fresh "login" Listener, a successful login posts the enter-game log again.
                sdk.login(new Listener("login"), ExampleGameActivity.this);
            }
        });
        sdk.login(new Listener("login"), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GyyxMobile.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GyyxMobile.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
        // This override does not call super, so a completed exit finishes without updating status;
        // error and cancel still only set the status text, which leaves the game running.
        GyyxMobile.getInstance().exit(this, new Listener("exit") {
            @Override
            public void onComplete(Bundle values) {
                finish();
            }
        });
    }

    /** What the game asks to be paid: two items at 6 yuan, under the game's own order number. */
    public static Bundle rechargeInfo(String order) {
        Bundle info = new Bundle();
        info.putString("PAY_ORDER", order);
        info.putString("PAY_USER_ID", "1001");
        info.putString("PAY_NOTICE_URL", "https://game.example/pay/notice");
        info.putString("PAY_SERVER_FLAG", "1");
        info.putString("PAY_ITEM_NAME", "60元宝");
        info.putDouble("PAY_SINGLE_PRICE", 6);
        info.putInt("PAY_NUM", 2);
        return info;
    }

    /** Shows each result on the game's screen. */
    private class Listener implements GyyxListener {
        /**
         * The operation name shown before each result, and the value compared against "login" to
         * decide on the enter-game log.
         */
        private final String what;

        Listener(String what) {
            this.what = what;
        }

        @Override
        public void onComplete(Bundle values) {
            status.setText(what + ": ok");
            if ("login".equals(what)) {
                // The server, zone, role id, role name and level values here are fixed sample
                // data.
                GyyxMobile.getInstance().postUserEnterGameLog("1", "一区", "1001", "勇者", "1");
            }
        }

        @Override
        public void onError(GyyxError e) {
            status.setText(what + ": " + e);
        }

        @Override
        public void onException(Exception e) {
            status.setText(what + ": " + e);
        }

        @Override
        public void onCancel() {
            status.setText(what + ": cancelled");
        }
    }
}
