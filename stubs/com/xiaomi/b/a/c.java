// Stands in for the Xiaomi push SDK's perf record (SDK not served): the counters the perf file code
// keys by e#f#g#a and the pair of values it sums in b and c_4.
package com.xiaomi.b.a;

import org.json.JSONException;
import org.json.JSONObject;

public class c extends d_2 {
    public int a;
    public long b;
    public long c_4;
    public int e;
    public String f;
    public int g;

    public static c c() {
        return new c();
    }

    /** The record as a JSON object string. */
    public String b() {
        try {
            return new JSONObject().put("a", a).put("b", b).put("c", c_4).put("e", e).put("f", f).put("g", g).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
