/*
 * Runs a MockWebServer for each test that answers a request path with the JSON body stored in
 * answers, points url_root at it, and makes the app's AsyncTasks run on the calling thread. launch
 * builds MainActivity and idles the main looper once, so the server's answers are already handled
 * when a test starts its checks.
 */
package pelvevo.info.cocmaps;

import android.os.Looper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** The ads server as a mock: each path answers the JSON put in {@code answers}, others 404. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    /**
     * JUnit creates a new instance for every test, so each test gets its own server and its own
     * answers map.
     */
    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<String, String>();
    protected String root;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Looks up only the path, so a query string on the request would make it miss and
                // answer 404.
                String body = answers.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        root = server.url("/").toString();
        // Must be set before any activity is built, because MainActivity reads url_root while its
        // fields are initialised.
        System.setProperty("url_root", root);
        // the app's AsyncTasks run at once; their answers are handled when the main looper idles
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean logged(String tag) {
        // True once anything at all has been logged under the tag during this test.
        return !ShadowLog.getLogsForTag(tag).isEmpty();
    }
}
