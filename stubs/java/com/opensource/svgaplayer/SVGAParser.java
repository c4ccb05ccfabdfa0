// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by Maven Central): reads an SVGA file on a
// background thread and reports the result on the main thread. SVGA 2.x (a zlib-deflated protobuf MovieEntity) and
// SVGA 1.x (a zip holding movie.binary or movie.spec JSON plus the PNG images) are read; the animation's view box,
// fps, frame count, images and each sprite's per-frame alpha, layout and transform are kept. Anything that cannot be
// downloaded or read is reported with onError().
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(@NonNull SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub, unlike the library's SVGAParser, which keeps it to
     * reach app assets and its cache directory.
     */
    public SVGAParser(Context context) {
    }

    /** Downloads and parses the SVGA file at url. */
    public void decodeFromURL(@NonNull URL url, ParseCompletion callback) {
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity = null;
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    entity = parse(readAll(in));
                }
            } catch (Exception | OutOfMemoryError e) {
                entity = null;
            }
            deliver(entity, callback);
        });
    }

    /** Parses the SVGA file read from inputStream, which is read to its end and closed. */
    public void decodeFromInputStream(@NonNull InputStream inputStream, @NonNull String cacheKey, ParseCompletion callback) {
        // cacheKey is never used in this stub, so no parse result is cached, unlike the library,
        // which caches the decoded animation under this key.
        EXECUTOR.execute(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = inputStream) {
                entity = parse(readAll(in));
            } catch (Exception | OutOfMemoryError e) {
                entity = null;
            }
            deliver(entity, callback);
        });
    }

    private static void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- formats ----

    static SVGAVideoEntity parse(byte[] data) throws Exception {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            return parseZip(data);
        }
        SVGAVideoEntity entity = parseMovieEntity(inflate(data), null);
        if (entity.frames <= 0 || entity.videoWidth <= 0 || entity.videoHeight <= 0) {
            throw new IOException("not an SVGA animation");
        }
        return entity;
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[16 * 1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            if (!inflater.finished()) {
                throw new IOException("truncated SVGA data");
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /** SVGA 1.x: a zip with movie.binary (protobuf) or movie.spec (JSON), and the images as files. */
    private static SVGAVideoEntity parseZip(byte[] data) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                if (entry.isDirectory() || name.contains("..")) {
                    continue;
                }
                int slash = name.lastIndexOf('/');
                files.put(slash >= 0 ? name.substring(slash + 1) : name, readAll(zip));
            }
        }
        SVGAVideoEntity entity;
        if (files.containsKey("movie.binary")) {
            entity = parseMovieEntity(files.get("movie.binary"), files);
        } else if (files.containsKey("movie.spec")) {
            entity = parseSpec(new JSONObject(new String(files.get("movie.spec"), StandardCharsets.UTF_8)), files);
        } else {
            throw new IOException("SVGA zip without movie.binary or movie.spec");
        }
        if (entity.frames <= 0 || entity.videoWidth <= 0 || entity.videoHeight <= 0) {
            throw new IOException("not an SVGA animation");
        }
        return entity;
    }

    private static void putImage(SVGAVideoEntity entity, String key, byte[] bytes, Map<String, byte[]> files) {
        if (bytes == null || key == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null && files != null) {
            // in a zip, the value names the image file
            String fileName = new String(bytes, StandardCharsets.UTF_8);
            byte[] file = files.get(fileName.endsWith(".png") ? fileName : fileName + ".png");
            if (file != null) {
                bitmap = BitmapFactory.decodeByteArray(file, 0, file.length);
            }
        }
        if (bitmap != null) {
            entity.images.put(key, bitmap);
        }
    }

    // ---- SVGA 1.x movie.spec (JSON) ----

    private static SVGAVideoEntity parseSpec(JSONObject json, Map<String, byte[]> files) throws Exception {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        JSONObject movie = json.getJSONObject("movie");
        JSONObject viewBox = movie.optJSONObject("viewBox");
        if (viewBox != null) {
            entity.videoWidth = (float) viewBox.optDouble("width", 0);
            entity.videoHeight = (float) viewBox.optDouble("height", 0);
        }
        entity.FPS = movie.optInt("fps", 20);
        entity.frames = movie.optInt("frames", 0);
        JSONObject images = json.optJSONObject("images");
        if (images != null) {
            Iterator<String> keys = images.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putImage(entity, key, images.optString(key).getBytes(StandardCharsets.UTF_8), files);
            }
        }
        JSONArray sprites = json.optJSONArray("sprites");
        for (int i = 0; sprites != null && i < sprites.length(); i++) {
            JSONObject spriteJson = sprites.getJSONObject(i);
            SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
            sprite.imageKey = spriteJson.optString("imageKey", null);
            JSONArray frames = spriteJson.optJSONArray("frames");
            for (int f = 0; frames != null && f < frames.length(); f++) {
                JSONObject frameJson = frames.getJSONObject(f);
                SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
                frame.alpha = (float) frameJson.optDouble("alpha", 0);
                JSONObject layout = frameJson.optJSONObject("layout");
                if (layout != null) {
                    float x = (float) layout.optDouble("x", 0);
                    float y = (float) layout.optDouble("y", 0);
                    frame.layout.set(x, y, x + (float) layout.optDouble("width", 0), y + (float) layout.optDouble("height", 0));
                }
                JSONObject t = frameJson.optJSONObject("transform");
                if (t != null) {
                    setTransform(frame, (float) t.optDouble("a", 1), (float) t.optDouble("b", 0), (float) t.optDouble("c", 0),
                            (float) t.optDouble("d", 1), (float) t.optDouble("tx", 0), (float) t.optDouble("ty", 0));
                }
                sprite.frames.add(frame);
            }
            entity.sprites.add(sprite);
        }
        return entity;
    }

    private static void setTransform(SVGAVideoEntity.Frame frame, float a, float b, float c, float d, float tx, float ty) {
        frame.transform.setValues(new float[]{a, c, tx, b, d, ty, 0f, 0f, 1f});
    }

    // ---- SVGA 2.x MovieEntity (protobuf) ----
    // MovieEntity { 1 version: string; 2 params: MovieParams; 3 images: map<string, bytes>; 4 sprites: SpriteEntity* }
    // MovieParams { 1 viewBoxWidth: float; 2 viewBoxHeight: float; 3 fps: int32; 4 frames: int32 }
    // SpriteEntity { 1 imageKey: string; 2 frames: FrameEntity*; 3 matteKey: string }
    // FrameEntity { 1 alpha: float; 2 layout: Layout; 3 transform: Transform; 4 clipPath: string; 5 shapes }
    // Layout { 1 x; 2 y; 3 width; 4 height } floats; Transform { 1 a; 2 b; 3 c; 4 d; 5 tx; 6 ty } floats

    private static SVGAVideoEntity parseMovieEntity(byte[] data, Map<String, byte[]> files) throws IOException {
        SVGAVideoEntity entity = new SVGAVideoEntity();
        ProtoReader reader = new ProtoReader(data, 0, data.length);
        while (reader.hasMore()) {
            int tag = reader.readTag();
            switch (tag >>> 3) {
                case 2: {
                    ProtoReader params = reader.readMessage();
                    while (params.hasMore()) {
                        int t = params.readTag();
                        switch (t >>> 3) {
                            case 1: entity.videoWidth = params.readFloat(t); break;
                            case 2: entity.videoHeight = params.readFloat(t); break;
                            case 3: entity.FPS = (int) params.readVarint(); break;
                            case 4: entity.frames = (int) params.readVarint(); break;
                            default: params.skip(t); break;
                        }
                    }
                    break;
                }
                case 3: {
                    ProtoReader mapEntry = reader.readMessage();
                    String key = null;
                    byte[] value = null;
                    while (mapEntry.hasMore()) {
                        int t = mapEntry.readTag();
                        if ((t >>> 3) == 1) {
                            key = new String(mapEntry.readBytes(), StandardCharsets.UTF_8);
                        } else if ((t >>> 3) == 2) {
                            value = mapEntry.readBytes();
                        } else {
                            mapEntry.skip(t);
                        }
                    }
                    putImage(entity, key, value, files);
                    break;
                }
                case 4:
                    entity.sprites.add(parseSprite(reader.readMessage()));
                    break;
                default:
                    reader.skip(tag);
                    break;
            }
        }
        if (entity.FPS <= 0) {
            entity.FPS = 20;
        }
        return entity;
    }

    private static SVGAVideoEntity.Sprite parseSprite(ProtoReader reader) throws IOException {
        SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
        while (reader.hasMore()) {
            int tag = reader.readTag();
            switch (tag >>> 3) {
                case 1:
                    sprite.imageKey = new String(reader.readBytes(), StandardCharsets.UTF_8);
                    break;
                case 2:
                    sprite.frames.add(parseFrame(reader.readMessage()));
                    break;
                default:
                    reader.skip(tag);
                    break;
            }
        }
        return sprite;
    }

    private static SVGAVideoEntity.Frame parseFrame(ProtoReader reader) throws IOException {
        SVGAVideoEntity.Frame frame = new SVGAVideoEntity.Frame();
        while (reader.hasMore()) {
            int tag = reader.readTag();
            switch (tag >>> 3) {
                case 1:
                    frame.alpha = reader.readFloat(tag);
                    break;
                case 2: {
                    ProtoReader layout = reader.readMessage();
                    float[] v = new float[4];
                    while (layout.hasMore()) {
                        int t = layout.readTag();
                        int field = t >>> 3;
                        if (field >= 1 && field <= 4) {
                            v[field - 1] = layout.readFloat(t);
                        } else {
                            layout.skip(t);
                        }
                    }
                    frame.layout.set(v[0], v[1], v[0] + v[2], v[1] + v[3]);
                    break;
                }
                case 3: {
                    ProtoReader transform = reader.readMessage();
                    float[] v = {1f, 0f, 0f, 1f, 0f, 0f};
                    while (transform.hasMore()) {
                        int t = transform.readTag();
                        int field = t >>> 3;
                        if (field >= 1 && field <= 6) {
                            v[field - 1] = transform.readFloat(t);
                        } else {
                            transform.skip(t);
                        }
                    }
                    setTransform(frame, v[0], v[1], v[2], v[3], v[4], v[5]);
                    break;
                }
                default:
                    reader.skip(tag);
                    break;
            }
        }
        return frame;
    }

    /** Reads protobuf wire format: varints, 32/64-bit values and length-delimited fields. */
    static final class ProtoReader {
        private final byte[] buf;
        private int pos;
        private final int limit;

        ProtoReader(byte[] buf, int offset, int limit) {
            this.buf = buf;
            this.pos = offset;
            this.limit = limit;
        }

        boolean hasMore() {
            return pos < limit;
        }

        int readTag() throws IOException {
            int tag = (int) readVarint();
            if (tag == 0) {
                throw new IOException("bad protobuf tag");
            }
            return tag;
        }

        long readVarint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= limit) {
                    throw new IOException("truncated varint");
                }
                byte b = buf[pos++];
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("bad varint");
        }

        float readFloat(int tag) throws IOException {
            if ((tag & 7) != 5) {
                skip(tag);
                return 0f;
            }
            if (pos + 4 > limit) {
                throw new IOException("truncated float");
            }
            int bits = (buf[pos] & 0xFF) | (buf[pos + 1] & 0xFF) << 8 | (buf[pos + 2] & 0xFF) << 16 | (buf[pos + 3] & 0xFF) << 24;
            pos += 4;
            return Float.intBitsToFloat(bits);
        }

        private int readLength() throws IOException {
            long length = readVarint();
            if (length < 0 || pos + length > limit) {
                throw new IOException("bad length");
            }
            return (int) length;
        }

        byte[] readBytes() throws IOException {
            int length = readLength();
            byte[] out = new byte[length];
            System.arraycopy(buf, pos, out, 0, length);
            pos += length;
            return out;
        }

        ProtoReader readMessage() throws IOException {
            int length = readLength();
            ProtoReader reader = new ProtoReader(buf, pos, pos + length);
            pos += length;
            return reader;
        }

        void skip(int tag) throws IOException {
            switch (tag & 7) {
                case 0: readVarint(); break;
                case 1: pos += 8; break;
                case 2: {
                    int length = readLength();
                    pos += length;
                    break;
                }
                case 5: pos += 4; break;
                default: throw new IOException("unknown wire type " + (tag & 7));
            }
            if (pos > limit) {
                throw new IOException("truncated field");
            }
        }
    }
}
