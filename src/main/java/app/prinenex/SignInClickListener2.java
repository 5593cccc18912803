package app.prinenex;

import android.view.View;

class SignInClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    SignInClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Set before connect(), so it is already true when the async connection callbacks run.
        this.activity.signInRequested = true;
        this.activity.apiClient.connect();
    }
}
