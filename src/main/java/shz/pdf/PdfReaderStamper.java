package shz.pdf;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.InputStream;

/**
 * Wraps an input PDF; pdfReader is set by execute, pdfStamper only when an output stream was
 * supplied.
 */
public final class PdfReaderStamper {

    final InputStream is;
    public PdfReader pdfReader;
    public PdfStamper pdfStamper;

    PdfReaderStamper(InputStream is) {
        this.is = is;
    }

}
