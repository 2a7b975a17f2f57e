// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had. start() opens
// the camera with the builder's facing, picks preview size, focus mode and format with the
// builder's selectors from what the camera supports, and reports the opened camera and its preview
// size to the listeners. It never delivers preview frames: the frame processors are kept but
// nothing calls them. Failures go to CameraErrorHandler.
package com.webank.mbank.wecamera;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.CameraFeature;
import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.UpdateRequest;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.webank.mbank.wecamera.error.CameraErrorHandler;
import com.webank.mbank.wecamera.error.CameraException;
import com.webank.mbank.wecamera.log.CameraLog;
import com.webank.mbank.wecamera.parameter.adjust.CameraConfigurator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeCamera {
    private static final String TAG = "WeCamera";

    private final WeCameraBuilder builder;
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private CameraPlugin<Size> previewSizeSelector;
    private CameraPlugin<String> focusModeSelector;
    private CameraDevice device;
    private Camera1Handle handle;
    private CameraConfig config;
    private boolean started;

    WeCamera(WeCameraBuilder builder) {
        this.builder = builder;
        this.previewSizeSelector = builder.previewSizeSelector;
        this.focusModeSelector = builder.focusModeSelector;
        if (builder.cameraListener != null) {
            listeners.add(builder.cameraListener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void registerCameraListener(CameraListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterCameraListener(CameraListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        device = builder.cameraProvider.provide();
        try {
            handle = device.open(builder.cameraFacing);
            Camera.Parameters params = handle.camera.getParameters();
            applySelectors(params);
            for (CameraParametersOperator operator : builder.parametersOperators) {
                operator.operate(params, handle);
            }
            handle.camera.setParameters(params);
            config = configOf(handle.camera.getParameters());
        } catch (CameraException e) {
            closeDevice();
            CameraErrorHandler.report(e);
            return;
        } catch (RuntimeException e) {
            closeDevice();
            CameraErrorHandler.report(new CameraException(CameraException.PREVIEW_FAILED, String.valueOf(e.getMessage())));
            return;
        }
        started = true;
        CameraLog.i(TAG, "camera %d opened, preview %s", handle.cameraId, config.previewSize());
        for (CameraListener listener : listeners) {
            listener.cameraOpened(device, handle, config);
        }
        for (CameraListener listener : listeners) {
            // The Camera's startPreview is never called before this callback, so no preview
            // actually runs, unlike the library, which starts the preview before reporting it.
            listener.previewAfterStart(device);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        CameraDevice closing = device;
        for (CameraListener listener : listeners) {
            listener.previewBeforeStop(closing);
        }
        closeDevice();
        started = false;
        for (CameraListener listener : listeners) {
            listener.cameraClosed(closing);
        }
    }

    public void destroy() {
        stop();
        listeners.clear();
    }

    /** Applies the request to the running camera; ignored while the camera is not started. */
    public synchronized void updateConfig(UpdateRequest request) {
        if (!started || request == null) {
            return;
        }
        if (request.previewSizeSelector != null) {
            previewSizeSelector = request.previewSizeSelector;
        }
        if (request.focusModeSelector != null) {
            focusModeSelector = request.focusModeSelector;
        }
        try {
            Camera.Parameters params = handle.camera.getParameters();
            applySelectors(params);
            for (CameraFeature feature : request.features) {
                if (feature instanceof CameraConfigurator) {
                    ((CameraConfigurator) feature).configure(params, config);
                } else if (feature instanceof CameraParametersOperator) {
                    ((CameraParametersOperator) feature).operate(params, handle);
                }
            }
            handle.camera.setParameters(params);
            config = configOf(handle.camera.getParameters());
        } catch (RuntimeException e) {
            CameraErrorHandler.report(new CameraException(CameraException.PREVIEW_FAILED, String.valueOf(e.getMessage())));
        }
    }

    private void applySelectors(Camera.Parameters params) {
        if (previewSizeSelector != null && params.getSupportedPreviewSizes() != null) {
            List<Size> sizes = new ArrayList<>();
            for (Camera.Size s : params.getSupportedPreviewSizes()) {
                sizes.add(new Size(s.width, s.height));
            }
            Size size = previewSizeSelector.select(sizes);
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
        }
        if (builder.pictureSizeSelector != null && params.getSupportedPictureSizes() != null) {
            List<Size> sizes = new ArrayList<>();
            for (Camera.Size s : params.getSupportedPictureSizes()) {
                sizes.add(new Size(s.width, s.height));
            }
            Size size = builder.pictureSizeSelector.select(sizes);
            if (size != null) {
                params.setPictureSize(size.width, size.height);
            }
        }
        if (focusModeSelector != null && params.getSupportedFocusModes() != null) {
            String mode = focusModeSelector.select(params.getSupportedFocusModes());
            if (mode != null) {
                params.setFocusMode(mode);
            }
        }
        if (builder.previewFormatSelector != null && params.getSupportedPreviewFormats() != null) {
            Integer format = builder.previewFormatSelector.select(params.getSupportedPreviewFormats());
            if (format != null) {
                params.setPreviewFormat(format);
            }
        }
    }

    private static CameraConfig configOf(Camera.Parameters params) {
        Camera.Size size = params.getPreviewSize();
        return new CameraConfig(size == null ? new Size(0, 0) : new Size(size.width, size.height),
                params.getFocusMode(), params.getPreviewFormat());
    }

    private void closeDevice() {
        if (device != null) {
            device.close();
        }
        handle = null;
    }
}
