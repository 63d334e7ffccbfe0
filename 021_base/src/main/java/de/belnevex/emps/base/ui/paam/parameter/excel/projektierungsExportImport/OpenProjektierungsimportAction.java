/*
 * Imports project data from an Excel file the user picks into the selected tree element.
 * actionPerformed shows a file chooser limited to xls, xlsx and xlsm. A background worker then
 * parses the file and passes the import result to the server for the element captured when the
 * worker was created. setObject chooses the element and enables the action only when that element
 * allows import. Cancelling the chooser only shows an information message.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenProjektierungsimportAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenProjektierungsimportAction.class);

	private PaamBaumelement paamBaumelement;
	/**
	 * Created once and reused, so a JFileChooser keeps its current directory from one import to
	 * the next.
	 */
	private JFileChooser fileChooser;

	public OpenProjektierungsimportAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowFromExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Projektierungsimport")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JFileChooser fc = getFileChooser();
		final int ret = fc.showOpenDialog(getParentWindow());
		final File selectedFile = fc.getSelectedFile();
		// Only an approved result with a file is accepted; closing the dialog by error also counts
		// as cancel.
		if (ret == JFileChooser.APPROVE_OPTION && selectedFile != null) {
			new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), //
					super.translate("Projektierungsimport wird ausgeführt"), null) {
				// The element is captured when the worker is created, so a later setObject call
				// does not change the import target.
				private final PaamBaumelement object = getObject();

				@Override
				protected Void doInBackground() throws Exception {
					Projektierungsimport projektierungsimport = new Projektierungsimport();
					try {
						projektierungsimport.startImport(selectedFile);
					} catch (InvalidFormatException | NullPointerException | IOException e1) {
						// These failures are caught and not rethrown, so the worker ends normally
						// without calling the server. Other exceptions from startImport still
						// propagate.
						log.error("Caught Exception", e1);
						JOptionPane.showMessageDialog(getParentWindow(), translate("Der Import wurde unerwartet beendet.") + //
								"\n" + translate("Es wurden keine Änderungen durchgeführt."),
								TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
						return null;
					}
					// Runs only after a successful import, so the import result is passed to the
					// server.
					getDataServer().getPaamManagement().setProjektierungsUndKundenimportValues(object, //
							projektierungsimport.getImportResult(), true);
					return null;
				}

				@Override
				protected void done() {
					super.done();
					// This message is shown however doInBackground ended, because done does not
					// call get.
					JOptionPane.showMessageDialog(getParentWindow(), translate("Der Import ist abgeschlossen."),
							TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
				}
			}.start();
		} else {
			JOptionPane.showMessageDialog(getParentWindow(), translate("Der Import wurde abgebrochen."),
					TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
		}

	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_PROJEKTIERUNGSIMPORT_OEFFNEN(true));
	}

	/**
	 * Uses the same enabling rules as the export action, except that isProjektierungsimportErlaubt
	 * decides, and a group node is tested first so it stays disabled.
	 */
	public void setObject(final Object object) {
		paamBaumelement = null;
		setEnabled(false);
		if (object instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			if (getObject().isProjektierungsimportErlaubt()) {
				setEnabled(true);
			}
		} else if (object instanceof VirtualPaamElement) {
			setEnabled(false);
		}
		changeToolTipText();
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	protected JFileChooser getFileChooser() {
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			// Only the three Excel extensions are offered. The description prefix is translated
			// once, when the chooser is first built.
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("xls", "xlsx", "xlsm"), //
					super.getTranslator().translate("Gültige Formate: "), false));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}
}
