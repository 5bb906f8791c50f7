/*
 * Full-screen activity that lists one patient's cases, taken from AppController after a patient
 * search. The header names the patient of the first case. PatientAdapter renders each case as a
 * button that opens MainActivity with the patient id from the launching intent.
 */
package c.example.myapplication;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CaseList extends AppCompatActivity {
    private List<Case> arrayList = new ArrayList<Case>();
    private ListView listOfCases;
    private TextView textList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_case_list);
        textList = findViewById(R.id.patientMessage);
        // SearchPatientId sets this extra to the id it searched with, without the centre prefix;
        // it is only handed on to the adapter.
        String patientId = getIntent().getStringExtra("PatientId");
        // The header expects getCases() to hold at least one case and shows the first case's
        // patient name.
        textList.setText("Case List for " + AppController.getCases().get(0).getPatientName());
        listOfCases = findViewById(R.id.reciepients);
        if (AppController.getCases() != null) {
            PatientAdapter ra = new PatientAdapter(getApplicationContext(), AppController.getCases(), patientId);
            listOfCases.setAdapter(ra);
            ra.notifyDataSetChanged();
        }
    }
}
