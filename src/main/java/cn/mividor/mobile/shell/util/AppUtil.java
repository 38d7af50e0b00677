/*
 * Tells whether QQ is installed: the package lookup succeeds only when it is present, and
 * NameNotFoundException means it is not.
 */
package cn.mividor.mobile.shell.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static boolean isQQClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
