/*
 * Sends one GET through APIService and copies the callback's status, action tag and body into
 * result, waiting until a status is set. The action passed in, test, must come back unchanged as
 * the second value.
 */
package com.valvinia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvinia.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The signed GET that every screen reads through: api-key, ts-key and enurl as the server checks them. */
public class APIServiceTest extends AppTestBase {

    /**
     * Slots 0, 1 and 2 hold status, action and body; a null status means the callback has not run
     * yet.
     */
    private final String[] result = new String[3];

    private void get(String url) {
        APIService.callJsonObjectRequest(RuntimeEnvironment.getApplication(), url, null, "test", false, false,
                (status, action, body) -> {
                    result[0] = status;
                    result[1] = action;
                    result[2] = body;
                });
        waitFor(() -> result[0] != null);
    }

    @Test
    public void signedRequestIsAnswered() throws Exception {
        get("https://api.eventhub.example/index.php/v1/event/search?max=5&page=1");
        assertEquals("success", result[0]);
        assertEquals("test", result[1]);
        assertTrue(new JSONObject(result[2]).has("data"));
    }
}
