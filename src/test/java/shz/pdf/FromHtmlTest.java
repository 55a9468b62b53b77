/*
 * Tests PdfHelp.fromHtml, which reads HTML from a reader and writes a PDF to a stream. The checks
 * read the result back with iText: the paragraphs' text on page 1, a font registered through the
 * resolver callback among page 1's font resources, and a PRException for HTML that is not well
 * formed.
 */
package shz.pdf;

import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import org.junit.Test;
import shz.PRException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class FromHtmlTest {

    /**
     * The font file the resolver test registers; that test needs it present at this path.
     */
    private static final String DEJAVU = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    @Test
    public void rendersTheHtmlItReads() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PdfHelp.fromHtml(html("<html><body><p>First paragraph</p><p>Second paragraph</p></body></html>"), os, null);
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(os.toByteArray()), 1);
        assertTrue(text, text.contains("First paragraph") && text.contains("Second paragraph"));
    }

    @Test
    public void usesAFontRegisteredThroughTheResolver() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // addFont with IDENTITY_H and EMBEDDED puts the font into the PDF; the body's font-family
        // names the family in that file so the renderer can pick it.
        PdfHelp.fromHtml(html("<html><body style=\"font-family: 'DejaVu Sans'\"><p>Styled</p></body></html>"), os, resolver -> {
            try {
                resolver.addFont(DEJAVU, BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Gathers the BASEFONT name of each font in page 1's resources; contains is used because
        // an embedded subset's name carries a prefix.
        PdfDictionary fonts = new PdfReader(os.toByteArray()).getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT);
        StringBuilder names = new StringBuilder();
        for (PdfName key : fonts.getKeys()) {
            names.append(fonts.getAsDict(key).get(PdfName.BASEFONT));
        }
        assertTrue(names.toString(), names.toString().contains("DejaVuSans"));
    }

    @Test
    public void failsOnHtmlThatIsNotWellFormed() {
        // The p element is never closed, so parsing fails, and that failure is expected as
        // PRException.
        assertThrows(PRException.class, () -> PdfHelp.fromHtml(html("<html><body><p>open</body>"), new ByteArrayOutputStream(), null));
    }

    private static BufferedReader html(String html) {
        return new BufferedReader(new StringReader(html));
    }

}
