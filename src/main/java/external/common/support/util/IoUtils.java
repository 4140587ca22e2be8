/*
 * read takes the input to its end in 8 KB chunks and decodes all the bytes as UTF-8 at once, so a
 * multi-byte character split across two chunks still decodes.
 */
package external.common.support.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a stream or a file whole, as UTF-8 text.
 */
public class IoUtils {
    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when reading fails, so the caller hands over ownership of
            // it.
            in.close();
        }
    }

    public static String readFile(String path) throws IOException {
        return read(new FileInputStream(path));
    }
}
