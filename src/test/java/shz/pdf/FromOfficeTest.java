/*
 * Tests the Office converters of PdfHelp on small .docx, .pptx and .xlsx resources. Each is
 * converted from its resource path into a temporary folder, and the PDF must have exactly one page
 * per expected text, each page holding its text; a missing source must fail with PRException.
 */
package shz.pdf;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import shz.PRException;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class FromOfficeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void convertsWord() throws Exception {
        // Each converter fits BiConsumer as (source path, target path).
        assertPdf(PdfHelp::fromWord, "word.docx", "Word page one", "Word page two");
    }

    @Test
    public void convertsPpt() throws Exception {
        assertPdf(PdfHelp::fromPpt, "slides.pptx", "Slide one", "Slide two");
    }

    @Test
    public void convertsExcel() throws Exception {
        // The whole sheet is expected on one page, its rows joined by line breaks as the extractor
        // returns them.
        assertPdf(PdfHelp::fromExcel, "sheet.xlsx", "Fruit Count\nApple 3\nPear 5");
    }

    @Test
    public void failsOnAMissingSource() {
        String des = new File(tmp.getRoot(), "missing.pdf").getAbsolutePath();
        // des is built outside the lambda so only the conversion runs inside assertThrows.
        assertThrows(PRException.class, () -> PdfHelp.fromWord(new File(tmp.getRoot(), "missing.docx").getAbsolutePath(), des));
    }

    /**
     * The PDF has one page for each expected text, which that page holds.
     */
    private void assertPdf(BiConsumer<String, String> convert, String resource, String... pages) throws IOException, URISyntaxException {
        // The resource URL becomes a file path, since the converters take paths.
        String src = new File(getClass().getResource("/" + resource).toURI()).getAbsolutePath();
        File des = new File(tmp.getRoot(), resource + ".pdf");
        convert.accept(src, des.getAbsolutePath());
        PdfReader reader = new PdfReader(des.getPath());
        // The page count check keeps extra or missing pages from passing.
        assertEquals(pages.length, reader.getNumberOfPages());
        for (int i = 0; i < pages.length; i++) {
            String text = PdfTextExtractor.getTextFromPage(reader, i + 1);
            assertTrue(text, text.contains(pages[i]));
        }
    }

}
