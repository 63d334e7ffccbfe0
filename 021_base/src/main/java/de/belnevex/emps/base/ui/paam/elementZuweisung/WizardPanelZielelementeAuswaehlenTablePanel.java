/*
 * Table panel listing the candidate target elements for assigning elements. The table and its
 * `ZielelementeAuswaehlenTableModel` are built lazily; `resetTableModel` fetches the candidates in
 * an `AscSwingWorker` from the current element, root element, element type and parent list, and
 * puts them into the model. Setting a different element type, or setting the parent list, starts
 * such a reload. `getZuweisungszieleListe` and `isZuweisenSelected` read the checkbox state in
 * column 0 back from the table.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ElementeZuweisenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WizardPanelZielelementeAuswaehlenTablePanel extends AdmileoTablePanel {
	private static final Logger log = LoggerFactory.getLogger(WizardPanelZielelementeAuswaehlenTablePanel.class);

	private static final long serialVersionUID = 1L;

	private AscTable<IAbstractPersistentEMPSObject> table;
	private TableModel tableModel;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Root element, element type and parent list are stored here and read only when the background
	 * query runs.
	 */
	private PaamBaumelement rootPaamBaumelement;
	private PaamBaumelement paamBaumelement;
	private PaamElementTyp paamElementTyp;
	private List<PaamBaumelement> firstNichtUnterelementParentList;

	public WizardPanelZielelementeAuswaehlenTablePanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setTabellenKonfigurationAnzeigen(true);
		// Tables are configurable and their configuration is saved; the Excel export button is
		// hidden.
		super.setTabellenKonfigurationSaveMode(1);
		super.setTableExcelExportButtonAnzeigen(false);

		super.start();
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public AscTable<?> getTable() {
		// Built once; column settings are stored under the key
		// "prm_zielelemente_auswaehlen_tabelle" in the module properties, and
		// `FormattedIconObject` cells are drawn by `PaamFormattedValueRenderer`.
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.considerRendererHeight()
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(false)
					.settings(
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"prm_zielelemente_auswaehlen_tabelle")
					.get();
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(
					getDefaultPaamBaumelementInfoInterface()));
		}
		return table;
	}

	@Override
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ZielelementeAuswaehlenTableModel(getParentWindow(), getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface());
		}
		return tableModel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// A non-`PaamBaumelement` clears the element and returns before `super.setObject`, so the
		// base panel keeps its earlier object.
		if (!(object instanceof PaamBaumelement)) {
			paamBaumelement = null;
			return;
		}

		paamBaumelement = (PaamBaumelement)object;

		super.setObject(object);
	}

	public void resetTableModel() {

		// Without a root pane no worker is started, so a reload requested before the panel is
		// shown loads nothing.
		if (getRootPane() == null) {
			// checkt die erste Vorraussetzung für die Initialisierung des Panels ab
			return;
		}

		AscSwingWorker<List<ElementeZuweisenDataCollection>, Void> ascSwingWorker = new AscSwingWorker<List<ElementeZuweisenDataCollection>, Void>(getParentWindow(), getLauncherInterface()
				.getTranslator(), null, getRootPane()) {

			@Override
			protected List<ElementeZuweisenDataCollection> doInBackground() {
				// Runs off the event thread; the parent list is never null here because its getter
				// falls back to an empty list.
				return getPaamBaumelement().getAllZielelementeOfElementeZuweisen(getRootPaamBaumelement(),
						getPaamElementTyp(), getFirstNichtUnterelementParentList());
			}

			@Override
			protected void done() {
				// Starts as an empty list, so if the query fails or is interrupted, the error is
				// logged and the table is emptied instead of keeping stale rows.
				List<ElementeZuweisenDataCollection> allZielelementeOfElementeZuweisenList = Collections.emptyList();
				try {
					allZielelementeOfElementeZuweisenList = get();
				}
				catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
				catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}

				((ZielelementeAuswaehlenTableModel)getTable().getModel()).setData(allZielelementeOfElementeZuweisenList);

				super.done();
			}

		};

		ascSwingWorker.start();

	}

	public List<ProduktverwaltungsInterface> getZuweisungszieleListe() {

		List<ProduktverwaltungsInterface> produktverwaltungsInterfaceList = new ArrayList<ProduktverwaltungsInterface>();

		// A row counts only when column 0 holds a `FormattedBoolean` whose value is TRUE and the
		// row object is an `ElementeZuweisenDataCollection`. Example: with three rows checked
		// TRUE, FALSE and TRUE, the targets of rows 0 and 2 are resolved through the data server,
		// in row order.
		for (int i = 0; i < getTable().getRowCount(); i++) {

			if (!(getTable().getValueAt(i, 0) instanceof FormattedBoolean)) {
				continue;
			}

			final FormattedBoolean valueAt = (FormattedBoolean)getTable().getValueAt(i, 0);
			if (!Boolean.TRUE.equals(valueAt.getTheObject())) {
				continue;
			}

			Object objectAtRow = getTable().getObjectAtRow(i);

			if (objectAtRow instanceof ElementeZuweisenDataCollection) {
				final ElementeZuweisenDataCollection elementeZuweisenDataCollection = (ElementeZuweisenDataCollection)objectAtRow;
				final de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface produktverwaltungsInterface = elementeZuweisenDataCollection
						.getProduktverwaltungsInterface(getDataServer());
				produktverwaltungsInterfaceList.add(produktverwaltungsInterface);
			}
		}

		return produktverwaltungsInterfaceList;
	}

	public boolean isZuweisenSelected() {
		// An empty table answers false without asking the model.
		if (getTable().getRowCount() <= 0) {
			return false;
		}

		return ((ZielelementeAuswaehlenTableModel)getTable().getModel()).isZuweisenSelected();
	}

	// Getter und Setter

	public PaamBaumelement getRootPaamBaumelement() {
		return rootPaamBaumelement;
	}

	public void setRootPaamBaumelement(PaamBaumelement rootPaamBaumelement) {
		this.rootPaamBaumelement = rootPaamBaumelement;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
	}

	public PaamElementTyp getPaamElementTyp() {
		return paamElementTyp;
	}

	public void setPaamElementTyp(PaamElementTyp paamElementTyp) {
		// `ObjectUtils.equals` lets null be compared, so setting null again, or the same type
		// again, does not reload the table.
		if (!ObjectUtils.equals(this.paamElementTyp, paamElementTyp)) {
			this.paamElementTyp = paamElementTyp;
			resetTableModel();
		}
	}

	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		// Null is reported as an empty list, so callers and the background query never get null.
		if (firstNichtUnterelementParentList == null) {
			return Collections.emptyList();
		}
		return firstNichtUnterelementParentList;
	}

	public void setFirstNichtUnterelementParentList(List<PaamBaumelement> firstNichtUnterelementParentList) {
		// The table is reloaded unconditionally, unlike `setPaamElementTyp`.
		this.firstNichtUnterelementParentList = firstNichtUnterelementParentList;
		resetTableModel();
	}

}
