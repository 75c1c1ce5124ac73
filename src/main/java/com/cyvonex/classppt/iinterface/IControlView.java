/*
 * Contract for a control that selects an index and shows or hides itself.
 */
package com.cyvonex.classppt.iinterface;

public interface IControlView {
    void select(int index);

    void hideControl();

    void showControl();

    boolean isControlShowing();
}
