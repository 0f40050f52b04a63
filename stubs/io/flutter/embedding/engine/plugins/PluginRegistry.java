/*
 * Stand-in for the Flutter embedding's plugin registry: an added plugin is attached to the engine
 * at once and detached when the engine is destroyed.
 */
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public final class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
    }

    public void removeAll() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
