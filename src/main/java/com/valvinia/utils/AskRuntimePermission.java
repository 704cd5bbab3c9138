package com.valvinia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions for one activity. The answer to a request reaches that activity's
 * onRequestPermissionsResult with the request code given here.
 */
public class AskRuntimePermission {

    Activity activity;

    public AskRuntimePermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true when the permission is already granted. Otherwise it asks for it and returns
     * false; the caller goes on from onRequestPermissionsResult.
     */
    public boolean askForPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * After a denial the user may still be asked again: explains why and offers to ask once more.
     */
    public void showResultDialog(final int requestCode, final String permission) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Permission needed")
                .setMessage(getReason(requestCode))
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The system no longer shows the prompt: the permission can only be given in the app settings.
     */
    public void showAlertDialog(int requestCode) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Permission denied")
                .setMessage(getReason(requestCode) + " You can allow it in the app settings.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The request codes the screens use: 121 location, 122 contacts, 123 camera, 124 storage.
     */
    private String getReason(int requestCode) {
        switch (requestCode) {
            case 121:
                return "Location is needed to show events near you.";
            case 122:
                return "Contacts are needed to find your friends and invite them.";
            case 123:
                return "The camera is needed to take a picture or scan a code.";
            case 124:
                return "Storage is needed to save and upload pictures.";
            default:
                return "This permission is needed for this feature.";
        }
    }
}
