/* Stand-in for Google Play services' failed connection. Its resolution stands for the sign-in
 * screen: it signs the player in and starts an activity for the caller's request code. */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionResult {
    /**
     * Always true here, unlike Play services, where only some failures have a resolution.
     */
    public boolean hasResolution() {
        return true;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        GoogleApiClient.signedIn = true;
        activity.startActivityForResult(new Intent("com.google.android.gms.SIGN_IN"), requestCode);
    }
}
