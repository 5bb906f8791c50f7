/*
 * Data holder for one match from a case-id search; SearchCaseId reads only the id and name of the
 * first match.
 */
package c.example.myapplication;

public class Patient {

	String PatientId;
	String PatientName;
    String Age;

	public String getPatientId() {
		return PatientId;
	}

	public String getPatientName() {
		return PatientName;
	}

    String Sex;

	public void setPatientName(String patientName) {
		this.PatientName = patientName;
	}


    public void setPatientId(String patientId) {
		this.PatientId = patientId;
	}


}
