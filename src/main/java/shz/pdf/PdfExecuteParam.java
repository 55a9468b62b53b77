/*
 * Bundles one PdfHelp.execute run: the optional output stream, a writer or a reader/stamper, and
 * the callback that receives both.
 */
package shz.pdf;

import java.io.OutputStream;
import java.util.function.BiConsumer;

final class PdfExecuteParam {

    final OutputStream os;
    final PdfDocumentWriter dw;
    final PdfReaderStamper rs;
    final BiConsumer<PdfDocumentWriter, PdfReaderStamper> consumer;

    PdfExecuteParam(OutputStream os, PdfDocumentWriter dw, PdfReaderStamper rs, BiConsumer<PdfDocumentWriter, PdfReaderStamper> consumer) {
        // Rejects a run that has neither a writer nor a reader.
        PdfMsg.MISSING_PDF_IN_AND_OUT.requireNon(dw == null && rs == null);
        this.os = os;
        this.dw = dw;
        this.rs = rs;
        this.consumer = consumer;
    }

}
