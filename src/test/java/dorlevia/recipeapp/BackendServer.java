package dorlevia.recipeapp;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts the backend stand-in (stubs/server/server.py) on the port of R.string.link for one test
 * class, with fresh seed data, waits until it answers and stops it at the end.
 */
public class BackendServer extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws Throwable {
        // Output goes to a file rather than an unread pipe, so a full buffer cannot stall the
        // server. The target directory must already exist, or start throws.
        process = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/server.log"))
                .start();
        // Polling gets 15 s to cover python startup and seeding.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/api/category.php").openConnection();
                if (c.getResponseCode() == 200) {
                    return;
                }
            } catch (Exception notYet) {
                // A refused connection means the server is not listening yet; the next try comes
                // 100 ms later.
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("backend stand-in did not answer; see target/server.log");
    }

    @Override
    protected void after() {
        // Waiting for the exit frees the port before the next test class starts its own server.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ignored) {
        }
    }
}
