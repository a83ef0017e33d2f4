/*
 * Runs BaseInternet against a local HttpServer that it reaches through the JVM
 * http.proxyHost/http.proxyPort properties, so only the request path decides the reply. Each fetch
 * registers a Sub on LsfbEvent and starts a request that replies with a ReplyEvent. It then polls
 * the main looper until Sub.reply is set. The tests fix the reply class and code that BaseInternet
 * posts in each case: the Bean with the server's code for JSON, a plain DefEvent with -2 for a
 * body that does not map, the HTTP status for 500, and -1 when nothing listens.
 */
package com.zendatra.lsfbbasetemplate.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class BaseInternetTest {
    public static class Bean extends DefEvent<String> {}
    public static class ReplyEvent<T> extends BaseEvent<T> {}

    public static class Sub {
        DefEvent<?> reply;

        /**
         * The ReplyEvent handed to getData arrives here; its data is the DefEvent or Bean that
         * BaseInternet built from the reply.
         */
        public void onEventReply(ReplyEvent<DefEvent<?>> e) {
            reply = e.getData();
        }
    }

    private HttpServer server;
    private String lastBody;

    /**
     * The proxy properties are JVM-wide and outlive the test, so leaving them set would send later
     * HTTP to a stopped port.
     */
    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private void startServer() throws IOException {
        // Port 0 lets the system choose a free port; proxyTo then points the JVM proxy at
        // whichever one was taken.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // The \A delimiter makes next() return the whole body, so tests can check the
                // exact form that was posted.
                lastBody = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                String path = ex.getRequestURI().getPath();
                // A path ending in /json gets a DefEvent-shaped reply and /list gets an object
                // with a one-string array under "list". Any other path gets a body that is not
                // JSON, and /err also gets status 500.
                byte[] out = (path.endsWith("/json") ? "{\"code\":200,\"msg\":\"ok\",\"data\":\"hi\"}"
                        : path.endsWith("/list") ? "{\"list\":[\"a\"]}" : "not json").getBytes("UTF-8");
                ex.sendResponseHeaders(path.endsWith("/err") ? 500 : 200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        proxyTo(server.getAddress().getPort());
    }

    /** Stops the server and points the proxy at a port where nothing listens. */
    private void proxyToClosedPort() throws IOException {
        server.stop(0);
        // Nulled so that tearDown does not stop the server a second time.
        server = null;
        // Binding port 0 and closing the socket at once yields a port that nothing listens on, so
        // the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        proxyTo(port);
    }

    /** With a list name, through the overload that maps the array under it to a list of beans. */
    private DefEvent<?> fetch(String path, String listname) throws InterruptedException {
        Sub sub = new Sub();
        LsfbEvent.getInstantiation().register(sub);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("k", "v");
        // The null value is still passed in; lastBody equal to "k=v" shows that BaseInternet
        // leaves it out of the body.
        params.put("none", null);
        // This host is not the local server; the proxy carries the request there.
        String url = "http://203.0.113.10/mobile2.php/Line2" + path;
        if (listname == null) new BaseInternet().getData(url, params, Bean.class, new ReplyEvent<Bean>(), false);
        else new BaseInternet().getData(url, params, new TypeToken<List<Bean>>() {}.getType(), new ReplyEvent<Bean>(), false, listname);
        // Polls up to 2000 times, sleeping 5 ms and running queued main-looper work each round,
        // for roughly ten seconds. If it times out, the method returns null.
        for (int i = 0; i < 2000 && sub.reply == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unregistered so that a later fetch's reply is not also caught by this Sub.
        LsfbEvent.getInstantiation().unregister(sub);
        return sub.reply;
    }

    private DefEvent<?> fetch(String path) throws InterruptedException {
        return fetch(path, null);
    }

    @Test
    public void repliesArriveAsBeanOrAsDefEventCodes() throws Exception {
        startServer();
        DefEvent<?> ok = fetch("/json");
        assertSame(Bean.class, ok.getClass());
        assertEquals(200, ok.getCode());
        assertEquals("hi", ok.getData());
        assertEquals("k=v", lastBody);

        DefEvent<?> notJson = fetch("/text");
        assertSame(DefEvent.class, notJson.getClass());
        // The reply status is 200 but the body is not JSON, so a plain DefEvent carries -2.
        assertEquals(-2, notJson.getCode());
        // A 500 status comes back as the reply's code.
        assertEquals(500, fetch("/err").getCode());

        proxyToClosedPort();
        // With the port refused, there is no reply at all, and -1 is posted.
        assertEquals(-1, fetch("/json").getCode());
    }

    @Test
    public void listRepliesPostCodesOnBadElementsAndNoNetwork() throws Exception {
        startServer();
        // The array under "list" holds a string where a Bean object is expected, so the mapping
        // fails and -2 is posted.
        assertEquals(-2, fetch("/list", "list").getCode());
        proxyToClosedPort();
        assertEquals(-1, fetch("/list", "list").getCode());
    }
}
