/*
 * Prints the visible text of the launcher screen once its queued main-looper work has run. It
 * walks the window's view tree depth first and writes one bracketed line for each visible text
 * view.
 */
package app.prinenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric, as the host, starts the launcher activity, and this prints what
 * its screen shows. Not a test (surefire's name patterns skip it): mvn -q test -Dtest=LaunchMain
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMain {
    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Main menu of " + activity.getPackageName() + ":");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Only the view's own visibility is checked, and groups are always entered, so a visible text
     * view inside a hidden group is still printed.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
