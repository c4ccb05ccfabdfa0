// Stand-in for BGA-QRCode (cn.bingoogolapple.qrcode, not served by Maven Central): a camera preview (the back camera,
// android.hardware.Camera) under a ScanBoxView. While spotting, preview frames are decoded on a background thread
// by the subclass (ZXingView: the served ZXing decoder) and a decoded text goes to the Delegate on the main thread.
// The frames' brightness is watched too: the Delegate hears when the scene turns dark or light again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    public interface Delegate {
        /** A code was read; result is its text. */
        void onScanQRCodeSuccess(String result);

        /** The scene turned dark (true) or light again (false). */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    private static final int DARK_LUMINANCE = 60;
    private static final long BRIGHTNESS_INTERVAL_MS = 150;

    private final ExecutorService decoder = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "QRCodeView-decode");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final ScanBoxView mScanBoxView;
    private final SurfaceView surfaceView;
    protected Delegate mDelegate;
    protected Camera mCamera;
    private boolean surfaceReady;
    private volatile boolean spotting;
    private volatile boolean decoding;
    private long lastBrightnessCheck;
    private Boolean isDark;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only qrcv_qrCodeTipText is read in this stub. BGA-QRCode also applies its other qrcv_
        // attributes, such as corner, border, scan line and box size settings.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("qrcv_qrCodeTipText".equals(attrs.getAttributeName(i))) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    mScanBoxView.setTipText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
                }
            }
        }
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (mCamera != null) {
                    mCamera.stopPreview();
                }
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /** Opens the back camera and starts its preview; the Delegate hears it when the camera cannot be opened. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
                cameraId = 0;
            }
            if (cameraId < 0) {
                throw new RuntimeException("no camera");
            }
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewCallback(this);
            startPreview();
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void startPreview() {
        if (mCamera == null || !surfaceReady) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            mCamera.startPreview();
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        mScanBoxView.setVisibility(GONE);
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception ignored) {
                // already released
            }
            mCamera = null;
        }
        isDark = null;
    }

    /** Starts reading codes from the preview frames. */
    public void startSpot() {
        spotting = true;
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (Exception ignored) {
            // no flash control
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        decoder.shutdownNow();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || camera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            return;
        }
        if (size == null || data.length < size.width * size.height) {
            return;
        }
        checkBrightness(data, size.width, size.height);
        if (!spotting || decoding || decoder.isShutdown()) {
            return;
        }
        decoding = true;
        final int width = size.width;
        final int height = size.height;
        decoder.execute(() -> {
            String result = null;
            try {
                result = processData(data, width, height);
            } catch (RuntimeException ignored) {
                // nothing readable in this frame
            }
            final String text = result;
            mainHandler.post(() -> {
                decoding = false;
                if (text != null && !text.isEmpty() && spotting && mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(text);
                }
            });
        });
    }

    private void checkBrightness(byte[] data, int width, int height) {
        long now = System.currentTimeMillis();
        if (mDelegate == null || now - lastBrightnessCheck < BRIGHTNESS_INTERVAL_MS) {
            return;
        }
        lastBrightnessCheck = now;
        long sum = 0;
        int count = 0;
        int pixels = width * height;
        int step = Math.max(1, pixels / 2000);
        for (int i = 0; i < pixels; i += step) {
            sum += data[i] & 0xFF;
            count++;
        }
        boolean dark = count > 0 && sum / count < DARK_LUMINANCE;
        if (isDark == null || isDark != dark) {
            isDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
    }

    /** Decodes one NV21 preview frame; null when no code is found. Runs on a background thread. */
    protected abstract String processData(byte[] data, int width, int height);
}
