package com.fentalix.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The API server stand-in keeps what a request changes: a guest's shelf holds the book it added. */
public class ApiServerTest {

    private static String call(int port, String method, String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Device-Uuid", "test-device");
        // Auto-register is sent with no token; later calls pass the one it returned.
        if (token != null) c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The path is the assertion message, so a failing status names the request that got it.
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void guestAddsBookToShelfAndReadsItBack() throws IOException {
        ApiServer server = new ApiServer();
        // Port 0 is passed, and the port actually in use is read back from the server before any
        // call.
        server.start(0);
        try {
            int port = server.port();
            Map<?, ?> auth = (Map<?, ?>) Json.read(call(port, "POST", "v1/user.auto_register", null,
                    "{\"timestamp\":1,\"auth_token\":\"t\"}"));
            String token = (String) auth.get("token");
            // The save's answer is not read; only its 200 status matters here.
            call(port, "GET", "v1/bookshelf.save?tid=202&status=1&top=0&order=1&order_file=1&parent_tid=", token, null);
            Map<?, ?> shelf = (Map<?, ?>) Json.read(call(port, "GET", "v1/bookshelf.pull?mode=1&section=2", token, null));
            List<?> list = (List<?>) shelf.get("list");
            assertEquals(1, list.size());
            assertEquals("202", ((Map<?, ?>) list.get(0)).get("tid"));
            assertTrue(((Map<?, ?>) list.get(0)).get("name").toString().length() > 0);
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
