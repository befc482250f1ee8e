/*
 * Checks the app's web helpers against real sockets and in-process data. NetworkCall is pointed at
 * a loopback HttpServer that records what it receives, and then at a port with no listener. The
 * shared handler stores the URL and answer in fields, and awaitAnswer blocks on that answer and
 * then checks that the progress dialog was closed. Further tests cover JsonParserUniversal filling
 * a JsonModel, email validation and one MySharedPref setter.
 */
package com.zalratec.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.zalratec.wallpaperhd.Utils.MySharedPref;
import com.zalratec.wallpaperhd.ws.JsonParserUniversal;
import com.zalratec.wallpaperhd.ws.NetworkCall;
import com.zalratec.wallpaperhd.ws.Services;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebCallsTest {
    /**
     * The answer field stays null until NetworkCall calls the handler, and awaitAnswer depends on
     * that null.
     */
    private String answeredUrl;
    private String answer;
    private final NetworkCall.MultiPartRequest handler = (url, response) -> {
        answeredUrl = url;
        answer = response;
    };

    private void awaitAnswer() throws InterruptedException {
        Host.waitUntil(() -> answer != null);
        // The latest dialog is the one shown while the call runs; it must be dismissed once the
        // answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postsStringAndFilePartsAsMultipartAndHandsOnTheAnswer() throws Exception {
        String[] received = new String[2];
        // Port 0 takes any free port, and the server is bound to loopback only. A backlog of 0
        // makes the JDK use its system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The method, content type and whole body go into received for the asserts that follow.
        // The reply gives its exact length before the body is written.
        server.createContext("/upload", exchange -> {
            received[0] = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type");
            received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "saved".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The file holds a known text, so the multipart body can be searched for it.
            File file = File.createTempFile("wallpaper", ".txt");
            Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
            HashMap<String, String> strings = new HashMap<>();
            strings.put("email", "me@example.com");
            HashMap<String, File> files = new HashMap<>();
            files.put("image", file);
            // The URL is built from the address and port the server actually bound, not from fixed
            // values.
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/upload";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            new NetworkCall(activity, url, strings, files, true, handler);
            // The dialog is already showing when the constructor returns, before any answer.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            awaitAnswer();
            assertEquals(url, answeredUrl);
            assertEquals("saved", answer);
            // Only the prefix is compared, because multipart/form-data is followed by a boundary
            // parameter.
            assertTrue(received[0], received[0].startsWith("POST multipart/form-data"));
            assertTrue(received[1].contains("name=\"email\"") && received[1].contains("me@example.com"));
            assertTrue(received[1].contains("name=\"image\"") && received[1].contains("file body"));
        } finally {
            // The server is stopped in finally, so the port is freed even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void aFailedCallHandsOnAnEmptyAnswer() throws Exception {
        // The socket is closed at once, so no one listens on its port and the call fails to
        // connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No files map is passed here. A failed connection is expected to reach the handler as "",
        // not as null.
        new NetworkCall(activity, "http://127.0.0.1:" + closedPort + "/", new HashMap<>(), true, handler);
        awaitAnswer();
        assertEquals("", answer);
    }

    @Test
    public void jsonParserFillsPublicFieldsOfEachType() throws Exception {
        // The JSON covers an int, a double under an upper-case key, a string, a boolean, an int
        // array, a key "other" that no assert reads, and a nested object.
        JsonModel model = (JsonModel) new JsonParserUniversal().parseJson(new JSONObject(
                "{\"count\": 3, \"RATING\": 4.5, \"name\": \"Nature\", \"active\": true, \"sizes\": [720, 1080], \"other\": 1, \"child\": {\"name\": \"City\"}}"), new JsonModel());
        assertEquals(3, model.count);
        // A delta of 0 demands exactly 4.5.
        assertEquals(4.5, model.rating, 0);
        assertEquals("Nature", model.name);
        assertTrue(model.active);
        // The JSON array must come out as a List of Integer equal to [720, 1080].
        assertEquals(Arrays.asList(720, 1080), model.sizes);
        assertEquals("City", model.child.name);
    }

    @Test
    public void smallPublicCalls() {
        assertTrue(Services.isValidEmail("me@example.com"));
        assertFalse(Services.isValidEmail("me@example"));
        // A null address gives false and does not throw.
        assertFalse(Services.isValidEmail(null));

        Context context = RuntimeEnvironment.getApplication();
        new MySharedPref(context).setAbstract("abstract.png");
        // setAbstract must store its value under "ABSTRACT" in the private preferences file named
        // by App.myPref.
        assertEquals("abstract.png", context.getSharedPreferences(App.myPref, Context.MODE_PRIVATE).getString("ABSTRACT", null));
    }
}
