package letest.ncertbooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Base of the app's tests: the content server stand-in runs with the sample data, and the setting
 * config.url points the app at it.
 */
public abstract class AppTest {
    /**
     * Shared by every test class in the JVM: started once and never stopped.
     */
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = ContentServer.start(0, Paths.get("stubs/server/contentserver/data.json"));
        }
        // Set before each class, so the app always points at this server.
        System.setProperty("config.url", server.getUrl());
    }

    /**
     * Runs the main looper until the condition holds; background work (HTTP, database) runs meanwhile.
     */
    static void waitUntil(BooleanSupplier condition) {
        // A limit of ten seconds; past it the assert fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted main-thread work, where results from background threads arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short sleep gives background threads time between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
