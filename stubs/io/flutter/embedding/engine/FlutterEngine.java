/*
 * Stand-in for the Flutter embedding's FlutterEngine: no Dart runs, only its messenger and plugin
 * registry.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(
                new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), dartExecutor));
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /**
     * Flutter's own destroy also shuts down and releases the native engine; this one only detaches
     * the plugins.
     */
    public void destroy() {
        plugins.removeAll();
    }
}
