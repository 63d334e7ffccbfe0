/*
 * Action that exports all parameter data of the selected tree element to Excel after the user
 * picks a template in a wizard. setObject must run first: it stores the element and enables the
 * action only for elements that allow this export. actionPerformed shows the document-modal
 * wizard, which blocks until closed; if it finished, a background worker runs the parameter view
 * export, then the system view for system elements, then the customer view for system elements
 * that are plant elements. The wizard and its panel are cached in fields and cleared by dispose,
 * after the exports or at once on cancel, so the next run builds them anew for the current
 * element.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.completeExport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.parameter.excel.ExcelVorlageWaehlenWizardPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.CompleteParameterdatenExcelExportDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenCompleteParameterdatenExcelExportAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	/**
	 * Supplied by the caller and only exposed through the getter here.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private static final Logger log = LoggerFactory.getLogger(OpenCompleteParameterdatenExcelExportAction.class);

	/**
	 * Null whenever the last selection passed to setObject was not a PaamBaumelement.
	 */
	private PaamBaumelement paamBaumelement;

	/**
	 * Both are created lazily and reset to null by dispose.
	 */
	private ExcelVorlageWaehlenWizardPanel excelVorlageWaehlenWizardPanel;
	private AscWizard ascWizard;

	public OpenCompleteParameterdatenExcelExportAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		putValue(AbstractAction.SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(AbstractAction.NAME, TranslatorTextePaam.XXX_OEFFNEN(true, super.translate("Excel-Export mit allen Parameterdaten")));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// nur wegen des Nebeneffekts auf den temporären Ordner aufgerufen, der Rückgabewert wird nicht verwendet
		getLauncherInterface().getTempFile("");

		// The wizard call blocks until the user finishes or cancels; only a finished wizard starts
		// the exports.
		if (startWizardOfParameterAnsicht()) {
			final AscSwingWorker<Void, Void> parameterAnsichtSwingWorker = new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(),
					super.translate("Parameter-Ansicht wird erstellt"), null) {

				// Captures the element at start, so a later setObject during the background work
				// does not change what is exported.
				private final PaamBaumelement object = paamBaumelement;

				@Override
				protected Void doInBackground() throws Exception {
					// Each doExport call sets exactly one of the three view flags.
					doExport(object, true, false, false);
					if (object.isSystemPaamElementTyp()) {
						super.updateInfoText(OpenCompleteParameterdatenExcelExportAction.this.translate("System-Ansicht wird erstellt"));
						doExport(object, false, true, false);
					}
					if (object.isSystemPaamElementTyp() && object.getIsAnlagenPaamBaumelement()) {
						super.updateInfoText(OpenCompleteParameterdatenExcelExportAction.this.translate("Kunden-Ansicht wird erstellt"));
						doExport(object, false, false, true);
					}
					// Disposes the wizard only after all views are written, because every export
					// reads the chosen template from its panel.
					OpenCompleteParameterdatenExcelExportAction.this.dispose();
					return null;
				}
			};

			parameterAnsichtSwingWorker.start();
		}
		else {
			// Cancelled wizard: discard it so the next run starts fresh.
			dispose();
		}
	}

	/**
	 * Clearing the fields makes the getters build a new wizard and panel, with the current
	 * element, on the next run.
	 */
	private void dispose() {
		if (ascWizard != null) {
			ascWizard.dispose();
		}
		ascWizard = null;
		excelVorlageWaehlenWizardPanel = null;
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}

	private void doExport(final PaamBaumelement object, boolean isParameterAnsicht, boolean isSystemAnsicht, boolean isKundenAnsicht) {

		// Each getter asks the server with this call's element and view flags, so the data matches
		// the single view being exported.
		CompleteParameterdatenExcelExport completeParameterdatenExcelExport = new CompleteParameterdatenExcelExport(new CompleteParameterdatenExcelExport.DataGetterInterface() {

			@Override
			public List<CompleteParameterdatenExcelExportDataCollection> getParameterAnsichtData() {
				return getDataServer().getPaamManagement().getAllCompleteParameterdatenExcelExportDataCollection(object, isParameterAnsicht, isSystemAnsicht, isKundenAnsicht);
			}

			@Override
			public List<CompleteParameterdatenExcelExportDataCollection> getSystemAnsichtData() {
				return getDataServer().getPaamManagement().getAllCompleteParameterdatenExcelExportDataCollection(object, isParameterAnsicht, isSystemAnsicht, isKundenAnsicht);
			}

			@Override
			public List<CompleteParameterdatenExcelExportDataCollection> getKundenAnsichtData() {
				return getDataServer().getPaamManagement().getAllCompleteParameterdatenExcelExportDataCollection(object, isParameterAnsicht, isSystemAnsicht, isKundenAnsicht);
			}
		});

		try {
			// The panel already exists at this point, so the wizard argument is not used; template
			// bytes and extension come from the selected row.
			completeParameterdatenExcelExport.startExport(getLauncherInterface().getTempOrdnerPfad(), isParameterAnsicht, isSystemAnsicht, isKundenAnsicht,
					getExcelVorlageWaehlenWizardPanel(getAscWizard()).getFileAsBytes(), getExcelVorlageWaehlenWizardPanel(getAscWizard()).getDateiendung());
		}
		catch (InvalidFormatException e1) {
			log.error("Caught Exception", e1);
		}
		catch (NullPointerException e1) {
			log.error("Caught Exception", e1);
		}
		catch (IOException e1) {
			log.error("Caught Exception", e1);
		}
	}

	/**
	 * Returns true only if the wizard reports itself finished after it has been closed.
	 */
	private boolean startWizardOfParameterAnsicht() {
		List<AscWizardPanel> wizardPanels = new ArrayList<>();

		// Creating the panel here also loads the templates for the current element into its table.
		wizardPanels.add(getExcelVorlageWaehlenWizardPanel(ascWizard));

		getAscWizard().setPanels(wizardPanels);
		getAscWizard().setVisible(true);

		if (getAscWizard().isFinished()) {
			return true;
		}
		else {
			return false;
		}
	}

	private AscWizard getAscWizard() {
		if (ascWizard == null) {
			// Document-modal, so setVisible blocks only windows of the same document while the
			// wizard is open.
			ascWizard = new AscWizardBuilder(getParentWindow(), getLauncherInterface(), getLauncherInterface().getTranslator()).modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
					.modulColor(AscWizard.DialogColor.blau)
					.title(super.translate("Excel-Export mit allen Parameterdaten"))
					.size(new Dimension(new Dimension(700, 550)))
					.get();

			ascWizard.setIconImage(getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig().getImage());
		}

		return ascWizard;
	}

	/**
	 * The argument becomes the panel's parent window only on first creation; later calls return
	 * the cached panel. getObject must be non-null then, since the panel dereferences it.
	 */
	private ExcelVorlageWaehlenWizardPanel getExcelVorlageWaehlenWizardPanel(final AscWizard ascWizard) {
		if (excelVorlageWaehlenWizardPanel == null) {
			excelVorlageWaehlenWizardPanel = new ExcelVorlageWaehlenWizardPanel(ascWizard, getModuleInterface(), getLauncherInterface());
			excelVorlageWaehlenWizardPanel.setPaamBaumelement(getObject());
		}
		return excelVorlageWaehlenWizardPanel;
	}

	protected void changeToolTipText() {
		super.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_KOMPLETTER_PARAMETER_EXCEL_EXPORT_OEFFNEN(true));

	}

	/**
	 * The action starts disabled and only a PaamBaumelement that permits the complete export turns
	 * it on. Group nodes are tested first, so they stay disabled and leave the element null even
	 * if they are also tree elements.
	 */
	public void setObject(Object selectedObject) {
		paamBaumelement = null;
		setEnabled(false);
		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		}
		else if (selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;
			if (getObject().isCompleteParameterdatenExcelExportErlaubt()) {
				setEnabled(true);
			}
		}
		else if (selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}
		// The tooltip is refreshed on every selection change, whatever the enabled state.
		changeToolTipText();
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}
}
