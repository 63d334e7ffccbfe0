/*
 * Builds a Kundenexport file for the selected tree element from an Excel template the user
 * chooses. actionPerformed shows a two-step wizard, template first and then language. If the
 * wizard was finished, the template bytes, target path and language are copied out of the panels
 * and passed to a background worker. That worker loads the data collections for each parameter
 * sheet from the data server and runs Kundenexport. The wizard panels live in fields only from
 * their first use until dispose clears them.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.ExcelVorlageWaehlenWizardPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.KundenexportDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenKundenexportAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenKundenexportAction.class);

	private ExcelVorlageWaehlenWizardPanel excelVorlageWaehlenWizardPanel;
	private SpracheWaehlenWizardPanel spracheWaehlenWizardPanel;

	private PaamBaumelement paamBaumelement;

	public OpenKundenexportAction(
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface
	) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Kundenexport")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// DOCUMENT_MODAL makes setVisible below block until the wizard closes, so isFinished is
		// only read after the user has finished or cancelled.
		final AscWizard ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator())
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.modulColor(AscWizard.DialogColor.blau)
				.title(super.translate("Kundenexport"))
				.size(new Dimension(new Dimension(700, 550)))
				.get();

		ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());

		final List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		// The order of the list is the order of the steps. Each getter builds its panel on the
		// first call and returns the cached one afterwards, so the same instances are read again
		// once the wizard has closed.
		wizardPanels.add(getExcelVorlageWaehlenWizardPanel(ascWizard));
		wizardPanels.add(getSpracheWaehlenWizardPanel(ascWizard));

		ascWizard.setPanels(wizardPanels);
		ascWizard.setVisible(true);

		if (ascWizard.isFinished()) {
			// ausgewählte sprache und excelvorlage holen wir und starten export
			Sprachen sprache = getSpracheWaehlenWizardPanel(ascWizard).getSprache();

			// tempverzeichnis anlegen und file erzeugen
			getLauncherInterface().getTempFile("");
			// The bytes and the path are read here, before dispose clears the panel fields, so the
			// worker only uses these copies. The file extension follows the template: if
			// getDateiendung returns xlsm, the target is Kundenexport.xlsm.
			final byte[] fileAsByte = getExcelVorlageWaehlenWizardPanel(ascWizard).getFileAsBytes();
			final String path = getLauncherInterface().getTempOrdnerPfad() + File.separator + "Kundenexport." + getExcelVorlageWaehlenWizardPanel(ascWizard).getDateiendung();

			new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("Kundenexport wird erstellt"), null) {
				// Taken when the worker is built, so a later selection change does not affect the
				// running export.
				private final PaamBaumelement object = getObject();

				@Override
				protected Void doInBackground() throws Exception {
					// hier benötigen wir für jedes tabellenblatt der
					// paketierungshierarchie die dataCollections
					Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> allKundenexportDataCollectionMap =
							getDataServer().getPaamManagement().getAllKundenexportDataCollection(object, sprache);

					// The language, all parameter sheets of the element's package and the data map
					// are set up front, because startExport itself only receives the template
					// bytes and the target path.
					Kundenexport kundenexport = new Kundenexport();
					kundenexport.setSprache(sprache);
					kundenexport.setAllPaamParameterTabellenblaetter(getDataServer().getPaamManagement().getParameterPaketierungOfSystemOrParameterPaketierung(object).getAllParameterTabellenblatt());
					kundenexport.setAllKundenexportDataCollectionMap(allKundenexportDataCollectionMap);

					// Failures here are only logged, so the user gets no message about them.
					try {
						kundenexport.startExport(fileAsByte, path);
					} catch (InvalidFormatException e1) {
						log.error("Caught Exception", e1);
					} catch (NullPointerException e1) {
						log.error("Caught Exception", e1);
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
					}

					return null;
				}
			}.start();
		}

		// This runs whether the wizard was finished or cancelled, and right after the worker
		// starts. Dropping both cached panels makes the next run build fresh panels for its new
		// wizard.
		dispose(ascWizard);
	}

	private void dispose(AscWizard ascWizard) {
		ascWizard.dispose();
		excelVorlageWaehlenWizardPanel = null;
		spracheWaehlenWizardPanel = null;
		ascWizard = null;
	}

	private ExcelVorlageWaehlenWizardPanel getExcelVorlageWaehlenWizardPanel(AscWizard ascWizard) {
		if (excelVorlageWaehlenWizardPanel == null) {
			excelVorlageWaehlenWizardPanel = new ExcelVorlageWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
			// The panel is bound to the element that is selected when the panel is first built.
			excelVorlageWaehlenWizardPanel.setPaamBaumelement(getObject());
		}
		return excelVorlageWaehlenWizardPanel;
	}

	private SpracheWaehlenWizardPanel getSpracheWaehlenWizardPanel(AscWizard ascWizard) {
		if (spracheWaehlenWizardPanel == null) {
			spracheWaehlenWizardPanel = new SpracheWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
		}
		return spracheWaehlenWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_KUNDENEXPORT_OEFFNEN(true));
	}

	public void setObject(Object selectedObject) {
		// Resetting first leaves group nodes, virtual elements and unknown selections disabled.
		// Only a PaamBaumelement whose isKundenexportErlaubt returns true enables the action.
		paamBaumelement = null;
		setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;
			if (getObject().isKundenexportErlaubt()) {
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
}
