/*
 * A scroll pane built on JMABScrollPane that mirrors its four constructors, passing the rights
 * handler, the optional view and the scrollbar policies straight through. Each constructor then
 * calls init, which currently does nothing.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABScrollPane;

import java.awt.Component;

public class JxScrollPane extends JMABScrollPane {

    public JxScrollPane(RRMHandler rrmHandler, Component view, int vsbPolicy, int hsbPolicy) {
        super(rrmHandler, view, vsbPolicy, hsbPolicy);
        init();
    }

    private void init() {
    }

    public JxScrollPane(RRMHandler rrmHandler, Component view) {
        super(rrmHandler, view);
        init();
    }

    public JxScrollPane(RRMHandler rrmHandler, int vsbPolicy, int hsbPolicy) {
        super(rrmHandler, vsbPolicy, hsbPolicy);
        init();
    }

    public JxScrollPane(RRMHandler rrmHandler) {
        super(rrmHandler);
        init();
    }
}
