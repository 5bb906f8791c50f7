package c.example.myapplication;

/**
 * One recent patient on the search screen, listed by patientListAdapter. SearchPatientId knows
 * only the id and name, so Age and Sex stay unset.
 */
public class LastThreeCases {

	String PatientId;
	String PatientName;
	String Age;
	String Sex;

	public LastThreeCases(String patientId, String patientName) {
		this.PatientId = patientId;
		this.PatientName = patientName;
	}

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
