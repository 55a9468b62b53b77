/*
 * Stand-in for Jacob 1.14.3's Variant, on the test classpath only: it just holds its value.
 */
package com.jacob.com;

public class Variant {

    private final Object value;

    public Variant(boolean value) {
        this((Object) value);
    }

    public Variant(int value) {
        this((Object) value);
    }

    public Variant(Object value) {
        this.value = value;
    }

    public Dispatch toDispatch() {
        return (Dispatch) value;
    }

}
