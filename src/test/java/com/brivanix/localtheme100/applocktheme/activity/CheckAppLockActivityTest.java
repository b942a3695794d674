/*
 * Robolectric tests for CheckAppLockActivity and CopyService. Without the lock app installed, the
 * activity shows an install screen whose button opens the store listing, or a web page when no
 * store app handles it. With the lock app installed, the activity finishes and hands four theme
 * files to CopyService. The tests then run the service in-process on the delivered intent and
 * compare each copy under THEME_DIR byte for byte with its asset. They also check when a later
 * launch copies again.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme56.applocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CheckAppLockActivityTest {
    /**
     * Web fallback; it carries the same package id and referrer as the market URI checked in the
     * first test.
     */
    private static final String WEB_PAGE = "http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme57";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs create, start and resume and returns the activity; each call builds a new instance, so
     * repeated calls replay the launch checks.
     */
    private CheckAppLockActivity launch() {
        return Robolectric.buildActivity(CheckAppLockActivity.class).setup().get();
    }

    @Test
    public void installScreenOpensTheStoreAndTracksTheClick() {
        CheckAppLockActivity activity = launch();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.activity_check_app_lock_install).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme57", intent.getDataString());
        // Only these three flags are masked out and compared, so other flags the activity adds do
        // not fail the test.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        assertEquals(flags, intent.getFlags() & flags);
        // The click must also log a tracking event under the GAv4 tag; the match is a substring of
        // the logged message.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log -> log.msg.contains("t=event,ea=下载AppLock,ec=显示下载界面")));
    }

    @Test
    public void withoutAStoreAppTheClickOpensTheWebPage() {
        // With activity checks on, a started intent must resolve. Only the web URL is registered,
        // so the market intent has no handler and the activity must fall back to WEB_PAGE.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), new ResolveInfo());
        launch().findViewById(R.id.activity_check_app_lock_install).performClick();
        assertEquals(WEB_PAGE, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingTheScreenFinishesIt() {
        // Stopping the activity, as when the user leaves it, must finish it.
        assertTrue(Robolectric.buildActivity(CheckAppLockActivity.class).setup().stop().get().isFinishing());
    }

    @Test
    public void themeIsCopiedOnceAndAgainWhenAFileIsGone() throws Exception {
        // Registering the lock app's package switches the activity from the install screen to
        // copying the theme.
        PackageInfo lockApp = new PackageInfo();
        lockApp.packageName = "com.brivanix.app.lock.applock";
        shadowOf(app.getPackageManager()).installPackage(lockApp);

        assertTrue(launch().isFinishing());
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CopyService.class.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back delivers the list as the system
        // would, which runs ThemeFileEntity's CREATOR on each entry.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        ArrayList<ThemeFileEntity> themeFiles = delivered.getParcelableArrayListExtra("ThemeFileEntityList");
        assertEquals(4, themeFiles.size());
        Robolectric.buildIntentService(CopyService.class, delivered).create().handleIntent();
        for (ThemeFileEntity themeFile : themeFiles) {
            assertCopied(themeFile.folder, themeFile.fileName);
        }

        // A second launch with every file in place must report the theme as installed and start no
        // service.
        launch();
        assertEquals(app.getString(R.string.theme_already_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        File folder = new File(ThemeConstants.THEME_DIR, "num_theme_357");
        // Removing one file triggers a new copy, and all four entries are sent again, not only the
        // missing file.
        assertTrue(new File(folder, "theme_357.zip").delete());
        launch();
        assertEquals(app.getString(R.string.loading_theme), ShadowToast.getTextOfLatestToast());
        assertEquals(4, shadowOf(app).getNextStartedService().getParcelableArrayListExtra("ThemeFileEntityList").size());

        // The theme folder is replaced by a plain file of the same name; the launch must still
        // complete without throwing, and the file is removed afterwards.
        assertTrue(new File(folder, "theme_357_icon.jpg").delete() && folder.delete() && folder.createNewFile());
        launch();
        assertTrue(folder.delete());
    }

    @Test
    public void aFileThatCannotBeCopiedLeavesTheOthers() throws Exception {
        Intent intent = new Intent().putParcelableArrayListExtra("ThemeFileEntityList", new ArrayList<>(Arrays.asList(
                new ThemeFileEntity("missing.jpg", "pattern_theme_457"), new ThemeFileEntity("theme_357_icon.jpg", "num_theme_357"))));
        Robolectric.buildIntentService(CopyService.class, intent).create().handleIntent();
        // The missing asset fails to open before any output is created, so no file appears, and
        // the next entry is still copied.
        assertFalse(new File(ThemeConstants.THEME_DIR, "pattern_theme_457/missing.jpg").exists());
        assertCopied("num_theme_357", "theme_357_icon.jpg");
    }

    private void assertCopied(String folder, String fileName) throws Exception {
        // Reads the whole asset and the copied file under THEME_DIR and requires equal bytes; the
        // asset stream is closed afterwards.
        try (InputStream asset = app.getAssets().open(folder + "/" + fileName)) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(ThemeConstants.THEME_DIR, folder + "/" + fileName).toPath()));
        }
    }
}
