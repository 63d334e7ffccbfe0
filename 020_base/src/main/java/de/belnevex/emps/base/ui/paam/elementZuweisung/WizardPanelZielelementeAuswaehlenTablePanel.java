/*
 * Table panel for the wizard step that picks target elements. It loads candidate rows in a
 * background worker from getAllZielelementeOfElementeZuweisen, using the element, root, element
 * type and parent list set on the panel. The user ticks rows in the first column, and
 * getZuweisungszieleListe converts the ticked rows into ProduktverwaltungsInterface targets. The
 * table and its model are created lazily on first access. Rows reload when the parent list is set
 * or the element type changes, but only once the panel sits in a root pane.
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

	/** ###############################################################
	 *  ### PRIVATE MEMBERS
	 *  ############################################################### **/
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(WizardPanelZielelementeAuswaehlenTablePanel.class);

	/**
	 * Built on first call of getTable and reused afterwards.
	 */
	private AscTable<IAbstractPersistentEMPSObject> table;

	/**
	 * Created on first call of getTableModel; getTable builds the table on it.
	 */
	private TableModel tableModel;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private PaamBaumelement rootPaamBaumelement;

	private PaamBaumelement paamBaumelement;

	private PaamElementTyp paamElementTyp;

	private List<PaamBaumelement> firstNichtUnterelementParentList;

	/** ###############################################################
	 *  ### GETTER/SETTER
	 *  ############################################################### **/
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/** ###############################################################
	 *  ### OVERRIDDEN METHODS
	 *  ############################################################### **/
	@Override
	public AscTable<?> getTable() {
		if (table == null) {
			// The table is sorted and auto-filtered, its column order is fixed, and its column
			// settings are saved under a per-module properties key.
			table = new GenericTableBuilder(getLauncherInterface(),getLauncherInterface().getTranslator()).model(getTableModel()).considerRendererHeight().saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(false).settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),"prm_zielelemente_auswaehlen_tabelle").get();
			// Cells holding FormattedIconObject values are drawn by PaamFormattedValueRenderer,
			// which is tied to the same info interface.
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
        }
		return table;
	}

	@Override
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ZielelementeAuswaehlenTableModel(getParentWindow(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
        }
		return tableModel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any object that is not a PaamBaumelement clears the stored element and skips
		// super.setObject.
		if(!(object instanceof PaamBaumelement)){
			this.paamBaumelement = null;
			return;
		} else {
			paamBaumelement = (PaamBaumelement)object;
		}
		super.setObject(object);
	}

	/** ###############################################################
	 *  ### CONSTRUCTORS
	 *  ############################################################### **/
	public WizardPanelZielelementeAuswaehlenTablePanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Table configuration, save mode 1 and the hidden Excel export button are set before
		// start().
		super.setTabellenKonfigurationAnzeigen(true);
        super.setTabellenKonfigurationSaveMode(1);
    	super.setTableExcelExportButtonAnzeigen(false);
    	super.start();
	}

	/** ###############################################################
	 *  ### PUBLIC METHODS
	 *  ############################################################### **/
	public void resetTableModel() {
		// Without a root pane the panel is not yet shown, and the worker needs that pane, so
		// nothing loads; a later setter call has to trigger the load.
		if (getRootPane() == null) {
			return;
		}
		final AscSwingWorker<List<ElementeZuweisenDataCollection>, Void> ascSwingWorker = new AscSwingWorker<List<ElementeZuweisenDataCollection>, Void>(getParentWindow(), getLauncherInterface().getTranslator(), null, getRootPane()) {
			@Override
			protected List<ElementeZuweisenDataCollection> doInBackground() {
				// Runs off the event thread and requires a stored element; if getPaamBaumelement()
				// is still null, this call throws.
				List<ElementeZuweisenDataCollection> list = getPaamBaumelement().getAllZielelementeOfElementeZuweisen(getRootPaamBaumelement(), getPaamElementTyp(), getFirstNichtUnterelementParentList());
				return list;
			}

			@Override
			protected void done() {
				// If loading fails, the error is logged and the table gets an empty list, so the
				// rows from a previous load are replaced rather than kept.
				List<ElementeZuweisenDataCollection> list = Collections.emptyList();
				try {
					list = get();
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				((ZielelementeAuswaehlenTableModel)getTable().getModel()).setData(list);
				super.done();
			}
		};
		ascSwingWorker.start();
	}

	public List<ProduktverwaltungsInterface> getZuweisungszieleListe() {
		List<ProduktverwaltungsInterface> list = new ArrayList<>();
		// Column 0 holds the checkbox as a FormattedBoolean; a row counts only when it wraps
		// Boolean.TRUE and its row object is an ElementeZuweisenDataCollection.
		for (int i = 0; i < getTable().getRowCount(); i++) {
			if (getTable().getValueAt(i, 0) instanceof FormattedBoolean) {
				FormattedBoolean valueAt = (FormattedBoolean) getTable().getValueAt(i, 0);
				if (valueAt.getTheObject() instanceof Boolean && ((Boolean)valueAt.getTheObject())) {
					Object objectAtRow = getTable().getObjectAtRow(i);
					if (objectAtRow instanceof ElementeZuweisenDataCollection) {
						ElementeZuweisenDataCollection elementeZuweisenDataCollection = (ElementeZuweisenDataCollection)objectAtRow;
						list.add(elementeZuweisenDataCollection.getProduktverwaltungsInterface(getDataServer()));
					}
				}
			}
		}
		return list;
	}

	public boolean isZuweisenSelected() {
		// An empty table reports no selection without asking the model.
		if (getTable().getRowCount() <= 0) {
			return false;
		}
		return ((ZielelementeAuswaehlenTableModel)getTable().getModel()).isZuweisenSelected();
	}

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
		// Reloads only on an actual change, so setting the same type twice triggers a single load.
		if (!ObjectUtils.equals(this.paamElementTyp, paamElementTyp)) {
			this.paamElementTyp = paamElementTyp;
			resetTableModel();
		}
	}

	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		// Never returns null; an unset list reads as empty.
		if (firstNichtUnterelementParentList == null)
			return Collections.emptyList();
		return firstNichtUnterelementParentList;
	}

	public void setFirstNichtUnterelementParentList(List<PaamBaumelement> firstNichtUnterelementParentList) {
		this.firstNichtUnterelementParentList = firstNichtUnterelementParentList;
		// Unlike setPaamElementTyp, this always reloads, even when the same list is set again.
		resetTableModel();
	}
}
