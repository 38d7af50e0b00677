/*
 * Checks runtime permissions by calling ContextCompat.checkSelfPermission through reflection, so
 * the support library is not needed at compile time.
 */
package cn.mividor.extension.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class PermissionUtil {

    public static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * 通过反射获取是否存在手机权限
     * @param permission
     * @param context
     * @return
     */
    public static boolean hasPermission(String permission,Context context) {
        boolean hasPermission = false;
        try {
            // If the support library class or method is absent, the exception is caught and the
            // result stays false.
            Class<?> contextCompatClass = Class.forName("android.support.v4.content.ContextCompat");
            Method method = contextCompatClass.getMethod("checkSelfPermission", Context.class,String.class);
            // checkSelfPermission为静态方法
            int permissionResult = ((Integer) method.invoke(null, context.getApplicationContext(), permission)).intValue();
            if(permissionResult == PackageManager.PERMISSION_GRANTED){
                hasPermission = true;
            }else{
                hasPermission = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * 是否拥有读取手机状态的权限
     * @return
     */
    public static boolean getReadPhoneStatePermission(Context activity) {
        return hasPermission("android.permission.READ_PHONE_STATE",activity) ;
    }

}
