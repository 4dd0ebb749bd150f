/*
 * Checks AppActivity's device features on a launched activity: text to speech, saving the engine's
 * PNG to the gallery, and sharing it through the FileProvider. It also covers the storage
 * permission request, the answer it keeps, and the rationale and settings dialogs. The image tests
 * write a PNG where the engine leaves its files, and it is deleted after each test.
 */
package com.norsatia.NailSurgeryFootDoctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class DeviceFeaturesTest extends AppTestBase {
    // the fixed path where the engine leaves its pictures
    private static final File ENGINE_FILES = new File("/data/data/" + BuildConfig.APPLICATION_ID + "/files");

    /** The engine's part: a small PNG under the given name. */
    private static void engineWrites(String name) throws Exception {
        // The directory is created first, since a fresh test file system has no files directory
        // yet.
        ENGINE_FILES.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(ENGINE_FILES, name))) {
            // A 4×4 ARGB bitmap compressed to PNG gives a real image file for the save and share
            // paths.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void removeEngineFiles() {
        // listFiles gives null when the directory is missing, as when a test wrote nothing. The
        // null check covers that case.
        File[] files = ENGINE_FILES.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    @Test
    public void textIsSpokenThenStopped() {
        AppActivity.PlayTextToSpeech("Well done");
        ShadowTextToSpeech tts = shadowOf(AppActivity.textToSpeech);
        assertEquals("Well done", tts.getLastSpokenText());
        // QUEUE_FLUSH means new speech replaces anything still queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        AppActivity.StopTextToSpeech();
        assertTrue(tts.isStopped());
    }

    @Test
    public void theEnginesImageIsSavedToTheGallery() throws Exception {
        engineWrites("NailSurgeryFootDoctor.png");
        // The passed name is "any", yet the saved file is expected to come from
        // NailSurgeryFootDoctor.png.
        AppActivity.SaveImageToGallery("any");
        // Drains the main looper so that work posted by the save, such as the toast, has run.
        ShadowLooper.idleMainLooper();
        String[] saved = new File(Environment.getExternalStorageDirectory(), "NailSurgeryFootDoctor").list();
        assertEquals(1, saved.length);
        // The app name, 8 digits, an underscore, 6 digits, then .png.
        assertTrue(saved[0], saved[0].matches("NailSurgeryFootDoctor\\d{8}_\\d{6}\\.png"));
        // The first insert into the content resolver is expected to target the media store's
        // external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEnginesImageIsSharedThroughTheFileProvider() throws Exception {
        // Sharing reads UniconBaby.png, a different engine file from the one the save test uses.
        engineWrites("UniconBaby.png");
        AppActivity.Open_Share_Sheet();
        String name = activity.getString(R.string.app_name) + ".png";
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A copy named after app_name is expected under Pictures/UniconBaby and another in the
        // cache directory. The shared Uri points at the cache copy through the authority
        // APPLICATION_ID + ".provider".
        assertTrue(new File(pictures, "UniconBaby/" + name).isFile());
        File shared = new File(activity.getCacheDir(), name);
        assertTrue(shared.isFile());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".provider", shared),
                share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // Without the read-grant flag, the receiving app could not open the content Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theStoragePermissionIsAskedAndItsAnswerKept() {
        // isCameraShow is already true after launch.
        assertTrue(prefs.getBoolean("isCameraShow", false));
        AppActivity.RequestPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // RequestPermission asks for READ_MEDIA_IMAGES, unlike the WRITE_EXTERNAL_STORAGE request
        // made at launch and by PermissionCheck.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        // Each result overwrites the kept answer: granted, then denied, then granted again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // a cancelled request has no results
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertFalse(AppActivity.isPermissionGiven());
    }

    @Test
    public void permissionCheckExplainsThenSendsToSettings() {
        // With a rationale due, PermissionCheck first shows an explaining dialog whose positive
        // button requests the permission again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Kept to show that the request after the click is a new one, not the launch request.
        ShadowActivity.PermissionsRequest atLaunch = shadowOf(activity).getLastRequestedPermission();
        activity.PermissionCheck();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(atLaunch, shadowOf(activity).getLastRequestedPermission());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // asked before (at launch) and no rationale: the way to the app's settings
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.PermissionCheck();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // Earlier started activities are cleared, so the next one read is the settings intent.
        shadowOf(activity).clearNextStartedActivities();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The package: data selects this app's details page.
        assertEquals("package:" + BuildConfig.APPLICATION_ID, intent.getDataString());
    }
}
