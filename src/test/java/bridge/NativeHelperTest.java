/*
 * Checks the handlers of NativeHelper and NativeCallHelper end to end: each test sends a message
 * with ScriptHost.send and compares the scripts that follow, the handler's own callback and the
 * message's reply, in the order they arrive. The HTTP tests point at a loopback server from
 * serve(), which stores the query string it receives in query.
 */
package bridge;

import static java.util.Arrays.asList;
import static org.cocos2dx.scriptMain.ScriptHost.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.cocos2dx.scriptMain.ScriptHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeHelperTest {
    private Activity activity;
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String query;

    @Before
    public void setUp() throws Exception {
        activity = ScriptHost.start().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts a loopback server that answers 201 "pong" and keeps the query it got. */
    private String serve() throws Exception {
        // Port 0 lets the system pick a free port; the URL returned reads the port back from the
        // bound address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] body = "pong".getBytes("UTF-8");
            exchange.sendResponseHeaders(201, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/ping";
    }

    @Test
    public void openUrlStartsAViewIntent() throws Exception {
        send("{\"id\":1,\"fn\":16,\"data\":[\"https://example.com/news\"]}", 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }

    @Test
    public void invokeSdkSendsUuidAndResultToTheCallbackAndNothingForBadJson() throws Exception {
        // The callback to cb comes before the reply to id 2 because invokeSdk sends it before
        // returning; method 4 with no arguments yields en. With unparsable json the JSONArray
        // constructor throws, so only the reply to id 3 appears.
        assertEquals(asList("{\"data\":[\"u1\",\"en\"],\"id\":\"cb\"}", "{\"data\":[null],\"id\":2}"),
                send("{\"id\":2,\"fn\":17,\"data\":[4,\"[]\",\"u1\",\"cb\"]}", 2));
        assertEquals(asList("{\"data\":[null],\"id\":3}"),
                send("{\"id\":3,\"fn\":17,\"data\":[4,\"not json\",\"u1\",\"cb\"]}", 1));
    }

    @Test
    public void invokeSdkAsyncSendsFromTheUiThread() throws Exception {
        assertEquals(asList("{\"data\":[\"u2\",\"LOLW\"],\"id\":\"cb\"}", "{\"data\":[null],\"id\":4}"),
                send("{\"id\":4,\"fn\":20,\"data\":[61,\"[]\",\"u2\",\"cb\"]}", 2));
    }

    @Test
    public void callWithCodeSendsStatusAndBody() throws Exception {
        // Here the reply to id 5 comes first, since the request runs on its own thread; the int
        // callback id 7 appears as a number in the result.
        assertEquals(asList("{\"data\":[null],\"id\":5}", "{\"data\":[201,\"pong\"],\"id\":7}"),
                send("{\"id\":5,\"fn\":19,\"data\":[\"" + serve() + "\",7]}", 2));
    }

    @Test
    public void callWithParamsAddsMethodUuidAndDataToTheQuery() throws Exception {
        assertEquals(asList("{\"data\":[null],\"id\":6}", "{\"data\":[201,\"pong\"],\"id\":8}"),
                send("{\"id\":6,\"fn\":32,\"data\":[\"" + serve() + "\",1,2,3,8]}", 2));
        // The parameters appear in the order callWithParams appends them.
        assertEquals("method=1&uuid=2&data=3", query);
    }

    @Test
    public void refusedRequestSendsNothing() throws Exception {
        int port;
        // The socket is closed right away, so nothing listens on this port and the connection is
        // refused; with two scripts expected and only one sent, send waits the full five seconds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(asList("{\"data\":[null],\"id\":9}"),
                send("{\"id\":9,\"fn\":19,\"data\":[\"http://localhost:" + port + "/\",10]}", 2));
    }

    @Test
    public void nativeInfoPushesTheDeviceFacts() throws Exception {
        assertEquals(asList("{\"data\":[\"1.0-1\",\"" + Build.MODEL + "\",\"" + Build.VERSION.RELEASE
                        + "\",\"en\"],\"id\":\"getNativeInfo\"}", "{\"data\":[null],\"id\":11}"),
                send("{\"id\":11,\"fn\":33,\"data\":[]}", 2));
    }
}
