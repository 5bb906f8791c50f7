/*
 * Signs a user in: a tap on the login button hands the typed username and password to a Login
 * AsyncTask, which posts them as a form on a background thread and parses the JSON reply with
 * Gson. onPostExecute then runs on the main thread and either shows a failure toast, shows a
 * refusal toast, or stores the reply's abrv and village and moves on to SearchActivity.
 */
package c.example.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

/**
 * The sign-in screen, the app's launcher. A sign-in whose reply names a centre keeps the centre's
 * abrv and village in the "loginresponse" preferences that the search screens read.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);

		final EditText username = findViewById(R.id.username);
		final EditText password = findViewById(R.id.password);
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are read at tap time, and each tap runs a new task, since an
				// AsyncTask instance can execute only once.
				new Login().execute(username.getText().toString(), password.getText().toString());
			}
		});
	}

	class Login extends AsyncTask<String, Void, LoginResponse> {

		@Override
		protected LoginResponse doInBackground(String... params) {

			OkHttpClient client = new OkHttpClient();

			RequestBody formBody = new FormEncodingBuilder().add("username", params[0])
					.add("password", params[1]).build();

			Request request = new Request.Builder().url(Constants.SERVER_HOST + "/Login")
					.post(formBody).build();

			try {
				// The HTTP status is not checked: a 401 whose body is {} still parses, to a reply
				// with no centreid, which onPostExecute treats as a refusal.
				String responseBody = client.newCall(request).execute().body()
						.string();
				return new Gson().fromJson(responseBody, LoginResponse.class);
			} catch (IOException | JsonParseException e) {
				e.printStackTrace();
			}
			// Null reaches onPostExecute when the request fails or the body is not JSON, such as
			// an HTML error page.
			return null;
		}

		@Override
		protected void onPostExecute(LoginResponse r) {
			// No readable answer is a failed sign-in; a refused one names no centre.
			if (r == null) {
				Toast.makeText(getApplicationContext(), "Sign-in failed, please try again",
						Toast.LENGTH_LONG).show();
			} else if (r.getCentreid() != null) {
				getSharedPreferences("loginresponse", MODE_PRIVATE).edit().putString("abrv", r.getAbrv())
						.putString("village", r.getVillage()).apply();
				// finish takes the sign-in screen off the back stack, so back from the search
				// screen does not return to it.
				startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "Invalid username or password",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
