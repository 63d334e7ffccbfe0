/*
 * Panel for the structure-related usage analysis. It uses the base start() unchanged and shows a
 * table model that is created on first use and loads its rows when setObject is called. A null
 * element clears the model and its listeners. A non-null element is handed over, and the export
 * button is pointed at the table.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class VerwendungsanalyseStrukturbezogenPanel extends VerwendungsanalyseAllgemeinPanel {

	private static final long serialVersionUID = 1L;

	private VerwendungsanalyseStrukturbezogenTableModel verwendungsAnalyseTableModel;

	public VerwendungsanalyseStrukturbezogenPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public VerwendungsAnalyseTableModel getTableModel() {
		// Lazily created with detailsZurFunktion set to false. Later calls return the same
		// instance.
		if (verwendungsAnalyseTableModel == null) {
			verwendungsAnalyseTableModel = new VerwendungsanalyseStrukturbezogenTableModel(super.getParentWindow(), super.getLauncherInterface(),
					super.getDefaultPaamBaumelementInfoInterface(), false);
		}
		return verwendungsAnalyseTableModel;
	}

	@Override
	public void setObject(final PaamBaumelement paamBaumelement) {
		if (paamBaumelement == null) {
			this.paamBaumelement = null;
			getTableModel().setObject(null);
			removeAllEMPSObjectListener();
			return;
		}
		this.paamBaumelement = paamBaumelement;

		// The root pane is set before setObject, because the model builds its background loader
		// with getRootPane() during that call.
		getTableModel().setRootPane(getRootPane());
		getTableModel().setObject(this.paamBaumelement);

		getTableExcelExportButton().setTableOfInteresst(getTable());
		getTableExcelExportButton().setFilename(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
	}

	@Override
	public String getTableID() {
		return "paam_verwendungsanalyse_strukturbezogen";
	}
}
