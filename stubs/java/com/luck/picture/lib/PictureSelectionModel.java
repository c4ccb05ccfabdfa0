// Stand-in for PictureSelector v2 (com.luck.picture.lib, the app's fork, not served by Maven Central): the options of
// one choice, then forResult(listener) opens the picker. Options that shape the library's own picker screens (theme,
// styles, grid, preview, the fork's texts and switch view) are kept but the system picker has no use for them; the
// ones that shape the result are applied: selection mode and maximum, camera or gallery, kind of media, video length
// limit, crop (centred, to the aspect ratio and size asked) and whether the picker stays open after a choice.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

public class PictureSelectionModel {
    private final PictureSelector selector;
    final int chooseMode;
    final boolean camera;
    int selectionMode = PictureConfig.MULTIPLE;
    int maxSelectNum = 9;
    int minSelectNum;
    int maxVideoSelectNum = 1;
    int minVideoSelectNum;
    int videoMaxSecond;
    boolean enableCrop;
    int aspectRatioX;
    int aspectRatioY;
    int cropWidth;
    int cropHeight;
    boolean compress;
    boolean gif;
    boolean exitAfterSelected = true;
    boolean closeActivity = true;
    boolean returnEmpty;
    boolean singleDirectReturn;
    boolean showCameraInGallery = true;
    boolean withVideoImage;
    String selectMaxPrompt;
    String selectCountText;
    boolean showSwitchView;
    boolean canPreview;
    boolean appView;
    String[] mediaOpenConditionNames;
    int[] mediaOpenConditionValues;
    int theme;
    int requestedOrientation = -1;
    int imageSpanCount = 4;
    ImageEngine imageEngine;
    PictureWindowAnimationStyle windowAnimationStyle;

    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.chooseMode = chooseMode;
        this.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        theme = themeStyleId;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean isWeChatStyle) {
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean isUseCustomCamera) {
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean isPageStrategy) {
        return this;
    }

    /** Pictures and videos may be chosen together. */
    public PictureSelectionModel isWithVideoImage(boolean isWithVideoImage) {
        withVideoImage = isWithVideoImage;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean isMaxSelectEnabledMask) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
        return this;
    }

    public PictureSelectionModel minVideoSelectNum(int minVideoSelectNum) {
        this.minVideoSelectNum = minVideoSelectNum;
        return this;
    }

    /** Fork: the text shown when more items than allowed were chosen. */
    public PictureSelectionModel selectMaxPrompt(String prompt) {
        selectMaxPrompt = prompt;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Fork: the text of the picker's confirm button. */
    public PictureSelectionModel selectCountText(String text) {
        selectCountText = text;
        return this;
    }

    /** Fork: whether the picker closes once the result is delivered. */
    public PictureSelectionModel isCloseActivity(boolean isCloseActivity) {
        closeActivity = isCloseActivity;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean isReturnEmpty) {
        returnEmpty = isReturnEmpty;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean isChangeWH) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean isChangeVideoWH) {
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean isAndroidQTransform) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean isOriginalControl) {
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean isPreviewImage) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean isPreviewVideo) {
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean isEnablePreviewAudio) {
        return this;
    }

    /** Whether the gallery also offers the camera. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        showCameraInGallery = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean isEnableCrop) {
        enableCrop = isEnableCrop;
        return this;
    }

    public PictureSelectionModel isCompress(boolean isCompress) {
        compress = isCompress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        gif = isGif;
        return this;
    }

    /** Videos longer than this many seconds are left out (0: any length). */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        this.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** Fork: whether the picker shows its media open level switch. */
    public PictureSelectionModel isShowSwitchView(boolean isShowSwitchView) {
        showSwitchView = isShowSwitchView;
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        windowAnimationStyle = style;
        return this;
    }

    /** Fork: whether chosen items can be previewed in the picker. */
    public PictureSelectionModel isCanPreView(boolean isCanPreView) {
        canPreview = isCanPreView;
        return this;
    }

    /** Fork: the picker drawn in the app's own look. */
    public PictureSelectionModel isTaldazoView(boolean isAppView) {
        appView = isAppView;
        return this;
    }

    /** Fork: the media open levels offered by the switch view: their names and values (told with onSwitch). */
    public PictureSelectionModel setMediaOpenCondition(String[] names, int[] values) {
        mediaOpenConditionNames = names;
        mediaOpenConditionValues = values;
        return this;
    }

    /** In single mode, a choice returns at once. */
    public PictureSelectionModel isSingleDirectReturn(boolean isSingleDirectReturn) {
        singleDirectReturn = isSingleDirectReturn;
        return this;
    }

    /** Aspect ratio of the crop. */
    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /** Size in px of the cropped picture. */
    public PictureSelectionModel cropImageWideHigh(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    /** Fork: whether the picker closes after a choice; when it stays, coming back to it opens the picker again. */
    public PictureSelectionModel isExitAfterSelected(boolean isExitAfterSelected) {
        exitAfterSelected = isExitAfterSelected;
        return this;
    }

    /** Opens the picker; the choice (or the cancel) goes to listener on the main thread. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (selector.activity == null) {
            return;
        }
        PictureSelectorActivity.pending = this;
        PictureSelectorActivity.pendingListener = listener;
        Intent intent = new Intent(selector.activity, PictureSelectorActivity.class);
        if (selector.fragment != null) {
            selector.fragment.startActivity(intent);
        } else {
            selector.activity.startActivity(intent);
        }
        selector.activity.overridePendingTransition(0, 0);
    }
}
