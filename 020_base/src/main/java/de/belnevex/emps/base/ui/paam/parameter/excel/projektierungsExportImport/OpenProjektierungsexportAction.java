/*
 * Swing action that runs a three-page export wizard for the selected PaamBaumelement: a
 * duplicate-parameter check, a choice of Excel template and a choice of export variant. setObject
 * must be called first, because it stores the element that actionPerformed hands to every page,
 * and it enables the action only when that element allows the export. The check page's listener
 * switches the later pages on or off and sets two flags. Once the wizard is finished, these flags
 * decide whether the duplicates dialog opens and whether an AscSwingWorker fetches the export data
 * from the server and writes the workbook. The wizard and its pages are built lazily and dropped
 * after every run.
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

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenProjektierungsexportAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenProjektierungsexportAction.class);

	/**
	 * Passed on unchanged to OpenDoppelteElementeDialogAction when duplicates are to be shown.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private AscWizard ascWizard;
	private ExcelVorlageWaehlenWizardPanel excelVorlageWaehlenWizardPanel;
	private ProjektierungsexportVarianteWizardPanel projektierungsexportVarianteWizardPanel;
	private PruefeAufDoppelteParameterWizardPanel pruefeAufDoppelteParameterWizardPanel;
	/**
	 * Set by the check page's listener. The defaults (no duplicates dialog, continue to the
	 * export) apply when the listener is never called.
	 */
	private boolean isDoppelteParameterAnzeigen = false;
	private boolean isAssistentFortsetzen = true;
	/**
	 * Stays null unless setObject receives a PaamBaumelement that is not a PaamGruppenknoten.
	 */
	private PaamBaumelement paamBaumelement;

	public OpenProjektierungsexportAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Projektierungsexport")));
	}
	
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Runs one wizard session from the element stored by setObject, and always ends in dispose,
	 * whether the wizard was finished or cancelled.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		getPruefeAufDoppelteParameterWizardPanel().setPaamBaumelement(getObject());
		// startCheck follows setPaamBaumelement because the check runs on that element.
		getPruefeAufDoppelteParameterWizardPanel().startCheck();
		getExcelVorlageWaehlenWizardPanel().setPaamBaumelement(getObject());
		getProjektierungsexportVarianteWizardPanel().setPaamBaumelement(getObject());

		// Page order is the check first, then the template, then the variant.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getPruefeAufDoppelteParameterWizardPanel());
		wizardPanels.add(getExcelVorlageWaehlenWizardPanel());
		wizardPanels.add(getProjektierungsexportVarianteWizardPanel());

		getAscWizard().setPanels(wizardPanels);
		// The wizard is document-modal, so the code below runs only once it has been closed, and
		// it reads the choices made there.
		getAscWizard().setVisible(true);

		// A cancelled wizard skips both the duplicates dialog and the export.
		if (getAscWizard().isFinished()) {
			// The duplicates dialog is opened before any export starts.
			// ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN leads to both the dialog and the
			// export.
			if(isDoppelteParameterAnzeigen){
				OpenDoppelteElementeDialogAction action = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
				action.setObject(getObject());
				action.actionPerformed(null);
			}
			if(isAssistentFortsetzen){
				// The variant, the template bytes and the file extension are copied into finals
				// here, because dispose below drops the pages before the worker uses these values.
				final PaamManagement.ProjektierungsexportVarianten variante = getProjektierungsexportVarianteWizardPanel().getProjektierungsexportVariante();
				getLauncherInterface().getTempFile("");
				final byte[] fileAsByte = getExcelVorlageWaehlenWizardPanel().getFileAsBytes();
				final String dateiendung = getExcelVorlageWaehlenWizardPanel().getDateiendung();

				new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Projektierungsexport wird erstellt"), null) {

					// Captured when the worker is created, so a later setObject call does not
					// change which element is exported.
					private final PaamBaumelement object = getObject();

					@Override
					protected Void doInBackground() throws Exception {
						// The server query and the workbook writing both run inside
						// doInBackground.
						List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection = getDataServer().getPaamManagement().getAllProjektierungsexportDataCollection(object, variante);
						Projektierungsexport projektierungsexport = new Projektierungsexport();
						projektierungsexport.setAllProjektierungsexportDataCollection(allProjektierungsexportDataCollection);
						try {
							// The target is the launcher's temp folder. With dateiendung "xlsx"
							// the file there is Projektierungsexport.xlsx, the same name on every
							// run. Failures are only logged, and the worker still returns null.
							projektierungsexport.startExport(fileAsByte, getLauncherInterface().getTempOrdnerPfad() + File.separator + "Projektierungsexport." + dateiendung);
						} catch (InvalidFormatException e1) {
							log.error("Caught Exception", e1);
						} catch(NullPointerException e1) {
							log.error("Caught Exception", e1);
						} catch (IOException e1) {
							log.error("Caught Exception", e1);
						}
						return null;
					}
				}.start();
			}
		}

		dispose();
	}

	/**
	 * Dropping the references makes the lazy getters build a new wizard and new pages on the next
	 * run, so a template or variant chosen earlier does not carry over.
	 */
	private void dispose() {
		getAscWizard().dispose();
		pruefeAufDoppelteParameterWizardPanel = null;
		excelVorlageWaehlenWizardPanel = null;
		projektierungsexportVarianteWizardPanel = null;
		ascWizard = null;
	}

	/**
	 * Built on first use: document-modal, blue, 700 by 550, with the Excel export icon also set as
	 * the window icon.
	 */
	private AscWizard getAscWizard() {
		if (this.ascWizard == null) {
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
							.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
							.modulColor(AscWizard.DialogColor.blau)
							.title(super.translate("Projektierungsexport"))
							.size(new Dimension(new Dimension(700, 550)))
							.get();
			ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());
		}
		return this.ascWizard;
	}

	/**
	 * The listener maps the result of the check to page activity and the two flags.
	 * updateButtonStatesAndLabels follows setActive in every case so the wizard buttons match the
	 * pages that are now active.
	 */
	private PruefeAufDoppelteParameterWizardPanel getPruefeAufDoppelteParameterWizardPanel() {
		if (this.pruefeAufDoppelteParameterWizardPanel == null) {
			this.pruefeAufDoppelteParameterWizardPanel = new PruefeAufDoppelteParameterWizardPanel(
							getAscWizard(), 
							getModuleInterface(), 
							getLauncherInterface(), 
							new PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterListener() {
								@Override
								public void valueChanged(PruefeAufDoppelteParameterWizardPanel.PruefeAufDoppelteParameterNextType type) {
									switch (type) {
									// Close after the check: the template and variant pages are
									// switched off, and only the duplicates dialog follows.
									case ASSISTENT_SCHLIESSEN_DOPPELTE_ELEMENTE_ANZEIGEN:
										getExcelVorlageWaehlenWizardPanel().setActive(false);
										getProjektierungsexportVarianteWizardPanel().setActive(false);
										getAscWizard().updateButtonStatesAndLabels();
										isDoppelteParameterAnzeigen = true;
										isAssistentFortsetzen = false;
										break;

									// Continue and also show duplicates: both later pages are on,
									// and both the dialog and the export follow.
									case ASSISTENT_FORSETZEN_DOPPELTE_ELEMENTE_ANZEIGEN:
										getExcelVorlageWaehlenWizardPanel().setActive(true);
										getProjektierungsexportVarianteWizardPanel().setActive(true);
										getAscWizard().updateButtonStatesAndLabels();
										isDoppelteParameterAnzeigen = true;
										isAssistentFortsetzen = true;
										break;

									// Continue to the export without the duplicates dialog.
									case NUR_ASSISTENT_FORSETZEN:
										getExcelVorlageWaehlenWizardPanel().setActive(true);
										getProjektierungsexportVarianteWizardPanel().setActive(true);
										getAscWizard().updateButtonStatesAndLabels();
										isDoppelteParameterAnzeigen = false;
										isAssistentFortsetzen = true;
										break;

									// Other types change neither the pages nor the flags.
									default:
										break;
									}
								}
					});
		}
		return this.pruefeAufDoppelteParameterWizardPanel;
	}

	private ExcelVorlageWaehlenWizardPanel getExcelVorlageWaehlenWizardPanel() {
		if (this.excelVorlageWaehlenWizardPanel == null) {
			excelVorlageWaehlenWizardPanel = new ExcelVorlageWaehlenWizardPanel(
							getAscWizard(),
							getModuleInterface(),
							getLauncherInterface()
			);
		}
		return excelVorlageWaehlenWizardPanel;
	}

	private ProjektierungsexportVarianteWizardPanel getProjektierungsexportVarianteWizardPanel() {
		if (this.projektierungsexportVarianteWizardPanel == null) {
			projektierungsexportVarianteWizardPanel = new ProjektierungsexportVarianteWizardPanel(
							getAscWizard(),
							getModuleInterface(),
							getLauncherInterface()
			);
		}
		return projektierungsexportVarianteWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_PROJEKTIERUNGSEXPORT_OEFFNEN(true));
	}

	/**
	 * Starts with no element and the action disabled, so any case that does not match leaves the
	 * action off. PaamGruppenknoten is tested before PaamBaumelement, so group nodes stay disabled
	 * even if they are PaamBaumelement subtypes. Only a PaamBaumelement whose
	 * isProjektierungsexportErlaubt is true enables the action.
	 */
	public void setObject(Object selectedObject) {
		this.paamBaumelement = null;
		
		setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement)selectedObject;
			if (getObject().isProjektierungsexportErlaubt()) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}

		// The tooltip is refreshed on every call, whatever was selected.
		changeToolTipText();
	}

	/**
	 * Null whenever setObject was last given anything other than a non-group PaamBaumelement.
	 */
	public PaamBaumelement getObject() {
		return paamBaumelement;
	}
}
