/*
 * Shows the patient whose consent is awaited: onCreate copies the patientName and patientId string
 * extras of the start intent into two text views, and does nothing else.
 */
package c.example.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The consent screen, opened by SearchPatientId for a patient who awaits consent.
 */
public class ConsentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title request and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_consent);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.patientName)).setText(intent.getStringExtra("patientName"));
        ((TextView) findViewById(R.id.patientId)).setText(intent.getStringExtra("patientId"));
    }
}
