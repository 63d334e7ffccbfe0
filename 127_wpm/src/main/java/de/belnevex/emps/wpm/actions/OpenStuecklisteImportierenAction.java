/*
 * Lets the user pick an Excel bill-of-materials file and imports it into a planning project in the
 * background. setObject enables the action only for a project element of type PLANUNGSPROJEKT and
 * keeps that element as the import target. actionPerformed shows a reused file chooser, then
 * starts a worker that parses the file into project elements. The worker then passes those
 * elements, together with the target, to the server's tool-planning management. When the worker
 * finishes, it shows a warning or a completion message, depending on whether the background step
 * reached its end.
 */
package de.belnevex.emps.wpm.actions;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste.StuecklistenimportNeutral;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenStuecklisteImportierenAction extends DefaultMabAction {
	/** Verweis auf den Logger */
	private final static Logger log = LoggerFactory.getLogger(OpenStuecklisteImportierenAction.class);

	private static final long serialVersionUID = 1L;

	private IWerkzeugProjektelement werkzeugeinzelteil;

	private JFileChooser fileChooser;

	public OpenStuecklisteImportierenAction(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface laucherInterface) {
		super(parentWindow, moduleInterface, laucherInterface);
		putValueShortDescription(TranslatorTexteMsm.STUECKLISTE_IMPORTIEREN(true), TranslatorTexteMsm.STUECKLISTE_IMPORTIEREN_BESCHREIBUNG(true), null);
		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getImport());
		setEMPSModulAbbildId("M_WPM.D_WPM_Planungsprojekt.A_WPM_Stueckliste_importieren", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		final JFileChooser chooser = getFileChooser();
		final int returnVal = chooser.showOpenDialog(getParentWindow());
		final File selectedFile = chooser.getSelectedFile();

		// Cancelling the chooser, or ending up without a selected file, stops the action before
		// any worker is started.
		if (returnVal == JFileChooser.CANCEL_OPTION || selectedFile == null) {
			return;
		}

		new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(),
				super.translate("Der Stücklistenimport wird ausgeführt"), null) {

			// The target is captured when the worker is constructed, so a later setObject call
			// does not redirect an import that is already running.
			private final IWerkzeugProjektelement object = getWerkzeugProjektelement();

			// Written by the background thread and read in done(); volatile makes that write
			// visible to the thread that runs done().
			private volatile boolean erfolgreich;

			@Override
			protected Void doInBackground() throws Exception {
				final StuecklistenimportNeutral stuecklistenimport = new StuecklistenimportNeutral();
				try {
					// Each listed failure is logged and rethrown, so the server call below is
					// skipped and erfolgreich stays false, which leads to the warning in done().
					stuecklistenimport.startImport(selectedFile, object, OpenStuecklisteImportierenAction.this.getDataServer());
				} catch (InvalidFormatException e) {
					log.error("Caught Exception", e);
					throw e;
				} catch (NullPointerException e) {
					log.error("Caught Exception", e);
					throw e;
				} catch (IOException e) {
					log.error("Caught Exception", e);
					throw e;
				}
				// Reached only after parsing succeeded; the parsed element list and the target go
				// to the server in a single call.
				OpenStuecklisteImportierenAction.this.getDataServer().getWerkzeugplanungsManagement().stuecklisteImportierenNeutral(object,
						stuecklistenimport.getWerkzeugProjektelementList());
				erfolgreich = true;
				return null;
			}

			@Override
			protected void done() {
				super.done();
				// The completion message appears only when the import finished without an error;
				// otherwise the user is told that it stopped.
				if (!erfolgreich) {
					JOptionPane.showMessageDialog(getParentWindow(), OpenStuecklisteImportierenAction.this.translate("Der Import wurde unerwartet beendet."), TranslatorTextePaam.WARNUNG(true),
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(getParentWindow(), OpenStuecklisteImportierenAction.this.translate("Der Import ist abgeschlossen."), TranslatorTextePaam.INFORMATION(true),
						JOptionPane.INFORMATION_MESSAGE);
			}

		}.start();

	}

	public IWerkzeugProjektelement getWerkzeugProjektelement() {
		return werkzeugeinzelteil;
	}

	public void setObject(final Object object) {
		// Resetting first means any object that is not a planning-project element leaves no stale
		// target behind and the action disabled.
		werkzeugeinzelteil = null;
		setEnabled(false);
		if ((object instanceof WerkzeugProjektelement)) {
			final WerkzeugProjektelement werkzeugeinzelteil = (WerkzeugProjektelement) object;
			if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(werkzeugeinzelteil.getWerkzeugProjektelementTypEnum())) {
				this.werkzeugeinzelteil = werkzeugeinzelteil;
				setEnabled(true);
			}
		}
	}

	protected JFileChooser getFileChooser() {
		if (fileChooser == null) {
			// Created once and kept, so the chooser keeps its directory and filter between
			// imports; the filter admits xls, xlsx and xlsm files.
			fileChooser = new JFileChooser();
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("xls", "xlsx", "xlsm"),
					super.getTranslator().translate("Gültige Formate: "), false));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}
		return fileChooser;
	}
}
