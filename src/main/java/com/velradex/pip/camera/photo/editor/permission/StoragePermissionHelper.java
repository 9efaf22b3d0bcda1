/*
 * Requests external storage write access on Android 6.0 and later through two paths that share
 * static state. initialize requests code 34 on the first launch, or when the system would show a
 * rationale, and records the first launch in default shared preferences. requestStoragePermission
 * guards one feature: it proceeds at once when access is not needed or already granted, otherwise
 * it shows a dialog or asks directly with code 33. The activity must forward its results to
 * onRequestPermissionsResult, which calls back on grant and, for code 33, follows a denial with a
 * toast or a settings dialog.
 */
package com.velradex.pip.camera.photo.editor.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class StoragePermissionHelper {
    /**
     * Only ever set to 0, the value the code-33 result branches check before acting.
     */
    private static int permissionFlag;
    /**
     * False until initialize or requestStoragePermission sets it, so isPermissionNeeded returns
     * false before either runs.
     */
    private static boolean needsRuntimePermission;
    /**
     * Filled by initialize in the same order as the array sent with code 34, so results can be
     * mapped back by index.
     */
    private static ArrayList<PermissionType> pendingPermissions;
    private static String appName="Smart Tools";
    /**
     * Built once at class load from the default name, so updateMessage must rebuild it after
     * appName changes.
     */
    private static String storageMessage="To Use this feature, please allow "+appName+" to Access Storage";

    /**
     * onGranted answers the feature request (code 33); onPermissionGranted is called per granted
     * entry of the startup request (code 34).
     */
    public interface PermissionCallback {
        void onGranted();

        void onPermissionGranted(PermissionType requestType);
    }

    private static void updateMessage(){
        storageMessage="To use this feature, please allow "+appName+" to Access storage";
    }

    public enum PermissionType {
        WRITE
    }

    public interface StorageCallback {
        void onProceed();
    }

    /**
     * When access is missing the callback does not run here; a later grant reaches the activity
     * through onRequestPermissionsResult and onGranted. Any exception falls back to onProceed.
     */
    public static void requestStoragePermission(final Activity activity, final StorageCallback storageCallback) {
        try {
            needsRuntimePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
            if (needsRuntimePermission)
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionFlag = 0;
                    showRationale(activity, permissionFlag, storageMessage);
                    return;
                }
            storageCallback.onProceed();
        } catch (Exception e) {
            storageCallback.onProceed();
            e.printStackTrace();
        }

    }

    /**
     * Example: on a first launch without access, first_time reads true, WRITE is queued and
     * requested with code 34, then first_time is stored false; on a later launch after the user
     * blocked prompts, the rationale check is also false and nothing is requested.
     */
    public static void initialize(Activity activity, String appName) {
        StoragePermissionHelper.appName=appName;
        updateMessage();
        needsRuntimePermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        pendingPermissions = new ArrayList<>();
        if (!needsRuntimePermission)
            return;
        boolean firstTime;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        firstTime = preferences.getBoolean("first_time", true);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED && (firstTime || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
            pendingPermissions.add(PermissionType.WRITE);
        if (pendingPermissions.size() > 0)
            requestPermissions(activity, pendingPermissions);
        if (firstTime)
            preferences.edit().putBoolean("first_time", false).apply();

    }


    /**
     * Maps each queued type to its manifest permission at the same index and requests them
     * together with code 34, which onRequestPermissionsResult uses to route the answer.
     */
    private static void requestPermissions(Activity activity, ArrayList<PermissionType> permissionsList) {
        if (permissionsList.size() > 0) {
            String[] permissions = new String[permissionsList.size()];
            for (int i = 0; i < permissions.length; i++)
                if (permissionsList.get(i) == PermissionType.WRITE) {
                    permissions[i] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                }
            ActivityCompat.requestPermissions(activity, permissions, 34);
        }
    }


    /**
     * If the system says a rationale is due, the user denied before without blocking prompts, so a
     * custom dialog explains and offers a retry; otherwise the permission is requested directly
     * with code 33. The context must be an Activity for the cast.
     */
    private static void showRationale(Context context, final int permissionType, String permissionMsg) {
        final Activity activity = (Activity) context;
        String msg = "";
        // Toast text for Not Now; for any other type it stays empty.
        if (permissionType == 0 ) {
            msg = "Sorry..please allow storage permission in app settings";
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            LinearLayout fullWidthLayout = new LinearLayout(activity);
            fullWidthLayout.setOrientation(LinearLayout.VERTICAL);
            fullWidthLayout.setBackgroundColor(Color.WHITE);

            final LinearLayout mainLayout = new LinearLayout(activity);
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            mainLayout.setBackgroundColor(Color.WHITE);
            mainLayout.setPadding(20, 20, 20, 20);


            LinearLayout.LayoutParams fullwidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            fullwidth.setMargins(0, 20, 0, 10);
            final TextView permissionRequest = new TextView(activity);
            permissionRequest.setLayoutParams(fullwidth);
            permissionRequest.setTextColor(Color.BLACK);
            permissionRequest.setGravity(Gravity.CENTER);
            mainLayout.addView(permissionRequest);

            LinearLayout layout2 = new LinearLayout(activity);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            layout2.setBackgroundColor(Color.WHITE);
            // With a weight sum of 2 and each button at width 0 and weight 1, Not Now and Continue
            // each take half the row.
            layout2.setWeightSum(2);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(0, 30, 0, 30);
            layout2.setLayoutParams(param);

            final TextView tvNotNow = new TextView(activity);
            tvNotNow.setText("Not Now");
            tvNotNow.setTextSize(20);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 1.0f);
            tvNotNow.setLayoutParams(params1);
            tvNotNow.setTextColor(Color.parseColor("#009688"));
            tvNotNow.setGravity(Gravity.CENTER);
            tvNotNow.setTypeface(Typeface.DEFAULT_BOLD);

            layout2.addView(tvNotNow);

            final TextView tvContinue = new TextView(activity);
            tvContinue.setText("Continue");
            tvContinue.setTextSize(20);
            tvContinue.setTypeface(Typeface.DEFAULT_BOLD);
            tvContinue.setGravity(Gravity.CENTER);
            tvContinue.setTextColor(Color.parseColor("#009688"));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 1.0f);
            tvContinue.setLayoutParams(params2);


            layout2.addView(tvContinue);

            mainLayout.addView(layout2);
            dialog.setContentView(mainLayout);
            permissionRequest.setText(permissionMsg);
            final String toastMsg = msg;
            tvNotNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();


                }
            });


            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finally still posts the request if dismissing throws; the Handler uses
                    // the click thread's looper and runs the code-33 request 100 ms later.
                    try {
                        dialog.dismiss();
                    } finally {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        33);
                            }
                        }, 100);
                    }
                }
            });

            dialog.show();
            return;
        } else {
            // On a first request this shows the system prompt; once prompts are blocked the system
            // denies at once, and the code-33 result then opens the settings dialog.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 33);
            return;
        }
    }


    /**
     * True only on Android 6.0+ while write access is not granted, and only after
     * needsRuntimePermission has been set.
     */
    public static boolean isPermissionNeeded(Activity activity) {
        return (needsRuntimePermission && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED);

    }


    /**
     * Returns true for the codes this helper issues (33 and 34), false for other codes and for an
     * empty result array, which a cancelled request produces.
     */
    public static boolean onRequestPermissionsResult(Activity activity, int permsRequestCode, String[] permissions, int[] grantResults, PermissionCallback requestCallback) {
        // Called when response to a permission request is received
        if (grantResults.length == 0)
            return false;
        if (permsRequestCode == 34) {
            try {
                // Index i of permissions pairs with pendingPermissions.get(i) because
                // requestPermissions built the array in that order.
                for (int i = 0; i < permissions.length; i++) {
                    PermissionType permissionType = pendingPermissions.get(i);
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        requestCallback.onPermissionGranted(permissionType);

                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // Reached when the results outnumber the queue; a single granted result is still
                // reported as WRITE.
                if (grantResults.length == 1)
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        requestCallback.onPermissionGranted(PermissionType.WRITE);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (permsRequestCode == 33) {
            // Code 33 always carries one permission, so only the first result is read.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionFlag == 0)
                    requestCallback.onGranted();

            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // A rationale flag still true after denial means the user can be asked again, so a
                // toast suffices; false means prompts are blocked and only system settings can
                // grant access.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
                if (showRationale) {
                    String msg = null;
                    if (permissionFlag == 0) {
                        msg = "Sorry..please allow storage permission in app settings";
                    }

                    if (msg != null) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (permissionFlag == 0) {
                        showSettingsDialog(activity, "You need to allow Access to Storage to use this feature");
                    }

                }
            }

            return true;
        }

        return false;
    }


    /**
     * OK opens the app's settings page and Cancel just closes; the title is appName.
     */
    private static void showSettingsDialog(final Activity activity, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg)
                .setTitle(appName)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(activity);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();

    }

    /**
     * Opens the system details page for this package through a package: URI, in its own task left
     * out of history and recents, then a toast tells the user where to go.
     */
    private static void openAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }


        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
        Toast.makeText(activity, "Click on Permissions", Toast.LENGTH_LONG).show();

    }


}
