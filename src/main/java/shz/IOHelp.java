/*
 * Wraps writers and files in buffered streams and copies a reader's text into a writer, turning
 * each IOException into a PRException; every stream returned or passed in stays the caller's to
 * close.
 */
package shz;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

public final class IOHelp {

    private IOHelp() {
        throw new IllegalStateException();
    }

    public static BufferedWriter getBw(Writer writer) {
        return new BufferedWriter(writer);
    }

    public static BufferedOutputStream getBos(File file) {
        try {
            return new BufferedOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            throw PRException.of(e);
        }
    }

    /**
     * Copies all text of br into bw and flushes bw; neither is closed.
     */
    public static void read(BufferedReader br, BufferedWriter bw) {
        try {
            // n is the count actually read, so only that part of the buffer is written.
            char[] buffer = new char[8192];
            int n;
            while ((n = br.read(buffer)) != -1) {
                bw.write(buffer, 0, n);
            }
            // Needed because bw is left open; without it text could stay in its buffer.
            bw.flush();
        } catch (IOException e) {
            throw PRException.of(e);
        }
    }

}
