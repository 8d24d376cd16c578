/*
 * Tests Retrofit's CompletableFuture return types against an in-process HTTP server on a loopback
 * port. The server answers every path with "hello", sends 404 for /missing, and holds /slow until
 * a latch opens or five seconds pass. An OkHttp interceptor records each path whose network body
 * is closed, and an event listener flags cancellation, so the tests can observe buffering, closing
 * and cancel reaching the HTTP call. The server starts once before any test instance exists,
 * because the service field reads its port.
 */
package retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.http.GET;
import retrofit2.http.Streaming;

/** The first commit's CompletableFuture call adapter and built-in converters, against a local HTTP server. */
public class CompletableFutureAdapterTest {
    /**
     * Each method's return type chooses how the future completes: with the body, with the full
     * Response, with the body discarded for Void or Unit, or with a failure at call time for a raw
     * type.
     */
    interface Service {
        @GET("ok") CompletableFuture<ResponseBody> body();
        @GET("ok") @Streaming CompletableFuture<ResponseBody> streamed();
        @GET("ok") CompletableFuture<Void> ignored();
        @GET("ok") CompletableFuture<Unit> unit();
        @GET("missing") CompletableFuture<ResponseBody> missing();
        @GET("missing") CompletableFuture<Response<ResponseBody>> missingResponse();
        @GET("slow") CompletableFuture<ResponseBody> slow();
        @GET("ok") CompletableFuture raw();
        @GET("ok") CompletableFuture<Response> rawResponse();
    }

    /**
     * slowStarted opens when the server begins handling /slow; slowRelease lets that handler
     * reply, and stopServer opens it so a held handler does not wait out its timeout.
     */
    private static final CountDownLatch slowStarted = new CountDownLatch(1);
    private static final CountDownLatch slowRelease = new CountDownLatch(1);
    private static HttpServer http;
    /**
     * These are instance fields, and JUnit 4 builds a new instance for each test, so counts start
     * at zero each time; the list is synchronized because OkHttp's threads write to it.
     */
    private final List<String> closedBodies = Collections.synchronizedList(new ArrayList<>());
    private final AtomicBoolean canceled = new AtomicBoolean();
    private final Service service = new Retrofit.Builder()
            .baseUrl("http://localhost:" + http.getAddress().getPort() + "/")
            .client(new OkHttpClient.Builder()
                    // Records when the network body is closed.
                    .addInterceptor(chain -> {
                        okhttp3.Response r = chain.proceed(chain.request());
                        // Closing this wrapper first records the request path and then closes the
                        // real network source.
                        ForwardingSource source = new ForwardingSource(r.body().source()) {
                            @Override
                            public void close() throws IOException {
                                closedBodies.add(chain.request().url().encodedPath());
                                super.close();
                            }
                        };
                        // Copies the content type and length, so the rebuilt body reports the same
                        // values as the network one.
                        return r.newBuilder().body(ResponseBody.create(Okio.buffer(source), r.body().contentType(), r.body().contentLength())).build();
                    })
                    .eventListener(new EventListener() {
                        @Override
                        public void canceled(okhttp3.Call call) {
                            // OkHttp calls this when Call.cancel runs, which shows that cancelling
                            // the future reached the underlying call.
                            canceled.set(true);
                        }
                    })
                    .build())
            .build().create(Service.class);

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool, so a /slow handler blocked on the latch does not hold up other requests.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                slowStarted.countDown();
                try {
                    // Waits at most five seconds, then replies as usual.
                    slowRelease.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] bytes = "hello".getBytes();
            // The declared length is the 5 bytes of "hello".
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
    }

    @AfterClass
    public static void stopServer() {
        slowRelease.countDown();
        http.stop(0);
    }

    @Test
    public void futuresCompleteWithBodyOrResponse() throws Exception {
        CompletableFuture<ResponseBody> future = service.body();
        // The first commit's adapter serves, not the Retrofit jar's copy.
        assertEquals("retrofit2.CompletableFutureCallAdapterFactory$CallCancelingFuture", future.getClass().getName());
        assertEquals("hello", future.get(5, TimeUnit.SECONDS).string());
        // With a Response type, a 404 still completes the future normally, and the status is read
        // from the response.
        Response<ResponseBody> response = service.missingResponse().get(5, TimeUnit.SECONDS);
        assertEquals(404, response.code());
    }

    @Test
    public void failedStatusAndCancelling() throws Exception {
        // With a plain body type, a 404 fails the future; get wraps the HttpException in an
        // ExecutionException.
        ExecutionException failed = assertThrows(ExecutionException.class, () -> service.missing().get(5, TimeUnit.SECONDS));
        assertEquals(404, ((HttpException) failed.getCause()).code());

        CompletableFuture<ResponseBody> slow = service.slow();
        // Waits until the server holds the request, so cancel hits a call that is in flight.
        assertTrue(slowStarted.await(5, TimeUnit.SECONDS));
        assertTrue(slow.cancel(true));
        assertTrue(canceled.get());
    }

    @Test
    public void bodiesBufferedUnlessStreamingVoidAndUnitClosed() throws Exception {
        ResponseBody buffered = service.body().get(5, TimeUnit.SECONDS);
        // A non-streaming body is read into memory before the future completes, so its network
        // source is already closed (count 1) before string() is called.
        assertEquals(1, closedBodies.size());
        assertEquals("hello", buffered.string());
        ResponseBody streamed = service.streamed().get(5, TimeUnit.SECONDS);
        // With @Streaming the network source stays open until string() reads and closes it,
        // raising the count from 1 to 2.
        assertEquals(1, closedBodies.size());
        assertEquals("hello", streamed.string());
        assertEquals(2, closedBodies.size());
        // Void completes with null and Unit with Unit.INSTANCE, and each still closes its body,
        // adding one to the count.
        assertNull(service.ignored().get(5, TimeUnit.SECONDS));
        assertEquals(3, closedBodies.size());
        assertSame(Unit.INSTANCE, service.unit().get(5, TimeUnit.SECONDS));
        assertEquals(4, closedBodies.size());
    }

    @Test
    public void unparameterizedFutureOrResponseIsRejected() {
        // Calling the method fails while the call adapter is created, and the adapter's own
        // message is the cause of the exception Retrofit throws.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, service::raw);
        assertEquals("CompletableFuture return type must be parameterized as CompletableFuture<Foo>"
                + " or CompletableFuture<? extends Foo>", e.getCause().getMessage());
        e = assertThrows(IllegalArgumentException.class, service::rawResponse);
        assertEquals("Response must be parameterized as Response<Foo> or Response<? extends Foo>", e.getCause().getMessage());
    }
}
