/*
 * Shows the help layout and gives its close button a HelpCloseListener that holds this activity.
 */
package app.prinenex;

import ae.solitair.R;

import android.app.Activity;
import android.os.Bundle;

/**
 * The rules of the four games, with a button that closes them.
 */
public class HelpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_close).setOnClickListener(new HelpCloseListener(this));
    }
}
