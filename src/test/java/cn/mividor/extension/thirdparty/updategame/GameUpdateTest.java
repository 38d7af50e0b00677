/*
 * Drives the SDK's update check end to end under Robolectric. The version passed to checkUpdate
 * decides whether the listener completes at once, a skippable prompt appears, or the download
 * starts. The download tests use pump to wait for a dialog or an activity start. They then check
 * the installer intent and the downloaded file's size, a comma-decimal locale, a failing part, and
 * a task started without a listener.
 */
package cn.mividor.extension.thirdparty.updategame;

import static cn.mividor.platform.UnifyRun.initGame;
import static cn.mividor.platform.UnifyRun.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.mividor.extension.util.FileUtil;
import cn.mividor.extension.util.RHelper;
import cn.mividor.extension.weight.MyUpdateDialog;
import cn.mividor.platform.GyyxSDKUnify;
import cn.mividor.platform.UnifyRun.Recorder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateTest {

    private static Dialog updateDialog(Activity activity, String version, Recorder listener) {
        // Remembering the previous latest dialog lets the wait below end only on a dialog created
        // by this checkUpdate, not one left from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        GyyxSDKUnify.getInstance().checkUpdate(version, listener);
        pump(() -> ShadowDialog.getLatestDialog() != before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title text proves the new dialog is the update prompt before the caller clicks its
        // buttons.
        assertEquals("更新提示", ((TextView) dialog.findViewById(RHelper.getIdResIDByName(activity, "title"))).getText());
        return dialog;
    }

    @Test
    public void latestVersionCompletesWeakUpdateCanBeSkipped() {
        Activity activity = initGame();
        Recorder latest = new Recorder();
        GyyxSDKUnify.getInstance().checkUpdate("3", latest);
        // Version "3" completes without any prompt and with a null result.
        pump(() -> latest.completes > 0);
        assertNull(latest.completed);

        Recorder weak = new Recorder();
        // Version "2" shows the prompt, and its btn_p button ends the check with onCancel.
        updateDialog(activity, "2", weak).findViewById(RHelper.getIdResIDByName(activity, "btn_p")).performClick();
        assertTrue(weak.cancelled);
    }

    @Test
    public void updateDownloadsThePackageInPartsChecksItAndStartsTheInstaller() {
        Activity activity = initGame();
        Recorder forced = new Recorder();
        // Version "1" with btn_n starts the download, which replaces the prompt with a
        // MyUpdateDialog.
        updateDialog(activity, "1", forced).findViewById(RHelper.getIdResIDByName(activity, "btn_n")).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyUpdateDialog);
        pump(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the installer intent points at must be 96 * 1024 = 98304 bytes.
        assertEquals(96 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void updateDownloadsWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, so any locale-dependent number formatting
        // on the download path is exercised. The finally restores the default for other tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            updateDownloadsThePackageInPartsChecksItAndStartsTheInstaller();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aPartThatFailsClosesTheProgressDialogAndTellsTheListener() throws Exception {
        Activity activity = initGame();
        File dir = new File(FileUtil.getInstanse().getDownloadFilePath());
        dir.mkdirs();
        // an empty progress file, as a run stopped between creating and writing it leaves
        new File(dir, "game-3.apk0.txt").createNewFile();
        Recorder forced = new Recorder();
        updateDialog(activity, "1", forced).findViewById(RHelper.getIdResIDByName(activity, "btn_n")).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Once the error reaches the listener, the progress dialog must already be closed and
        // error_type must be downloadError.
        pump(() -> forced.errored);
        assertFalse(progress.isShowing());
        assertEquals("downloadError", forced.error.getString("error_type"));
    }

    @Test
    public void aTaskWithNoListenerDownloadsThePackage() throws Exception {
        Activity activity = initGame();
        String url = "http://api.mobileunify.example/download/game-3.apk";
        File copy = File.createTempFile("game", ".apk");
        // The package is fetched once here to compute the MD5 the task checks its download
        // against.
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new ThreadsDownloadUtil().startTask(activity, url, FileUtil.getInstanse().getDownloadFilePath(), 3,
                FileUtil.getMd5ByFile(copy), null);
        // The wait ends only when the package is in place and no DownLoadThread is alive, so the
        // task must run to its end with no listener to report to.
        pump(() -> FileUtil.checkApkIsDownloaded("game-3.apk") && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof ThreadsDownloadUtil.DownLoadThread));
    }
}
