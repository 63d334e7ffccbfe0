/*
 * Reads values from an Excel file the user chooses and passes them to the data server for the
 * selected tree element. actionPerformed asks for a file and then looks up the parameter package
 * of the element's system. Only when both exist does it start a background worker. The worker
 * collects the package's sheet numbers, runs Kundenimport on the file and hands the result to the
 * data server to be stored. The file chooser is kept in a field and reused across runs.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenKundenimportAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenKundenimportAction.class);

	private PaamBaumelement paamBaumelement;
	private JFileChooser fileChooser;

	public OpenKundenimportAction(
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface
	) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowFromExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Kundenimport")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final JFileChooser fc = getFileChooser();
		final int ret = fc.showOpenDialog(getParentWindow());
		final File selectedFile = fc.getSelectedFile();

		// Anything but an approved result with a file is treated as a cancel, also an error result
		// while the reused chooser still holds the file of an earlier run.
		if (ret != JFileChooser.APPROVE_OPTION || selectedFile == null) {
			JOptionPane.showMessageDialog(
					getParentWindow(),
					translate("Der Import wurde abgebrochen."),
					TranslatorTextePaam.INFORMATION(true),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// in selectedFile haben wir nun ein file, soweit alles gut - nun
		// starten wir import
		final PaamBaumelement parameterPaketierungsparent = getDataServer().getPaamManagement().getParameterPaketierungOfSystem(getObject());
		// haben wir kein paket, so brauchen wir keinen import starten
		if (parameterPaketierungsparent == null) {
			JOptionPane.showMessageDialog(
					getParentWindow(),
					translate("Der Import kann nicht durchgeführt werden."),
					TranslatorTextePaam.WARNUNG(true),
					JOptionPane.WARNING_MESSAGE);

			return;
		}

		new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Kundenimport wird ausgeführt"), null) {
			private final PaamBaumelement object = getObject();

			@Override
			protected Void doInBackground() throws Exception {

				// Kundenimport only reads sheets whose name starts with one of these numbers
				// before the first space. With nummer 12, a sheet named "12 Parameter" is read,
				// while one named "Parameter 12" is skipped.
				final List<Long> list = new ArrayList<Long>();

				List<PaamParameterTabellenblatt> allParameterTabellenblatt = parameterPaketierungsparent.getAllParameterTabellenblatt();

				for (PaamParameterTabellenblatt paamParameterTabellenblatt : allParameterTabellenblatt) {
					list.add(Long.valueOf(paamParameterTabellenblatt.getNummer()));
				}

				final Kundenimport kundenimport = new Kundenimport();

				// On any of the caught failures nothing reaches the data server: a warning is
				// shown and the worker returns early.
				try {
					kundenimport.startImport(selectedFile, list);
				} catch (InvalidFormatException | NullPointerException | IOException e1) {
					log.error("Caught Exception", e1);
					JOptionPane.showMessageDialog(
							getParentWindow(),
							OpenKundenimportAction.this.translate("Der Import wurde unerwartet beendet.") + "\n" + OpenKundenimportAction.this.translate("Es wurden keine Änderungen durchgeführt."),
							TranslatorTextePaam.WARNUNG(true),
							JOptionPane.WARNING_MESSAGE);
					return null;
				}

				// dem dataserver das ergebnis übergeben und speichern lassen
				getDataServer().getPaamManagement().setProjektierungsUndKundenimportValues(object, kundenimport.getImportResult(), false);

				return null;
			}

			@Override
			protected void done() {
				// The completion message is shown from done on every run, including after the
				// early return on failure, because that path also ends doInBackground normally.
				super.done();
				JOptionPane.showMessageDialog(
						getParentWindow(),
						OpenKundenimportAction.this.translate("Der Import ist abgeschlossen."),
						TranslatorTextePaam.INFORMATION(true),
						JOptionPane.INFORMATION_MESSAGE);
			}
		}.start();
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_KUNDENIMPORT_OEFFNEN(true));
	}

	public void setObject(Object selectedObject) {
		// Resetting first leaves group nodes, virtual elements and unknown selections disabled.
		// Only a PaamBaumelement that allows the import enables the action.
		paamBaumelement = null;
		setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;
			if (getObject().isKundenimportErlaubt()) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof VirtualPaamElement) {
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
			// The chooser is created once and reused, so it keeps its folder and last selected
			// file between runs. The filter offers xls, xlsx and xlsm files.
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList(new String[] {"xls", "xlsx", "xlsm" }), super.getTranslator().translate("Gültige Formate: "), false));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}
}
