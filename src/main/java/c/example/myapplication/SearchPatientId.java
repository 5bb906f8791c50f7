/*
 * Background task that posts a patient id to the SearchPatientId endpoint and reads the reply as
 * one of two shapes. A body containing the text patientid is read as a consent record and stored
 * in AppController. Any other body is read as a case list, stored in AppController, and used to
 * move this patient to the front of the recent-patient list. onPostExecute closes the dialog and
 * then reports failure, opens ConsentActivity, toasts that nothing was found, or opens CaseList.
 * It runs from a non-activity context, so every screen it starts gets FLAG_ACTIVITY_NEW_TASK.
 */
package c.example.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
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
import java.util.ArrayList;
import java.util.List;

class SearchPatientId extends AsyncTask<String, Void, Void> {
	/**
	 * Stays null after a consent reply or a failure; onPostExecute treats that as no cases.
	 */
	List<Case> cases;
	String patientId;
	// Set when the request fails, has an error status or its reply can't be read.
	Exception error;
	ProgressDialog pd;
    Context mContext;

	public SearchPatientId(Context mContext, ProgressDialog pd,String patientId) {
		this.patientId = patientId;
		this.pd = pd;
        this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		OkHttpClient client = new OkHttpClient();

		RequestBody formBody = new FormEncodingBuilder().add("id", patientId)
				.build();

		Request request = new Request.Builder()
				.url(Constants.SERVER_HOST+"/SearchPatientId").post(formBody).build();

		try {
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
			String responseBody = response.body().string();
			// A single consent record is returned instead of a case list
			if (responseBody.contains("patientid")) {
				Gson op = new Gson();
				Type type1 = new TypeToken<Consent>() {
				}.getType();

				Consent cons = op.fromJson(responseBody, type1);
				AppController.setConsent(cons);

			} else {
				List<LastThreeCases> ltc = new ArrayList<LastThreeCases>();
				Gson g = new Gson();
				Type type = new TypeToken<List<Case>>() {
				}.getType();

				cases = g.fromJson(responseBody, type);
				// Stored even when null or empty, replacing the cases from the previous search.
				AppController.setCases(cases);
				// A patient with cases goes first among the recent patients, before up to two others.
				if (cases != null && cases.size() != 0) {
					// Example: with recent list [B, A, C], a search for A gives [A, B, C], and a
					// search for D gives [D, B, A].
					ltc.add(new LastThreeCases(patientId, cases.get(0).getPatientName()));
					for (LastThreeCases l : AppController.getLtc()) {
						// Skipping the searched id keeps it listed once, and the size check caps
						// the list at three.
						if (ltc.size() < 3 && !patientId.equals(l.getPatientId())) {
							ltc.add(l);
						}
					}
					// When no cases come back, the recent list is left unchanged.
					AppController.setLtc(ltc);
				}


			}

		} catch (IOException | JsonParseException e) {
			e.printStackTrace();
			error = e;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		if(pd.isShowing()){
			pd.cancel();
		}
		
		// A failed search says so. No case list, as from a consent reply, falls through to the
		// consent check. Otherwise the no-cases toast shows.
		if (error != null) {
			Toast.makeText(mContext, "Search failed, please try again", Toast.LENGTH_LONG).show();
		} else if (cases == null || cases.size() == 0) {
			// A stored consent without a patient name counts as none, and the no-cases toast shows
			// instead.
			if(AppController.getConsent()!= null && AppController.getConsent().getPatientname()!= null){
			 Intent i = new Intent(mContext,
					 ConsentActivity.class);
			 i.putExtra("patientId", AppController.getConsent().getPatientid());
			 i.putExtra("patientName", AppController.getConsent().getPatientname());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            // Cleared before the screen starts so a later search does not reopen this consent.
	            AppController.setConsent(null);
				mContext.startActivity(i);}
			else{
				Toast.makeText(
						mContext,
						"No pending cases for this Patient Id",
						Toast.LENGTH_LONG).show();
			}
		} else {

			 Intent i = new Intent(mContext,
					 CaseList.class);
			 i.putExtra("PatientId", patientId);
			 // CaseList takes its header name from AppController rather than from this extra.
			 i.putExtra("patientName", cases.get(0).getPatientName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		}
	}

}
