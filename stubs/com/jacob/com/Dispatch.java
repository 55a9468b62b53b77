/*
 * Stand-in for Jacob 1.14.3's Dispatch, on the test classpath only, with the overloads that
 * PdfHelp is compiled against. It plays the Office documents: Open remembers the file it opened,
 * ExportAsFixedFormat and SaveAs hand that file to LibreOffice, which writes it as PDF to the
 * first String argument; a conversion that makes no PDF throws. Close and put change nothing.
 */
package com.jacob.com;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

public class Dispatch {

    private String file;

    public static Variant invoke(Dispatch dispatchTarget, String name, int wFlags, Object[] oArg, int[] uArgErr) {
        return act(dispatchTarget, name, oArg);
    }

    public static Variant call(Dispatch dispatchTarget, String name) {
        return act(dispatchTarget, name);
    }

    public static Variant call(Dispatch dispatchTarget, String name, Object a1) {
        return act(dispatchTarget, name, a1);
    }

    public static Variant call(Dispatch dispatchTarget, String name, Object a1, Object a2) {
        return act(dispatchTarget, name, a1, a2);
    }

    public static Variant call(Dispatch dispatchTarget, String name, Object a1, Object a2, Object a3, Object a4) {
        return act(dispatchTarget, name, a1, a2, a3, a4);
    }

    /**
     * Ignored here; Jacob sets the property.
     */
    public static void put(Dispatch dispatchTarget, String name, Object val) {
    }

    /**
     * Only Open, ExportAsFixedFormat and SaveAs act. Any other name returns null, unlike Jacob,
     * which calls any COM method by name and returns its result.
     */
    private static Variant act(Dispatch target, String name, Object... args) {
        if ("Open".equals(name)) {
            Dispatch opened = new Dispatch();
            opened.file = (String) args[0];
            return new Variant(opened);
        }
        if ("ExportAsFixedFormat".equals(name) || "SaveAs".equals(name)) {
            for (Object arg : args) {
                if (arg instanceof String) {
                    toPdf(target.file, (String) arg);
                    break;
                }
            }
        }
        return null;
    }

    private static void toPdf(String src, String des) {
        Path work = null;
        try {
            work = Files.createTempDirectory("soffice");
            // A user profile of its own per call, so that conversions do not clash.
            Process process = new ProcessBuilder("soffice", "-env:UserInstallation=" + work.resolve("profile").toUri(), "--headless", "--convert-to", "pdf", "--outdir", work.toString(), src)
                    .redirectErrorStream(true).redirectOutput(work.resolve("soffice.log").toFile()).start();
            process.waitFor();
            String name = new File(src).getName();
            int dot = name.lastIndexOf('.');
            Path pdf = work.resolve((dot < 0 ? name : name.substring(0, dot)) + ".pdf");
            if (!Files.exists(pdf)) {
                throw new IllegalStateException("LibreOffice made no PDF of " + src);
            }
            Files.move(pdf, Paths.get(des), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            if (work != null) {
                try (Stream<Path> paths = Files.walk(work)) {
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                } catch (IOException ignored) {
                }
            }
        }
    }

}
