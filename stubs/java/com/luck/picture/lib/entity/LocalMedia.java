// Stand-in for PictureSelector v2 (com.luck.picture.lib, not served by Maven Central): one chosen picture or video.
// path is the content URI it was chosen from, realPath a copy of it in the app's cache, cutPath the cropped picture.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String realPath;
    private String cutPath;
    private boolean isCut;
    private String mimeType;
    private int width;
    private int height;
    private long duration;
    private long size;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    /** e.g. "image/jpeg", "video/mp4". */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Length of a video in ms. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Size of the file in bytes. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
