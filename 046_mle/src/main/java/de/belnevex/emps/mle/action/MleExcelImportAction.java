/*
 * Imports an Excel file into the selected category, and is enabled only when the category allows
 * Excel import. A click lets the user pick an xls, xlsx or xlsm file. The import then runs in a
 * background worker with a waiting message, and a dialog reports when it finishes.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MleExcelImportAction extends AbstractMleAction {

	private static final Logger log = LoggerFactory.getLogger(MleExcelImportAction.class);

	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily by getFileChooser and reused, so the chooser keeps its state, such as the
	 * last directory, between imports.
	 */
	private JFileChooser fileChooser;

	public MleExcelImportAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);
		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getExcel().getIconArrowFromExternBig());

		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_ExcelImportAction", new ModulabbildArgs[0]);
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		super.setObject(object);

		if(super.getCategory() != null && super.getCategory().isExcelImportAllowed()) {
			this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Daten per Excel importieren"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION,	String.format(
					getLauncherInterface().getTranslator().translate("Importiert Daten von einer Excel-Datei in die Kategorie %1s."),
					super.getCategory().getName()));
			setEnabled(true);
		} else {
			this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Excel-Import)"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Excel-Import)"));
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(super.getCategory() == null) {
			return;
		}

		// The permission is checked again at click time against the category selected now.
		if(super.getCategory().isExcelImportAllowed()) {
			JFileChooser fc = getFileChooser();
			int ret = fc.showOpenDialog(getParentWindow());
			// Final because the anonymous worker below reads it.
			final File selectedFile = fc.getSelectedFile();
			// Cancel or no selected file ends the click without importing.
			if(ret == JFileChooser.CANCEL_OPTION || selectedFile == null)
				return;

			AscSwingWorker<Void, Void> work = new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Import wird ausgeführt"), getModuleInterface().getFrame().getRootPane()){
				@Override
				protected Void doInBackground() throws Exception {
					// Only a NullPointerException is caught and logged; the method then returns
					// normally, so the completion message also appears in that case.
					try {
						// getCategory is evaluated on the background thread, at the moment the
						// import starts.
						getCategory().importExcelFile(selectedFile);
					} catch (NullPointerException ex) {
						log.error("Caught Exception", ex);
					}
					return null;
				}

				@Override
				protected void done() {
					super.done();
					// MleExcelImportAction.this reaches the action's translate method from inside
					// the anonymous worker.
					JOptionPane.showMessageDialog(getParentWindow(), MleExcelImportAction.this.translate("Der Import ist abgeschlossen."), TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
				}
			};
			work.start();
		}
	}

	@Override
	protected String getMabId() {
		return "A_MLE_ExcelImportAction";
	}

	protected JFileChooser getFileChooser() {
		if(fileChooser == null) {
			fileChooser = new JFileChooser();
			// The filter is set once, when the chooser is first built, and applies to every later
			// import.
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("xls", "xlsx", "xlsm"), super.getTranslator().translate("Gültige Formate: "), false));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}

}
