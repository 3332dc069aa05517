/*
 * Copies an input stream to an output stream in 4 KB chunks until end of stream, and can read a
 * whole stream into a byte array. Neither method closes the streams it is given.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static long copy(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[0x1000]; // 4K
        long total = 0;
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                break;
            }
            to.write(buf, 0, r);
            // The total counts only the bytes actually read on each pass, so a short final read
            // adds just its own length.
            total += r;
        }
        return total;
    }

    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        copy(stream, buff);
        return buff.toByteArray();
    }
}
