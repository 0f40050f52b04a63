/*
 * Stand-in for the Flutter embedding's DartExecutor: the engine's messenger. The platform side
 * registers its handlers here; the host that plays the Dart side delivers calls with
 * handleMessageFromDart and hears what the platform sends through setDartMessageHandler.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = dartHandlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback == null ? reply -> { } : callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /** Delivers a message from the Dart side; false when no platform handler is on the channel. */
    public boolean handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onMessage(message, reply);
        return true;
    }

    /** Installs the Dart side's listener of messages that the platform sends on the channel. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    public java.util.Set<String> getChannels() {
        return platformHandlers.keySet();
    }
}
