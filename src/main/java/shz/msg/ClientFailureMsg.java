package shz.msg;

/**
 * A message for a failure caused by the client's input; requireNon turns a bad-argument condition
 * into an exception carrying that message.
 */
public interface ClientFailureMsg {

    String msg();

    /**
     * condition names the failure: true throws with msg(), false returns.
     */
    default void requireNon(boolean condition) {
        if (condition) {
            throw new IllegalArgumentException(msg());
        }
    }

}
