/*
 * Stand-in for the Flutter embedding's BinaryMessenger (no registry serves the embedding). Messages
 * travel as objects, not encoded bytes: a method channel sends a MethodCall and gets back an
 * envelope list ([value] on success, [code, message, details] on error, null when not implemented).
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** Sends a message from the platform side to the Dart side of the channel. */
    void send(String channel, Object message, BinaryReply callback);

    /** Installs the platform side's handler of the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
