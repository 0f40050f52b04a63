/*
 * Stand-in for the Flutter embedding's MethodChannel: the handler set on a named channel gets each
 * call that the Dart side sends on that name, and its answer goes back as the reply envelope that
 * BinaryMessenger describes.
 */
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(Collections.singletonList(value));
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(Arrays.asList(errorCode, errorMessage, errorDetails));
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                result.error("error", e.toString(), null);
            }
        });
    }
}
