package c.example.myapplication;

/**
 * The consent record that SearchPatientId reads with Gson when a patient awaits consent.
 */
public class Consent {

	String patientid;
	String patientname;

	public String getPatientid() {
		return patientid;
	}

	public String getPatientname() {
		return patientname;
	}
}
