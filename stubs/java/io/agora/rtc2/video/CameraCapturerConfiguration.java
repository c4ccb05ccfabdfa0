// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): which camera captures and in what format.
package io.agora.rtc2.video;

public class CameraCapturerConfiguration {
    public enum CAMERA_DIRECTION { CAMERA_REAR, CAMERA_FRONT }

    public static class CaptureFormat {
        public int width;
        public int height;
        public int fps;

        public CaptureFormat() {
            this(640, 480, 15);
        }

        public CaptureFormat(int width, int height, int fps) {
            this.width = width;
            this.height = height;
            this.fps = fps;
        }
    }

    public CAMERA_DIRECTION cameraDirection;
    public CaptureFormat captureFormat;

    public CameraCapturerConfiguration(CAMERA_DIRECTION cameraDirection, CaptureFormat captureFormat) {
        this.cameraDirection = cameraDirection;
        this.captureFormat = captureFormat;
    }
}
