/*
 * Stand-in for Jacob 1.14.3's ComThread, on the test classpath only: there is no COM here, so
 * there is no thread to set up or free.
 */
package com.jacob.com;

public class ComThread {

    /**
     * Does nothing, unlike Jacob, which starts COM.
     */
    public static synchronized void InitSTA() {
    }

    public static synchronized void Release() {
    }

}
