/* Stand-in for Google's sample sign-in helpers, written from their callers. */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
    /** Starts the failure's resolution and answers true; without one, shows errorText and answers false. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
                                                   int requestCode, String errorText) {
        // The client is unused here; the sample helper reconnects it when starting the resolution
        // fails.
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        showAlert(activity, errorText);
        return false;
    }

    /** A cancelled sign-in shows failureId, any other failed result otherId. */
    public static void showActivityResultError(Activity activity, int requestCode, int responseCode, int failureId,
                                               int otherId) {
        showAlert(activity, activity.getString(responseCode == Activity.RESULT_CANCELED ? failureId : otherId));
    }

    private static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
    }
}
