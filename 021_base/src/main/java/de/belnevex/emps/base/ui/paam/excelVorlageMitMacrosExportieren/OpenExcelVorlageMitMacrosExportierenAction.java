/*
 * Offers an export of an Excel template with macros for the selected tree element, and turns
 * itself on only for a suitable element. setObject decides whether the action is enabled and
 * stores the element. actionPerformed then shows a modal wizard with a template page followed by a
 * language page. If the wizard finishes, it reads the template bytes, the file extension and both
 * languages, and starts a background worker. The worker loads the functional view data for the
 * element and writes the export to a file in the temp folder. The two pages are cached in fields
 * and cleared after every run, so each run builds new pages for its own wizard.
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

@SuppressWarnings("serial")
public class OpenExcelVorlageMitMacrosExportierenAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenExcelVorlageMitMacrosExportierenAction.class);
	/**
	 * Supplies the element type currently selected in the tree; setObject uses it to refuse
	 * parameter types.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private ExcelVorlageGruppenknotenWaehlenWizardPanel excelVorlageGruppenknotenWaehlenWizardPanel;
	private SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel spracheWaehlenWizardPanel;

	/**
	 * Set only by setObject. Both the template page and the worker read it through getObject.
	 */
	private PaamBaumelement paamBaumelement;

	public OpenExcelVorlageMitMacrosExportierenAction(final ModuleInterface moduleInterface,
									 				  final LauncherInterface launcherInterface,
									 				  final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		super.putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Excel-Vorlage mit Macros exportieren")));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override public void actionPerformed(ActionEvent e) {
		// The wizard is document-modal, so setVisible below blocks until the user closes it, and
		// isFinished is only read afterwards.
		AscWizard ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.modulColor(AscWizard.DialogColor.blau)
				.title(super.translate("Excel-Vorlage mit Macros exportieren"))
				.size(new Dimension(new Dimension(700, 550)))
				.get();
		ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());

		// The order of this list is the page order: the template page comes first, then the
		// language page.
		List<AscWizardPanel> wizardPanels  = new ArrayList<AscWizardPanel>();
		wizardPanels.add(getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard));
		wizardPanels.add(getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard));
		ascWizard.setPanels(wizardPanels);

		ascWizard.setVisible(true);

		// On cancel nothing is exported, but dispose below still runs.
		if (ascWizard.isFinished()) {
			// Both languages are read here into final locals that the worker captures, so
			// doInBackground never touches a panel.
			final Sprachen referenzsprache = getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard).getReferenzsprache();
			final Sprachen zusaetzlicheSprache = getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard).getZusaetzlicheSprache();
			getLauncherInterface().getTempFile("");

			final byte[] fileAsBytes = getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard).getFileAsBytes();
			// The extension comes from the template page. For example, a temp folder "/tmp" and
			// the extension "xlsm" give "/tmp/ExcelVorlageMitMacros.xlsm".
			final String tempFilePath = getLauncherInterface().getTempOrdnerPfad() + File.separator + "ExcelVorlageMitMacros." + getExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard).getDateiendung();

			final AscSwingWorker<Void, Void> worker =
					new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Excel-Vorlage mit Macros wird erstellt"), null) {
						// The element is captured when the worker is built, so a later setObject
						// call while the export runs does not change what is exported.
						private final PaamBaumelement object = getObject();

						@Override protected Void doInBackground() throws Exception {
							// The second argument passes whether the element is an Anlagen
							// element, as the element itself reports it.
							List<FunktionaleViewDataCollection> funktionsViewDataCollection = getDataServer().getPaamManagement().getFunktionsViewDataCollection(
									object, object.getIsAnlagenPaamBaumelement());

							ExcelVorlageMitMacrosExportieren excelVorlageMitMacrosExportieren = new ExcelVorlageMitMacrosExportieren();
							excelVorlageMitMacrosExportieren.setReferenzsprache(referenzsprache);
							excelVorlageMitMacrosExportieren.setZusaetzlicheSprache(zusaetzlicheSprache);
							excelVorlageMitMacrosExportieren.setFunktionsViewDataCollections(funktionsViewDataCollection);

		                	// Failures inside startExport are logged and swallowed, and the worker
		                	// completes normally either way.
		                	try {
			                	excelVorlageMitMacrosExportieren.startExport(fileAsBytes, tempFilePath);
							} catch (InvalidFormatException e) {
								log.error("Caught Exception", e);
							} catch (NullPointerException e) {
								log.error("Caught Exception", e);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
							return null;
						}
					};
			worker.start();
		}

		// Runs after worker.start. The worker holds its own copies of the bytes, path and
		// languages, so clearing the panel fields here does not affect it.
		dispose(ascWizard);
	}

	private void dispose(AscWizard ascWizard) {
		ascWizard.dispose();
		excelVorlageGruppenknotenWaehlenWizardPanel = null;
		spracheWaehlenWizardPanel = null;
		ascWizard = null;
	}

	/**
	 * Created once per wizard run and bound to the element selected at that moment. Once the panel
	 * is cached, the wizard argument is ignored until dispose clears the field.
	 */
	private ExcelVorlageGruppenknotenWaehlenWizardPanel getExcelVorlageGruppenknotenWaehlenWizardPanel(AscWizard ascWizard) {
		if (excelVorlageGruppenknotenWaehlenWizardPanel == null) {
			excelVorlageGruppenknotenWaehlenWizardPanel = new ExcelVorlageGruppenknotenWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
			excelVorlageGruppenknotenWaehlenWizardPanel.setPaamBaumelement(getObject());
		}
		return excelVorlageGruppenknotenWaehlenWizardPanel;
	}

	private SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel getSpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(AscWizard ascWizard) {
		if (spracheWaehlenWizardPanel == null) {
			spracheWaehlenWizardPanel = new SpracheExcelVorlageMitMacrosExportierenWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
		}
		return spracheWaehlenWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_EXCEL_VORLAGE_MIT_MACROS_EXPORTIEREN_OEFFNEN(true));
	}

	/**
	 * Always clears the element and disables the action first. It is enabled again only if the
	 * selected tree type is neither PARAMETER nor PARAMETER_PAKETIERUNG, and the object is a
	 * PaamBaumelement that allows the export. For example, an allowed element whose tree type is
	 * PARAMETER leaves the action disabled and the element null.
	 */
	public void setObject(Object selectedObject) {
		paamBaumelement = null;
		setEnabled(false);

		if (!PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) &&
			!PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			if (selectedObject instanceof PaamBaumelement && ((PaamBaumelement)selectedObject).isExcelVorlageMitMacrosExportierenErlaubt()) {
				paamBaumelement = (PaamBaumelement)selectedObject;
				setEnabled(true);
			}
		}
		else {
			setEnabled(false);
		}

		// The tooltip is refreshed on every path, whether the action ends up enabled or not.
		changeToolTipText();
	}

	public PaamBaumelement getObject() { return paamBaumelement; }
}
