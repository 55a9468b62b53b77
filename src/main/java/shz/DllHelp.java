package shz;

public final class DllHelp {

    private DllHelp() {
        throw new IllegalStateException();
    }

    /**
     * Loads the native library at this absolute path.
     */
    public static void load(String path) {
        // System.load needs an absolute path; a relative one throws UnsatisfiedLinkError.
        System.load(path);
    }

}
