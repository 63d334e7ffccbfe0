/*
 * Runs a wizard that exports project data for the selected tree element into an Excel template,
 * then writes the file in a background worker. actionPerformed gives the element to three lazily
 * built pages (duplicate check, template choice, export variant) and shows the modal wizard. If
 * the wizard was finished, it acts on two flags that the check page's listener sets: open the
 * duplicates dialog, continue with the export, or both. The worker loads data collections from the
 * server for the chosen variant and writes them into the template bytes, saved as a file in the
 * temp folder. After each run the wizard and its pages are disposed and rebuilt on the next call.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.doppelteElemente.OpenDoppelteElementeDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.ExcelVorlageWaehlenWizardPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProjektierungsexportDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenProjektierungsexportAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenProjektierungsexportAction.class);

	/**
	 * Passed on to the duplicates dialog action when that dialog is opened.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private AscWizard ascWizard;
	private ExcelVorlageWaehlenWizardPanel excelVorlageWaehlenWizardPanel;
	private ProjektierungsexportVarianteWizardPanel projektierungsexportVarianteWizardPanel;
	private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterWizardPanel;

	/**
	 * Only the check page's listener sets these two flags, and dispose does not reset them. A run
	 * in which the listener does not fire keeps the values from before.
	 */
	private boolean isDoppelteParameterAnzeigen = false;
	private boolean isAssistentFortsetzen = true;

	private PaamBaumelement paamBaumelement;

	public OpenProjektierungsexportAction(final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Projektierungsexport")));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The element is handed over and the check is started before the wizard is shown, so the
		// check page has its data when it becomes visible.
		getPruefeAufDoppelteParameterWizardPanel().setPaamBaumelement(getObject());
		getPruefeAufDoppelteParameterWizardPanel().startCheck();
		getExcelVorlageWaehlenWizardPanel().setPaamBaumelement(getObject());
		getProjektierungsexportVarianteWizardPanel().setPaamBaumelement(getObject());

		// The order of this list is the order of the wizard pages.
		final List<AscWizardPanel> wizardPanels = new ArrayList<>();
		wizardPanels.add(getPruefeAufDoppelteParameterWizardPanel());
		wizardPanels.add(getExcelVorlageWaehlenWizardPanel());
		wizardPanels.add(getProjektierungsexportVarianteWizardPanel());

		getAscWizard().setPanels(wizardPanels);
		// The wizard is DOCUMENT_MODAL, so this call blocks until the user closes it and
		// isFinished is read afterwards.
		getAscWizard().setVisible(true);

		if (getAscWizard().isFinished()) {
			// The duplicates dialog is opened before any export starts and gets the same element.
			// A null event is passed.
			if (isDoppelteParameterAnzeigen) {
				final OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
				action.setObject(getObject());
				action.actionPerformed(null);
			}
			if (isAssistentFortsetzen) {

				// The variant, the template bytes and the extension are read here on the calling
				// thread because dispose drops the pages right after the worker starts. The worker
				// only uses these captured locals.
				final PaamManagement.ProjektierungsexportVarianten variante = //
						getProjektierungsexportVarianteWizardPanel().getProjektierungsexportVariante();
				getLauncherInterface().getTempFile("");
				final byte[] fileAsByte = getExcelVorlageWaehlenWizardPanel().getFileAsBytes();
				final String dateiendung = getExcelVorlageWaehlenWizardPanel().getDateiendung();

				new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), //
						super.translate("Projektierungsexport wird erstellt"), null) {

					// The element is captured when the worker is created, so a later setObject
					// call does not change which element is exported.
					private final PaamBaumelement object = getObject();

					@Override
					protected Void doInBackground() throws Exception {
						final List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection = //
								getDataServer().getPaamManagement().getAllProjektierungsexportDataCollection(object, //
										variante);

						final Projektierungsexport projektierungsexport = new Projektierungsexport();
						projektierungsexport.setAllProjektierungsexportDataCollection(allProjektierungsexportDataCollection);

						try {
							// The target is the temp folder, a separator, and
							// "Projektierungsexport." plus the template's extension. For example,
							// "xlsx" gives <temp>/Projektierungsexport.xlsx.
							projektierungsexport.startExport(fileAsByte, //
									getLauncherInterface().getTempOrdnerPfad() + File.separator + "Projektierungsexport." + dateiendung);
						} catch (final InvalidFormatException | NullPointerException | IOException e1) {
							// Failures are logged and passed on, so the worker ends with the error
							// and done() tells the user.
							log.error("Caught Exception", e1);
							throw e1;
						}
						return null;
					}

					@Override
					protected void done() {
						super.done();
						// get rethrows any failure from doInBackground as ExecutionException. Only
						// then is the warning shown; a successful export shows nothing here.
						try {
							get();
						} catch (final InterruptedException | ExecutionException e1) {
							JOptionPane.showMessageDialog(getParentWindow(), translate("Der Export wurde unerwartet beendet."),
									TranslatorTextePaam.WARNUNG(true), JOptionPane.WARNING_MESSAGE);
						}
					}
				}.start();

			}
		}
		// The wizard is disposed whether it was finished or cancelled. The lazy getters then build
		// a new wizard and new pages on the next call.
		dispose();
	}

	private void dispose() {
		getAscWizard().dispose();
		pruefeAufDoppelteParameterWizardPanel = null;
		excelVorlageWaehlenWizardPanel = null;
		projektierungsexportVarianteWizardPanel = null;
		ascWizard = null;
	}

	private AscWizard getAscWizard() {
		if (ascWizard == null) {
			// Built once per run with a size of 700 by 550. The pages are created with this wizard
			// as their owner, so it must exist before them.
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
					.modalityType(Dialog.ModalityType.DOCUMENT_MODAL) //
					.modulColor(AscWizard.DialogColor.blau) //
					.title(super.translate("Projektierungsexport")) //
					.size(new Dimension(new Dimension(700, 550)))//
					.get();
			ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());
		}
		return ascWizard;
	}

	private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterWizardPanel() {
		if (pruefeAufDoppelteParameterWizardPanel == null) {
			pruefeAufDoppelteParameterWizardPanel = new PruefeAufDoppelteParameterWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface(), //
					new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
						@Override
						public void valueChanged(PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType pruefeAufDoppelteParameterNextType) {
							// There are three outcomes. Closing the wizard to show duplicates
							// deactivates the two later pages and only sets the dialog flag.
							// Continuing with duplicates keeps the pages and sets both flags.
							// Continuing alone keeps the pages and sets only the export flag. The
							// buttons are refreshed in each case so they match the active pages.
							switch (pruefeAufDoppelteParameterNextType) {
							case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN:
								getExcelVorlageWaehlenWizardPanel().setActive(false);
								getProjektierungsexportVarianteWizardPanel().setActive(false);
								getAscWizard().updateButtonStatesAndLabels();
								isDoppelteParameterAnzeigen = true;
								isAssistentFortsetzen = false;
								break;

							case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN:
								getExcelVorlageWaehlenWizardPanel().setActive(true);
								getProjektierungsexportVarianteWizardPanel().setActive(true);
								getAscWizard().updateButtonStatesAndLabels();
								isDoppelteParameterAnzeigen = true;
								isAssistentFortsetzen = true;
								break;

							case NUR_ASSISTENT_FORSETZEN:
								getExcelVorlageWaehlenWizardPanel().setActive(true);
								getProjektierungsexportVarianteWizardPanel().setActive(true);
								getAscWizard().updateButtonStatesAndLabels();
								isDoppelteParameterAnzeigen = false;
								isAssistentFortsetzen = true;
								break;

							// Any other value leaves the pages and the flags unchanged.
							default:
								break;
							}
						}
					});
		}
		return pruefeAufDoppelteParameterWizardPanel;
	}

	private ExcelVorlageWaehlenWizardPanel getExcelVorlageWaehlenWizardPanel() {
		if (excelVorlageWaehlenWizardPanel == null) {
			excelVorlageWaehlenWizardPanel = new ExcelVorlageWaehlenWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface());
		}
		return excelVorlageWaehlenWizardPanel;
	}

	private ProjektierungsexportVarianteWizardPanel getProjektierungsexportVarianteWizardPanel() {
		if (projektierungsexportVarianteWizardPanel == null) {
			projektierungsexportVarianteWizardPanel = new ProjektierungsexportVarianteWizardPanel(getAscWizard(), getModuleInterface(), getLauncherInterface());
		}
		return projektierungsexportVarianteWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_PROJEKTIERUNGSEXPORT_OEFFNEN(true));
	}

	/**
	 * The action starts disabled with no element. PaamGruppenknoten is tested before
	 * PaamBaumelement, so a group node stays disabled even if it is also a PaamBaumelement. Only a
	 * PaamBaumelement whose isProjektierungsexportErlaubt is true enables the action. For any
	 * other object the element stays null. The tooltip is refreshed in every case.
	 */
	public void setObject(final Object object) {
		paamBaumelement = null;
		setEnabled(false);
		if (object instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			if (getObject().isProjektierungsexportErlaubt()) {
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
}
