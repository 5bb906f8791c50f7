/*
 * Holds process-wide static state shared by the screens and the search tasks: the latest consent
 * record, the recent-patient list and the current case list. SearchPatientId writes all three
 * through the setters. CaseList, SearchActivity and the list adapters read them back through the
 * getters. The lifecycle overrides only call through to Application.
 */
package c.example.myapplication;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {

    /**
     * Null until a patient search reply is read as a consent record. SearchPatientId sets it back
     * to null when it opens the consent screen.
     */
    public static Consent consent;
    /**
     * Starts empty. SearchPatientId replaces it with a new list of at most three recent patients.
     */
    public static List<LastThreeCases> ltc = new ArrayList<LastThreeCases>();
    public static List<Case> cases = new ArrayList<Case>();

    /**
     * Returns the live list, not a copy, so callers see later setCases replacements only if they
     * call this again.
     */
    public static List<Case> getCases() {
        return cases;
    }

    public static List<LastThreeCases> getLtc() {
        return ltc;
    }

    public static Consent getConsent() {
        return consent;
    }

    public static void setConsent(Consent consent) {
        AppController.consent = consent;
    }

    public static void setLtc(List<LastThreeCases> ltc) {
        AppController.ltc = ltc;
    }

    public static void setCases(List<Case> cases) {
        AppController.cases = cases;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();
    }


}
