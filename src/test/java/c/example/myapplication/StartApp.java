package c.example.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test, and left out of the test run: README's start command runs it. It starts the
 * launcher activity that the manifest declares, as the home screen does, and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("c.example.myapplication");
        Class<Activity> type = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Screen: " + type.getSimpleName());
        print(a.findViewById(android.R.id.content));
    }

    static void print(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            TextView t = (TextView) v;
            System.out.println("  " + v.getClass().getSimpleName() + ": "
                    + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            print(((ViewGroup) v).getChildAt(i));
        }
    }
}
