package shz;

/**
 * The unchecked exception that the helpers throw in place of a checked or lower-level one.
 */
public final class PRException extends RuntimeException {

    private PRException(Throwable cause) {
        super(cause);
    }

    public static PRException of(Throwable t) {
        // A PRException is returned as it is, not wrapped a second time.
        return t instanceof PRException ? (PRException) t : new PRException(t);
    }

}
