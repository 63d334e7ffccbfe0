/*
 * Action that shows the GUI's dialog of open information-required assignments for the GUI's
 * project element, or, when that element has none, an information message naming the project.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.pjp.gui.PJPGui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ViewOffeneInfopflichtigeZuordnungenAction extends AbstractPJPAction
{

    public ViewOffeneInfopflichtigeZuordnungenAction(final PJPGui gui)
    {
        super(gui, gui.getLauncher().getTranslator().translate("Offene Informationspflichtige Zuordnungen anzeigen"),gui.getLauncher().getGraphic().getIconsForNavigation().getInformation().getIconEdit());
    }

    public void actionPerformed(ActionEvent e)
    {

        if(!getGui().getProjektElement().getAllOffeneInfopflichtigeZuordnungen().isEmpty())
        	getGui().showOffeneInformationspflichtDialog();
        else
        {
           // The project is shown as full project number, a space, then the name; the message
           // title reuses this action's NAME value.
           final String projekt = getGui().getProjektElement().getProjektNummerFull() + " "+getGui().getProjektElement().getName();
       	    JOptionPane.showMessageDialog(
       		        getGui(),
       		        String.format(tr("<html>Für das Projekt <b>%s</b> liegen keine informationspflichtigen<br>Zuordnungen vor, für die noch keine Informationsmeldungen gesendet wurden."), projekt),
       		       getValue(NAME)+"",
  		       JOptionPane.INFORMATION_MESSAGE);
        }
    }

}
