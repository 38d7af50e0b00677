/*
 * Starts the system package installer for an APK given by directory and file name, logging and
 * returning early if the file is missing.
 */
package cn.mividor.extension.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallApkUtil {

    public static void installApk(Context mContext,String destFileDir,String fileName) {
        File apkfile = new File(destFileDir, fileName);
        if (!apkfile.exists()) {
            LogUtil.e("GYYX_SDK", "安装的apk不存在，return");
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("file://"
                + apkfile.toString());
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
