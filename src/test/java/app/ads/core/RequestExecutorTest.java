/*
 * Runs RequestExecutor against a local JDK HttpServer. It checks that a file request uploads its
 * whole body with progress reaching its maximum, and that a 500 answer arrives through the error
 * callback as an ApiException starting with the code and body. It also checks that a request
 * cancelled before execute never reaches the server. The handler records the byte count of each
 * body it receives. It answers 500 whenever the request path contains "bad", which is how the two
 * PutRequest keys pick their outcome.
 */
package app.ads.core;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RequestExecutorTest {
    /**
     * Overriding getName makes the executor send the file with the PUT method; the key ends up in
     * the request path the server inspects.
     */
    static class PutRequest extends FileRequest {
        PutRequest(String key, String path) { super("b", key, path); }
        @Override public String getName() { return "PUT"; }
    }

    @Test
    public void sendsFileWithProgressTurnsServerErrorIntoApiExceptionAndSendsNoCancelledRequest() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when the base URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single-element arrays let the handler lambda and the anonymous callbacks write
        // results the test thread then reads.
        long[] received = new long[1];
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) { received[0] = in.readAllBytes().length; }
            int code = ex.getRequestURI().getPath().contains("bad") ? 500 : 200;
            byte[] out = (code == 500 ? "oops" : "ok").getBytes();
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try {
            File f = File.createTempFile("upload", ".bin");
            Files.write(f.toPath(), new byte[20000]);
            RequestExecutor executor = new RequestExecutor("http://127.0.0.1:" + server.getAddress().getPort());
            long[] progress = new long[2];
            Object[] got = new Object[2];
            // Counts down once on success and once on failure, so the await below waits for both
            // requests' callbacks.
            CountDownLatch done = new CountDownLatch(2);
            ImageCallback cb = new ImageCallback() {
                public void onParsed(RequestInfo r, ImageResult result) { got[0] = result; done.countDown(); }
                public void onParsed(RequestInfo r, ErrorInfo e, ApiException ex) { got[1] = ex; done.countDown(); }
            };
            PutRequest ok = new PutRequest("obj", f.getPath());
            ok.source = (p, max) -> { progress[0] = p; progress[1] = max; };
            executor.execute(ok, new ImageResult(), cb);
            // These values are read straight after execute returns, so the successful upload has
            // to be complete by then.
            assertEquals(20000, received[0]);
            assertEquals(200, ((ImageResult) got[0]).statusCode);
            // Progress equals its maximum only once the whole 20000-byte file has been written.
            assertEquals(progress[1], progress[0]);
            assertEquals(20000, progress[0]);
            executor.execute(new PutRequest("bad", f.getPath()), new ImageResult(), cb);
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertTrue(((ApiException) got[1]).getMessage().startsWith("500 oops"));
            // Resetting these to -1 and null makes any later server hit or success callback show
            // up in the checks below.
            received[0] = -1;
            got[0] = null;
            PutRequest cancelled = new PutRequest("obj", f.getPath());
            // cancel comes before execute, so execute has to drop the request without contacting
            // the server or calling back.
            executor.cancel(cancelled);
            executor.execute(cancelled, new ImageResult(), cb);
            assertEquals(-1, received[0]);
            assertNull(got[0]);
        } finally {
            server.stop(0);
        }
    }
}
