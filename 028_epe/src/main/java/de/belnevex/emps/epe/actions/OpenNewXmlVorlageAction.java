/*
 * Swing action that opens the dialog for new XML templates, filled with the export and export type
 * selected in the controller when the action fires. The constructor only sets the label, the
 * tooltip and the icon. The launcher is used during construction for the icon lookup, so it must
 * be available at that point.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action zum Oeffnen des Dialogs fuer neue XML-Vorlagen
 *
 */
public class OpenNewXmlVorlageAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	
	private final EpeController deeController;
	private final LauncherInterface launcherInterface; 
	
	public OpenNewXmlVorlageAction(EpeController deeController, LauncherInterface launcherInterface) {
		this.deeController = deeController;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.XML_VORLAGEN_HOLEN(true));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getXml().getIconAdd() );
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.WERDEN_DIE_VORLAGEN_GEHOLT(true));
		

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	
		// Both selections are read again on each click rather than stored, so the dialog always
		// gets the current choice. Note that setVisible takes the export before the type.
		XmlExporttyp xmlExporttyp = deeController.getSelectedExporttyp();
		XmlExport xmlexport = deeController.getSelectedExport();

		deeController.getDialogNeueXMLVorlagen().setVisible(true, xmlexport, xmlExporttyp);
		
	}

}
