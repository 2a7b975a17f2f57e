// Stands in for SVGAPlayer-Android 2.5's SVGAParser: reads an SVGA file (2.x: a zlib-deflated
// protobuf MovieEntity; 1.x: a zip holding movie.binary or movie.spec) from the assets, a URL or a
// stream on a worker thread, and reports the movie's parameters as an SVGAVideoEntity, or onError
// for data it cannot read, on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService threadPoolExecutor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "SVGAParser");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;

    public SVGAParser(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(final String name, final ParseCompletion callback) {
        if (mContext == null) {
            return;
        }
        threadPoolExecutor.execute(() -> {
            try {
                decodeFromInputStream(mContext.getAssets().open(name), "file:///assets/" + name, callback, true);
            } catch (IOException e) {
                invokeErrorCallback(callback);
            }
        });
    }

    /** Downloads and decodes; the returned function cancels (no callback comes after it). */
    public Function0<Unit> decodeFromURL(final URL url, final ParseCompletion callback) {
        // Each call downloads the file again: nothing is cached on disk, unlike the library, which
        // keeps downloaded files under a key built from the URL and decodes from them when
        // present.
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        threadPoolExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(20_000);
                connection.setReadTimeout(20_000);
                byte[] bytes = readAll(connection.getInputStream());
                if (!cancelled.get()) {
                    decode(bytes, callback);
                }
            } catch (IOException e) {
                if (!cancelled.get()) {
                    invokeErrorCallback(callback);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
        return () -> {
            cancelled.set(true);
            return Unit.INSTANCE;
        };
    }

    /**
     * cacheKey is ignored here, and nothing is cached; the library uses this key to keep the
     * decoded files in its cache.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        try {
            decode(readAll(inputStream), callback);
        } catch (IOException e) {
            invokeErrorCallback(callback);
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void decode(byte[] bytes, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try {
            if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
                entity = fromZip(bytes);
            } else {
                entity = fromMovieEntity(inflate(bytes));
            }
        } catch (Exception e) {
            entity = null;
        }
        if (entity == null) {
            invokeErrorCallback(callback);
        } else {
            invokeCompleteCallback(entity, callback);
        }
    }

    private void invokeCompleteCallback(final SVGAVideoEntity entity, final ParseCompletion callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onComplete(entity);
            }
        });
    }

    private void invokeErrorCallback(final ParseCompletion callback) {
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] bytes) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated SVGA data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** 1.x archive: movie.binary (protobuf) or else movie.spec (JSON). */
    private static SVGAVideoEntity fromZip(byte[] bytes) throws Exception {
        byte[] spec = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.getName().equals("movie.binary")) {
                    return fromMovieEntity(readAll(zip));
                }
                if (entry.getName().equals("movie.spec")) {
                    spec = readAll(zip);
                }
            }
        }
        if (spec == null) {
            return null;
        }
        JSONObject movie = new JSONObject(new String(spec, StandardCharsets.UTF_8)).getJSONObject("movie");
        JSONObject viewBox = movie.getJSONObject("viewBox");
        return entity((float) viewBox.getDouble("width"), (float) viewBox.getDouble("height"),
                movie.getInt("fps"), movie.getInt("frames"));
    }

    /** MovieEntity field 2 is MovieParams: viewBoxWidth (1, float), viewBoxHeight (2, float), fps (3), frames (4). */
    private static SVGAVideoEntity fromMovieEntity(byte[] movie) throws IOException {
        ProtoReader entity = new ProtoReader(movie);
        while (entity.next()) {
            if (entity.field == 2 && entity.wireType == 2) {
                ProtoReader params = new ProtoReader(entity.bytes());
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.next()) {
                    if (params.field == 1 && params.wireType == 5) {
                        width = Float.intBitsToFloat(params.fixed32());
                    } else if (params.field == 2 && params.wireType == 5) {
                        height = Float.intBitsToFloat(params.fixed32());
                    } else if (params.field == 3 && params.wireType == 0) {
                        fps = (int) params.varint();
                    } else if (params.field == 4 && params.wireType == 0) {
                        frames = (int) params.varint();
                    } else {
                        params.skip();
                    }
                }
                return entity(width, height, fps, frames);
            }
            entity.skip();
        }
        return null;
    }

    private static SVGAVideoEntity entity(float width, float height, int fps, int frames) {
        if (fps <= 0 || frames <= 0) {
            return null;
        }
        return new SVGAVideoEntity(width, height, fps, frames);
    }

    /** Reads protobuf fields one by one. */
    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        int field;
        int wireType;

        ProtoReader(byte[] data) {
            this.data = data;
        }

        boolean next() throws IOException {
            if (pos >= data.length) {
                return false;
            }
            long tag = varint();
            field = (int) (tag >>> 3);
            wireType = (int) (tag & 7);
            return true;
        }

        long varint() throws IOException {
            long result = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= data.length) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        int fixed32() throws IOException {
            if (pos + 4 > data.length) {
                throw new IOException("truncated fixed32");
            }
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        byte[] bytes() throws IOException {
            int len = (int) varint();
            if (len < 0 || pos + len > data.length) {
                throw new IOException("truncated field");
            }
            byte[] out = new byte[len];
            System.arraycopy(data, pos, out, 0, len);
            pos += len;
            return out;
        }

        void skip() throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    pos += 8;
                    break;
                case 2:
                    bytes();
                    break;
                case 5:
                    pos += 4;
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType);
            }
        }
    }
}
