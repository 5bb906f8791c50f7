/*
 * Background task that posts a case id as form field id to the SearchHistoryId endpoint and reads
 * the JSON reply as a list of patients. doInBackground does the network call and parsing and
 * leaves its results in p and error. onPostExecute then runs on the UI thread and closes the
 * activity's progress dialog. It then reports failure, opens MainActivity for the first patient,
 * or says nothing was found. It keeps the SearchActivity itself so it can reach the dialog and
 * start the next screen.
 */
package c.example.myapplication;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

class SearchCaseId extends AsyncTask<String, Void, Void> {
	/**
	 * Stays null on failure, and Gson also returns null for an empty reply body; both count as no
	 * match.
	 */
	List<Patient> p;
	String caseId;
	// Set when the request fails, has an error status or its reply can't be read.
	Exception error;
	private SearchActivity searchActivity;

	public SearchCaseId(SearchActivity searchActivity, String caseId) {
		this.searchActivity = searchActivity;
		this.caseId = caseId;
	}

	@Override
	protected Void doInBackground(String... params) {

		// A new client is built for each search; the params array is ignored, and the id comes
		// from the constructor.
		OkHttpClient client = new OkHttpClient();

		RequestBody formBody = new FormEncodingBuilder().add("id", caseId)
				.build();

		Request request = new Request.Builder().url(Constants.SERVER_HOST+"/SearchHistoryId")
				.post(formBody).build();

		try {
			Response response = client.newCall(request).execute();
			// A non-2xx status takes the same catch path as a network failure, so it ends in the
			// failure toast.
			if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
			String responseBody = response.body().string();

			Gson g = new Gson();
			Type type = new TypeToken<List<Patient>>() {
			}.getType();

			p = g.fromJson(responseBody, type);

		} catch (IOException | JsonParseException e) {
			e.printStackTrace();
			error = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Cancel only if the dialog is still showing, so an already closed dialog is left alone.
		if(searchActivity.pd.isShowing()) {
			searchActivity.pd.cancel();
		}

		// A failed search says so. MainActivity opens only for a non-null, non-empty result, using
		// the first patient.
		if (error != null) {
			Toast.makeText(searchActivity.getApplicationContext(),
					"Search failed, please try again", Toast.LENGTH_LONG).show();
		} else if (p != null && p.size() != 0) {
			Intent i = new Intent(searchActivity.getApplicationContext(),
					MainActivity.class);
			i.putExtra("patientId", p.get(0).getPatientId());
			i.putExtra("patientName", p.get(0).getPatientName());
			// The case id passed on is the one the user typed, not a value from the reply.
			i.putExtra("caseId", caseId);
			searchActivity.startActivity(i);
		} else {
			Toast.makeText(
					searchActivity.getApplicationContext(),
					"No pending cases with this ID",
					Toast.LENGTH_LONG).show();
		}
	}
}
