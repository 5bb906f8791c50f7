/*
 * Data holder for one case returned by a patient search. Gson fills it from JSON keys that match
 * the field names PatientName, HistoryId and CaseDate.
 */
package c.example.myapplication;

public class Case {

	public String PatientName;
	String HistoryId;

	public String getHistoryId() {
		return HistoryId;
	}

	/**
	 * PatientAdapter joins this with HistoryId to make each row's label.
	 */
	String CaseDate;

	public String getPatientName() {
		return PatientName;
	}

	public void setPatientName(String patientName) {
		this.PatientName = patientName;
	}


	public void setHistoryId(String historyId) {
		this.HistoryId = historyId;
	}

	public String getCaseDate() {
		return CaseDate;
	}

	public void setCaseDate(String caseDate) {
		CaseDate = caseDate;
	}
}
