package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend (with BackendStub): one write the app sent to the gateway (a
 * post, put or delete, multipart uploads included), as the stand-in decoded it.
 */
public final class Write {

    /** The gateway verb: "post", "put" or "delete". */
    public final String verb;
    /** The logical path, normalised (e.g. "live-api/v1.5.9/attentions"). */
    public final String path;
    /** The decoded parameters: EncryptDataVo.parameters, then the body's fields or form fields. */
    public final Map<String, Object> params;
    /** The request headers, names in lower case (e.g. "authorization", "timestamp", "nonce", "sign"). */
    public final Map<String, String> headers;
    /** The file parts of a multipart upload. */
    public final List<Upload> files;

    Write(String verb, String path, Map<String, Object> params, Map<String, String> headers, List<Upload> files) {
        this.verb = verb;
        this.path = path;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
        this.files = Collections.unmodifiableList(new ArrayList<>(files));
    }

    /** One line of the write log: the fields above, a file part given by its name, file name and size. */
    String toLogLine() {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("verb", verb);
        line.put("path", path);
        line.put("params", params);
        line.put("headers", headers);
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Upload f : files) {
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("name", f.name);
            part.put("fileName", f.fileName);
            part.put("size", f.bytes.length);
            parts.add(part);
        }
        line.put("files", parts);
        return JSON.toJSONString(line, SerializerFeature.WriteMapNullValue);
    }

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }
}
