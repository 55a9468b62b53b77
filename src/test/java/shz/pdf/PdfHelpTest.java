/*
 * Tests PdfHelp on PDFs it builds in memory: write makes the inputs, and every other call is
 * checked by reading its output back with iText's PdfReader, text extractor and content parser.
 * Page numbers are 1-based; the copy methods return the page the next copy would start from, or 0
 * when none is left. Image placement is read from each image's transformation matrix on page 1,
 * and bad arguments are checked by the exact PdfMsg text of the exception.
 */
package shz.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextMarginFinder;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PdfHelpTest {

    /**
     * Texts of different lengths, so the pages' content streams differ in size for the size-based
     * copies.
     */
    private static final String[] PAGES = {"one", "two two two two", "three", "four four four four four four", "five five"};

    /**
     * A one-page PDF holding the word page, the base for stamping and image tests.
     */
    private static final byte[] ONE_PAGE = pdf("page");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesDefaultAndGivenPagesWithChineseText() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PdfHelp.write(os, writer -> add(writer.document, "你好 PDF"));
        PdfReader reader = new PdfReader(os.toByteArray());
        // 595 by 842 points is A4, the size expected when write is given none.
        assertEquals(595f, reader.getPageSize(1).getWidth(), 0.5f);
        assertEquals(842f, reader.getPageSize(1).getHeight(), 0.5f);
        assertEquals("你好 PDF", PdfTextExtractor.getTextFromPage(reader, 1));

        os = new ByteArrayOutputStream();
        // The margins read as left, right, top, bottom: left 50 shows as the text's llx, and top
        // 60 puts the text's top under 400-60=340.
        PdfHelp.write(os, new Rectangle(300, 400), 50, 10, 60, 10, writer -> add(writer.document, "margins"));
        reader = new PdfReader(os.toByteArray());
        assertEquals(300f, reader.getPageSize(1).getWidth(), 0.5f);
        assertEquals(400f, reader.getPageSize(1).getHeight(), 0.5f);
        TextMarginFinder margins = new PdfReaderContentParser(reader).processContent(1, new TextMarginFinder());
        assertEquals(50f, margins.getLlx(), 0.5f);
        // A range, not an exact value, because where the first line's top sits under the 340
        // margin line depends on the font.
        assertTrue(margins.getUry() <= 340f && margins.getUry() > 320f);
    }

    @Test
    public void readsAndCountsPages() {
        AtomicReference<PdfReaderStamper> seen = new AtomicReference<>();
        byte[] pdf = pdf(PAGES);
        // read gives the callback a reader and no stamper; readAndWrite is the call that has one.
        PdfHelp.read(in(pdf), seen::set);
        assertNotNull(seen.get().pdfReader);
        assertNull(seen.get().pdfStamper);
        // in(pdf) makes a fresh stream, so this count does not see a stream read before.
        assertEquals(5, PdfHelp.getPageSize(in(pdf)));
    }

    @Test
    public void stampsAnExistingPdf() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PdfHelp.readAndWrite(in(ONE_PAGE), os, rs -> {
            // Over content is drawn above the page's existing content, so the old text and the
            // stamp are both found.
            PdfContentByte over = rs.pdfStamper.getOverContent(1);
            over.beginText();
            over.setFontAndSize(PdfHelp.BASE_FONT, 12);
            over.showTextAligned(PdfContentByte.ALIGN_LEFT, "盖章", 100, 100, 0);
            over.endText();
        });
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(os.toByteArray()), 1);
        assertTrue(text, text.contains("page") && text.contains("盖章"));
    }

    @Test
    public void copiesPageRanges() throws IOException {
        byte[] pdf = pdf(PAGES);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Pages 2 and 3 are copied, and 4, the page after the range, is returned.
        assertEquals(4, PdfHelp.copy(in(pdf), os, 2, 3));
        assertEquals(Arrays.asList(PAGES[1], PAGES[2]), texts(os.toByteArray()));

        os = new ByteArrayOutputStream();
        // An end past the last page stops at page 5; with nothing after it, 0 is returned.
        assertEquals(0, PdfHelp.copy(in(pdf), os, 4, 9));
        assertEquals(Arrays.asList(PAGES[3], PAGES[4]), texts(os.toByteArray()));

        os = new ByteArrayOutputStream();
        // A single page number copies just that page and returns the one after.
        assertEquals(4, PdfHelp.copy(in(pdf), os, 3));
        assertEquals(Collections.singletonList(PAGES[2]), texts(os.toByteArray()));

        os = new ByteArrayOutputStream();
        // A start past the end writes nothing, not even an empty PDF, and returns 0.
        assertEquals(0, PdfHelp.copy(in(pdf), os, 6, 7));
        assertEquals(0, os.size());
    }

    @Test
    public void copiesUpToAContentSize() throws IOException {
        byte[] pdf = pdf(PAGES);
        // len[i] is the byte length of page i+1's content stream, the measure the size limit is
        // checked against.
        int[] len = contentLengths(pdf);
        // overshoot: page 3 crosses the limit, so it starts the next copy
        assertCopyBySize(pdf, 1, len[0] + len[1] + 1, 3, PAGES[0], PAGES[1]);
        // exact hit takes the page; at the last page there is no next
        assertCopyBySize(pdf, 2, len[1] + len[2], 4, PAGES[1], PAGES[2]);
        assertCopyBySize(pdf, 4, len[3] + len[4], 0, PAGES[3], PAGES[4]);
        // a first page larger than the size is taken alone
        assertCopyBySize(pdf, 2, 1, 3, PAGES[1]);
        // a limit never reached, or none, copies the rest
        assertCopyBySize(pdf, 3, Long.MAX_VALUE, 0, PAGES[2], PAGES[3], PAGES[4]);
        // Size 0 puts no limit on the stream copy, unlike the folder split, which rejects it.
        assertCopyBySize(pdf, 4, 0, 0, PAGES[3], PAGES[4]);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The L suffix selects the size overload; a plain 10 would select the end-page overload.
        assertEquals(0, PdfHelp.copy(in(pdf), os, 6, 10L));
        assertEquals(0, os.size());
    }

    @Test
    public void splitsIntoNumberedChunks() throws IOException {
        byte[] pdf = pdf(PAGES);
        int[] len = contentLengths(pdf);
        // Neither new nor chunks exists yet, so the split is expected to create them.
        File folder = new File(tmp.getRoot(), "new/chunks");
        // Pages 1 and 2 fill the size exactly and make chunk 0; pages 3 to 5 are split with the
        // same size.
        PdfHelp.copy(in(pdf), len[0] + len[1], folder.getPath());
        List<String> all = new ArrayList<>();
        // Chunks are read back as 0.pdf, 1.pdf and so on, so their names must run from 0 without
        // gaps.
        for (int i = 0; i < folder.list().length; i++) {
            all.addAll(texts(Files.readAllBytes(new File(folder, i + ".pdf").toPath())));
        }
        assertEquals(Arrays.asList(PAGES[0], PAGES[1]), texts(Files.readAllBytes(new File(folder, "0.pdf").toPath())));
        assertEquals(Arrays.asList(PAGES), all);
        // a blank last page has no content, yet still forms the last chunk
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // insertPage adds an empty page of page 1's size as page 2.
        PdfHelp.readAndWrite(in(ONE_PAGE), os, rs -> rs.pdfStamper.insertPage(2, rs.pdfReader.getPageSize(1)));
        folder = new File(tmp.getRoot(), "blank");
        // With size 1, page 1 alone makes 0.pdf and the empty page 1.pdf.
        PdfHelp.copy(in(os.toByteArray()), 1, folder.getPath());
        assertEquals(1, PdfHelp.getPageSize(in(Files.readAllBytes(new File(folder, "1.pdf").toPath()))));
    }

    @Test
    public void addsImagesByFunctionsColumnsRowsAndFlow() throws IOException {
        String png = png(20, 10);
        // The function gets the page width and height; on a 595 by 842 page it places the image at
        // 297.5, 421, read back as 297,421.
        BiFunction<Float, Float, Image> centre = (w, h) -> {
            try {
                Image image = Image.getInstance(png);
                image.setAbsolutePosition(w / 2, h / 2);
                return image;
            } catch (DocumentException | IOException e) {
                throw new IllegalStateException(e);
            }
        };
        assertImages(os -> PdfHelp.addImages(in(ONE_PAGE), os, 1, Arrays.asList(centre, centre)), "297,421,20,10", "297,421,20,10");
        // After the page come x 10, y 700, 2 columns, 0 rows, gaps 5 and 5, size 100 by 50: the
        // second image sits at 10+100+5=115, the third on a new row at 700-50-5=645.
        assertImages(os -> PdfHelp.addImages(in(ONE_PAGE), os, 1, 10, 700, 2, 0, 5, 5, 100, 50, png, png, png), "10,700,100,50", "115,700,100,50", "10,645,100,50");
        // With 0 columns and 2 rows a column fills downward first, so the third image starts a
        // second column at x 115.
        assertImages(os -> PdfHelp.addImages(in(ONE_PAGE), os, 1, 10, 700, 0, 2, 5, 5, 100, 50, png, png, png), "10,700,100,50", "10,645,100,50", "115,700,100,50");
        // The expected boxes are 150 by 150, 10 apart, from x 0 at half the page height (421); a
        // fourth in the row would end at 480+150=630, past the 595 width, so it sits at x 0,
        // 421-160=261.
        assertImages(os -> PdfHelp.addImages(in(ONE_PAGE), os, 1, png, png, png, png), "0,421,150,150", "160,421,150,150", "320,421,150,150", "0,261,150,150");
        // a page beyond the end leaves the PDF as it was
        assertImages(os -> PdfHelp.addImages(in(ONE_PAGE), os, 2, png));
    }

    @Test
    public void addsOneImageAtAPositionCentredOrStretched() throws IOException {
        String small = png(20, 10);
        // The size fits 200 and 300 as percent scales: 20 at 200% is 40, 10 at 300% is 30.
        assertImages(os -> PdfHelp.addImage(in(ONE_PAGE), os, 1, small, 100, 200, 200, 300), "100,200,40,30");
        // Position -1 centres, (595-20)/2=287.5 and (842-10)/2=416, and scale 0 keeps the image's
        // own size.
        assertImages(os -> PdfHelp.addImage(in(ONE_PAGE), os, 1, small, -1, -1, 0, 0), "287,416,20,10");
        // An image wider than the page, 700 against 595, is expected stretched to the whole page,
        // 595 by 842, despite the 50% scales; x -1 gives 0 while y 5 stays.
        assertImages(os -> PdfHelp.addImage(in(ONE_PAGE), os, 1, png(700, 10), -1, 5, 50, 50), "0,5,595,842");
        // Without position or scale the image sits at the origin at its own size.
        assertImages(os -> PdfHelp.addImage(in(ONE_PAGE), os, 1, small), "0,0,20,10");
    }

    @Test
    public void rejectsBadArgumentsWithTheirMessages() throws IOException {
        File file = tmp.newFile("file.txt");
        // Each bad argument must raise an exception whose message is its PdfMsg text.
        assertMsg(PdfMsg.COPY_PDF_START_PAGE_LT_ONE, () -> PdfHelp.copy(in(ONE_PAGE), new ByteArrayOutputStream(), 0, 1));
        assertMsg(PdfMsg.COPY_PDF_END_PAGE_LT_START_PAGE, () -> PdfHelp.copy(in(ONE_PAGE), new ByteArrayOutputStream(), 2, 1));
        // The same start check through the size overload, selected by 10L.
        assertMsg(PdfMsg.COPY_PDF_START_PAGE_LT_ONE, () -> PdfHelp.copy(in(ONE_PAGE), new ByteArrayOutputStream(), 0, 10L));
        // A chunk size of 0 is refused here, though the stream copy takes 0 as no limit.
        assertMsg(PdfMsg.PDF_BLOCK_SIZE_LE_ZERO, () -> PdfHelp.copy(in(ONE_PAGE), 0, tmp.getRoot().getPath()));
        // A blank folder name gets the is-null message as well.
        assertMsg(PdfMsg.PDF_BLOCK_FOLDER_IS_NULL, () -> PdfHelp.copy(in(ONE_PAGE), 10, " "));
        // A path under a regular file can be no folder, so it gets the not-existing message.
        assertMsg(PdfMsg.PDF_BLOCK_FOLDER_NON_EXIST, () -> PdfHelp.copy(in(ONE_PAGE), 10, new File(file, "sub").getPath()));
        // An existing regular file given as the folder gets the non-folder message.
        assertMsg(PdfMsg.PDF_BLOCK_FOLDER_NON_FOLDER, () -> PdfHelp.copy(in(ONE_PAGE), 10, file.getPath()));
        assertMsg(PdfMsg.PDF_PAGE_NUM_LT_ONE, () -> PdfHelp.addImages(in(ONE_PAGE), new ByteArrayOutputStream(), 0, png(20, 10)));
    }

    private static void add(Document document, String text) {
        try {
            // BASE_FONT is the font the Chinese text and the stamp are also set in.
            document.add(new Paragraph(text, new Font(PdfHelp.BASE_FONT, 12)));
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] pdf(String... pages) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PdfHelp.write(os, writer -> {
            for (String page : pages) {
                // iText's newPage does nothing while the current page is empty, so the first call
                // adds no blank page.
                writer.document.newPage();
                add(writer.document, page);
            }
        });
        return os.toByteArray();
    }

    private static InputStream in(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    /**
     * Page texts in order, from page 1 as PdfReader numbers them.
     */
    private static List<String> texts(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        List<String> texts = new ArrayList<>();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            texts.add(PdfTextExtractor.getTextFromPage(reader, i));
        }
        return texts;
    }

    private static int[] contentLengths(byte[] pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        int[] lengths = new int[reader.getNumberOfPages()];
        for (int i = 0; i < lengths.length; i++) {
            // The page's content stream bytes, the same measure the size-based copies use.
            lengths[i] = reader.getPageContent(i + 1).length;
        }
        return lengths;
    }

    private static void assertCopyBySize(byte[] pdf, int start, long size, int next, String... pages) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // next is the page the following copy would start from, or 0 at the end.
        assertEquals(next, PdfHelp.copy(in(pdf), os, start, size));
        assertEquals(Arrays.asList(pages), texts(os.toByteArray()));
    }

    private String png(int width, int height) throws IOException {
        File file = tmp.newFile();
        // A new BufferedImage has all pixels 0, so the PNG is black; each call writes its own
        // temporary file.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /**
     * Like ThrowingRunnable, but handed the output stream to write into.
     */
    private interface Job {
        void run(ByteArrayOutputStream os) throws IOException;
    }

    /**
     * Each expected image is "x,y,width,height" on page 1, rounded down.
     */
    private static void assertImages(Job job, String... expected) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        job.run(os);
        List<String> found = new ArrayList<>();
        new PdfReaderContentParser(new PdfReader(os.toByteArray())).processContent(1, new RenderListener() {
            public void renderImage(ImageRenderInfo info) {
                // I31 and I32 hold the image's x and y, I11 and I22 its drawn width and height
                // when it is not rotated.
                Matrix m = info.getImageCTM();
                // The int casts truncate, so 297.5 becomes 297.
                found.add((int) m.get(Matrix.I31) + "," + (int) m.get(Matrix.I32) + "," + (int) m.get(Matrix.I11) + "," + (int) m.get(Matrix.I22));
            }

            public void beginTextBlock() {
            }

            public void renderText(TextRenderInfo info) {
            }

            public void endTextBlock() {
            }
        });
        assertArrayEquals(expected, found.toArray());
    }

    private static void assertMsg(PdfMsg msg, ThrowingRunnable call) {
        // assertThrows with RuntimeException accepts any subclass, so only the message pins down
        // which check failed.
        assertEquals(msg.msg(), assertThrows(RuntimeException.class, call).getMessage());
    }

}
