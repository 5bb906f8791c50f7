package c.example.myapplication;

import android.app.Application;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds search results in static fields so activities and background tasks share them without
 * passing them through intents. SearchPatientId fills these, and the lists and screens read them
 * back.
 */
public class AppController extends Application {

    public static Consent c;
    public static List<LastThreeCases> ltc = new ArrayList<LastThreeCases>();
    public static List<Case> al = new ArrayList<Case>();

    /**
     * Returns the live list, not a copy, so callers see later setAl replacements only if they call
     * this again.
     */
    public static List<Case> getAl() {
        return al;
    }

    public static List<LastThreeCases> getLtc() {
        return ltc;
    }

    public static Consent getC() {
        return c;
    }

    public static void setC(Consent c) {
        AppController.c = c;
    }

    public static void setLtc(List<LastThreeCases> ltc) {
        AppController.ltc = ltc;
    }

    public static void setAl(List<Case> al) {
        AppController.al = al;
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
