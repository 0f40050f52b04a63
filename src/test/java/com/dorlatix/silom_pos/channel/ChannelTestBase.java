/*
 * Test helper: starts the application and MainActivity as the program does and sends calls through
 * the engine's messenger, as the Dart side would, returning the reply envelope.
 */
package com.dorlatix.silom_pos.channel;

import com.dorlatix.silom_pos.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    protected DartExecutor messenger;

    @Before
    public void startApp() {
        messenger = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getFlutterEngine().getDartExecutor();
    }

    /** The reply envelope: [value] on success, [code, message, details] on error, null if not implemented. */
    protected List<?> reply(String channel, String method, Object arguments) {
        AtomicReference<Object> reply = new AtomicReference<>("none");
        messenger.handleMessageFromDart(MainActivity.CHANNEL_PREFIX + channel,
                new MethodCall(method, arguments), reply::set);
        return (List<?>) reply.get();
    }

    /** A map of the keys and values given in turn, as the Dart side sends arguments. */
    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** The value under key in a record that a call answered. */
    protected static Object get(Object record, String key) {
        return ((Map<?, ?>) record).get(key);
    }

    /** The success value of a call. */
    protected Object call(String channel, String method, Object arguments) {
        List<?> reply = reply(channel, method, arguments);
        if (reply == null || reply.size() != 1) {
            throw new AssertionError(method + " answered " + reply);
        }
        return reply.get(0);
    }
}
