/*
 * Shows the alternative-function usage analysis for one tree element. It reuses the general
 * usage-analysis panel but supplies its own table model. getTableModel builds that model once, and
 * setObject passes the element to it. After a load is started, setObject also points the Excel
 * export button at the table; a null element clears the model and drops the listeners instead.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class VerwendungsanalyseAlternativeFunktionPanel extends VerwendungsanalyseAllgemeinPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until the first getTableModel call creates it; that one instance is then returned on
	 * every later call.
	 */
	private VerwendungsanalyseAlternativeFunktionTableModel verwendungsAnalyseTableModel;

	public VerwendungsanalyseAlternativeFunktionPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
	}

	@Override
	public void start() {
		super.start();
	}

	@Override
	public VerwendungsAnalyseTableModel<VerwendungsAnalyseDataCollection> getTableModel() {
		// The trailing false is passed to the model as its detailsZurFunktion argument.
		if (verwendungsAnalyseTableModel == null) {
			verwendungsAnalyseTableModel = new VerwendungsanalyseAlternativeFunktionTableModel(super.getParentWindow(), super.getLauncherInterface(),
					super.getDefaultPaamBaumelementInfoInterface(), false);
		}
		return verwendungsAnalyseTableModel;
	}

	@Override
	public void setObject(PaamBaumelement paamBaumelement) {
		// The null path clears the model and the listeners but leaves the export button's table,
		// file name and sheet name as they were.
		if (paamBaumelement == null) {
			this.paamBaumelement = null;
			getTableModel().setObject(null);
			removeAllEMPSObjectListener();
			return;
		}
		this.paamBaumelement = paamBaumelement;
		// The root pane is handed over before setObject because the model's setObject starts a
		// worker that is built with getRootPane().
		this.getTableModel().setRootPane(getRootPane());
		this.getTableModel().setObject(this.paamBaumelement);
		getTableExcelExportButton().setTableOfInteresst(getTable());
		// File name and sheet name get the same translated title.
		getTableExcelExportButton().setFilename(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
	}

	@Override
	public String getTableID() {
		return "paam_verwendungsanalyse_alternative_funktion";
	}

}
