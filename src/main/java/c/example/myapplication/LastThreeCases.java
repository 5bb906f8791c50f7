package c.example.myapplication;

/**
 * One recent patient on the search screen, listed by patientListAdapter.
 */
public class LastThreeCases {

	String PatientId;
	String PatientName;
	String Age;
	String Sex;

	public String getPatientId() {
		return PatientId;
	}

	public String getPatientName() {
		return PatientName;
	}

	public String getAge() {
		return Age;
	}

	public String getSex() {
		return Sex;
	}
}
