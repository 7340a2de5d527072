/*
 * Runs the HTTP client against a local HttpServer. Its handler counts each request in hits and
 * stores the request body's length in received. It answers with the status found at that request's
 * index in answers, repeating the last one. Each test instance gets its own server, counter and
 * answer list. The HttpClient is a static built once and shared, so any state a test puts on it
 * must be undone. Some tests build requests through request(), which wraps a method, path, body
 * and ServiceResponseHandler into a RequestTask. Others drive the signer, the multipart controller
 * or the task runtime without touching the server.
 */
package app.ads.core;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudUploadHttpTest {
    HttpServer server;
    /**
     * The handler's index into answers: request n gets answers.get(n).
     */
    final AtomicInteger hits = new AtomicInteger();
    /**
     * The handler thread reads this list while the test thread fills it, hence the synchronized
     * wrapper.
     */
    final List<Integer> answers = Collections.synchronizedList(new ArrayList<>());
    /**
     * Written on the server's thread and read by the test after call() returns; only the last
     * request's body length survives.
     */
    long received;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            // The whole body is drained before the response is sent, so upload tests can assert
            // its exact length.
            try (InputStream in = ex.getRequestBody()) { received = in.readAllBytes().length; }
            int n = hits.getAndIncrement();
            // With answers [503, 502, 200], requests 0, 1 and 2 get those codes and a fourth would
            // get 200 again; with [500], every request gets 500. An empty list would throw here,
            // so every test that sends a request adds at least one code first.
            int code = n < answers.size() ? answers.get(n) : answers.get(answers.size() - 1);
            // Every response, successes included, carries this XML error document, so the
            // converters see a body on each path.
            byte[] out = "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    HttpUrl url(String path) {
        return HttpUrl.get("http://localhost:" + server.getAddress().getPort() + path);
    }

    /**
     * Assembles a RequestTask whose converter fills a fresh ImageResult. The body is wrapped in a
     * BodySource only when non-null, so a GET sends none.
     */
    RequestTask<ImageResult> request(String method, String path, okhttp3.RequestBody body) {
        RequestTask.Builder<ImageResult> b = new RequestTask.Builder<>();
        b.method = method;
        b.urlBuilder = url(path).newBuilder();
        b.converter = new ServiceResponseHandler<>(new ImageResult());
        b.body = body == null ? null : new RequestPayload.BodySource(body);
        return new RequestTask<>(b);
    }

    /**
     * Shared by every test in the class. The hostname test clears what it adds to trustedHosts so
     * later tests see the client unchanged.
     */
    static HttpClient client;

    HttpClient client() {
        if (client == null) {
            HttpClient.Config config = new HttpClient.Config();
            config.okHttpBuilder = new OkHttpClient.Builder();
            config.cookies = new Bounds(10, 20, 0);
            client = new HttpClient(config, null);
        }
        return client;
    }

    /**
     * PEM text parsed by CertificateFactory below; the test expects the verifier to accept it for
     * trusted.example.
     */
    static final String TRUSTED_CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBaTCCARCgAwIBAgIJAMnxqfp6bQauMAoGCCqGSM49BAMCMBoxGDAWBgNVBAMT\n"
            + "D3RydXN0ZWQuZXhhbXBsZTAgFw0yNjEyMTcxMzI4MjRaGA8yMTI2MTEyMzEzMjgy\n"
            + "NFowGjEYMBYGA1UEAxMPdHJ1c3RlZC5leGFtcGxlMFkwEwYHKoZIzj0CAQYIKoZI\n"
            + "zj0DAQcDQgAEUmc3wmTbTJHYJoW1vgQnYo2UKOJOEm6SAJJKXK9u9R8SQz1VR/rv\n"
            + "JIn/7BdkJG+oEioQcZObGRCYaGkeUtihF6M9MDswHQYDVR0OBBYEFAOSPide1DL8\n"
            + "cs7jlti9mo1dEKkEMBoGA1UdEQQTMBGCD3RydXN0ZWQuZXhhbXBsZTAKBggqhkjO\n"
            + "PQQDAgNHADBEAiBermYo4b1/vy/qqio8vFR0ktAeDUEhmr6RuIbqjU6ePwIgam+w\n"
            + "8NZv/6JIrBriVfaqbrmu09hCvEuVak+7JkcNlk0=\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void hostnameVerifierTakesACertificateOnlyForTheHostItNames() throws Exception {
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(TRUSTED_CERT.getBytes(StandardCharsets.US_ASCII)));
        // A dynamic proxy that answers getPeerCertificates with the one certificate and returns
        // null for every other SSLSession method.
        SSLSession session = (SSLSession) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> "getPeerCertificates".equals(method.getName()) ? new Certificate[]{cert} : null);
        HttpClient http = client();
        // The host is added to the shared client and removed in the finally block, even when an
        // assertion fails.
        http.trustedHosts.add("trusted.example");
        try {
            assertTrue(http.hostnameVerifier.verify("trusted.example", session));
            // Same session and certificate as the line above; only the host name differs, so the
            // rejection comes from the name check.
            assertFalse(http.hostnameVerifier.verify("other.example", session));
        } finally {
            http.trustedHosts.clear();
        }
    }

    @Test
    public void retryInterceptorRetriesServerErrorsThenSucceeds() {
        // The client must retry past 503 and 502 to reach 200, which is why the server sees three
        // requests.
        answers.addAll(Arrays.asList(503, 502, 200));
        ImageResult result = client().newRequest(request("GET", "/obj", null), null).call();
        assertEquals(200, result.statusCode);
        assertEquals(3, hits.get());
    }

    @Test
    public void retryInterceptorStopsAndServerErrorBecomesErrorObject() {
        // With every answer 500, the server sees three requests, so the client gives up after two
        // retries and converts the last error response.
        answers.add(500);
        try {
            client().newRequest(request("GET", "/obj", null), null).call();
            fail();
        } catch (ErrorCodeException e) {
            // the error document is read with the code's (hidden) charset name, so it ends as an XML parse error
            assertEquals(ErrorCode.XML_PARSE_ERROR.code, e.errorCode);
        }
        assertEquals(3, hits.get());
    }

    @Test
    public void downloadErrorBecomesServiceErrorWithStatusAndMessage() throws IOException {
        answers.add(404);
        // A plain OkHttpClient bypasses HttpClient's retries, so the one 404 response goes
        // straight to the download handler.
        OkHttpClient http = new OkHttpClient();
        okhttp3.Response response = http.newCall(new okhttp3.Request.Builder().url(url("/missing")).build()).execute();
        FileDownloadHandler handler = new FileDownloadHandler(new ImageResult(), File.createTempFile("dlf", ".bin").getPath(), 0);
        try {
            // The message asserted is the response's reason phrase for 404, not the NoSuchKey code
            // in the XML body.
            handler.adapt(new HttpResult(response));
            fail();
        } catch (ErrorDetail e) {
            assertEquals(404, e.statusCode);
            assertEquals("Not Found", e.getMessage());
        }
    }

    @Test
    public void uploadBodyReportsProgressUpToTheWholeFile() throws IOException {
        answers.add(200);
        File f = File.createTempFile("upf", ".bin");
        // 300000 zero bytes: the progress and byte-count assertions below must all reach this
        // length.
        Files.write(f.toPath(), new byte[300000]);
        StreamingUploadBody body = new StreamingUploadBody();
        body.file = f;
        // Holds the latest progress and maximum passed to the listener. After the call, both equal
        // the file length, so progress reached the whole file.
        long[] last = new long[2];
        body.setProgressListener((p, max) -> { last[0] = p; last[1] = max; });
        ImageResult result = client().newRequest(request("PUT", "/obj", body), null).call();
        assertEquals(200, result.statusCode);
        assertEquals(300000, received);
        assertEquals(300000, last[0]);
        assertEquals(last[1], last[0]);
        assertEquals(300000, body.getBytesWritten());
    }

    @Test
    public void uploadFromAStreamWithAnOffsetSendsTheRestOfIt() throws IOException {
        answers.add(200);
        StreamingUploadBody body = new StreamingUploadBody();
        body.stream = new java.io.ByteArrayInputStream(new byte[1000]);
        body.file = File.createTempFile("ups", ".bin");
        // The temp file is empty, so the 600 bytes the server receives can only come from the
        // stream. With both set, the body reads the stream and skips the first 400 bytes: 1000 -
        // 400 = 600.
        body.offset = 400;
        ImageResult result = client().newRequest(request("PUT", "/obj", body), null).call();
        assertEquals(200, result.statusCode);
        assertEquals(600, received);
        assertEquals(600, body.getBytesWritten());
    }

    @Test
    public void signerSignsWithKeyComputedFromItsInputs() throws Exception {
        RequestTask.Builder<ImageResult> b = new RequestTask.Builder<>();
        b.method = "GET";
        b.urlBuilder = url("/a%20b").newBuilder();
        b.headers.put("x-a", new ArrayList<>(Collections.singletonList("v1")));
        b.config = new StringSetHolder();
        List<String> added = new ArrayList<>();
        // Captures each value passed to addHeader in order; the signer's last header value is the
        // one compared below.
        RequestTask<ImageResult> task = new RequestTask<ImageResult>(b) {
            @Override
            public void addHeader(String name, String value) {
                added.add(value);
            }
        };
        // The token appears once in the string to sign and twice in the expected header value.
        String token = "1000;2000";
        new RequestSigner().handle(task, new AccessCredential("AK", "SK", "sign-key", token));

        // Canonical request: lower-case method, decoded path, an empty line, then one
        // name=encoded-value line for each header being signed.
        String canonical = "get\n" + MiscUtils.urlDecode("/a%20b") + "\n\n" + "x-a=" + MiscUtils.urlEncode("v1") + "\n";
        // String to sign: an empty first line, the token, the hex SHA-1 of the canonical request,
        // each followed by a newline.
        String stringToSign = "\n" + token + "\n" + hex(java.security.MessageDigest.getInstance("SHA-1")
                .digest(canonical.getBytes(StandardCharsets.UTF_8))) + "\n";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("sign-key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The signature is HMAC-SHA1 over the string to sign, keyed with the credential's signing
        // key and rendered as hex.
        String derived = hex(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        // The expected value joins access key, token, token, signed header names and signature
        // with no separators.
        assertEquals("AK" + token + token + "x-a" + derived, added.get(added.size() - 1));
        assertEquals(Collections.singleton("x-a"), ((StringSetHolder) task.config).usedHeaderNames);
    }

    /**
     * Two lower-case hex digits per byte, a negative byte included: {0x0a, (byte) 0xff} gives
     * "0aff".
     */
    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** The last two parts of a multipart upload answer at the same time: the upload is completed once. */
    @Test
    public void lastTwoPartsFinishingTogetherCompleteTheUploadOnce() throws InterruptedException {
        Controller controller = new Controller(null, "region", "bucket", "key", null, "upload");
        // Both parts, indexes 1 and 2, are registered before either answer arrives.
        controller.partsByIndex = new LinkedHashMap<>();
        AtomicInteger completions = new AtomicInteger();
        // Each onStart call is counted as one completion of the upload.
        controller.startListener = new Controller.UploadListener() {
            @Override
            public void onStart() { completions.incrementAndGet(); }

            @Override
            public void onError(RequestInfo request, ErrorInfo error, ApiException exception) { }
        };
        // This local list of threads hides the answers field inside this test.
        List<Thread> answers = new ArrayList<>();
        for (int index = 1; index <= 2; index++) {
            Controller.PartInfo part = new Controller.PartInfo();
            part.index = index;
            controller.partsByIndex.put(index, part);
            FileUploadRequest request = new FileUploadRequest("bucket", "key", index, "/tmp/file", 0, 1, "upload");
            TaskCallback callback = new TaskCallback(controller, request, part);
            // Each thread delivers its own part's parsed answer to its TaskCallback.
            answers.add(new Thread(() -> callback.onParsed(request, new TextValueParser())));
        }
        // Holding the lock, the test starts both threads and waits until each is BLOCKED or
        // finished. Both answers are then queued on the lock together; without this, one thread
        // could finish before the other started, and the race would not be tested.
        synchronized (controller.lock) { // both answers arrive while the other one holds the lock
            for (Thread answer : answers) answer.start();
            for (Thread answer : answers) {
                while (answer.isAlive() && answer.getState() != Thread.State.BLOCKED) Thread.sleep(1);
            }
        }
        for (Thread answer : answers) answer.join();
        // Exactly one of the two callbacks may take the completion path.
        assertEquals(1, completions.get());
    }

    @Test
    public void taskRuntimeStopsAtItsHiddenExecutorSetting() {
        // TaskExecutors reads a system property whose (hidden) name is "", so the task runtime cannot start
        try {
            // The static initializer fails here, surfacing as ExceptionInInitializerError. Any
            // later use of the same class in this JVM would throw NoClassDefFoundError instead.
            new TaskCompletionSource<Integer>();
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
