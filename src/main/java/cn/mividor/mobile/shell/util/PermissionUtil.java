package cn.mividor.mobile.shell.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * The answer arrives in onRequestPermissionsResult with this code.
     */
    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /** READ_PHONE_STATE comes first: the answer to it is the one the launcher reads. */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Asks for the permissions not yet granted; true when all are already granted.
     */
    public static boolean getPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!hasPermission(permission, activity)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // Asks only for the missing permissions, in PERMISSIONS order. The answer comes later,
        // asynchronously.
        activity.requestPermissions(missing.toArray(new String[0]), MY_PERMISSION_REQUEST_CODE);
        return false;
    }

    public static boolean hasPermission(String permission, Context context) {
        // Checks against this app's own process and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
