/*
 * Hosts the Cocos2d-x game activity and exposes static methods for sharing and saving a rendered
 * PNG, storage-permission requests, a more-apps dialog, Firebase analytics events, text-to-speech
 * and ad display. onCreate does its setup only in the task-root instance. It copies build-time
 * resource flags into static fields and resets or seeds keys in the "Cocos2dxPrefsFile"
 * preferences. It also sets `me` and creates the ad managers, the dialog objects and the speech
 * engine. The static methods reach the activity only through `me` and those static objects, so
 * they need onCreate to have run first. Storage-permission state flows from
 * getPermissionToSaveImage, RequestPermission and onRequestPermissionsResult into
 * isPermissionGranted, which isPermissionGiven reports.
 */
package com.norsatia.NailSurgeryFootDoctor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Assigned in onCreate; storeScreenName and sendLevelCompleteStatus call it directly, so
     * calling either before onCreate throws a NullPointerException.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Name of the preferences file that onCreate seeds and clears, and that showMore,
     * WritePermission and sendLevelCompleteStatus read or write.
     */
    public static final String MY_PREFS_NAME = "Cocos2dxPrefsFile";
    /**
     * Separate "allowPermission" file, assigned only in WritePermission. It records, under the
     * permission's own name, that a write-permission request was made. PermissionCheck reads it,
     * so WritePermission must run first.
     */
    private SharedPreferences permissionStatus;
    private boolean sentToSettings = false;
    public static GoogleAdmobManager googleAdmobManager;
    public static AppLovinAdsManager appLovinAdsManager;
    public static AppOpenManager appOpenManager;
    /**
     * The task-root instance, set in onCreate. Every static method reaches the activity through
     * it, and onDestroy compares against it.
     */
    static AppActivity me;
    /**
     * Filled from bool resources in onCreate; they keep Java's default false until then.
     */
    private static boolean isTestMode, iskids, isRewardedAds, BannerPosition;
    private boolean isAdaptiveBanner;
    private static int isFamilyTag, isAgeOfConsent, AppOrientation;
    private static String ageTag;
    public static boolean isAppinforeground;
    /**
     * Holds the value read at launch, before onCreate may raise the stored counter. For example, a
     * missing or 0 stored value leaves this field at 0 while the preferences get 1.
     */
    public static int NotificationCntr;
    /**
     * AppPackageName is used to build the /data/data/<package>/files paths that Open_Share_Sheet
     * and SaveImageToGallery read from.
     */
    public static String NotificationTitle, AppPackageName;
    static TextToSpeech tts;
    /**
     * Created in onCreate and shut down in onDestroy; PlayTextToSpeech and StopTextToSpeech use it
     * and need it non-null.
     */
    public static TextToSpeech textToSpeech;
    public static MoreAppsDialogBox moreAppsDialogBox;
    public static MoreAppsData moreAppsData;
    /**
     * The only request code onActivityResult acts on, and only to log a result other than
     * RESULT_OK.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    PendingIntent pendingIntent;
    public static SharedPreferences sharedPrefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Installs the extra dex files as soon as a base context exists, before onCreate or any other
     * lifecycle code runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Runs setup in a fixed order. First come resource flags and package name, then preference
     * resets, then analytics, dialogs, ad managers and speech, and last the optional
     * write-permission request. The managers receive `me` only after it is set and after the
     * preference keys they may read are seeded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
        // An instance launched on top of an existing task stops here after the base setup. It
        // leaves `me`, the managers and every static field pointing at the first instance.
        if (!isTaskRoot()) {
            return;
        }
        me = this;
        MultiDex.install(this);

        // Each build chooses these values through its resource files; the code only copies them
        // into static fields.
        isTestMode = getContext().getResources().getBoolean(R.bool.isTestMode);
        isFamilyTag = getContext().getResources().getInteger(R.integer.isFamilyTag);
        isAgeOfConsent = getContext().getResources().getInteger(R.integer.isAgeOfConsent);
        ageTag = getContext().getResources().getString(R.string.ageTag);
        iskids = getContext().getResources().getBoolean(R.bool.iskids);
        isRewardedAds = getContext().getResources().getBoolean(R.bool.isRewardedAds);

        BannerPosition = getContext().getResources().getBoolean(R.bool.bannerPosTop);
        AppOrientation = getContext().getResources().getInteger(R.integer.AppOrientation);
        isAdaptiveBanner = getContext().getResources().getBoolean(R.bool.isAdaptiveBanner);

        AppPackageName = me.getApplicationContext().getPackageName();
        Log.d("AppPackageName", "===" + AppPackageName);
        // Stored in slash form, the separator JNI class names use. For example,
        // "com.norsatia.NailSurgeryFootDoctor" becomes
        // "com/norsatia/NailSurgeryFootDoctor".
        String AppPackageNamenew = AppPackageName.replace(".", "/");
        // Other code can read this under "PackageNameCocos" in slash form.
        SharedPreferences.Editor PackageNameCocosEditer = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        PackageNameCocosEditer.putString("PackageNameCocos", AppPackageNamenew);
        PackageNameCocosEditer.apply();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // openAdShow follows the isOpenAd resource, and isOpenAdOpen starts false on every launch.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("openAdShow", getResources().getBoolean(R.bool.isOpenAd));
        editor.putBoolean("isOpenAdOpen", false);
        editor.apply();

        // A remove and a put on the same editor end with the put's value, so "adOpenBool" is
        // always false after this apply; the same holds for "isOpenAdmoreapp" below.
        SharedPreferences.Editor editor2 = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2.remove("adOpenBool");
        editor2.putBoolean("adOpenBool", false);
        editor2.apply();

        SharedPreferences.Editor resumeEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        resumeEditor.remove("isOpenAdmoreapp");
        resumeEditor.putBoolean("isOpenAdmoreapp", false);
        resumeEditor.apply();

        // Clearing "isopen" lets showMore open the more-apps dialog again on this launch; nothing
        // else in this class clears it.
        SharedPreferences.Editor moreAppsEditor = me.getSharedPreferences("ismoreopen", MODE_PRIVATE).edit();
        moreAppsEditor.remove("isopen");
        moreAppsEditor.apply();

        // These removals drop scale and AppLovin values left from the previous run, so readers see
        // them as missing until they are written again.
        SharedPreferences.Editor AllowApplovinEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        AllowApplovinEditor.remove("AllowApplovin");
        AllowApplovinEditor.apply();

        SharedPreferences.Editor ScaleRateEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        ScaleRateEditor.remove("scaleRate");
        ScaleRateEditor.apply();

        SharedPreferences.Editor viewScaleEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        viewScaleEditor.remove("viewScale");
        viewScaleEditor.apply();

        SharedPreferences.Editor moreBtnEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        moreBtnEditor.remove("isMoreShow");
        moreBtnEditor.apply();

        SharedPreferences.Editor editor2ScreenName = me.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor2ScreenName.remove("CLASSNAME");
        // sendLevelCompleteStatus uses CLASSNAME as the analytics event prefix, so a level event
        // logged before any screen sets it starts with "APPDELEGATE".
        editor2ScreenName.putString("CLASSNAME", "APPDELEGATE");
        editor2ScreenName.apply();

        // The editor from the isMoreShow removal is reused for a second put and apply. Kids builds
        // take isMoreShow from the resource, and all other builds store true.
        if (getResources().getBoolean(R.bool.iskids)) {
            moreBtnEditor.putBoolean("isMoreShow", getResources().getBoolean(R.bool.isMoreShow));
        } else {
            moreBtnEditor.putBoolean("isMoreShow", true);
        }
        moreBtnEditor.apply();

        moreAppsData = new MoreAppsData();
        moreAppsData.showMoreAppDialog(me);

        SharedPreferences.Editor SDKversionEditor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        // The device API level is stored as an int under "sdkVersion".
        SDKversionEditor.putInt("sdkVersion", Build.VERSION.SDK_INT);
        SDKversionEditor.apply();

        NotificationTitle = getContext().getResources().getString(R.string.app_name);
        SharedPreferences sharedPref = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // A missing or non-positive counter is reset to 1 in the preferences, so the stored
        // counter always starts at 1 or more.
        NotificationCntr = sharedPref.getInt("NotificationCounter", 0);
        if (NotificationCntr <= 0) {
            SharedPreferences.Editor NCntrEditor = sharedPref.edit();
            NCntrEditor.putInt("NotificationCounter", 1);
            NCntrEditor.apply();
        }
        googleAdmobManager = new GoogleAdmobManager(me);
        appOpenManager = new AppOpenManager(me);
        appLovinAdsManager = new AppLovinAdsManager(me);
        moreAppsDialogBox = new MoreAppsDialogBox();

        getSharedPreferences("ismoreopen", MODE_PRIVATE);

        // The listener sets US English only on a SUCCESS status. A missing or unsupported language
        // is only logged, and the engine stays assigned either way.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                }
            }
        });
        // The write-permission request at start happens only in builds whose isPhotoSave resource
        // is true.
        if (this.getResources().getBoolean(R.bool.isPhotoSave)) {
            WritePermission();
        }
    }

    /**
     * Decodes a fixed-name PNG from the app's files directory. It writes one copy to a folder
     * under public Pictures and another to the cache directory, then opens a send chooser for the
     * cache copy. If the source file is missing, decodeFile returns null. The first compress then
     * throws and is only printed, and the second throws inside the outer try, so no share sheet
     * opens.
     */
    public static void Open_Share_Sheet() {
        String FileName = me.getResources().getString(R.string.app_name);
        // The path is built as a string from AppPackageName rather than asked from the context, so
        // it needs onCreate to have set that field.
        String PathToCheck = "/data/data/" + AppPackageName + "/files/" + "UniconBaby" + ".png";
        System.out.println("Path to check --" + PathToCheck);
        File file = new File(PathToCheck);
        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
        String stringPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myPath = new File(stringPath + "/" + "UniconBaby");
        // mkdirs runs only when the folder is missing, and its result is not checked; a failed
        // create surfaces as the stream exception below.
        if (!myPath.exists()) {
            myPath.mkdirs();
        }
        myPath = new File(myPath, FileName + ".png");
        System.out.println("Path to check dir --" + myPath);
        // A failed write here is only printed, and the method still goes on to share the cache
        // copy.
        try (FileOutputStream outStream = new FileOutputStream(myPath)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pathLogo = myPath.getPath();
        System.out.println("imagepath --" + pathLogo);
        try {
            // Share a copy from the cache dir through the FileProvider
            // The shared copy goes to the cache directory because the FileProvider URI is built
            // from this file, not from the copy in Pictures.
            File mediaFile = new File(Cocos2dxActivity.getContext().getCacheDir(), FileName + ".png");
            try (FileOutputStream fos = new FileOutputStream(mediaFile)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            // This makes the Pictures copy readable by all, but the shared URI below still points
            // at the cache copy.
            myPath.setReadable(true, false);
            // FileProvider builds a content URI only for a file under a path its provider entry
            // declares, and the authority must match that entry, otherwise getUriForFile throws
            // into the catch below.
            Uri contentUri = FileProvider.getUriForFile(me, "com.norsatia.NailSurgeryFootDoctor.provider", mediaFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the chooser start from the activity reference, and the read-grant flag
            // lets the receiving app open the content URI.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, me.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.setType("image/png");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            me.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppActivity", "error is" + e);
        }
    }

    /**
     * SAVE_IMAGE_REQUEST_CODE and EXTERNAL_STORAGE_PERMISSION_CONSTANT are both 100. Results of
     * the write-permission requests in WritePermission and PermissionCheck therefore enter the
     * same branch of onRequestPermissionsResult.
     */
    private static final int SAVE_IMAGE_REQUEST_CODE = 100;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;

    /**
     * Requested only below API 23 in WritePermission, with code REQUEST_EXTERNAL_STORAGE (1),
     * which onRequestPermissionsResult does not handle.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Set to true by RequestPermission below API 23 or by getPermissionToSaveImage. Only
     * onRequestPermissionsResult can set it back to false.
     */
    private static boolean isPermissionGranted = false;

    /**
     * From API 33 (TIRAMISU) it returns the single media-images permission, and below that the
     * write and read storage pair.
     */
    public static String[] permissions() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return storge_permissions_33;
        else return storge_permissions;
    }

    public static String[] storge_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static String[] storge_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Runs only when write permission is missing and picks one of three paths. When a rationale is
     * due, a dialog offers a new request. When "allowPermission" shows an earlier request, a
     * dialog points to app settings. Otherwise it requests directly. It reads permissionStatus,
     * which only WritePermission assigns.
     */
    public void PermissionCheck() {
        if (ContextCompat.checkSelfPermission(AppActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //Show Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(AppActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
                // This branch runs when no rationale is due but an earlier request is on record,
                // which the code treats as a permanent denial; Grant opens the app's settings page
                // instead of asking again.
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // onActivityResult acts only on REQ_CODE_VERSION_UPDATE, so coming back
                        // from settings with code 101 changes no state here.
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                //just request the permission
                ActivityCompat.requestPermissions(AppActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }
            // Written after whichever branch ran. A later call with no rationale due takes the
            // settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }

    /**
     * Assigns permissionStatus and resets "isCameraShow". From API 23 it requests write permission
     * if missing, records that request and then stores isCameraShow true. Below API 23 it stores
     * false and requests the write and read pair if needed. The final check only logs.
     */
    public void WritePermission() {
        permissionStatus = getSharedPreferences("allowPermission", MODE_PRIVATE);
        boolean isWritePer = permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // The removal is applied at once, and the later put on this editor is saved synchronously
        // with commit.
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.remove("isCameraShow");
        editor.apply();
        int value = android.os.Build.VERSION.SDK_INT;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(AppActivity.me,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AppActivity.me,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                SharedPreferences.Editor per = permissionStatus.edit();
                per.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                per.apply();
            }
            Log.d("ANDROID API LEVEL", "value: IN " + value);
            // isCameraShow becomes true as soon as the request is sent, before the user answers.
            editor.putBoolean("isCameraShow", true);
            editor.commit();
        } else {
            editor.putBoolean("isCameraShow", false);
            editor.commit();
            if (ContextCompat.checkSelfPermission(AppActivity.me, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
            Log.d("ANDROID API LEVEL", "value: OUT " + value);
        }

        if (ContextCompat.checkSelfPermission(AppActivity.me, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("PerWrite ", "Write Per not granted");
        }
    }

    /**
     * The first pass requests the whole set for the API level once, at the first missing
     * permission. Because a request is asynchronous, the second pass sees the state from before
     * the user answers. It only ever sets isPermissionGranted to true, at the first permission
     * found granted. With the write and read pair, one granted entry is enough.
     */
    public void getPermissionToSaveImage() {
        Log.d("BabyTablet", "Permission to save image");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < storge_permissions_33.length; i++) {
                if (ContextCompat.checkSelfPermission(this, storge_permissions_33[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            storge_permissions_33, SAVE_IMAGE_REQUEST_CODE);
                    break;
                }
            }
        } else {
            for (int i = 0; i < storge_permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, storge_permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            storge_permissions, SAVE_IMAGE_REQUEST_CODE);
                    break;
                }
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < storge_permissions_33.length; i++) {
                if (ContextCompat.checkSelfPermission(this, storge_permissions_33[i])
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.d("BabyTablet", "Permission Granted Enjoy");
                    isPermissionGranted = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < storge_permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, storge_permissions[i])
                        == PackageManager.PERMISSION_GRANTED) {
                    Log.d("BabyTablet", "Permission Granted Enjoy");
                    isPermissionGranted = true;
                    break;
                }
            }
        }
    }

    /**
     * Below API 23 storage permissions are granted at install, so the flag is set directly without
     * a request.
     */
    public static void RequestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("BabyTablet", "Permission requested");
            me.getPermissionToSaveImage();
        } else {
            isPermissionGranted = true;
        }
    }

    /**
     * Opens the more-apps dialog at most once per launch through the "ismoreopen"/"isopen" flag.
     * An existing hidden dialog is dismissed and shown again on the UI thread. Otherwise a new
     * thread checks connectivity. When online, it marks isOpenAdmoreapp, builds the dialog and
     * sets isopen, after which every later call does nothing until onCreate clears the key.
     */
    public static void showMore() {
        Log.d("moregames", "moregames showmore");
        try {
            SharedPreferences prefs = me.getSharedPreferences("ismoreopen", MODE_PRIVATE);
            Log.d("ChkInternet", "run: " + prefs.getBoolean("isopen", false));
            if (!prefs.getBoolean("isopen", false)) {
                Log.d("packagename", "moreappcheck condition");
                try {
                    // The else branch runs both when no dialog exists yet and when one is already
                    // showing.
                    if (moreAppsDialogBox.dialog != null && !moreAppsDialogBox.dialog.isShowing()) {
                        // Written to MY_PREFS_NAME, where AppOpenManager.onStart reads it and
                        // onCreate resets it.
                        SharedPreferences.Editor editor = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putBoolean("isOpenAdmoreapp", true);
                        editor.apply();
                        me.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                moreAppsDialogBox.dialog.dismiss();
                                moreAppsDialogBox.dialog.show();
                            }
                        });
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (CheckNetConnection.checkInternet(Cocos2dxActivity.getContext())) {
                                    SharedPreferences.Editor editor = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                    editor.putBoolean("isOpenAdmoreapp", true);
                                    editor.apply();

                                    moreAppsDialogBox.showMoreAppDialog(me);

                                    SharedPreferences.Editor moreAppsEditor = me.getSharedPreferences("ismoreopen", MODE_PRIVATE).edit();
                                    moreAppsEditor.putBoolean("isopen", true);
                                    moreAppsEditor.apply();
                                } else {
                                    // When offline and no dialog exists yet, nothing is dismissed
                                    // and the loading indicator is left as it is.
                                    if (moreAppsDialogBox.dialog != null) {
                                        moreAppsDialogBox.dialog.dismiss();
                                        CheckNetConnection.loading.dismiss();
                                    }
                                }
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    Log.d("packagename", "MoreApps Exception" + e);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a standard SCREEN_VIEW event that uses the same string as both screen name and screen
     * class.
     */
    public static void storeScreenName(String appScreenName) {
        Log.d("Dev screen Name: ", "" + appScreenName);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, appScreenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, appScreenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * QUEUE_FLUSH drops any speech still playing or queued before speaking the new text. An ERROR
     * status is only logged.
     */
    public static void PlayTextToSpeech(String textToSpeak) {
        Log.d("PlayTextToSpeech", "" + textToSpeak);
        Log.i("TTS", "button clicked: " + textToSpeak);
        int speechStatus = textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
        if (speechStatus == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }

    public static void StopTextToSpeech() {
        Log.d("PlayTextToSpeech", ": Stop");
        Log.i("TTS", "button clicked: Stop");
        textToSpeech.stop();
    }

    /**
     * Returns the cached flag as last set in this class; it does not ask the system again.
     */
    public static boolean isPermissionGiven() {
        Log.d("BabyTablet", "value of permission" + isPermissionGranted);
        return isPermissionGranted;
    }

    /**
     * Always saves the fixed NailSurgeryFootDoctor.png from the app's files directory. Any
     * exception ends the method, and only its stack trace is printed.
     */
    public static void SaveImageToGallery(final String filename) {
        // The filename argument plays no part in the path or the saved name.
        try {
            Log.v("main", "made it to method writeElement");
            String PathToCheck = "/data/data/" + AppPackageName + "/files/" + "NailSurgeryFootDoctor" + ".png";
            System.out.println("Path to check --" + PathToCheck);
            File file = new File(PathToCheck);
            Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
            File extStore = Environment.getExternalStorageDirectory();
            File myPath = new File(extStore.getAbsolutePath() + "/" + "NailSurgeryFootDoctor" + "/");
            myPath.mkdirs();
            // The timestamp has 15 characters (8 date digits, an underscore, 6 time digits), so
            // each save within a different second gets its own file, such as
            // "NailSurgeryFootDoctor" + stamp + ".png".
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String format = s.format(new Date());
            String name = "NailSurgeryFootDoctor" + format + ".png";
            myPath = new File(myPath, name);
            System.out.println("Path to check dir --" + myPath);
            // A failed file write is only printed, and the method still tries the MediaStore copy
            // below.
            try (FileOutputStream outStream = new FileOutputStream(myPath)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                outStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This adds a second copy through MediaStore, separate from the file written above.
            // insertImage returns null when it saved nothing, and then no toast appears.
            if (MediaStore.Images.Media.insertImage(me.getContentResolver(), b, "NailSurgeryFootDoctor", "NailSurgeryFootDoctor") == null) {
                return;
            }
            // Posting through runOnUiThread lets the toast show whichever thread called this
            // method.
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At most one ad shows per call, with AdMob tried first. When AdMob has nothing loaded, a new
     * AdMob load is started, and AppLovin shows its ad if ready or starts loading one. When
     * neither is ready, nothing shows.
     */
    public static void ShowRewardedVideo() {
        me.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (googleAdmobManager.isRewardedVideoAdLoaded()) {
                            googleAdmobManager.ShowRewardedVideo(me);
                        } else {
                            googleAdmobManager.cacheRewardedVideoAd(me);
                            if (appLovinAdsManager.isApplovinRewardVideoReady()) {
                                appLovinAdsManager.displayApplovinRewardVideo();
                            } else {
                                appLovinAdsManager.CacheApplovinRewardVideo();
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same order as ShowRewardedVideo: an AdMob interstitial if loaded, otherwise an
     * AdMob reload plus an AppLovin interstitial or an AppLovin load.
     */
    public static void showInterstitial() {
        me.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (googleAdmobManager.isInterstitialLoaded()) {
                            googleAdmobManager.showInterstitial(me);
                        } else {
                            googleAdmobManager.CacheAdMobInterstitial(me);
                            if (appLovinAdsManager.isApplovinInterstitialLoaded()) {
                                appLovinAdsManager.showApplovinInterstitial();
                            } else {
                                appLovinAdsManager.cacheApplovinInterstitial();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the event name from the stored CLASSNAME and the level. For example, the default
     * "APPDELEGATE" and level "3" log "APPDELEGATE_3" with parameter APPDELEGATE = "3". Firebase
     * accepts only event names of up to 40 letters, digits and underscores, so both parts must
     * keep to that.
     */
    public static void sendLevelCompleteStatus(String LevelNumber) {
        SharedPreferences prefs1 = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String ClassName = prefs1.getString("CLASSNAME", "APPDELEGATE");
        Log.d("Dev Screen Status: ", ClassName + "_" + LevelNumber);
        Bundle params = new Bundle();
        params.putString(ClassName, LevelNumber);
        firebaseAnalytics.logEvent(ClassName + "_" + LevelNumber, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Results for request code 1 (the pre-API-23 pair) are ignored, and isPermissionGranted
        // keeps its value.
        if (requestCode == SAVE_IMAGE_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // A cancelled request delivers an empty array, which yields false. From API 33
                // exactly one result is expected, and below that every storage result asked for
                // (the write permission alone, or write and read) must be granted.
                isPermissionGranted = grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                Log.d("BabyTablet", "value of permission New android " + isPermissionGranted);
            } else {
                // PERMISSION_GRANTED is 0 and a denial is -1, so {0, -1} fails the last-element
                // test. Checking the first and last entries covers every result when at most two
                // are returned.
                isPermissionGranted = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED;
                Log.d("BabyTablet", "value of permission Old android " + isPermissionGranted);
            }
        }
    }

    /**
     * Other request codes, including 101 from the settings page, pass through without any action
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_VERSION_UPDATE:

                if (resultCode != RESULT_OK) {
                    Log.d("UPDATE TAG FAILED", "Update flow failed! Result code: " + resultCode);
                }
                break;
        }
    }

    /**
     * Defers entirely to the base class's back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * isAppinforeground is true from onStart or onResume until onPause; onStop leaves it
     * unchanged, so a paused but still visible activity reports false.
     */
    @Override
    public void onStart() {
        isAppinforeground = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        isAppinforeground = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        isAppinforeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d("DestroyClick", "onDestroy: ");
        // Only the task-root instance that ran onCreate's body made the speech engine.
        if (me == this) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
