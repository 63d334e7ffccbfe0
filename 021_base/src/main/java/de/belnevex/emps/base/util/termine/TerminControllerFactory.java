/*
 * Builds either the top-down or the bottom-up controller. The translator comes from the GUI when
 * one is given, or is null otherwise, and the GUI, possibly null, is attached afterwards.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.emps.server.dataModel.DataServer;

public class TerminControllerFactory {
    public static TerminController createTopDownTerminController(TerminGui gui, DataServer ds) {
        TerminControllerTopDown ret = new TerminControllerTopDown(ds, gui != null ? gui.getTranslator() : null);
        ret.setTerminGui(gui);
        return ret;
    }

    public static TerminController createBottomUpTerminController(TerminGui gui, DataServer ds) {
        TerminControllerBottomUp ret = new TerminControllerBottomUp(ds, gui != null ? gui.getTranslator() : null);
        ret.setTerminGui(gui);
        return ret;
    }

}
