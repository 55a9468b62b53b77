/*
 * Holds the page rectangle and margins from which PdfHelp.execute builds document, and receives
 * pdfWriter only when an output stream is given.
 */
package shz.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

public final class PdfDocumentWriter {

    /**
     * When null, execute builds a default Document and the four margins are not used.
     */
    final Rectangle rectangle;
    final float marginLeft;
    final float marginRight;
    final float marginTop;
    final float marginBottom;

    public Document document;
    public PdfWriter pdfWriter;

    PdfDocumentWriter(Rectangle rectangle, float marginLeft, float marginRight, float marginTop, float marginBottom) {
        this.rectangle = rectangle;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

}
