/*
 * Static file check in which a null path counts as absent instead of throwing.
 */
package app.common.util.io;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
