/*
 * Offers a menu action that lets the user pick an Excel template and two languages in a modal
 * two-step wizard, then builds the filled template in the background for the selected tree
 * element. setObject decides from the current selection whether the action is enabled, and it
 * stores the element that actionPerformed and the first wizard panel later read. Once the wizard
 * finishes, a swing worker loads the functional-view data from the data server and runs
 * ExcelVorlageMitMacrosExportieren into a file in the temp folder. The cached panels are dropped
 * after every run, so the next run starts fresh.
 */
package de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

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

public class OpenExcelVorlageMitMacrosExportierenAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenExcelVorlageMitMacrosExportierenAction.class); //NON_LOGMARKER
	
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Created lazily for each wizard run and reset to null in dispose.
	 */
	private ExcelVorlageGruppenknotenWaehlenWizardPanel excelVorlageGruppenknotenWaehlenWizardPanel;
	private SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel spracheWaehlenWizardPanel;
	/**
	 * Set only by setObject, and only when the selection allows this export; otherwise it is null.
	 */
	private PaamBaumelement paamBaumelement;

	public OpenExcelVorlageMitMacrosExportierenAction(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Excel-Vorlage mit Macros exportieren")));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The wizard is document-modal, so setVisible below blocks until it is closed, and
		// isFinished can be checked right afterwards.
		AscWizard ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
		.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
		.modulColor(AscWizard.DialogColor.blau)
		.title(super.translate("Excel-Vorlage mit Macros exportieren"))
		.size(new Dimension(new Dimension(700, 550)))
		.get();
		ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());
		// The list order is the order of the wizard steps: the template first, then the languages.
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard));
		wizardPanels.add(getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard));
		ascWizard.setPanels(wizardPanels);
		ascWizard.setVisible(true);
		// Cancelling skips the export entirely; the wizard is disposed in either case.
		if(ascWizard.isFinished()) {
			// The choices are read into final locals on the event thread before the worker starts,
			// because dispose sets the panels to null right afterwards.
			final Sprachen referenzsprache = getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard).getReferenzsprache();
			final Sprachen zusaetzlicheSprache = getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard).getZusaetzlicheSprache();
			getLauncherInterface().getTempFile("");
			final byte[] fileAsByte = getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard).getFileAsBytes();
			// The output always gets the same file name in the temp folder, with the extension
			// taken from the chosen template.
			final String path = getLauncherInterface().getTempOrdnerPfad() + File.separator + "ExcelVorlageMitMacros." + getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard).getDateiendung();
			new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Excel-Vorlage mit Macros wird erstellt"), null) {

				// Captures the selected element when the worker is created, so a change of
				// selection during the export does not change what is exported.
				private final PaamBaumelement object = getObject();
				
				@Override
		    	protected Void doInBackground() throws Exception {
					// Runs off the event thread, so the server call and the file work do not
					// freeze the UI.
					List<FunktionaleViewDataCollection> funktionsViewDataCollection = getDataServer().getPaamManagement().getFunktionsViewDataCollection(object, object.getIsAnlagenPaamBaumelement());
					ExcelVorlageMitMacrosExportieren excelVorlageMitMacrosExportieren = new ExcelVorlageMitMacrosExportieren();
					excelVorlageMitMacrosExportieren.setReferenzsprache(referenzsprache);
					excelVorlageMitMacrosExportieren.setZusaetzlicheSprache(zusaetzlicheSprache);
					excelVorlageMitMacrosExportieren.setFunktionsViewDataCollections(funktionsViewDataCollection);
					// Format, null and I/O failures are only logged; the user gets no message and
					// the worker returns normally.
					try {
						excelVorlageMitMacrosExportieren.startExport(fileAsByte, path);
					} catch (InvalidFormatException e1) {
						log.error("Caught Exception", e1); //NON_LOGGING
					} catch (NullPointerException e1) {
						log.error("Caught Exception", e1); //NON_LOGGING
					} catch (IOException e1) {
						log.error("Caught Exception", e1); //NON_LOGGING
					}
					return null;
		    	}
			}.start();

		}
		dispose(ascWizard);
	}
	
	/**
	 * Dropping the panels makes the next actionPerformed build new ones, bound to the selection
	 * current at that time.
	 */
	private void dispose(AscWizard ascWizard) {
		ascWizard.dispose();
		excelVorlageGruppenknotenWaehlenWizardPanel = null;
		spracheWaehlenWizardPanel = null;
		ascWizard = null;
	}

	private ExcelVorlageGruppenknotenWaehlenWizardPanel getExcelVorlageGruppenknotenWaehlenWizardPanel(AscWizard ascWizard){
		if(excelVorlageGruppenknotenWaehlenWizardPanel == null) {
			excelVorlageGruppenknotenWaehlenWizardPanel = new ExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
			// The panel receives the element that is selected when the panel is created.
			excelVorlageGruppenknotenWaehlenWizardPanel.setPaamBaumelement(getObject());
		}
		return excelVorlageGruppenknotenWaehlenWizardPanel;
	}
	
	private SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(AscWizard ascWizard) {
		if(spracheWaehlenWizardPanel == null) {
			spracheWaehlenWizardPanel = new SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
		}
		return spracheWaehlenWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_EXCEL_VORLAGE_MIT_MACROS_EXPORTIEREN_OEFFNEN(true));
	}
	
	/**
	 * Clears the element and disables the action first, so any selection that fails the checks
	 * below leaves it disabled. The parameter and parameter-packaging types are always excluded;
	 * any other selection enables the action only if it is a PaamBaumelement that allows this
	 * export. The tooltip is refreshed in every case.
	 */
	public void setObject(Object selectedObject) {
		this.paamBaumelement = null;
		setEnabled(false);
		if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) ||
			PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else {
			if (selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
				if (paamBaumelement.isExcelVorlageMitMacrosExportierenErlaubt()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
		}
		changeToolTipText();
	}
	
	public PaamBaumelement getObject() {
		return this.paamBaumelement;
	}
}
