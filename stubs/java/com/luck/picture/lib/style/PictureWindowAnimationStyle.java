// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by Maven Central): the picker's window animations.
package com.luck.picture.lib.style;

public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public static PictureWindowAnimationStyle ofCustomWindowAnimationStyle(int enterAnimation, int exitAnimation) {
        PictureWindowAnimationStyle style = new PictureWindowAnimationStyle();
        style.activityEnterAnimation = enterAnimation;
        style.activityExitAnimation = exitAnimation;
        return style;
    }
}
