// Host service stand-in for the Agora RTC SDK (io.agora.rtc2): the beauty filter settings.
package io.agora.rtc2.video;

public class BeautyOptions {
    public int lighteningContrastLevel;
    public float lighteningLevel;
    public float smoothnessLevel;
    public float rednessLevel;
    public float sharpnessLevel;

    public BeautyOptions(int lighteningContrastLevel, float lighteningLevel, float smoothnessLevel,
                         float rednessLevel, float sharpnessLevel) {
        this.lighteningContrastLevel = lighteningContrastLevel;
        this.lighteningLevel = lighteningLevel;
        this.smoothnessLevel = smoothnessLevel;
        this.rednessLevel = rednessLevel;
        this.sharpnessLevel = sharpnessLevel;
    }
}
