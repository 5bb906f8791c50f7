/*
 * Drives the screens that call the server against a MockWebServer on the port of
 * Constants.SERVER_HOST. setUp makes AsyncTask work run inline, so a tap sends its request at once
 * and idling the main looper delivers onPostExecute; it also empties the AppController lists and
 * stores abrv "AB", which the patient-id search expects as the prefix of a typed id. search fills
 * both search fields, queues one reply, taps Search and returns the request the server got, or
 * null when none was sent.
 */
package c.example.myapplication;

import static c.example.myapplication.ScreensTest.assertStarted;
import static c.example.myapplication.ScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the server, against a test server at Constants.SERVER_HOST. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(URI.create(Constants.SERVER_HOST).getPort());
        // Runnable::run makes the executor run doInBackground on the calling thread, so no test
        // waits on another thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AppController holds these lists statically, so each test starts from empty cases and
        // recent patients.
        AppController.setCases(new ArrayList<Case>());
        AppController.setLtc(new ArrayList<LastThreeCases>());
        RuntimeEnvironment.getApplication().getSharedPreferences("loginresponse", Context.MODE_PRIVATE)
                .edit().putString("abrv", "AB").commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Searches on a new search screen, answered with reply; returns the posted request. */
    RecordedRequest search(String caseId, String patientId, String reply) throws Exception {
        SearchActivity a = ScreensTest.start(SearchActivity.class);
        ((EditText) a.findViewById(R.id.searchCase)).setText(caseId);
        ((EditText) a.findViewById(R.id.searchPatient)).setText(patientId);
        server.enqueue(new MockResponse().setBody(reply));
        int before = server.getRequestCount();
        a.findViewById(R.id.Search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // takeRequest blocks until a request arrives, so the count check keeps a search that sent
        // nothing from hanging the test.
        return server.getRequestCount() == before ? null : server.takeRequest();
    }

    @Test
    public void signIn() throws Exception {
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences("loginresponse", Context.MODE_PRIVATE);
        // Emptied first, so the later check can prove that failed sign-ins stored nothing.
        sp.edit().clear().commit();
        LoginActivity a = ScreensTest.start(LoginActivity.class);
        ((EditText) a.findViewById(R.id.username)).setText("asha");
        ((EditText) a.findViewById(R.id.password)).setText("pw");
        // A 401 with body {} still reads as a refusal, because only the parsed reply's centreid
        // decides the outcome.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{}"));
        a.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest r = server.takeRequest();
        assertEquals("/health-app/Management/Login", r.getPath());
        assertEquals("username=asha&password=pw", r.getBody().readUtf8());
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // An HTML body is not JSON, so parsing fails and the screen shows the failure toast and
        // stays open.
        server.enqueue(new MockResponse().setBody("<html>Server error</html>"));
        a.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sign-in failed, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(sp.getAll().isEmpty());
        assertFalse(a.isFinishing());

        server.enqueue(new MockResponse().setBody(
                "{\"centreid\":\"1\",\"village\":\"Rampur\",\"abrv\":\"RP\",\"appVersion\":\"1.0\"}"));
        a.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RP", sp.getString("abrv", null));
        assertEquals("Rampur", sp.getString("village", null));
        assertStarted(SearchActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void caseIdSearch() throws Exception {
        // An array reply with one patient opens the case screen; caseId comes from the typed 9,
        // and the patient fields come from the reply.
        RecordedRequest r = search("9", "", "[{\"PatientId\":\"12\",\"PatientName\":\"Asha\"}]");
        assertEquals("/health-app/Management/SearchHistoryId", r.getPath());
        assertEquals("id=9", r.getBody().readUtf8());
        assertStarted(MainActivity.class, "patientId", "12", "patientName", "Asha", "caseId", "9");

        // An empty array and a non-JSON body each end in a toast; the null start afterwards shows
        // that neither search opened a screen.
        search("10", "", "[]");
        assertEquals("No pending cases with this ID", ShadowToast.getTextOfLatestToast());
        search("11", "", "<html>Server error</html>");
        assertEquals("Search failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void patientIdSearch() throws Exception {
        // The typed AB12 loses its stored abrv prefix AB, so the server gets id=12, and an array
        // of cases opens CaseList for patient 12.
        RecordedRequest r = search("", "AB12", "[{\"PatientName\":\"Asha\",\"HistoryId\":\"9\",\"CaseDate\":\"d\"}]");
        assertEquals("/health-app/Management/SearchPatientId", r.getPath());
        assertEquals("id=12", r.getBody().readUtf8());
        assertStarted(CaseList.class, "PatientId", "12");

        // A single object instead of an array marks a patient awaiting consent and opens the
        // consent screen with its patientid and patientname.
        search("", "AB31", "{\"patientid\":\"31\",\"patientname\":\"Ravi\"}");
        assertStarted(ConsentActivity.class, "patientId", "31", "patientName", "Ravi");

        search("", "AB40", "[]");
        assertEquals("No pending cases for this Patient Id", ShadowToast.getTextOfLatestToast());
        search("", "AB41", "<html>Server error</html>");
        assertEquals("Search failed, please try again", ShadowToast.getTextOfLatestToast());
        // The reset is needed because the next expected toast has the same text as the last one;
        // with the server shut down, the request fails outright and must still give that toast.
        ShadowToast.reset();
        server.shutdown();
        search("", "AB12", "[]");
        assertEquals("Search failed, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void invalidSearchesSendNothing() throws Exception {
        // Each row is case id input, patient id input, expected toast: a non-digit case id, a
        // prefix other than AB, a non-digit after the prefix, a one-letter id, both fields filled,
        // and neither filled.
        String[][] cases = {
                {"4a", "", "Invalid Case Id"},
                {"", "XY12", "Invalid Patient Id"},
                {"", "AB1x", "Invalid Patient Id"},
                {"", "A", "Invalid Patient Id"},
                {"9", "AB12", "Please search either a CaseId or a PatientId"},
                {"", "", "Please enter a search parameter"}};
        for (String[] c : cases) {
            // The reset stops a toast left by an earlier row from satisfying this row's check.
            ShadowToast.reset();
            // Null means the request count did not move, so the input was rejected before anything
            // was sent.
            assertNull(search(c[0], c[1], "[]"));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(nextStarted());
    }

    @Test
    public void recentPatientsPutTheLastFoundFirst() throws Exception {
        // With four recent patients, the search for 40 moves Meena to the front, and the list then
        // keeps only three, dropping Uma.
        AppController.setLtc(Arrays.asList(new LastThreeCases("12", "Asha"),
                new LastThreeCases("31", "Ravi"), new LastThreeCases("40", "Meena"), new LastThreeCases("55", "Uma")));
        search("", "AB40", "[{\"PatientName\":\"Meena\",\"HistoryId\":\"9\",\"CaseDate\":\"d\"}]");
        nextStarted();

        ListView list = ScreensTest.start(SearchActivity.class).findViewById(R.id.patientList);
        assertEquals(3, list.getAdapter().getCount());
        // Rows read name/age/sex, and entries built with the two-argument constructor leave Age
        // and Sex null, which print as null.
        String[] rows = {"Meena/null/null", "Asha/null/null", "Ravi/null/null"};
        for (int k = 0; k < 3; k++) {
            assertEquals(rows[k], ((Button) list.getAdapter().getView(k, null, list)).getText().toString());
        }
        server.enqueue(new MockResponse().setBody("[]"));
        // Tapping Asha's row runs a patient-id search for her id 12, so a reply is queued before
        // the tap.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("id=12", server.takeRequest().getBody().readUtf8());
    }
}
