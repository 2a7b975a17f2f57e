// Stands in for the Xiaomi push SDK's IO helper (SDK not served): closes quietly and makes sure a file exists.
package com.xiaomi.push;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class jg {
    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // Closing is best effort.
            }
        }
    }

    public static void c(File file) throws IOException {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        }
    }
}
