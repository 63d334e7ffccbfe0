/*
 * Exports, for the selected tree element, the files the data server reports as automatically
 * customized and as manually customized into CustFilesExport.xlsx in the launcher's temp folder.
 * setObject is called with each new selection: it stores the element and enables the action only
 * when that element allows the export. actionPerformed fetches both lists and writes the workbook
 * inside an AscSwingWorker, so the work runs away from the calling UI thread.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.custFilesExport;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenCustFilesExportAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(OpenCustFilesExportAction.class);

	private PaamBaumelement paamBaumelement;

	public OpenCustFilesExportAction(
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface
	) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		putValue(SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());
		putValue(NAME, TranslatorTextePaam.XXX_AUSFUEHREN(true, "CustFiles-Export"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), super.translate("CustFiles-Export wird erstellt"), null) {

			// Taken when the worker is built in actionPerformed, so a selection change during the
			// export cannot swap the element being exported.
			private final PaamBaumelement object = getObject();

			@Override
			protected Void doInBackground() throws Exception {
				// liste mit allen automatisch anzupassenden files

				List<String> automaticallyCustomizedFiles = getDataServer().getPaamManagement().getCustomizedFiles(object, PaamManagement.AutomaticallyCustomizedFilesType.AUTOMATICALLY_CUSTOMIZED_FILES);

				// liste mit allen manuell anzupassenden files
				List<String> manuallyCustomizedFiles = getDataServer().getPaamManagement().getCustomizedFiles(object, PaamManagement.AutomaticallyCustomizedFilesType.MANUALLY_CUSTOMIZED_FILES);

				CustFilesExport custFilesExport = new CustFilesExport();
				try {
					// tempverzeichnis anlegen und file erzeugen
					getLauncherInterface().getTempFile("");

					// Only format, IO and null-pointer failures are caught, and they are only
					// logged, so the user sees no message. Any other exception leaves
					// doInBackground and is handled by the worker.
					custFilesExport.startExport(
							automaticallyCustomizedFiles,
							manuallyCustomizedFiles,
							getLauncherInterface().getTempOrdnerPfad() + File.separator + "CustFilesExport.xlsx");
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

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	protected void changeToolTipText() {
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_CUST_FILES_EXPORT_OEFFNEN(true));
	}

	public void setObject(Object selectedObject) {
		// Resetting first means any selection that matches no branch below ends disabled, with no
		// stored element.
		paamBaumelement = null;
		setEnabled(false);
		// This test comes before the PaamBaumelement test, so a group node never reaches the
		// branch that stores the element and enables the action.
		if (selectedObject instanceof PaamGruppenknoten) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) selectedObject;
			if (getObject().isCustFilesExportErlaubt()) {
				setEnabled(true);
			}
		} else if (selectedObject instanceof VirtualPaamElement) {
			setEnabled(false);
		}

		// The tooltip is refreshed on every selection, whatever branch was taken.
		changeToolTipText();
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}
}
