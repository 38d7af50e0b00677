/*
 * Launch screen for the game shell. It reads a restart count from the launching intent: above
 * three it shows an error dialog, otherwise it gets permissions through PermissionUtil, and `init`
 * runs either right away or from `onRequestPermissionsResult`. `init` prepares the X5 web core
 * through QbSdk and shows download progress when the core cannot load yet. `onViewInitFinished`
 * opens ShellMainActivity when READ_PHONE_STATE is held, and restarts the process on failure. A
 * timer restarts the process as well, and each restart relaunches this activity with the count
 * raised by one, so the count bounds the retry loop.
 */
package cn.mividor.www.gyyxclient;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.mividor.mobile.shell.util.LogUtil;
import cn.mividor.mobile.shell.util.PermissionUtil;
import cn.mividor.mobile.shell.util.RHelper;
import cn.mividor.mobile.shell.util.UIThreadUtil;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.Arrays;
import java.util.HashMap;

/**
 *游戏壳子引导页面。
 * 1.获取游戏需要的权限
 */
public class ShellInitActivity extends Activity implements QbSdk.PreInitCallback {

    /**
     * Read from the "restartNum" extra, defaulting to 0, and raised by one in `restartApp` before
     * it is handed to the relaunched instance.
     */
    private int restartNum;
    /**
     * Created only when the restart limit is not exceeded, so it stays null while the error dialog
     * is shown.
     */
    private Handler handler;
    /**
     * Set once the main screen has been started, so later callbacks cannot start it a second time.
     */
    private boolean isToMained = false;
    /**
     * Delay in milliseconds (20 seconds) before a core load is treated as failed.
     */
    long x5SDKInitTimeout = 20000;
    TextView mTvProgress;
    ProgressBar mPbProgress;
    LinearLayout mLlProgress;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.e("r.id=====" + RHelper.getLayoutResIDByName(this, "activity_init"));
        setContentView(RHelper.getLayoutResIDByName(this, "activity_init"));
        initView();
        // The first launch has no extra and gets 0.
        restartNum = getIntent().getIntExtra("restartNum", 0);
        LogUtil.i("App启动次数 " + restartNum);
        // Counts run 0, 1, 2, 3, 4 across launches, so the fourth automatic restart, arriving with
        // 4, shows the dialog instead of retrying.
        if (restartNum > 3) {
            showStartAppErrorDialog();
        } else {
            handler = new Handler();
            // When this returns false, `init` is left to `onRequestPermissionsResult`.
            boolean isHasPermission = PermissionUtil.getPermission(this);
            LogUtil.i( "isHasPermission : " + isHasPermission);
            if (isHasPermission)
                init();
        }
    }

    private void initView() {
        mLlProgress = findViewById(RHelper.getIdResIDByName(this, "ll_progress"));
        mTvProgress = findViewById(RHelper.getIdResIDByName(this, "tv_progress"));
        mPbProgress = findViewById(RHelper.getIdResIDByName(this, "pb_progress"));
    }

    /**
     * Called from TbsListener callbacks as well as from the main thread, so the view updates are
     * posted to the UI thread.
     */
    void setX5DownloadProgress(final int progress, final String progressStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPbProgress.setProgress(progress);
                mTvProgress.setText(progressStr);
            }
        });
    }

    private void init() {
        LogUtil.i( "canloadX5:" + QbSdk.canLoadX5(this));
        setX5DownloadProgress(0, "正在加载...");
        // When the core cannot load, it is reset and the progress bar is shown, and the timeout
        // waits for `onInstallFinish`. When it can load, the timeout starts at once.
        if (!QbSdk.canLoadX5(this)) {
            QbSdk.reset(this);
            mLlProgress.setVisibility(View.VISIBLE);
        } else {
            startTimeOutTimer();
        }
        // Settings, the network flag and the listener are all applied before `initX5Environment`,
        // so they are in place for the download and init it triggers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // 允许在非WIFI网络下下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.i("-----onDownloadFinish:" + i);
                // The download has reached 100% but installation is still pending, so the text
                // changes to a please-wait message.
                setX5DownloadProgress(100, "正在解压，请稍后...");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.i( "onInstallFinish canloadX5:" + QbSdk.canLoadX5(ShellInitActivity.this));
                LogUtil.i( "-----onInstallFinish:" + i);
                // Installation gives the view init its own timeout window.
                startTimeOutTimer();
            }

            @Override
            public void onDownloadProgress(int progress) {
                LogUtil.i( "-----onDownloadProgress:" + progress);
                setX5DownloadProgress(progress, "检测到系统缺少浏览器插件，正在下载:" + progress + "%");
            }
        });
        // Passing this activity as the PreInitCallback routes the result to `onViewInitFinished`.
        QbSdk.initX5Environment(this, this);
    }

    private void startTimeOutTimer() {
        // If the timer fires, the process is restarted, and the restart counts toward the limit.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("加载失败，加载X5超时");
                restartApp();
            }
        }, x5SDKInitTimeout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeMessages(0);
    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onViewInitFinished(boolean success) {
        LogUtil.i("加载X5结果回调：" + success);
        // A failed load restarts the process, which counts toward the restart limit.
        if (!success) {
            restartApp();
        }else {
            setX5DownloadProgress(100, "加载成功");
            LogUtil.i( "haspermission  " + PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE, this));
            // Without READ_PHONE_STATE the screen stays here, showing "loaded".
            if (PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE, this))
                startMainActivity();
        }
    }


    private void startMainActivity() {
        // The permission check and `isToMained` together make repeated calls open the main screen
        // at most once.
        if (PermissionUtil.hasPermission(Manifest.permission.READ_PHONE_STATE, this)) {
            if (!isToMained) {
                isToMained = true;
                if (handler != null)
                    handler.removeMessages(0);
                Intent intent = new Intent(this, ShellMainActivity.class);
                startActivity(intent);
                // Passing 0 for both arguments disables the transition animation.
                overridePendingTransition(0, 0);
                // Finishing this activity keeps the back button from returning to it.
                finish();
            }
        }
    }

    private void restartApp() {
        //重启应用并记录重启次数
            Intent mStartActivity = new Intent(this, ShellInitActivity.class);
            // The pre-increment gives the relaunched instance the count plus one, for example 2
            // becomes 3.
            mStartActivity.putExtra("restartNum", ++restartNum);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT replaces an earlier pending intent with the same id, so the
            // relaunch carries the newest count.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The alarm fires 100 ms from now, after the exit below has killed the process, and
            // starts this activity in a fresh process.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
            Runtime.getRuntime().exit(0);
    }

    private void showStartAppErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("初始化异常");
        builder.setMessage("启动游戏失败，请联系开发者联系");
        // The dialog offers no retry: the button ends the process.
        builder.setPositiveButton("点击后退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
                Runtime.getRuntime().exit(0);
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull  String[] permissions,@NonNull  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.e(
                "onRequestPermissionsResult requestCode" + requestCode + ".res=" + Arrays.toString(grantResults));
        // Only the first entry of grantResults is checked. An empty array (the request was interrupted) counts as denied.
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else {
                // On denial the user is told to grant the permission in app settings, then the
                // request is repeated, and `init` runs only if it now reports success.
                UIThreadUtil.showToast(this, "请去应用管理中开启该应用的权限");
                boolean isHasPermission = PermissionUtil.getPermission(this);
                if (isHasPermission)
                    init();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e( "requestCode = " + requestCode);
        LogUtil.e( "resultCode = " + resultCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
