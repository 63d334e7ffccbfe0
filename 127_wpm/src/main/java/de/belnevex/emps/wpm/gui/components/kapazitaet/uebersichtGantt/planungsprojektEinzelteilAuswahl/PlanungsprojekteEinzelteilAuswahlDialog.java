/*
 * Lets the user pick one load entry (Auslastungsobject) from a single-selection table, with OK and
 * Cancel buttons. fillTableModel collects the load entries of the cells selected in an overview
 * table and drops duplicates. The duplicate key is the planning project id or, when the dialog is
 * not in planning-project mode, the parent single part id; the remaining entries are loaded into
 * the table model. The table panel, the table and the model are each created lazily on first use.
 * OK stays disabled until a row is selected; a double-click sends OK to every registered action
 * listener, and getSelectedObject returns the chosen entry.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.planungsprojektEinzelteilAuswahl;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.UebersichtsDataCollection;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PlanungsprojekteEinzelteilAuswahlDialog extends AdmileoDialog {

	/**
	 * SUID
	 */
	private static final long serialVersionUID = 2566543566273285855L;

	/**
	 * Chooses the duplicate key in fillTableModel: planning project id when true, parent single
	 * part id when false.
	 */
	private final boolean planungsprojekt;
	private AscTable<Auslastungsobject> table;
	private ListTableModel<Auslastungsobject> model;
	private AdmileoTablePanel admileoTablePanel;

	public PlanungsprojekteEinzelteilAuswahlDialog(Window parent, ModuleInterface modInt, LauncherInterface launcher, String title,
			final boolean planungsprojekt) {
		super(parent, modInt, launcher);

		this.planungsprojekt = planungsprojekt;

		setTitle(title);
		getMainPanel().add(getAdmileoTablePanel(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled; the selection listener in getTable enables it once a load entry is
		// selected.
		setEnabledByCommand(CommandActions.OK, false);
		pack();
	}

	public boolean isPlanungsprojekt() {
		return planungsprojekt;
	}

	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous panel returns the dialog's own table and model, so the panel and the
			// dialog work on the same lazily created instances.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = -8029152876109093851L;

				@Override
				public ListTableModel<Auslastungsobject> getTableModel() {
					return PlanungsprojekteEinzelteilAuswahlDialog.this.getTableModel();
				}

				public AscTable<Auslastungsobject> getTable() {
					return PlanungsprojekteEinzelteilAuswahlDialog.this.getTable();
				}
			};
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}

	public AscTable<Auslastungsobject> getTable() {
		if (table == null) {
			// The table is unsorted, with auto-filter, freezable and reorderable columns and
			// automatic column width adjustment.
			table = new GenericTableBuilder<Auslastungsobject>(getRRMHandler(), getTranslator()).model(getTableModel()).sorted(false)
					.autoFilter().freezable().reorderingAllowed(true).automaticColumnWidthMode(AutomaticTableColumnWidthMode.ADJUSTMENT_ON)
					.get();
			table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// OK is re-evaluated once the selection has settled, including selections
					// that arrive in one final event, such as keyboard changes.
					if (!e.getValueIsAdjusting()) {
						// OK is first disabled and only re-enabled when the selected object is a
						// load entry, so clearing the selection leaves it disabled.
						setEnabledByCommand(CommandActions.OK, false);
						Object selectedObject = getTable().getSelectedObject();
						if (selectedObject instanceof Auslastungsobject) {
							setEnabledByCommand(CommandActions.OK, true);
						}
					}
				}
			});

			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A second press counts as a double-click: each registered DoActionListener is
					// asked to run OK through doActionAndDispose.
					if (e.getClickCount() == 2) {
						for (DoActionListener doActionListener : PlanungsprojekteEinzelteilAuswahlDialog.this.getDoActionListenerList()) {
							doActionListener.doActionAndDispose(CommandActions.OK);
						}
					}
				}
			});
		}
		return table;
	}

	public ListTableModel<Auslastungsobject> getTableModel() {
		if (model == null) {
			model = new ListTableModel<>();

			// Both columns show the planning project number and name of the entry, whatever the
			// mode.
			model.addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTexteMsm.NUMMER(true), new ColumnValue<Auslastungsobject>() {
				@Override
				public Object getValue(Auslastungsobject e) {
					return new FormattedNumber(e.getPlanungsprojektNummer(), null, null);
				}
			}));

			model.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm.NAME(true),
					new ColumnValue<Auslastungsobject>() {
						@Override
						public Object getValue(Auslastungsobject e) {
							return new FormattedString(e.getPlanungsprojektName(), null, null);
						}
					}));
		}
		return model;
	}

	/**
	 * The model is cleared first, so an empty selection leaves the table empty. Every combination
	 * of a selected row and a selected column is treated as one cell.
	 */
	public void fillTableModel(AscTable<UebersichtsDataCollection> table) {
		getTableModel().clear();

		int[] selectedRows = table.getSelectedRows();
		int[] selectedColumns = table.getSelectedColumns();

		if (selectedRows == null || selectedRows.length <= 0 || selectedColumns == null || selectedColumns.length <= 0) {
			return;
		}

		List<Auslastungsobject> tempList = new ArrayList<>();

		for (int row = 0; row < selectedRows.length; row++) {
			int selectedRow = selectedRows[row];
			// The row index is converted from view to model before the row object is read, so
			// sorting or filtering the overview table does not pick the wrong row.
			UebersichtsDataCollection dataCollection = table
					.getObjectAtRow(table.convertRowIndexToModel(selectedRow));
			for (int column = 0; column < selectedColumns.length; column++) {
				int selectedColumn = selectedColumns[column];

				// Die ersten beiden Spalten enthalten keine Tageswerte
				if (selectedColumn <= 1) {
					continue;
				}

				// Day columns start at index 2, so the day index is the column minus 2; for
				// example, selected column 4 reads day object 2.
				KapazitaetenProTagProElementObject2 object = dataCollection.getKapazitaetenProTagProElementObject(selectedColumn - 2);
				List<Auslastungsobject> auslastungsobjectList = object.getAuslastungsobjectList();
				if (auslastungsobjectList == null || auslastungsobjectList.isEmpty()) {
					continue;
				}

				tempList.addAll(auslastungsobjectList);

			}
		}

		// Deduplication keeps the first entry seen for each key: with planning project ids 5, 7,
		// 5, only the first 5 and the 7 are added. Null entries are skipped, and each candidate is
		// compared with every entry already kept.
		ListTableModel<Auslastungsobject> list = new ListTableModel<>();

		for (Auslastungsobject auslastungsobject : tempList) {
			if (auslastungsobject == null) {
				continue;
			}

			boolean hinzufuegen = true;
			for (Auslastungsobject tempObject : list) {
				long id1 = auslastungsobject.getPlanungsprojektId();
				long id2 = tempObject.getPlanungsprojektId();
				if (!isPlanungsprojekt()) {
					id1 = auslastungsobject.getUebergeordnetesEinzelteilId();
					id2 = tempObject.getUebergeordnetesEinzelteilId();
				}

				if (ObjectUtils.equals(id1, id2)) {
					hinzufuegen = false;
				}
			}

			if (hinzufuegen) {
				list.add(auslastungsobject);
			}
		}

		// Only the deduplicated entries reach the model shown in the table.
		getTableModel().addAll(list);

	}

	public Auslastungsobject getSelectedObject() {
		return getTable().getSelectedObject();
	}

}
