/*
 * Imports rights from the loaded XML file into system roles on the server. The handler requires a
 * loaded file. The worker thread walks the roles selected in the ImportDialog and pairs each XML
 * role with an existing database role or with a new one named by the user. It attaches the XML
 * rights to each pair and passes all pairs to LoadSreImportXML.rechteImportieren in one call. The
 * counts of created and overwritten roles are reported afterwards, or a notice is shown when
 * nothing was selected or every prompt was cancelled.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.importExport.IesController;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.data.XMLSystemrolle;
import de.belnevex.emps.sre.importExport.view.import_dialog.ImportDialog;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(ImportAction.class);

	private static final long serialVersionUID = -4090125267174187255L;

	private final LauncherInterface launcherInterface;
	private final IesController iesController;

	public ImportAction(final IesController iesController, final LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;

		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Import"));
		this.putValue(SHORT_DESCRIPTION, t.translate("Importiert Rechte auf diesen Server!"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The same loaded-file precondition as the other import actions: a null or empty name
		// shows a hint and stops.
		final LoadSreImportXML loadSreImportXML = iesController.getLoadSreImportXML();
		if (loadSreImportXML.getGeladeneDatei() == null || loadSreImportXML.getGeladeneDatei().equals("")) {
			JOptionPane.showMessageDialog(iesController.getIesGui(),
					"Junge, jetzt pass ma gut auf\ndu musst erst ne Datei laden!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				final ImportDialog importDialog = iesController.getImportDialog();
				final LoadSreImportXML xmlLoader = iesController.getLoadSreImportXML();
				// Each entry is a two-element array: index 0 is the database Systemrolle, index 1
				// is the XMLSystemrolle whose rights go into it.
				final List<PersistentEMPSObject[]> srList = new ArrayList<PersistentEMPSObject[]>();
				int createdSystemrollen = 0;
				int editedSystemrollen = 0;
				// Roles are processed in the order getSelectedXmlSystemrollen returns them, and
				// the prompts appear in that same order.
				for (final XMLSystemrolle xmlSystemrolle : importDialog.getSelectedXmlSystemrollen()) {
					Systemrolle systemrolle = xmlSystemrolle.getSystemrolle();
					// A null Systemrolle means no database role was chosen to overwrite, so a new
					// role has to be created under a user-entered name.
					if (systemrolle == null) {
						String srName = "";
						// The loop keeps prompting while the name is empty. Cancel ends it, and a
						// successful creation leaves a non-empty name that ends it too.
						while (srName.equals("")) {
							srName = JOptionPane.showInputDialog(iesController.getIesGui(), "Für die Systemrolle '"
									+ xmlSystemrolle.getName() + "' wurde"
									+ "\nkeine Systemrolle zum Überschreiben der Rechte ausgewählt!"
									+ "\n\nSoll eine neue Systemrolle erzeugt werden (Name eingeben)?"
									+ "\n\nName der zu erstellenden Systemrolle:");
							// showInputDialog returns null on cancel. The break leaves srName
							// null, which the check after the loop uses to skip this role.
							if (srName == null) {
								break;
							} else if (srName.equals("")) {
								// An empty entry jumps back to the while condition, which is still
								// true, so the same prompt appears again.
								continue;
							} else {
								systemrolle = xmlSystemrolle.getCreateAndGetSystemrolle(launcherInterface, srName);
								// A null result is treated as a name clash. Resetting srName to ""
								// keeps the loop prompting for a different name.
								if (systemrolle == null) {
									JOptionPane.showMessageDialog(iesController.getIesGui(),
											"Die Systemrolle existiert schon.\nWählen Sie einen anderen Namen",
											"Information", JOptionPane.INFORMATION_MESSAGE);
									srName = "";
								} else {
									createdSystemrollen++;
								}
							}
						}
						// Skipped roles add neither a count nor an entry to srList. For example,
						// with three selected roles where one is mapped, one gets a new name and
						// one is cancelled, srList has 2 entries, created is 1 and edited is 1.
						if (srName == null) {
							continue;
						}
					} else {
						// A role that already has a database counterpart counts as overwritten.
						editedSystemrollen++;
					}
					// The rights map is read from the file for this role and stored on the XML
					// role before pairing, so rechteImportieren receives each pair with its rights
					// filled in.
					xmlSystemrolle.setOfeRechtMap(xmlLoader.getRechteFromXMLFileForSystemrolle(xmlSystemrolle));
					srList.add(new PersistentEMPSObject[] {systemrolle, xmlSystemrolle});
				}
				// The import call is made only when at least one pair exists. Otherwise only the
				// notice that nothing was added or changed is shown.
				if (!srList.isEmpty()) {
					xmlLoader.rechteImportieren(srList);
					JOptionPane.showMessageDialog(iesController.getIesGui(), "Es wurden " + createdSystemrollen + " neue " + "Systemrollen dem System hinzugefügt.\n"
							+ "Es wurden " + editedSystemrollen + " Systemrollen überschrieben.",
							"Information", JOptionPane.INFORMATION_MESSAGE);
							log.info("fertig - ich denke das hat geklappt :)");
				} else {
					JOptionPane.showMessageDialog(iesController.getIesGui(), "Es wurden keine Systemrollen dem System hinzugefügt\n"
							+ "und auch keine Systemrollen geändert!", "Information",
							JOptionPane.INFORMATION_MESSAGE);
							log.info("fertig - hab aber nichts getan :(");
				}
			}
		};
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(), launcherInterface.getTranslator(), thread, " Import wird durchgeführt ");
		wd.setStringPainted(true);
		wd.start();
	}
}
