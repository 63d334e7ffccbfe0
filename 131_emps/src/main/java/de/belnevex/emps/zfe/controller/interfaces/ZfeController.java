/*
 * Minimal contract every Zfe controller offers: showing its frame and closing it.
 */
package de.belnevex.emps.zfe.controller.interfaces;

public interface ZfeController {

    void showFrame();
    void close();
}
