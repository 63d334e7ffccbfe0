/*
 * Action labelled "Anfangs-Terminplan" with the initial-schedule icon, the label doubling as
 * tooltip; invoking it only calls the GUI's toggleViewAnfangsTermin, so the shown state lives in
 * the GUI.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ViewAnfangsTerminAction extends AbstractAction
{

    private final PJPGui gui;

    public ViewAnfangsTerminAction(final PJPGui gui)
    {
        super(gui.getLauncher().getTranslator().translate("Anfangs-Terminplan"),gui.getLauncher().getGraphic().getIconsForAnything().getAnfangstermin());
        this.putValue(SHORT_DESCRIPTION, getValue(NAME));
        this.gui = gui;
    }

    public void actionPerformed(ActionEvent e)
    {
        gui.toggleViewAnfangsTermin();
    }

}
