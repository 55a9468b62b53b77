/*
 * Stand-in for Jacob 1.14.3's ActiveXComponent, on the test classpath only: an Office application
 * whose collections (Documents, Presentations, Workbooks) open files through the stand-in
 * Dispatch; its settings and Quit change nothing.
 */
package com.jacob.activeX;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

public class ActiveXComponent extends Dispatch {

    /**
     * programId is ignored; Jacob starts that COM application.
     */
    public ActiveXComponent(String programId) {
    }

    public Variant getProperty(String name) {
        return new Variant(new Dispatch());
    }

    public void setProperty(String name, boolean value) {
    }

    public void setProperty(String name, Variant value) {
    }

    public Variant invoke(String name) {
        return null;
    }

    public Variant invoke(String name, int parameter) {
        return null;
    }

    public Variant invoke(String name, Variant[] args) {
        return null;
    }

}
