package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ArrayUtils;

/**
 * Stands in for the app's backend gateway (with BackendStub): decodes one gateway request,
 * {@code /v1.5.9/system/{verb}?data=<encrypted>&terminalflag=1} plus its body, into the logical
 * path and the parameters the app sent. The {@code data} query value and JSON bodies are decrypted
 * with the app's own codec, {@link ArrayUtils#decrypt(String, String)}; form and multipart bodies
 * are plain.
 */
final class GatewayRequest {

    static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    /** The logical path, normalised: no leading '/', no '//'. */
    final String path;
    /** EncryptDataVo.parameters (strings), then the body's fields (JSON types kept) or form fields. */
    final Map<String, Object> params = new LinkedHashMap<>();
    /** The file parts of a multipart body. */
    final List<Write.Upload> files = new ArrayList<>();

    /**
     * @param rawQuery the request's query, still percent-encoded
     * @param contentType the Content-Type header, or null
     * @throws IllegalArgumentException when the query has no {@code data}, or {@code data} or a
     *         JSON body was not encrypted with the app's codec
     */
    GatewayRequest(String rawQuery, String contentType, byte[] body) {
        String data = queryValue(rawQuery, "data");
        if (data == null) {
            throw new IllegalArgumentException("no data parameter");
        }
        JSONObject vo = JSON.parseObject(ArrayUtils.decrypt(data, KEY), Feature.OrderedField);
        String url = vo.getString("url");
        if (url == null) {
            throw new IllegalArgumentException("no url in data");
        }
        path = normalise(url);
        JSONArray parameters = vo.getJSONArray("parameters");
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                JSONObject p = parameters.getJSONObject(i);
                put(params, p.getString("name"), p.getString("value"));
            }
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JSONObject json = JSON.parseObject(ArrayUtils.decrypt(text, KEY), Feature.OrderedField);
                if (json != null) {
                    params.putAll(json);
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.ISO_8859_1));
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(boundary(contentType), body);
        }
    }

    /** Strips leading slashes and collapses repeated ones: "/api//v1/x" gives "api/v1/x". */
    static String normalise(String url) {
        String p = url.trim().replaceAll("/{2,}", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    static String queryValue(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A name sent twice keeps both values, in a list. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String name, Object value) {
        if (!map.containsKey(name)) {
            map.put(name, value);
            return;
        }
        Object old = map.get(name);
        List<Object> list;
        if (old instanceof MultiValue) {
            list = (List<Object>) old;
        } else {
            list = new MultiValue();
            list.add(old);
            map.put(name, list);
        }
        list.add(value);
    }

    /** The list a repeated form name collects into (a JSON body's own arrays stay as they are). */
    private static final class MultiValue extends ArrayList<Object> {
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            put(params, key, value);
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    /**
     * Parts are split on "--boundary" lines. A part with a filename is a file, the others are
     * fields whose text is UTF-8. ISO-8859-1 keeps every byte as one char, so files come back
     * unchanged.
     */
    private void readMultipart(String boundary, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int partStart = start + delimiter.length();
            if (all.startsWith("--", partStart)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, partStart);
            if (next < 0) {
                break;
            }
            String part = all.substring(partStart, next);
            if (part.startsWith("\r\n")) {
                part = part.substring(2);
            }
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                String name = dispositionValue(head, "name");
                String fileName = dispositionValue(head, "filename");
                if (name != null) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    if (fileName != null) {
                        files.add(new Write.Upload(name, fileName, bytes));
                    } else {
                        put(params, name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
            start = next + 2;
        }
    }

    private static String dispositionValue(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.substring(line.indexOf(':') + 1).split(";")) {
                String p = item.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }
}
