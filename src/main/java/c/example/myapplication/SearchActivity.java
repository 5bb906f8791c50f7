/*
 * Search screen that checks either a case id or a patient id typed by the user and starts the
 * matching background search. A shared, non-cancellable progress dialog stays up until the task
 * closes it. Below the form it lists recent patients from AppController through
 * patientListAdapter, whose rows rerun the patient search. A case id must be digits with an
 * optional leading minus sign. A patient id must start with the centre abbreviation saved at login
 * and go on with such digits, and only the part after that prefix is sent.
 */
package c.example.myapplication;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class SearchActivity extends Activity {

	Button searchButton;

	private ListView listOfPatients;
    /**
     * Package-visible so SearchCaseId can close it through its reference to this activity.
     */
    ProgressDialog pd=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_search);

		searchButton = findViewById(R.id.Search);
		final EditText patientId = findViewById(R.id.searchPatient);
		final EditText caseId = findViewById(R.id.searchCase);
        pd=new ProgressDialog(this);
        pd.setMessage("Searching..");
        pd.setCancelable(false);
		listOfPatients = findViewById(R.id.patientList);

        // The recent-patient list is attached whenever the case list is non-null; at start the
        // case list is an empty list, so it is attached with whatever getLtc holds.
        if(AppController.getCases()!=null){
			patientListAdapter pa = new patientListAdapter(getApplicationContext(),AppController.getLtc(),pd);
            listOfPatients.setAdapter(pa);
            pa.notifyDataSetChanged();
        }


        searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                if(patientId.getText().toString()!=null && caseId.getText().toString()!=null){

				// Exactly one of the four branches below runs, chosen by which of the two fields
				// is empty.
				if (patientId.getText().toString().isEmpty()
						&& !caseId.getText().toString().isEmpty()) {

					String  caseid = caseId.getText().toString();
					// Example: "42" and "-7" pass, while "4a" fails with a toast.
					if (!caseid.matches("-?\\d+")) {
						Toast.makeText(getApplicationContext(),
								"Invalid Case Id", Toast.LENGTH_LONG).show();
					} else {
                        // Shown before the task starts so that onPostExecute can close it.
                        pd.show();

						SearchCaseId sci = new SearchCaseId(SearchActivity.this,caseid);
						sci.execute();

					}
				} else if (!patientId.getText().toString().isEmpty()
						&& caseId.getText().toString().isEmpty()) {
					// A patient id starts with the two-letter centre abbreviation
					String input = patientId.getText().toString();
					// Input shorter than two characters gives an empty prefix and is rejected
					// below. Example: "AB123" gives prefix "AB" and number "123".
					String id = input.length() >= 2 ? input.substring(0, 2) : "";

					SharedPreferences sp = SearchActivity.this
                            .getSharedPreferences("loginresponse", MODE_PRIVATE);
					// Null when no login reply has been saved; the prefix then never matches and
					// the id is rejected.
					String abreviation = sp.getString("abrv", null);
					 if (id.isEmpty() || !id.equals(abreviation))
					 {
						Toast.makeText(getApplicationContext(),
 								"Invalid Patient Id", Toast.LENGTH_LONG).show();
					} else {
						String patientid = patientId.getText().toString().substring(2);
						if(!patientid.matches("-?\\d+")){
							Toast.makeText(getApplicationContext(),
									"Invalid Patient Id", Toast.LENGTH_LONG).show();
						}
						else {
                            pd.show();

							// This task gets the application context and the dialog rather than
							// the activity, so it starts its next screen with
							// FLAG_ACTIVITY_NEW_TASK.
							SearchPatientId spi = new SearchPatientId(getApplicationContext(),pd,patientid);
							spi.execute();

						}
					}
				} else if (!patientId.getText().toString().isEmpty()
						&& !caseId.getText().toString().isEmpty()) {
					Toast.makeText(getApplicationContext(),
							"Please search either a CaseId or a PatientId",
							Toast.LENGTH_LONG).show();
				} else if (patientId.getText().toString().isEmpty()
						|| caseId.getText().toString().isEmpty()) {
					// Reached only when both fields are empty, since the other three cases are
					// handled above.
					Toast.makeText(getApplicationContext(),
							"Please enter a search parameter",
							Toast.LENGTH_LONG).show();
				}


            }
            }

		});
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, this starts the home screen in a new task and finishes
		// this activity.
		super.onBackPressed();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
        finish();
    }



}
