/*
 * Full-screen result screen that shows the text passed in the launching intent's message extra.
 * Its main-menu button opens SearchActivity. Its confirm button runs the back action and closes
 * the screen. The confirm button is hidden when the message mentions Consent or Profile.
 */
package c.example.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class UploadVerification extends Activity {


    public String centreName = "";

    public Button mainMenu;

    public Button buttonConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_otpverification);
        TextView tv = findViewById(R.id.verificationMessage);

        final Intent intent = getIntent();
        // The intent must carry a message extra, since the check below calls contains on it.
        tv.setText(intent.getStringExtra("message"));

        mainMenu = findViewById(R.id.mainMenu);
        buttonConfirm = findViewById(R.id.buttonConfirm);


        mainMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SearchActivity.class);

                UploadVerification.this.startActivity(i);
            }

        });

        // Both tests are case-sensitive substring matches.
        if (intent.getStringExtra("message").contains("Consent") || intent.getStringExtra("message").contains("Profile")) {
            buttonConfirm.setVisibility(View.GONE);
        }

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // onBackPressed here only runs the default back behaviour, so this closes the
                // screen.
                onBackPressed();
            }

        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
