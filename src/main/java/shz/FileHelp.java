package shz;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FileHelp {

    private FileHelp() {
        throw new IllegalStateException();
    }

    /**
     * The first file under the working folder whose absolute path matches the glob, or null.
     */
    public static File findFile(String glob) {
        try {
            Set<File> files = findFilesFromURL(new File(System.getProperty("user.dir")).toURI().toURL(), true, false, Collections.singleton(glob), 1);
            return files.isEmpty() ? null : files.iterator().next();
        } catch (IOException e) {
            throw PRException.of(e);
        }
    }

    /**
     * Walks the folder that url names and gives the files (includeFile) and folders (includeFolder)
     * whose absolute path matches any of the globs, at most limit of them when limit is positive.
     * A url that is not a folder on disk finds nothing.
     */
    public static Set<File> findFilesFromURL(URL url, boolean includeFile, boolean includeFolder, Set<String> globs, int limit) {
        Set<File> result = new LinkedHashSet<>();
        // Only file: URLs are walked; a jar: or http: URL gives an empty set.
        if (url == null || !"file".equals(url.getProtocol())) {
            return result;
        }
        List<PathMatcher> matchers = globs.stream().map(glob -> FileSystems.getDefault().getPathMatcher("glob:" + glob)).collect(Collectors.toList());
        // Files.walk yields the root folder itself too, so a glob may match the start folder when
        // includeFolder is set.
        try (Stream<Path> paths = Files.walk(new File(url.toURI()).toPath())) {
            // isDirectory follows links, so a link to a folder counts as a folder.
            paths.filter(path -> Files.isDirectory(path) ? includeFolder : includeFile)
                    .filter(path -> matchers.stream().anyMatch(matcher -> matcher.matches(path.toAbsolutePath())))
                    .limit(limit > 0 ? limit : Long.MAX_VALUE)
                    .forEach(path -> result.add(path.toFile()));
        } catch (IOException | URISyntaxException e) {
            throw PRException.of(e);
        }
        return result;
    }

}
