/*
 * OK action of the new-export dialog: it reads name, XML file name, export type and description
 * from the dialog, refuses to continue while name or file name is missing, and otherwise has the
 * data server create the export and closes the dialog. Validation messages are HTML passed through
 * the launcher's translator.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.gui.dialoge.DialogNeueExport;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action für den OK-Button im {@link DialogNeueExport}.
 * 
 *
 */
public class CreateExportAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Dialog that supplies the input values and is hidden and disposed after a successful create.
	 */
	private final DialogNeueExport dialog;
	private final LauncherInterface launcherInterface;
	
	/**
	 * Standardkonstruktor.
	 * @param dialog
	 * @param launcherInterface
	 */
	public CreateExportAction(final DialogNeueExport dialog, final LauncherInterface launcherInterface) {
		this.dialog = dialog;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.OK(true));
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.EXPORT_ANLEGEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DataServer server = launcherInterface.getDataserver();
		
		String name = dialog.getName();
		String filename = dialog.getFilename();
		XmlExporttyp xmlExporttyp = dialog.getXmlExporttyp();
		
		// When both fields are missing, one combined message is shown instead of two dialogs; null
		// and the empty string count alike.
		if((name == null || name.isEmpty()) && (filename == null || filename.isEmpty())) {
			JOptionPane.showMessageDialog(dialog, 
					launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Exportname ist ein Pflichtfeld.</p><p style=\"margin-top: 0\" align=\"left\">Der Name der XML Datei ist ein Pflichtfeld.</p></body></html>"),
					TranslatorTexteEpe.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Reached only when the file name is not both empty as well, e.g. name "" with filename
		// "a.xml" shows only the name message.
		if(name == null || name.isEmpty()) {
				JOptionPane.showMessageDialog(dialog, 
					launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Exportname ist ein Pflichtfeld.</p></body></html>"),
					TranslatorTexteEpe.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		
		// The name is known to be set here, e.g. name "Export1" with filename null shows only the
		// file-name message.
		if(filename == null || filename.isEmpty()) {
				JOptionPane.showMessageDialog(dialog, 
					launcherInterface.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Name der XML Datei ist ein Pflichtfeld.</p></body></html>"),
					TranslatorTexteEpe.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		// Only name and file name are checked; the export type and description go through as the
		// dialog holds them, together with the current user's admin flag.
		server.createXmlExport_(name, filename, xmlExporttyp, launcherInterface.getRechteUser().getIsAdmin(), dialog.getDescription());
		
		dialog.setVisible(false);
		dialog.dispose();
	}

}
