/*
 * Shows a table of the parameter uses in selection lists found for one tree element and offers an
 * action that opens the selected selection-list element. setObject passes the element to a lazily
 * created table model, which loads the rows in the background. A selection listener on the table
 * then turns the open action on or off as the selection changes. start adds this panel's actions
 * before it calls start2.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseParameterInAuswahllistenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;

import java.awt.Window;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VerwendungsanalyseParameterInAuswahllistenPanel extends VerwendungsanalyseAllgemeinPanel {

	private static final long serialVersionUID = 1L;

	private VerwendungsanalyseParameterInAuswahllistenTableModel verwendungsAnalyseTableModel;

	private OpenMleAction openMleAction;

	public VerwendungsanalyseParameterInAuswahllistenPanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);

		// Each change in the table selection rechecks whether the open action can apply.
		getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent event) {
				updateActions();
			}
		});

		// Runs once at construction, before any row exists, so the action starts empty and
		// disabled.
		updateActions();
	}

	/**
	 * Clears the action first, so any selection other than exactly one resolvable row leaves it
	 * disabled. For example, with two rows selected the row-count test fails and the action stays
	 * off.
	 */
	private void updateActions() {
		getOpenMleAction().setObject(null);
		getOpenMleAction().setEnabled(false);

		if (getTable().getSelectedRowCount() == 1) {
			final VerwendungsAnalyseParameterInAuswahllistenDataCollection selectedObject = (VerwendungsAnalyseParameterInAuswahllistenDataCollection) getTable()
					.getSelectedObject();

			// The element is looked up through the data server from the selected row. A null
			// result means there is nothing to open, so the action stays disabled.
			final PaamParameterAuswahlelement paamParameterAuswahlelement = selectedObject.getPaamParameterAuswahlelement(getDataServer());

			if (paamParameterAuswahlelement != null) {
				getOpenMleAction().setObject(paamParameterAuswahlelement);
				getOpenMleAction().setEnabled(true);
			}
		}
	}

	@Override
	public void start() {
		// Display flags are set before the actions are added and before start2 is called. The
		// other panel in this package calls the base start() instead.
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(0);

		super.addAction(super.getAktualisierenAction());
		super.addAction(super.getZumOriginalSpringenAction());
		super.addAction(super.getShowElementInTreeAction());
		super.addAction(getOpenMleAction());

		super.start2();
	}

	@Override
	public VerwendungsAnalyseTableModel<VerwendungsAnalyseParameterInAuswahllistenDataCollection> getTableModel() {
		// Created on first use and then reused, so every call returns the same model. The final
		// argument passes detailsZurFunktion as false.
		if (verwendungsAnalyseTableModel == null) {
			verwendungsAnalyseTableModel = new VerwendungsanalyseParameterInAuswahllistenTableModel(super.getParentWindow(),
					super.getLauncherInterface(), super.getDefaultPaamBaumelementInfoInterface(), false);
		}
		return verwendungsAnalyseTableModel;
	}

	@Override
	public void setObject(final PaamBaumelement paamBaumelement) {
		// A null element clears the model and listeners and returns early, leaving the export
		// button settings as they were.
		if (paamBaumelement == null) {
			this.paamBaumelement = null;
			getTableModel().setObject(null);
			removeAllEMPSObjectListener();
			return;
		}
		this.paamBaumelement = paamBaumelement;

		// The root pane must be handed over before setObject, because the model's background
		// loader is built with getRootPane() inside that call.
		getTableModel().setRootPane(getRootPane());
		getTableModel().setObject(this.paamBaumelement);

		getTableExcelExportButton().setTableOfInteresst(getTable());
		getTableExcelExportButton().setFilename(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
		getTableExcelExportButton().setSheetname(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
	}

	@Override
	public String getTableID() {
		return "paam_verwendungsanalyse_parameter_in_auswahllisten";
	}

	/**
	 * Created lazily. Because the constructor calls updateActions, the first call happens during
	 * construction.
	 */
	private OpenMleAction getOpenMleAction() {
		if (openMleAction == null) {
			openMleAction = new OpenMleAction(getLauncherInterface(), PaamParameterAuswahlelement.class, "M_MLE.F_MLE_PaamParameterAuswahlelement");
		}
		return openMleAction;
	}
}
