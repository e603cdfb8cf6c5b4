package com.zenvefen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvefen.Constant.Constan;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's server for a test: answers each path (as Api names it, e.g. "user/totallist") with the
 * JSON it was given, any other path with {"code":404}, and keeps what the app sent as
 * "path?query body" (form bodies as sent, URL-encoded).
 */
public class TestServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public TestServer start() throws Exception {
        // screens of earlier tests stay registered on the app-wide EventBus: drop them
        EventBus bus = EventBus.getDefault();
        for (String field : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            ((Map<?, ?>) ReflectionHelpers.getField(bus, field)).clear();
        }
        server.setDispatcher(this);
        server.start();
        Constan.BASE_URL = server.url("/").toString();
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** Answers path with the whole reply given. */
    public TestServer reply(String path, String json) {
        replies.put(path, new MockResponse().setBody(json));
        return this;
    }

    /** Answers path with {"code":200,"msg":"ok","data":data}. */
    public TestServer data(String path, String data) {
        return reply(path, "{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}");
    }

    /** Answers path with an HTTP failure, as a server that is down would. */
    public TestServer fail(String path) {
        replies.put(path, new MockResponse().setResponseCode(500));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().substring(1);
        int q = path.indexOf('?');
        String bare = q < 0 ? path : path.substring(0, q);
        sent.add(path + " " + request.getBody().readUtf8());
        MockResponse reply = replies.get(bare);
        return reply != null ? reply
                : new MockResponse().setBody("{\"code\":404,\"msg\":\"none\",\"data\":null}");
    }

    /** What the app sent to path, URL-decoded, or null when it sent nothing there. */
    public String sentTo(String path) {
        for (String s : sent) {
            if (s.startsWith(path + " ") || s.startsWith(path + "?")) {
                try {
                    return java.net.URLDecoder.decode(s, "UTF-8");
                } catch (Exception e) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (replies come back on it), for 10 s at most. */
    public static boolean idleUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }
}
