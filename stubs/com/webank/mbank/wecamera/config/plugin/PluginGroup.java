// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: asks its plugins in order and takes the first answer.
package com.webank.mbank.wecamera.config.plugin;

import com.webank.mbank.wecamera.config.CameraPlugin;

import java.util.List;

public class PluginGroup<T> implements CameraPlugin<T> {
    private final CameraPlugin<T>[] plugins;

    public PluginGroup(CameraPlugin<T>[] plugins) {
        this.plugins = plugins;
    }

    @Override
    public T select(List<T> supported) {
        for (CameraPlugin<T> plugin : plugins) {
            T value = plugin == null ? null : plugin.select(supported);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
