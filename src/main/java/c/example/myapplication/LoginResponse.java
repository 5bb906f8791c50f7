/*
 * Data holder for a login reply. SearchActivity and patientListAdapter read abrv and village from
 * the "loginresponse" shared preferences, not from this object.
 */
package c.example.myapplication;

public class LoginResponse {

	String centreid;
	String village;

	public String getCentreid() {
		return centreid;
	}

	public void setCentreid(String centreid) {
		this.centreid = centreid;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	String abrv;
	String appVersion;

	public String getAbrv() {
		return abrv;
	}

	public void setAbrv(String abrv) {
		this.abrv = abrv;
	}

	/**
	 * The bean name says version but the field is appVersion, so Gson maps the JSON key
	 * appVersion.
	 */
	public String getVersion() {
		return appVersion;
	}

	public void setVersion(String version) {
		this.appVersion = version;
	}
}
