/*
 * OK action of the dialog that assigns XML templates to the export selected in the controller:
 * templates ticked in the dialog are added to that export, unticked ones are removed, and the
 * dialog is then hidden. The controller's selection state gates both steps.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Diese Klasse bindet dem OK-Button des Dialogs zum Erstellen von neuen XML-Vorlagen (zu einem EPE-Export).
 * 
 *
 */
public class CreateXmlVorlageAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final EpeController epeController;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Standardkonstruktor.
	 * @param epeController
	 * @param launcherInterface
	 */
	public CreateXmlVorlageAction(final EpeController epeController,final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.OK(true));
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.XML_VORLAGEN_HOLEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<XmlVorlage> selectedXmlVorlage = epeController.getDialogNeueXMLVorlagen().getSelectedXmlVorlage();
		List<XmlVorlage> unselectedXmlVorlage = epeController.getDialogNeueXMLVorlagen().getUnselectedXmlVorlage();
		
		// Both loops change this one export, read from the controller once before they start.
		XmlExport xmlExport = epeController.getSelectedExport();
		
		//Anlegen
		for (XmlVorlage xmlVorlage : selectedXmlVorlage) {
			// The change is skipped only in the state where no export type is selected while both
			// an export and a template are; every other combination lets it through.
			if (!(epeController.getSelectedExporttyp() == null
					&& epeController.getSelectedExport() != null
					&& epeController.getSelectedVorlage() != null)) {
				// The contains check keeps a template that is already assigned from being added a
				// second time.
				if(!xmlExport.getAllXmlVorlage().contains(xmlVorlage)) {
					xmlExport.addXmlVorlage(xmlVorlage);
				}
			}
		}
		
		//Löschen
		for (final XmlVorlage xmlVorlage : unselectedXmlVorlage) {
			if (!(epeController.getSelectedExporttyp() == null
					&& epeController.getSelectedExport() != null
					&& epeController.getSelectedVorlage() != null)) {
				// Called for every unticked template without first checking that it is assigned to
				// the export.
				xmlExport.removeXmlExportXmlVorlage(xmlVorlage);
			}
		}
		// Hides the dialog after both loops, passing null for its two further arguments.
		epeController.getDialogNeueXMLVorlagen().setVisible(false, null, null);
	}

}
