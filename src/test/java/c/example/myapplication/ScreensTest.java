/*
 * Runs the screens under Robolectric without a device: each test starts an activity with string
 * extras, reads its text views, taps its buttons and checks which activity a tap started.
 * ServerTest also uses the static helpers start, text, nextStarted and assertStarted.
 */
package c.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens that show what they were opened with. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Extras come as key, value pairs, so start(MainActivity.class, "caseId", "9") puts caseId=9,
     * and an odd count fails on the last key; setup() drives the activity through create, start
     * and resume.
     */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(type, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        // Returns and removes the oldest started intent, or null when none is left, so each call
        // sees a different start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails with a NullPointerException when nothing was started, and checks only the extras
     * named.
     */
    static void assertStarted(Class<?> type, String... extras) {
        Intent i = nextStarted();
        assertEquals(type.getName(), i.getComponent().getClassName());
        for (int k = 0; k < extras.length; k += 2) {
            assertEquals(extras[k + 1], i.getStringExtra(extras[k]));
        }
    }

    static Case aCase(String historyId, String date) {
        Case c = new Case();
        c.setPatientName("Asha");
        c.setHistoryId(historyId);
        c.setCaseDate(date);
        return c;
    }

    @Test
    public void caseListShowsTheCasesAndOpensTheTappedOne() {
        // CaseList gets its cases from AppController, so they are set before it starts; the intent
        // carries only PatientId.
        AppController.setCases(Arrays.asList(aCase("7", "2026-01-02"), aCase("9", "2026-03-04")));
        CaseList a = start(CaseList.class, "PatientId", "12");
        assertEquals("Case List for Asha", text(a, R.id.patientMessage));
        ListView list = a.findViewById(R.id.reciepients);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second case, labelled with its history id and date joined by a space.
        Button row = (Button) list.getAdapter().getView(1, null, list);
        assertEquals("9 2026-03-04", row.getText().toString());
        row.performClick();
        // The tapped row opens the case screen with the patient id from CaseList's intent and the
        // row's history id as caseId.
        assertStarted(MainActivity.class, "patientId", "12", "caseId", "9", "patientName", "Asha");
    }

    @Test
    public void caseScreenShowsItsCase() {
        MainActivity a = start(MainActivity.class, "patientName", "Asha", "patientId", "12", "caseId", "9");
        assertEquals("Asha", text(a, R.id.patientName));
        assertEquals("12", text(a, R.id.patientId));
        assertEquals("9", text(a, R.id.caseId));
    }

    @Test
    public void consentScreenShowsItsPatient() {
        ConsentActivity a = start(ConsentActivity.class, "patientName", "Ravi", "patientId", "31");
        assertEquals("Ravi", text(a, R.id.patientName));
        assertEquals("31", text(a, R.id.patientId));
    }

    @Test
    public void uploadVerificationShowsItsMessageAndButtons() {
        UploadVerification a = start(UploadVerification.class, "message", "Case uploaded");
        assertEquals("Case uploaded", text(a, R.id.verificationMessage));
        // Confirm shows for "Case uploaded" but is gone for the consent and profile messages
        // below; main menu opens the search screen and confirm finishes.
        assertEquals(View.VISIBLE, a.buttonConfirm.getVisibility());
        a.mainMenu.performClick();
        assertStarted(SearchActivity.class);
        a.buttonConfirm.performClick();
        assertTrue(a.isFinishing());

        assertEquals(View.GONE, start(UploadVerification.class, "message", "Consent saved").buttonConfirm.getVisibility());
        assertEquals(View.GONE, start(UploadVerification.class, "message", "Profile saved").buttonConfirm.getVisibility());
    }

    @Test
    public void backOnSearchGoesHomeAndFinishes() {
        SearchActivity a = start(SearchActivity.class);
        // Back on the search screen starts the home launcher intent and finishes the activity.
        a.onBackPressed();
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(a.isFinishing());
    }
}
