/*
 * Table panel that lists AvmProduktauswahlAufgabeAnlegenDataCollection rows from a
 * ChooseBaumelementTableModel so the user can pick a PaamBaumelement. Rows arrive through setData,
 * and the table allows one selected row. Each settled selection change is passed, as a resolved
 * element or null, to the callback interface given to the constructor. setObject preselects the
 * row for a task's element and scrolls to it. The table and its model are created lazily, and
 * getTable builds the model through getTableModel.
 */
package de.belnevex.emps.avm.gui.dialogPanels.produktauswahl;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.avm.gui.dialogPanels.ChooseBaumelementTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ProduktauswahlTablePanel extends AdmileoTablePanel {
	private static final long serialVersionUID = 1L;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private AscTable<AvmProduktauswahlAufgabeAnlegenDataCollection> table;
	private ChooseBaumelementTableModel tableModel;
	private final ProduktauswahlTablePanelInterface produktauswahlTablePanelInterface;

	/**
	 * The info interface is shared by the table model and the formatted-value renderer. The
	 * callback receives selection changes. The two superclass switches turn on table configuration
	 * and the Excel export button.
	 */
	public ProduktauswahlTablePanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
			ProduktauswahlTablePanelInterface produktauswahlTablePanelInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		this.produktauswahlTablePanelInterface = produktauswahlTablePanelInterface;

		super.setTabellenKonfigurationAnzeigen(true);
		super.setTableExcelExportButtonAnzeigen(true);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public ProduktauswahlTablePanelInterface getProduktauswahlTablePanelInterface() {
		return produktauswahlTablePanelInterface;
	}

	/**
	 * Only a PaamAufgabe has an effect. The rows are scanned in model order, and the first row
	 * whose effective id equals the task element's id is selected. A version element's effective
	 * id is its version master id, so a task on master 42 selects the version row whose master is
	 * 42. The model index is converted to a view index because the table can be sorted and
	 * filtered. Selecting also fires the selection listener, so the callback is notified.
	 */
	@Override
	public void setObject(final IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		if (abstractPersistentEMPSObject instanceof PaamAufgabe) {
			final PaamAufgabe paamAufgabe = (PaamAufgabe) abstractPersistentEMPSObject;
			final PaamBaumelement paamBaumelement = paamAufgabe.getPaamBaumelement();

			final ChooseBaumelementTableModel tempTableModel = (ChooseBaumelementTableModel) getTableModel();
			for (final AvmProduktauswahlAufgabeAnlegenDataCollection zeile : tempTableModel) {
				long id = zeile.getId();
				if (zeile.isVersionselement()) {
					id = zeile.getVersionsmasterId();
				}
				if (ObjectUtils.equals(id, paamBaumelement.getId())) {
					final int indexOf = tempTableModel.indexOf(zeile);
					final int convertRowIndexToView = getTable().convertRowIndexToView(indexOf);
					getTable().getSelectionModel().setSelectionInterval(convertRowIndexToView, convertRowIndexToView);

					// The scroll is deferred to a later event-thread task, so the cell rectangle
					// is read after the current event handling finishes.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							final Rectangle cellRect = getTable().getCellRect(convertRowIndexToView, getTable().getSelectedColumn(), false);
							getTable().scrollRectToVisible(cellRect);
						}
					});

					break;
				}
			}
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {

	}

	/**
	 * Replaces the model's rows. The cast relies on getTableModel returning a
	 * ChooseBaumelementTableModel.
	 */
	public void setData(List<AvmProduktauswahlAufgabeAnlegenDataCollection> data) {
		((ChooseBaumelementTableModel) getTableModel()).setData(data);
	}

	/**
	 * Returns null unless exactly one row is selected. Otherwise it resolves the row's element
	 * through the data server.
	 */
	public PaamBaumelement getSelectedBaumelement() {
		PaamBaumelement baumelement = null;
		int selected = getTable().getSelectedRowCount();
		if (selected == 1) {
			int selectedRow = getTable().getSelectedRow();
			baumelement = getTable().getObjectAtRow(selectedRow).getPaamBaumelement(super.getDataServer());
		}
		return baumelement;
	}

	/**
	 * Matches by the row's own id, without the version-master mapping that setObject applies. If
	 * no row matches, the selection is left unchanged.
	 */
	public void setSelectedBaumelement(PaamBaumelement baumelement) {
		for (int i = 0; i < getTable().getRowCount(); i++) {
			AvmProduktauswahlAufgabeAnlegenDataCollection o = getTable().getObjectAtRow(i);
			if (o.getId() == baumelement.getId()) {
				getTable().selectObject(o);
				getTable().scrollRectToVisible(getTableScrollPane().getVisibleRect());
				break;
			}
		}
	}

	/**
	 * Follows the same exactly-one-row rule as getSelectedBaumelement, but returns the row object
	 * itself without a data-server lookup.
	 */
	public AvmProduktauswahlAufgabeAnlegenDataCollection getSelectedAvmProduktauswahlAufgabeAnlegenDataCollection() {
		AvmProduktauswahlAufgabeAnlegenDataCollection dataCollectionToReturn = null;
		int selected = getTable().getSelectedRowCount();
		if (selected == 1) {
			int selectedRow = getTable().getSelectedRow();
			dataCollectionToReturn = getTable().getObjectAtRow(selectedRow);
		}
		return dataCollectionToReturn;
	}

	/**
	 * Column layout is saved in the module properties under the key
	 * avm_baumelemente_beim_aufgaben_anlegen. Sorting, auto filter, freezing and column reordering
	 * are enabled. FormattedIconObject cells use the paam renderer. The selection listener skips
	 * adjusting events, so a drag notifies the callback once with the final row, or with null when
	 * no row is selected.
	 */
	public AscTable<AvmProduktauswahlAufgabeAnlegenDataCollection> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), TranslatorTexteAsm.getTranslator()).model(getTableModel()).saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "avm_baumelemente_beim_aufgaben_anlegen").get();
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						getProduktauswahlTablePanelInterface().baumelementChanged(getSelectedBaumelement());
					}
				}
			});
			table.setBackground(MANDATORY_COLOR);
		}
		return table;
	}

	/**
	 * Created once. The casts in setObject, setData and isAufgabenAnhaengenErlaubt depend on this
	 * returning the ChooseBaumelementTableModel.
	 */
	@Override
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ChooseBaumelementTableModel(getParentWindow(), getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return tableModel;
	}

	/**
	 * The model decides this for the selected row, which is passed as null unless exactly one row
	 * is selected.
	 */
	public boolean isAufgabenAnhaengenErlaubt() {
		return ((ChooseBaumelementTableModel) getTableModel()).isAufgabenAnhaengenErlaubt(getSelectedAvmProduktauswahlAufgabeAnlegenDataCollection());
	}

	/**
	 * Implemented by the owner of this panel to follow the selection. The argument is null when no
	 * single row is selected.
	 */
	public static interface ProduktauswahlTablePanelInterface {
		void baumelementChanged(PaamBaumelement selectedBaumelement);
	}
}
