/*
 * Launches ShellInitActivity under Robolectric and checks how it starts. It asks for
 * READ_PHONE_STATE with request code 10000, and asks again after a denial or an empty answer. On a
 * grant it shows the success text, starts ShellMainActivity and finishes. With restartNum 4 in its
 * intent it shows the error dialog and asks for nothing.
 */
package cn.mividor.www.gyyxclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShellInitActivityTest {

    @Test
    public void grantedPermissionAndReadyX5OpenTheMainScreen() {
        ShellInitActivity activity = Robolectric.buildActivity(ShellInitActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10000, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // the system ends the pending request before it reports the answer
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The activity requested two permissions, so the answer carries two results, and both are
        // denied.
        activity.onRequestPermissionsResult(10000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请去应用管理中开启该应用的权限", ShadowToast.getTextOfLatestToast());
        // A new request object shows the activity asked again; it must also stay open rather than
        // finish.
        assertTrue("asked again", shadowOf(activity).getLastRequestedPermission() != request);
        assertFalse(activity.isFinishing());

        // an interrupted request answers with empty arrays: asked again, as for a denial
        ShadowActivity.PermissionsRequest denied = shadowOf(activity).getLastRequestedPermission();
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Empty arrays are what an interrupted request delivers, and the activity must treat them
        // like a denial.
        activity.onRequestPermissionsResult(10000, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("asked again", shadowOf(activity).getLastRequestedPermission() != denied);

        // Grants the permissions in the shadow application as well, so that a check of the current
        // grant state agrees with the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(10000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        TextView progress = activity.findViewById(activity.getResources().getIdentifier("tv_progress", "id", activity.getPackageName()));
        assertEquals("加载成功", progress.getText().toString());
        // The next activity started is ShellMainActivity, and the init screen finishes itself.
        assertEquals(ShellMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fourthRestartShowsTheErrorDialog() {
        // The restart count comes from the intent extra restartNum.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShellInitActivity.class).putExtra("restartNum", 4);
        ShellInitActivity activity = Robolectric.buildActivity(ShellInitActivity.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("初始化异常", shadowOf(dialog).getTitle().toString());
        // The error dialog replaces the permission request entirely.
        assertNull("no permission asked", shadowOf(activity).getLastRequestedPermission());
    }
}
