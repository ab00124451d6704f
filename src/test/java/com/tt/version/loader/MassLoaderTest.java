/*
 * Tests MassLoader and Loader against an in-process HttpServer on a free local port. The server
 * logs each request's Range header in ranges, or "null" when there is none. It serves a small
 * version JSON for paths ending in .json and the 50,000-byte FILE otherwise, and answers a range
 * with 206 and only those bytes. Callback collects what each load hands back, so tests wait on
 * list sizes filled from loader threads, which is why the lists are copy-on-write.
 */
package com.tt.version.loader;

import com.lanlevio.Await;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MassLoaderTest {
    /**
     * FILE repeats the alphabet, so any misplaced or missing chunk changes the bytes compared.
     */
    private static final byte[] FILE = new byte[50000];
    private HttpServer server;
    /**
     * Written from server threads and read by the test thread.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();

    static {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) ('a' + i % 26);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, and url() reads the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // String.valueOf records a missing header as "null", so every request is counted.
            ranges.add(String.valueOf(range));
            byte[] body = exchange.getRequestURI().getPath().endsWith(".json")
                    ? "{\"version\":\"1.2.0\"}".getBytes(StandardCharsets.UTF_8) : FILE;
            int status = 200;
            if (range != null) {
                String[] fromTo = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(fromTo[0]);
                // The end is clamped to the last byte. For bytes=40000-59999 on 50,000 bytes, to
                // becomes 49999 and 10,000 bytes are sent.
                int to = Math.min(Integer.parseInt(fromTo[1]), body.length - 1);
                body = Arrays.copyOfRange(body, from, to + 1);
                status = 206;
            }
            // The content length is the exact body size.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Test
    public void jsonLoadHandsTheTextAndRefusesTheSamePendingUrl() {
        List<Object> got = new CopyOnWriteArrayList<>();
        String url = url("version.json");
        assertTrue(MassLoader.load(MassLoader.JSON, url, new Callback(got)) != null);
        // A second load of the same URL while the first is pending returns null. Only one answer
        // and one request follow.
        assertNull(MassLoader.load(MassLoader.JSON, url, new Callback(got)));
        Await.until("json", () -> got.size() == 1);
        assertEquals("{\"version\":\"1.2.0\"}", got.get(0));
        assertEquals(1, ranges.size());
    }

    @Test
    public void unreachableJsonHandsNull() {
        List<Object> got = new CopyOnWriteArrayList<>();
        String url = url("version.json");
        // Stopping the server first makes the connection fail, and the loader then answers null.
        server.stop(0);
        MassLoader.load(MassLoader.JSON, url, new Callback(got));
        Await.until("answer", () -> got.size() == 1);
        assertNull(got.get(0));
    }

    @Test
    public void distinctUrlsQueuedTogetherEachLoadOnce() {
        List<List<Object>> got = new CopyOnWriteArrayList<>();
        for (String name : new String[]{"a.json", "b.json", "c.json", "d.json"}) {
            List<Object> one = new CopyOnWriteArrayList<>();
            got.add(one);
            MassLoader.load(MassLoader.JSON, url(name), new Callback(one));
        }
        Await.until("all four", () -> got.stream().allMatch(one -> one.size() == 1));
        // Four distinct URLs must make four requests.
        assertEquals(4, ranges.size());
    }

    @Test
    public void byteArrayLoadHandsTheInfoWithItsBytes() {
        List<Object> got = new CopyOnWriteArrayList<>();
        MassLoader.load(MassLoader.BYTEARRAY, url("res.bin"), new Callback(got));
        Await.until("bytes", () -> got.size() == 1);
        LoaderInfo info = (LoaderInfo) got.get(0);
        // A plain BYTEARRAY load hands back a LoaderInfo holding the whole file with completeFlag
        // set.
        assertArrayEquals(FILE, info.buf);
        assertTrue(info.completeFlag);
    }

    @Test
    public void sizedLoadAsksFor20000ByteRangesAndEachReachesTheCallback() throws InterruptedException {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        List<Object> infos = new CopyOnWriteArrayList<>();
        LoaderInfo info = new LoaderInfo();
        info.type = MassLoader.BYTEARRAY;
        info.url = url("big.bin");
        // A set size makes Loader fetch in 20,000-byte ranges: 0-19999, 20000-39999 and
        // 40000-59999, the last clamped by the server.
        info.size = FILE.length;
        info.callback = new Callback(infos) {
            @Override
            public void onLoaded(Object data) {
                // Chunks are appended in callback order, so the result equals FILE only if they
                // come back in order.
                got.writeBytes(((LoaderInfo) data).buf);
                super.onLoaded(data);
            }
        };
        new Loader().load(info);
        // The main thread is busy for a while, so each range's answer waits for it.
        Thread.sleep(500);
        Await.until("three ranges", () -> infos.size() == 3);
        assertArrayEquals(FILE, got.toByteArray());
        assertEquals(Arrays.asList("bytes=0-19999", "bytes=20000-39999", "bytes=40000-59999"), ranges);
        // bytesLoaded must end at 50,000 even though the last range asked up to 59999.
        assertEquals(FILE.length, info.bytesLoaded);
    }

    /**
     * Records each onLoaded value and ignores progress updates.
     */
    private static class Callback implements MassLoaderCallback<Object, Object> {
        private final List<Object> got;

        Callback(List<Object> got) {
            this.got = got;
        }

        @Override
        public void onLoaded(Object data) {
            got.add(data);
        }

        @Override
        public void onProgressUpdate(Object data) {
        }
    }
}
