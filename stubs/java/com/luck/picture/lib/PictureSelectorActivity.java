// Stand-in for PictureSelector v2's picker screen (com.luck.picture.lib, the app's fork, not served by Maven Central).
// A screen without a view of its own: it opens the system's picker (ACTION_GET_CONTENT) or camera app
// (ACTION_IMAGE_CAPTURE into a new MediaStore entry / ACTION_VIDEO_CAPTURE), copies what comes back into the app's
// cache (realPath), crops pictures when asked (centred, to the aspect ratio and size of the options: cutPath), and
// hands the list to the OnResultCallbackListener; a cancel calls onCancel. Needs a manifest entry, e.g. with
// android:theme="@android:style/Theme.Translucent.NoTitleBar".
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureSelectorActivity extends Activity {
    static PictureSelectionModel pending;
    static OnResultCallbackListener<LocalMedia> pendingListener;

    private static final int REQUEST_PICK = 0x5101;
    private static final int REQUEST_CAMERA = 0x5102;
    private static final String STATE_CAMERA_OUTPUT = "picture_selector_camera_output";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PictureSelector");
        thread.setDaemon(true);
        return thread;
    });

    private PictureSelectionModel config;
    private OnResultCallbackListener<LocalMedia> listener;
    private Uri cameraOutput;
    private boolean pickerOpen;
    private boolean delivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pending;
        listener = pendingListener;
        if (config == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            cameraOutput = savedInstanceState.getParcelable(STATE_CAMERA_OUTPUT);
            pickerOpen = true;
        } else {
            openPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_OUTPUT, cameraOutput);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (config != null && delivered && !pickerOpen && !isFinishing()) {
            // the picker stayed after a choice (isExitAfterSelected(false)) and the user came back to it
            openPicker();
        }
    }

    private void openPicker() {
        Intent intent = config.camera ? cameraIntent() : galleryIntent();
        if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
            if (!config.camera) {
                intent = new Intent(Intent.ACTION_PICK, config.chooseMode == PictureConfig.TYPE_VIDEO
                        ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            if (intent == null || intent.resolveActivity(getPackageManager()) == null) {
                dropCameraOutput();
                cancel();
                return;
            }
        }
        pickerOpen = true;
        startActivityForResult(intent, config.camera ? REQUEST_CAMERA : REQUEST_PICK);
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (config.chooseMode == PictureConfig.TYPE_IMAGE) {
            intent.setType("image/*");
        } else if (config.chooseMode == PictureConfig.TYPE_VIDEO) {
            intent.setType("video/*");
        } else if (config.chooseMode == PictureConfig.TYPE_AUDIO) {
            intent.setType("audio/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1);
        return intent;
    }

    private Intent cameraIntent() {
        if (config.chooseMode == PictureConfig.TYPE_VIDEO) {
            return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            cameraOutput = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraOutput = null;
        }
        if (cameraOutput != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    private void dropCameraOutput() {
        if (cameraOutput != null) {
            try {
                getContentResolver().delete(cameraOutput, null, null);
            } catch (RuntimeException ignored) {
                // nothing to remove
            }
            cameraOutput = null;
        }
    }

    private int maxCount() {
        if (config.selectionMode == PictureConfig.SINGLE) {
            return 1;
        }
        return Math.max(1, config.chooseMode == PictureConfig.TYPE_VIDEO ? config.maxVideoSelectNum : config.maxSelectNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAMERA) {
            return;
        }
        pickerOpen = false;
        if (config == null) {
            finish();
            return;
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                dropCameraOutput();
            }
            cancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;
        if (requestCode == REQUEST_CAMERA && cameraOutput != null) {
            uris.add(cameraOutput);
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        }
        final Bitmap cameraThumbnail = thumbnail;
        WORKER.execute(() -> {
            List<LocalMedia> result = new ArrayList<>();
            boolean tooMany = false;
            if (cameraThumbnail != null) {
                File file = newFile(".jpg");
                BitmapUtils.saveBitmapFile(cameraThumbnail, 95, file);
                addMedia(result, Uri.fromFile(file), file);
            }
            for (Uri uri : uris) {
                // Items beyond the limit are dropped only here, after the user has chosen them;
                // the library's own grid stops the user from selecting more than the limit.
                if (result.size() >= maxCount()) {
                    tooMany = true;
                    break;
                }
                try {
                    String type = mimeOf(uri);
                    File copy = newFile(extensionOf(type));
                    try (InputStream in = getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(copy)) {
                        if (in == null) {
                            continue;
                        }
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    addMedia(result, uri, copy);
                } catch (Exception ignored) {
                    // an item that cannot be read is left out
                }
            }
            final boolean showPrompt = tooMany && !TextUtils.isEmpty(config.selectMaxPrompt);
            runOnUiThread(() -> deliver(result, showPrompt));
        });
    }

    private void addMedia(List<LocalMedia> result, Uri uri, File copy) {
        String type = mimeOf(uri);
        if (type.startsWith("image/gif") && !config.gif) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(copy.getAbsolutePath());
        media.setMimeType(type);
        media.setSize(copy.length());
        if (type.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(copy.getAbsolutePath());
                media.setDuration(parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                media.setWidth((int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight((int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException ignored) {
                // unknown length and size
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
            if (config.videoMaxSecond > 0 && media.getDuration() > config.videoMaxSecond * 1000L) {
                return;
            }
        } else if (type.startsWith("image")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getAbsolutePath(), options);
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
            if (config.enableCrop) {
                String cut = crop(copy);
                if (cut != null) {
                    media.setCutPath(cut);
                    media.setCut(true);
                }
            }
        }
        result.add(media);
    }

    /** Crops the picture round its centre to the options' aspect ratio and scales it to their size; null if unreadable. */
    private String crop(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int target = Math.max(config.cropWidth, config.cropHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (target > 0) {
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        try {
            int rotation = new ExifInterface(source.getAbsolutePath()).getRotationDegrees();
            bitmap = BitmapUtils.rotatingImage(bitmap, rotation);
        } catch (Exception ignored) {
            // no orientation tag
        }
        float ratio;
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            ratio = config.aspectRatioX / (float) config.aspectRatioY;
        } else if (config.cropWidth > 0 && config.cropHeight > 0) {
            ratio = config.cropWidth / (float) config.cropHeight;
        } else {
            ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        }
        int width = bitmap.getWidth();
        int height = Math.round(width / ratio);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = Math.round(height * ratio);
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        Matrix matrix = new Matrix();
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            matrix.setScale(config.cropWidth / (float) width, config.cropHeight / (float) height);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height, matrix, true);
        File out = newFile(".jpg");
        BitmapUtils.saveBitmapFile(cropped, 90, out);
        return out.exists() ? out.getAbsolutePath() : null;
    }

    private void deliver(List<LocalMedia> result, boolean showPrompt) {
        if (showPrompt) {
            Toast.makeText(this, config.selectMaxPrompt, Toast.LENGTH_SHORT).show();
        }
        if (result.isEmpty() && !config.returnEmpty) {
            cancel();
            return;
        }
        delivered = true;
        if (listener != null) {
            listener.onResult(result);
        }
        if (config.exitAfterSelected && config.closeActivity) {
            finishPicker();
        }
    }

    private void cancel() {
        if (listener != null && !delivered) {
            listener.onCancel();
        }
        finishPicker();
    }

    private void finishPicker() {
        if (pending == config) {
            pending = null;
            pendingListener = null;
        }
        finish();
        overridePendingTransition(0, 0);
    }

    private String mimeOf(Uri uri) {
        String type = null;
        if ("content".equals(uri.getScheme())) {
            type = getContentResolver().getType(uri);
        }
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        if (type == null) {
            type = config.chooseMode == PictureConfig.TYPE_VIDEO ? "video/mp4" : "image/jpeg";
        }
        return type;
    }

    private static String extensionOf(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? "" : "." + extension;
    }

    private File newFile(String extension) {
        File dir = new File(getCacheDir(), "PictureSelector");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() % 100000 + extension);
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
