/*
 * Converts Office files to PDF through COM automation, renders HTML to PDF, and reads, stamps,
 * writes, splits and overlays images on PDFs with iText. Each iText operation here builds a
 * PdfExecuteParam and runs it through execute, which opens the reader, stamper or document, passes
 * them to a callback and closes them afterward. Class initialization first loads the native COM
 * bridge library, so any use of the class, including the pure iText methods, needs that library to
 * be found. The page-range copy methods return the next page to copy, or 0 when the input has no
 * pages left.
 */
package shz.pdf;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImage;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfIndirectObject;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

import shz.DllHelp;
import shz.FileHelp;
import shz.Help;
import shz.IOHelp;
import shz.PRException;
import shz.Validator;

/*依赖jacob处理office文档转pdf*/
public final class PdfHelp {

    static {
        // Runs once at class load: a direct file search comes first, and the classpath root is
        // searched only when it finds nothing.
        File file = FileHelp.findFile("**/jacob-1.14.3-x64.dll");
        if (file == null) {
            // Searches recursively from the context class loader's root resource; an empty result
            // fails initialization, so the class becomes unusable.
            Set<File> files = FileHelp.findFilesFromURL(Thread.currentThread().getContextClassLoader().getResource(""), true, false, Collections.singleton("**/jacob-1.14.3-x64.dll"), 0);
            Validator.requireNonEmpty(files);
            file = files.iterator().next();
        }
        // Loads the first match by absolute path; with several matches the iteration order of the
        // set decides which one.
        DllHelp.load(file.getAbsolutePath());
    }

    /**
     * All members are static; construction always throws.
     */
    private PdfHelp() {
        throw new IllegalStateException();
    }

    /**
     * @param src word文件路径（绝对路径）
     * @param des 生成pdf路径（绝对路径）
     */
    public static void fromWord(String src, String des) {
        ActiveXComponent app = null;
        Dispatch doc = null;
        try {
            // COM must be initialized on this thread before any ActiveX object is created, and it
            // is released in the finally block even when opening or exporting fails.
            ComThread.InitSTA();
            app = new ActiveXComponent("Word.Application");
            app.setProperty("Visible", false);
            Dispatch docs = app.getProperty("Documents").toDispatch();
            Object[] obj = {src, new Variant(false), new Variant(false), new Variant(false), new Variant("pwd")};
            doc = Dispatch.invoke(docs, "Open", Dispatch.Method, obj, new int[1]).toDispatch();
            Dispatch.put(doc, "RemovePersonalInformation", false);
            Dispatch.call(doc, "ExportAsFixedFormat", des, 17);
        } catch (Exception e) {
            throw PRException.of(e);
        } finally {
            // Closes the document before quitting the application, and each step swallows its own
            // error so that Quit and ComThread.Release still run.
            if (doc != null) {
                try {
                    Dispatch.call(doc, "Close", false);
                } catch (Throwable ignored) {
                }
            }
            if (app != null) {
                try {
                    app.invoke("Quit", 0);
                } catch (Throwable ignored) {
                }
            }
            // Pairs with InitSTA above; it runs on every path, including when the application
            // could not be created.
            ComThread.Release();
        }
    }

    /**
     * @param src ppt文件路径（绝对路径）
     * @param des 生成pdf路径（绝对路径）
     */
    public static void fromPpt(String src, String des) {
        ActiveXComponent app = null;
        Dispatch ppt = null;
        try {
            ComThread.InitSTA();
            // Each call starts and quits its own application instance, so conversions do not share
            // state.
            app = new ActiveXComponent("PowerPoint.Application");
            Dispatch ppts = app.getProperty("Presentations").toDispatch();
            ppt = Dispatch.call(ppts, "Open", src, true, true, false).toDispatch();
            Dispatch.call(ppt, "SaveAs", des, 32);
        } catch (Exception e) {
            throw PRException.of(e);
        } finally {
            // Same cleanup order as fromWord: the presentation is closed before Quit, and errors
            // are ignored so ComThread.Release is reached.
            if (ppt != null) {
                try {
                    Dispatch.call(ppt, "Close");
                } catch (Throwable ignored) {
                }
            }
            if (app != null) {
                try {
                    app.invoke("Quit");
                } catch (Throwable ignored) {
                }
            }
            ComThread.Release();
        }
    }

    /**
     * @param src excel文件路径（绝对路径）
     * @param des 生成pdf路径（绝对路径）
     */
    public static void fromExcel(String src, String des) {
        ActiveXComponent app = null;
        Dispatch excel = null;
        try {
            ComThread.InitSTA();
            app = new ActiveXComponent("Excel.Application");
            // The workbook is opened with its extra Open arguments set to false, and its export
            // writes straight to des; nothing is returned.
            app.setProperty("Visible", new Variant(false));
            app.setProperty("AutomationSecurity", new Variant(3));
            Dispatch excels = app.getProperty("Workbooks").toDispatch();
            Object[] obj = {src, new Variant(false), new Variant(false)};
            excel = Dispatch.invoke(excels, "Open", Dispatch.Method, obj, new int[9]).toDispatch();
            Dispatch.invoke(excel, "ExportAsFixedFormat", Dispatch.Method, new Object[]{new Variant(0), des, new Variant(0)}, new int[1]);
        } catch (Exception e) {
            throw PRException.of(e);
        } finally {
            // The workbook is closed without saving before the application quits; cleanup errors
            // are dropped.
            if (excel != null) {
                try {
                    Dispatch.call(excel, "Close", new Variant(false));
                } catch (Throwable ignored) {
                }
            }
            if (app != null) {
                try {
                    app.invoke("Quit", new Variant[]{});
                } catch (Throwable ignored) {
                }
            }
            ComThread.Release();
        }
    }

    /**
     * @param br html输入
     * @param os 输出
     */
    public static void fromHtml(BufferedReader br, OutputStream os, Consumer<ITextFontResolver> fontResolver) {
        try {
            // The whole HTML is buffered into one string first, because the renderer takes the
            // document from a string.
            StringWriter sw = new StringWriter();
            BufferedWriter bw = IOHelp.getBw(sw);
            IOHelp.read(br, bw);
            ITextRenderer renderer = new ITextRenderer();
            renderer.setDocumentFromString(sw.toString());
            // Fonts must be registered before layout, since layout measures text with the resolved
            // fonts.
            if (fontResolver != null) {
                fontResolver.accept(renderer.getFontResolver());
            }
            renderer.layout();
            // Writes the PDF to os; neither br nor os is closed here.
            renderer.createPDF(os);
        } catch (Throwable t) {
            throw PRException.of(t);
        }
    }

    /**
     * Opens the PDF objects, runs the callback and closes the objects in every case. A
     * reader/stamper takes priority over a document writer when both are set.
     */
    private static void execute(PdfExecuteParam param) {
        try {
            if (param.rs != null) {
                param.rs.pdfReader = new PdfReader(param.rs.is);
                if (param.os != null) {
                    // A stamper exists only when os is given, so callbacks from read must not use
                    // pdfStamper.
                    param.rs.pdfStamper = new PdfStamper(param.rs.pdfReader, param.os);
                }
            } else {
                // A null rectangle selects the Document defaults and ignores the margins.
                param.dw.document = param.dw.rectangle == null ? new Document() : new Document(param.dw.rectangle, param.dw.marginLeft, param.dw.marginRight, param.dw.marginTop, param.dw.marginBottom);
                if (param.os != null) {
                    param.dw.pdfWriter = PdfWriter.getInstance(param.dw.document, param.os);
                }
                // The document is opened before the callback so it can add content at once.
                param.dw.document.open();
            }
            // Records whether the callback finished, so a failure while closing is rethrown only
            // when no earlier error is being thrown.
            boolean done = false;
            try {
                if (param.consumer != null) {
                    param.consumer.accept(param.dw, param.rs);
                }
                done = true;
            } finally {
                //关闭流
                // Closing writes the output, so its error is thrown; after a failed consumer it
                // would hide the first error, so it is dropped.
                if (param.dw != null && param.dw.document != null && param.dw.document.isOpen()) {
                    try {
                        param.dw.document.close();
                    } catch (Throwable e) {
                        if (done) {
                            throw e;
                        }
                    }
                }
                // Closing the stamper writes the stamped output and also closes the reader;
                // without a stamper only the reader is closed, and its errors are ignored.
                if (param.rs != null) {
                    if (param.rs.pdfStamper != null) {
                        try {
                            param.rs.pdfStamper.close();
                        } catch (Throwable e) {
                            if (done) {
                                throw e;
                            }
                        }
                    } else {
                        try {
                            param.rs.pdfReader.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Every failure, including one from closing, reaches the caller wrapped by
            // PRException.of.
            throw PRException.of(t);
        }
    }

    /**
     * No output stream is passed, so the callback gets a reader without a stamper.
     */
    public static void read(InputStream is, Consumer<PdfReaderStamper> consumer) {
        execute(new PdfExecuteParam(null, null, new PdfReaderStamper(is), (writer, reader) -> consumer.accept(reader)));
    }

    /**
     * The writer callback gets an opened document; the document is closed, and its output
     * finished, after the callback returns.
     */
    public static void write(OutputStream os, Rectangle rectangle, float marginLeft, float marginRight, float marginTop, float marginBottom, Consumer<PdfDocumentWriter> consumer) {
        execute(new PdfExecuteParam(os, new PdfDocumentWriter(rectangle, marginLeft, marginRight, marginTop, marginBottom), null, (writer, reader) -> consumer.accept(writer)));
    }

    public static void write(OutputStream os, Consumer<PdfDocumentWriter> consumer) {
        // Zero margins are passed but unused, because the null rectangle selects the default
        // Document.
        write(os, null, 0, 0, 0, 0, consumer);
    }

    public static void readAndWrite(InputStream is, OutputStream os, Consumer<PdfReaderStamper> consumer) {
        // Both the stream and the reader are given, so the callback receives a stamper that writes
        // to os when closed.
        execute(new PdfExecuteParam(os, null, new PdfReaderStamper(is), (writer, reader) -> consumer.accept(reader)));
    }

    public static int getPageSize(InputStream is) {
        // The AtomicInteger carries the count out of the lambda; the value returned is the number
        // of pages, not a byte size.
        AtomicInteger pageSize = new AtomicInteger();
        read(is, reader -> pageSize.set(reader.pdfReader.getNumberOfPages()));
        return pageSize.get();
    }

    /**
     * start~end页数 拷贝出来
     *
     * @return 返回0或者下一页的页码
     */
    public static int copy(InputStream is, OutputStream os, int start, int end) {
        // Both checks run before the input is read; a start page of 0 or an end below start fails
        // at once.
        PdfMsg.COPY_PDF_START_PAGE_LT_ONE.requireNon(start < 1);
        PdfMsg.COPY_PDF_END_PAGE_LT_START_PAGE.requireNon(end < start);
        AtomicInteger next = new AtomicInteger();
        read(is, reader -> {
            int pages = reader.pdfReader.getNumberOfPages();
            // A start past the last page writes nothing to os and returns 0.
            if (start > pages) {
                return;
            }
            // An end at or past the last page is clamped, and 0 means no pages remain; for a
            // 10-page file, copy(1, 4) returns 5 and copy(8, 20) copies pages 8 to 10 and returns
            // 0.
            if (end >= pages) {
                copy(os, reader.pdfReader, start, pages);
            } else {
                copy(os, reader.pdfReader, start, end);
                next.set(end + 1);
            }
        });
        return next.get();
    }

    /**
     * Writes pages start to end inclusive into a new document on os; each call produces a
     * complete, separate PDF.
     */
    private static void copy(OutputStream os, PdfReader pdfReader, int start, int end) {
        try {
            Document document = new Document();
            PdfCopy copy = new PdfCopy(document, os);
            document.open();
            for (int i = start; i <= end; i++) {
                // Imports each page from the open reader, so the reader must still be open, which
                // holds while the execute callback runs.
                PdfImportedPage importedPage = copy.getImportedPage(pdfReader, i);
                copy.addPage(importedPage);
            }
            document.close();
        } catch (IOException | DocumentException e) {
            throw PRException.of(e);
        }
    }

    public static int copy(InputStream is, OutputStream os, int pageNum) {
        // Copies one page; the return is pageNum + 1, or 0 when pageNum is the last page or past
        // it.
        return copy(is, os, pageNum, pageNum);
    }

    /**
     * 从start页开始，按页面内容累计大小拷贝出来
     *
     * @return 返回0或者下一页的页码
     */
    public static int copy(InputStream is, OutputStream os, int start, long size) {
        // The start page is checked before any reading; size is not checked here, and a
        // non-positive size copies everything from start to the end.
        PdfMsg.COPY_PDF_START_PAGE_LT_ONE.requireNon(start < 1);
        AtomicInteger next = new AtomicInteger();
        read(is, reader -> {
            int pages = reader.pdfReader.getNumberOfPages();
            if (start > pages) {
                return;
            }
            if (size <= 0) {
                copy(os, reader.pdfReader, start, pages);
                return;
            }
            // Sums the raw content-stream lengths of pages; for content lengths 40, 30, 50 with
            // start 1 and size 100, the sum reaches 120 at page 3, so pages 1 to 2 are copied and
            // 3 is returned.
            long sum = 0;
            int i = start;
            try {
                for (; i <= pages; i++) {
                    sum = sum + reader.pdfReader.getPageContent(i).length;
                    if (sum < size) {
                        continue;
                    }
                    // On an overshoot the current page is left for the next call, unless it is the
                    // start page, which is always copied so each call makes progress; an exact hit
                    // keeps the page.
                    if (sum != size && (i != start)) {
                        copy(os, reader.pdfReader, start, i - 1);
                        next.set(i);
                    } else {
                        copy(os, reader.pdfReader, start, i);
                        // An exact hit on the last page leaves next at 0 because nothing remains.
                        if (i < pages) {
                            next.set(i + 1);
                        }
                    }
                    break;
                }
                // The sum never reached size, so the rest of the file is copied and 0 is returned.
                if (i == pages + 1) {
                    copy(os, reader.pdfReader, start, pages);
                }
            } catch (IOException e) {
                throw PRException.of(e);
            }
        });
        return next.get();
    }

    /**
     * 分块 文件名都是 从0开始升序 后缀都是 .pdf
     */
    public static void copy(InputStream is, long size, String folder) {
        // Both checks run before the folder is created or the input is read.
        PdfMsg.PDF_BLOCK_SIZE_LE_ZERO.requireNon(size <= 0);
        PdfMsg.PDF_BLOCK_FOLDER_IS_NULL.requireNon(Validator.isBlank(folder));
        File file = new File(folder);
        // Fails only when mkdirs did not create the folder and it still does not exist; an
        // existing folder passes on to the directory check.
        PdfMsg.PDF_BLOCK_FOLDER_NON_EXIST.requireNon(!file.mkdirs() && !file.exists());
        PdfMsg.PDF_BLOCK_FOLDER_NON_FOLDER.requireNon(!file.isDirectory());
        execute(new PdfExecuteParam(null, null, new PdfReaderStamper(is), (writer, reader) -> {
            int pages = reader.pdfReader.getNumberOfPages();
            try {
                // mark is the first page of the open chunk, n the next file number, and sum the
                // content length collected since mark.
                int mark = 1;
                int n = 0;
                long sum = 0;
                for (int i = mark; i <= pages; i++) {
                    sum = sum + reader.pdfReader.getPageContent(i).length;
                    if (sum >= size) {
                        // A new file is opened for every chunk that reaches size; files are
                        // numbered in write order from 0.
                        BufferedOutputStream bos = IOHelp.getBos(new File(file, n++ + ".pdf"));
                        if (sum != size && (i != mark)) {
                            copy(bos, reader.pdfReader, mark, i - 1);
                            mark = i;
                            // On an overshoot the page is pushed back by decrementing i, so it is
                            // counted again as the first page of the next chunk; for lengths 40,
                            // 30, 50 and size 60 this gives files 0, 1 and 2 holding pages 1, 2
                            // and 3.
                            i--;
                        } else {
                            copy(bos, reader.pdfReader, mark, i);
                            mark = i + 1;
                        }
                        // The sum restarts for each chunk, so chunk sizes do not add up across
                        // files.
                        sum = 0;
                    }
                }
                // Pages after the last full chunk form the final file; mark past the last page
                // means nothing left.
                if (mark <= pages) {
                    copy(IOHelp.getBos(new File(file, n + ".pdf")), reader.pdfReader, mark, pages);
                }
            } catch (IOException e) {
                throw PRException.of(e);
            }
        }));
    }

    /**
     * 贴图
     */
    public static void addImages(InputStream is, OutputStream os, int pageNum, List<BiFunction<Float, Float, Image>> funcList) {
        // An empty list returns before pageNum is checked or the input is read, so nothing is
        // written to os.
        if (Validator.isEmpty(funcList)) {
            return;
        }
        PdfMsg.PDF_PAGE_NUM_LT_ONE.requireNon(pageNum < 1);
        execute(new PdfExecuteParam(os, null, new PdfReaderStamper(is), (writer, reader) -> {
            // A page past the end leaves the callback without changes, and the stamper still
            // writes the unchanged PDF on close.
            if (pageNum > reader.pdfReader.getNumberOfPages()) {
                return;
            }
            // Every function receives this page's width and height, so its placement can depend on
            // the page size.
            Rectangle rectangle = reader.pdfReader.getPageSize(pageNum);
            float width = rectangle.getWidth();
            float height = rectangle.getHeight();
            try {
                for (BiFunction<Float, Float, Image> func : funcList) {
                    Image image = func.apply(width, height);
                    PdfImage pdfImage = new PdfImage(image, "", null);
                    // Each image gets a fresh Help.uuid() value under a custom key, so two images
                    // from the same file are stored as separate objects.
                    pdfImage.put(new PdfName("itextSpecialId"), new PdfName(Help.uuid()));
                    PdfIndirectObject ref = reader.pdfStamper.getWriter().addToBody(pdfImage);
                    // The image is written into the body first and then bound to that object, so
                    // the content stream refers to it instead of embedding it again.
                    image.setDirectReference(ref.getIndirectReference());
                    // Images are drawn in list order on the over-content layer, so later images
                    // cover earlier ones.
                    PdfContentByte over = reader.pdfStamper.getOverContent(pageNum);
                    over.addImage(image);
                }
            } catch (DocumentException | IOException e) {
                throw PRException.of(e);
            }
        }));
    }

    public static void addImages(InputStream is, OutputStream os, int pageNum, float x, float y, int numX, int numY, float gapX, float gapY, float width, float height, String... paths) {
        if (Validator.isBlank(paths)) {
            return;
        }
        List<BiFunction<Float, Float, Image>> list = new ArrayList<>(paths.length);
        if (numX > 0) { // 平均列数
            for (int i = 0; i < paths.length; i++) {
                // Fills rows first, with column i % numX and row i / numX, and rows step down from
                // y; with numX 3, width 150 and gap 10, image 4 lands at x + 160 and y - 160.
                list.add(getImgFixedSize(paths[i], x + (width + gapX) * (i % numX), y - (height + gapY) * (i / numX), width, height));
            }
        } else if (numY > 0) { // 平均行数
            for (int i = 0; i < paths.length; i++) {
                // Fills columns first, with column i / numY and row i % numY.
                list.add(getImgFixedSize(paths[i], x + (width + gapX) * (i / numY), y - (height + gapY) * (i % numY), width, height));
            }
        } else { // 计算图片的位置
            // offset[n + 1] holds the column and row of image n and offset[n + 2] the slot after
            // it; the lambdas share this array and depend on being called in list order, which
            // addImages follows.
            int[][] offset = new int[paths.length + 2][2];
            for (int i = 0; i < paths.length; i++) {
                int n = i;
                list.add((w, h) -> {
                    // Wraps to column 0 of the next row when the image would pass the page's right
                    // edge; with x 0, width 150, gap 10 and a 595-wide page, the fourth image
                    // needs 630 and wraps.
                    if (x + (gapX + width) * offset[n + 1][0] + width > w) {
                        offset[n + 1][0] = 0;
                        offset[n + 1][1] = offset[n][1] + 1;
                    }
                    offset[n + 2][0] = offset[n + 1][0] + 1;
                    offset[n + 2][1] = offset[n + 1][1];
                    try {
                        Image image = Image.getInstance(paths[n]);
                        // Any y within 0.5 of zero, including the Float.MIN_VALUE default, starts
                        // the first row at half the page height; rows then step downward by height
                        // + gapY.
                        image.setAbsolutePosition(x + (gapX + width) * offset[n + 1][0], (Math.abs(y - Float.MIN_VALUE) < 0.5f ? h / 2 : y) - (gapY + height) * offset[n + 1][1]);
                        image.setAlignment(Image.MIDDLE);
                        // Percentages are rounded to whole numbers; a 600-unit-wide image scaled
                        // to width 150 gets 25 percent.
                        image.scalePercent(Math.round(width / image.getWidth() * 100), Math.round(height / image.getHeight() * 100));
                        return image;
                    } catch (BadElementException | IOException e) {
                        throw PRException.of(e);
                    }
                });
            }
        }
        addImages(is, os, pageNum, list);
    }

    /**
     * Position and size are fixed when the function is built; the page size it receives is
     * ignored.
     */
    private static BiFunction<Float, Float, Image> getImgFixedSize(String path, float x, float y, float width, float height) {
        return (w, h) -> {
            try {
                Image image = Image.getInstance(path);
                image.scalePercent(Math.round(width / image.getWidth() * 100), Math.round(height / image.getHeight() * 100));
                image.setAlignment(Image.MIDDLE);
                image.setAbsolutePosition(x, y);
                return image;
            } catch (BadElementException | IOException e) {
                throw PRException.of(e);
            }
        };
    }

    public static void addImages(InputStream is, OutputStream os, int pageNum, String... paths) {
        // Defaults select the flow layout: 150 by 150 images with gaps of 10, starting at the left
        // edge and at half the page height.
        addImages(is, os, pageNum, 0f, Float.MIN_VALUE, -1, -1, 10f, 10f, 150f, 150f, paths);
    }

    public static void addImage(InputStream is, OutputStream os, int pageNum, String path, float x, float y, float percentX, float percentY) {
        addImages(is, os, pageNum, Collections.singletonList((w, h) -> {
            try {
                Image image = Image.getInstance(path);
                // An image larger than the page in either direction is stretched to the full page,
                // which can change its aspect ratio.
                if (image.getWidth() > w || image.getHeight() > h) {
                    image.scaleAbsolute(w, h);
                } else {
                    image.scaleAbsolute(image.getWidth(), image.getWidth());
                    // A non-positive percentage means 100.
                    image.scalePercent(percentX <= 0 ? 100f : percentX, percentY <= 0 ? 100f : percentY);
                }
                image.setAlignment(Image.MIDDLE);
                // A negative x or y centers the scaled image on that axis; a 200-wide image on a
                // 595-wide page gets x 197.5.
                image.setAbsolutePosition(x < 0 ? (w - image.getScaledWidth()) / 2 : x, y < 0 ? (h - image.getScaledHeight()) / 2 : y);
                return image;
            } catch (BadElementException | IOException e) {
                throw PRException.of(e);
            }
        }));
    }

    public static void addImage(InputStream is, OutputStream os, int pageNum, String path) {
        // Float.MIN_VALUE is positive, so y is not centered and the image sits at the bottom-left
        // corner with unchanged percentages.
        addImage(is, os, pageNum, path, 0, Float.MIN_VALUE, -1f, -1f);
    }

    /**
     * Set during class initialization, after the native library is loaded; a failure here also
     * fails class initialization.
     */
    public static final BaseFont BASE_FONT = getBaseFont();

    private static BaseFont getBaseFont() {
        try {
            // The third argument false keeps the font out of the generated PDFs, so readers must
            // provide it.
            return BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", false);
        } catch (DocumentException | IOException e) {
            throw PRException.of(e);
        }
    }

}
