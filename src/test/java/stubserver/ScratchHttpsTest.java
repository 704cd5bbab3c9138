package stubserver;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchHttpsTest {
    @Test
    public void https() throws Exception {
        StubServer s = new StubServer(443, 80).start();
        try {
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.events.example/index.php/v1/event/search?max=1").openConnection();
            String body;
            try (InputStream in = c.getInputStream()) { body = new String(in.readAllBytes(), "UTF-8"); }
            System.out.println("SCRATCH " + c.getClass() + " " + body.substring(0, 120));
            assertTrue(body.contains("\"events\""));
            java.net.HttpURLConnection h = (java.net.HttpURLConnection) new URL("http://api.eventora.example/index.php/v1/country/search").openConnection();
            try (InputStream in = h.getInputStream()) { System.out.println("SCRATCH http " + new String(in.readAllBytes(), "UTF-8").substring(0, 80)); }
        } finally {
            s.stop();
        }
    }
}
