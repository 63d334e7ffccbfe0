/*
 * Shows a table of Leistungserbringer entries for the project element of the controller's current
 * query and lets the user pick one. The constructor sets up and shows the dialog. OK or a double
 * click stores the selected row through selectAndClose; the caller reads it via
 * getSelectedPlanaenderungsZiel, which stays null after cancelling.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.TableModelLeistungserbringer;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectLeistungserbringerDialog extends AdmileoDialog {

	private AscTable<XTeamXLeistungsartKostenstelle> table;
	/**
	 * Null until selectAndClose runs; cancelling leaves it null.
	 */
	protected XTeamXLeistungsartKostenstelle selectedZiel;
	private final ProjectQuery query;

	public SelectLeistungserbringerDialog(AamController controller, Window parent) {
		super(parent, controller.getAam(), controller.getLauncher());

		this.query = controller.getCurrentQuery();

		setTitle(translate("Leistungserbringer wählen"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Every command other than OK disposes the dialog without storing a selection.
		addDoActionListenerList((commandAction) -> {
			if (commandAction.equals(CommandActions.OK)) {
				selectAndClose();
			} else {
				dispose();
			}
		});
		final JxScrollPane scrollPane = new JxScrollPane(getLauncherInterface(), getTable());
		getMainPanel().setLayout(new JxTableLayout(new double[][]{
			{ 0.0, JxTableLayout.FILL, 0.0 },
			{ 0.0, JxTableLayout.FILL, 0.0 }
		}));
		getMainPanel().add(scrollPane, "1,1");

		setPreferredSize(new Dimension(800,600));
		pack();
		// Shown at the end of the constructor, so the table and layout must already be complete.
		setVisible(true);

	}

	private AscTable<XTeamXLeistungsartKostenstelle> getTable() {
		if (table == null) {
			// Built once with auto filter and sorting; column settings are saved in the module's
			// properties under this class's canonical name.
			table = new GenericTableBuilder<XTeamXLeistungsartKostenstelle>(getLauncherInterface(), getTranslator())
					.autoFilter()
					.model(new TableModelLeistungserbringer(getLauncherInterface(), query.getProjektElement()))
					.sorted(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
					.saveColumns(true)
					.get();
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// OK is disabled, with a hint tooltip, whenever no row is selected.
					if (table.getSelectedObject() == null) {
						setEnabledAndTooltipByCommand(CommandActions.OK, false, translate("Wählen Sie einen Leistungserbringer aus."));
					} else {
						setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
					}
				}});
			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// A double click selects only when a row is actually selected, so clicks on
					// empty table space are ignored.
					if (e.getClickCount() > 1 && getTable().getSelectedObject() != null) {
						selectAndClose();
					}
				}
			});
		}
		return table;
	}

	public XTeamXLeistungsartKostenstelle getSelectedPlanaenderungsZiel() {
		return selectedZiel;
	}

	private void selectAndClose() {
		selectedZiel = getTable().getSelectedObject();
		dispose();
	}

}
