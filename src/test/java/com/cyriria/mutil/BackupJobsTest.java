/*
 * Robolectric tests for the backup screen, the in-app WeChat update screen and the WeChat callback
 * activity. WeChat is first cloned into the virtual engine with cloneInEngine; a file written into
 * its user-0 data folder is then backed up, changed, restored and compared. Outcomes are checked
 * through toasts, screen texts and the folder names in VEnvironment's backup directory. Storage
 * permissions are granted or denied on the shadow application before each backup screen is built.
 */
package com.cyriria.mutil;

import static com.cyriria.mutil.testing.VipSteps.cloneInEngine;
import static com.cyriria.mutil.testing.VipSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import com.blankj.utilcode.util.FileUtils;
import com.cyriria.mutil.core.custom.core.VirtualCore;
import com.cyriria.mutil.core.env.VEnvironment;
import com.cyriria.mutil.storage.AppPreferences;
import com.cyriria.mutil.testing.Screens;
import com.cyriria.mutil.testing.VipSteps;
import com.cyriria.mutil.ui.backup.BackupActivity;
import com.cyriria.mutil.ui.backup.BackupViewModel;
import com.cyriria.mutil.ui.personcenter.AppUpdateActivity;
import com.cyriria.mutil.wxapi.WXEntryActivity;
import androidx.lifecycle.ViewModelProvider;
import java.io.File;
import kotlin.Unit;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** J36 backup of the in-app WeChat data, J37 in-app WeChat update, J38 WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {
    /**
     * Package of the WeChat clone, used both to install it in the engine and to find its data
     * folder.
     */
    private static final String WECHAT = "com.tencent.mm";
    /**
     * Both storage permissions; j36_storagePermissionRefused answers the request with one DENIED
     * entry per permission in this array.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        VipSteps.resetServer();
        // Robolectric reports external storage as removed; a phone has it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Uses the engine's 64-bit or 32-bit data folder for the package, whichever it reports for
     * WeChat, under user 0, and returns the chat database path below it.
     */
    private static File wechatFile() {
        File data = VirtualCore.get().is64BitPackage(WECHAT)
                ? VEnvironment.getDataUserPackageDirectory64(0, WECHAT)
                : VEnvironment.getDataUserPackageDirectory(0, WECHAT);
        return new File(data, "MicroMsg/chat.db");
    }

    /**
     * Backup folder names joined by commas, or "" when list returns null, e.g. when the folder is
     * missing; after one backup this is a single name.
     */
    private static String backups() {
        String[] names = VEnvironment.getBackupDirectory().list();
        return names == null ? "" : String.join(",", names);
    }

    @Test
    public void j36_backup() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        cloneInEngine(WECHAT, "微信");
        File chat = wechatFile();
        // The MicroMsg folder may not exist yet in a fresh clone, so it is created before writing.
        chat.getParentFile().mkdirs();
        // Known contents to compare against after the restore.
        Files.write(chat.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, new Intent(app, BackupActivity.class)).setup().get();
        Screens.settle();
        assertTrue(Screens.visibleTexts(backup).contains("还未备份"));
        // Create: the row's dialog, then its confirm button.
        VipSteps.tap(backup, "创建备份");
        VipSteps.tap(backup, "创建备份");
        // The message shows the current toast if the wait times out.
        assertTrue(String.valueOf(toast()), Screens.waitFor(() -> "备份成功".equals(toast())));
        Screens.settle();
        assertTrue(Screens.visibleTexts(backup).toString(), Screens.visibleTexts(backup).contains("上次备份：刚刚"));
        // The one backup folder is named by the backup time saved in AppPreferences, so the
        // listing equals that value.
        assertEquals(String.valueOf(new AppPreferences(app).getBackupWxAppTime().get()), backups());
        // Restore after the data changed: the backed-up file comes back.
        Files.write(chat.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        VipSteps.tap(backup, "恢复备份");
        VipSteps.tap(backup, "确定");
        assertTrue(String.valueOf(toast()), Screens.waitFor(() -> "恢复成功".equals(toast())));
        assertEquals("hello", new String(Files.readAllBytes(chat.toPath()), StandardCharsets.UTF_8));
        // A backup whose data folder is gone restores nothing, and says so.
        assertTrue(FileUtils.delete(new File(VEnvironment.getBackupDirectory(), backups() + "/0")));
        VipSteps.tap(backup, "恢复备份");
        VipSteps.tap(backup, "确定");
        assertTrue(String.valueOf(toast()), Screens.waitFor(() -> "恢复数据出错！".equals(toast())));
        // Delete: the backup is gone and restore says there is none.
        VipSteps.tap(backup, "删除备份");
        VipSteps.tap(backup, "删除");
        Screens.settle();
        assertEquals("", backups());
        assertTrue(Screens.visibleTexts(backup).contains("还未备份"));
        VipSteps.tap(backup, "恢复备份");
        // With no backup, the restore tap gives its toast straight away, with no dialog and no
        // wait.
        assertEquals("还未备份！", toast());
        // The delete tells its caller when it is done.
        boolean[] done = new boolean[1];
        new ViewModelProvider(backup).get(BackupViewModel.class).deleteBackupData(() -> { done[0] = true; return Unit.INSTANCE; });
        assertTrue(Screens.waitFor(() -> done[0]));
    }

    @Test
    public void j36_storagePermissionRefused() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, new Intent(app, BackupActivity.class)).setup().get();
        Screens.settle();
        // With storage denied, the screen first shows the text that asks for read and write
        // access.
        assertTrue(String.join("", Screens.visibleTexts(backup)).contains("需要获取储存的读写权限"));
        VipSteps.tap(backup, "获取权限");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(backup).getLastRequestedPermission();
        // Robolectric doesn't answer permission requests, so the result is delivered by hand with
        // both permissions denied; the screen must then finish.
        backup.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(backup.isFinishing());
    }

    @Test
    public void j37_inAppWechatUpdate() throws Exception {
        cloneInEngine(WECHAT, "微信");
        // WeChat was added as the in-app install (the add screen's choice).
        new AppPreferences(app).setInstallWxAppInApp(true);
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, new Intent(app, AppUpdateActivity.class)).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.visibleTexts(update).contains("更新")));
        // The clone is at 1.0 and the server offers 8.0.
        assertTrue(Screens.visibleTexts(update).toString(), Screens.visibleTexts(update).containsAll(
                java.util.Arrays.asList("微信", "当前版本: 1.0", "最新版本: 8.0")));
        VipSteps.tap(update, "更新");
        assertTrue(String.valueOf(toast()), Screens.waitFor(() -> "升级微信成功".equals(toast())));
        // The progress dialog may be gone once the update ends, so every dialog ever shown is
        // searched, not only the current one.
        assertTrue("no progress shown", org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> VipSteps.hasText(d.getWindow().getDecorView(), "你正在更新微信插件")));
        // After the update the engine holds version 8.0.50 of WeChat for user 0.
        assertEquals("8.0.50", VirtualCore.get().getInstalledAppInfo(WECHAT, 0).getPackageInfo(0).versionName);
    }

    @Test
    public void j38_wxEntryActivity() throws Exception {
        // The WeChat SDK calls back to <package>.wxapi.WXEntryActivity, so the name is built from
        // the app's package and the activity must be exported.
        ComponentName wx = new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        ActivityInfo info = app.getPackageManager().getActivityInfo(wx, 0);
        assertTrue(info.exported);
        Intent callback = new Intent().setComponent(wx);
        // With an empty callback intent the activity finishes at once.
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        assertTrue(entry.isFinishing());
    }
}
