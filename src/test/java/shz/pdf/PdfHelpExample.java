package shz.pdf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Example: turns a Word, PowerPoint, Excel or HTML file into folder/name.pdf (a PDF is taken as it
 * is), prints its page count and splits it into one-page chunk files in folder/chunks.
 */
public final class PdfHelpExample {

    public static void main(String[] args) throws IOException {
        // With other than two arguments the empty path fails isFile and prints the usage, so
        // args[1] is only read when it exists.
        File src = new File(args.length == 2 ? args[0] : "").getAbsoluteFile();
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        // Lower-cased so DOCX is accepted too; a name with no dot gives an empty type, which is
        // rejected below.
        String type = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        if (!src.isFile() || !Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "html", "pdf").contains(type)) {
            System.out.println("usage: PdfHelpExample <input .doc|.docx|.ppt|.pptx|.xls|.xlsx|.html|.pdf> <output folder>");
            return;
        }
        File folder = new File(args[1]).getAbsoluteFile();
        folder.mkdirs();
        // A PDF input is used where it is and only read, never written.
        File pdf = "pdf".equals(type) ? src : new File(folder, name.substring(0, dot) + ".pdf");
        // startsWith takes both forms of each type, e.g. doc and docx.
        if (type.startsWith("doc")) {
            PdfHelp.fromWord(src.getPath(), pdf.getPath());
        } else if (type.startsWith("ppt")) {
            PdfHelp.fromPpt(src.getPath(), pdf.getPath());
        } else if (type.startsWith("xls")) {
            PdfHelp.fromExcel(src.getPath(), pdf.getPath());
        } else if ("html".equals(type)) {
            // Both streams close before the PDF is opened again below.
            try (BufferedReader br = Files.newBufferedReader(src.toPath()); OutputStream os = new FileOutputStream(pdf)) {
                PdfHelp.fromHtml(br, os, null);
            }
        }
        // Each read gets its own stream, since both the count and the split need the PDF from its
        // start.
        try (InputStream is = new FileInputStream(pdf)) {
            System.out.println(pdf + ": " + PdfHelp.getPageSize(is) + " pages");
        }
        File chunks = new File(folder, "chunks");
        // Chunks of an earlier run are removed, so that the count is this run's.
        File[] old = chunks.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        try (InputStream is = new FileInputStream(pdf)) {
            // Any page with content reaches size 1 alone, so each chunk holds one page.
            PdfHelp.copy(is, 1, chunks.getPath());
        }
        System.out.println(chunks.list().length + " chunk files in " + chunks);
    }

}
