/*
 * Keeps a table of OrgastatusObjekt rows in step with the rows of a JEMPSTree, so table row i
 * holds the object behind tree row i. The constructor registers tree listeners and then defines
 * twelve columns. Each column reads one property and colours the whole row with the Fremdleistung
 * foreground when the object is flagged flm. Every trigger calls update(), which discards the rows
 * and rebuilds them from the tree. The triggers are a swapped tree model, any tree-model event,
 * and any expand or collapse.
 */
package de.belnevex.emps.orga.orgastatus;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TableModelOrgastatusForTree extends ListTableModel<OrgastatusObjekt> implements TreeModelListener {

	/**
	 * Single source of both the rows and the events; update() reads its rows by index, so the
	 * table mirrors exactly what this tree currently lays out.
	 */
	private final JEMPSTree tree;
	private final LauncherInterface launcher;
	
	public TableModelOrgastatusForTree(LauncherInterface launcher, JEMPSTree tree) {
		this.launcher = launcher;
		this.tree = tree;
		// Listeners are attached before any column exists; they only react to later tree events,
		// so the columns are in place before the first rebuild can run.
		addTreeListeners();
		// The order of these calls fixes the table's column indices, Name at 0 through
		// Zeiterfassung at 11, independent of the order the builder methods appear in the class.
		addColumn(getName());
		addColumn(getAussendienst());
		addColumn(getBeschreibung());
		addColumn(getFlm());
		addColumn(getGueltigVon());
		addColumn(getGueltigBis());
		addColumn(getKostenstelle());
		addColumn(getLeistungsart());
		addColumn(getParent());
		addColumn(getSchichtpan());
		addColumn(getStandort());
		addColumn(getZeiterfassung());
	}

	/**
	 * Every column builder follows one pattern: a renderer type, a header translated once at
	 * construction, and a value wrapper carrying the cell value plus an optional foreground
	 * colour.
	 */
	private ColumnDelegate<OrgastatusObjekt> getZeiterfassung() {
		return new ColumnDelegate<>(FormattedString.class, translate("Zeiterfassung"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				// Stays null for non-flm objects, so only flm rows receive the special colour and
				// all other rows keep whatever colour the renderer uses by default.
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getZeiterfassung(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getStandort() {
		return new ColumnDelegate<>(FormattedString.class, translate("Standort"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getStandort(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getSchichtpan() {
		return new ColumnDelegate<>(FormattedString.class, translate("Schichtpan"),
				new ColumnValue<OrgastatusObjekt>() {
					@Override
					public Object getValue(OrgastatusObjekt e) {
						Color foreGround = null;
						if (e.isFlm()) {
							foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
						}
						return new FormattedString(e.getSchichtplan(), null, foreGround);
					}
				});
	}

	private ColumnDelegate<OrgastatusObjekt> getParent() {
		return new ColumnDelegate<>(FormattedString.class, translate("Übergeordnetes Element"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getParent(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getLeistungsart() {
		return new ColumnDelegate<>(FormattedString.class, translate("Leistungsart"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getLeistungsart(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getKostenstelle() {
		return new ColumnDelegate<>(FormattedString.class, translate("Kostenstelle"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getKostenstelle(), null, foreGround);
			}
		});
	}

	/**
	 * Date columns use FormattedDate instead of FormattedString but apply the same flm colouring
	 * rule.
	 */
	private ColumnDelegate<OrgastatusObjekt> getGueltigBis() {
		return new ColumnDelegate<>(FormattedDate.class, translate("Gültig bis"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getGueltigBis(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getGueltigVon() {
		return new ColumnDelegate<>(FormattedDate.class, translate("Gültig von"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedDate(e.getGueltigVon(), null, foreGround);
			}
		});
	}

	/**
	 * This column shows isFlm itself, so a cell reading true is always drawn in the Fremdleistung
	 * colour and a false cell never is.
	 */
	private ColumnDelegate<OrgastatusObjekt> getFlm() {
		return new ColumnDelegate<>(FormattedBoolean.class, translate("Fremdleister"),
				new ColumnValue<OrgastatusObjekt>() {
					@Override
					public Object getValue(OrgastatusObjekt e) {
						Color foreGround = null;
						if (e.isFlm()) {
							foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
						}
						return new FormattedBoolean(e.isFlm(), null, foreGround);
					}
				});
	}

	private ColumnDelegate<OrgastatusObjekt> getBeschreibung() {
		return new ColumnDelegate<>(FormattedString.class, translate("Beschreibung"),new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getBeschreibung(), null, foreGround);
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getAussendienst() {
		return new ColumnDelegate<>(FormattedBoolean.class, translate("Außendienst"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedBoolean(e.isAussendienst(), null, foreGround);
			}
		});
	}
	
	/**
	 * Wires the table to the tree. Model-level events arrive through this class's
	 * TreeModelListener methods only after a model has been attached via the property listener
	 * below.
	 */
	private void addTreeListeners(){
		tree.addPropertyChangeListener(new PropertyChangeListener() {
					
					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// Only a replacement of the tree's model matters here; all other bound
						// property changes are ignored.
						if( "model".equals(evt.getPropertyName()) ) {
							TreeModel oldModel = (TreeModel) evt.getOldValue();
							if( oldModel != null ) {
								// Unregistering from the discarded model stops it from triggering
								// rebuilds of a table that no longer reflects it.
								oldModel.removeTreeModelListener(TableModelOrgastatusForTree.this);
							}
							TreeModel newModel = (TreeModel) evt.getNewValue();
							if( newModel != null ) {
								newModel.addTreeModelListener(TableModelOrgastatusForTree.this);
							}
							// The new model can have a completely different row set, so the rows
							// are rebuilt right after switching subscriptions.
							update();
						}
					}
				});

		// Expanding or collapsing changes which nodes occupy rows without changing the model, so
		// both directions trigger a full rebuild too.
		tree.addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				TableModelOrgastatusForTree.this.update();
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				TableModelOrgastatusForTree.this.update();
			}
		});
	}

	private ColumnDelegate<OrgastatusObjekt> getName() {
		return new ColumnDelegate<>(FormattedString.class, translate("Name"), new ColumnValue<OrgastatusObjekt>() {
			@Override
			public Object getValue(OrgastatusObjekt e) {
				Color foreGround = null;
				if (e.isFlm()) {
					foreGround = Colors.FREMDLEISTUNG_FOREGROUND;
				}
				return new FormattedString(e.getName(), null, foreGround);
			}
		});
	}

	/**
	 * All four model callbacks ignore the event details and rebuild everything; cost grows with
	 * the number of tree rows, not with the size of the change.
	 */
	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		update();
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		update();
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		update();
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		update();
	}

	/**
	 * Rebuilds the rows from scratch. Example: a root with two expanded children gives rowCount 3,
	 * so the table ends up with three objects in tree order.
	 */
	void update() {
		if (tree == null) {
			clear();
		} else {
			// Rows are dropped before collecting, so repeated calls replace the content instead of
			// appending duplicates.
			clear();
			List<OrgastatusObjekt> ret = new ArrayList<OrgastatusObjekt>();
			int rowCount = tree.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				TreePath pathForRow = tree.getPathForRow(i);
				// Every row node must be a ClientTreeNode; any other node type makes this cast
				// throw and aborts the rebuild after the clear.
				ClientTreeNode clientTreeNode = (ClientTreeNode)pathForRow.getLastPathComponent();
				Map<SimpleTreeNode.KEY, Object> userData = clientTreeNode.getUserData();
				// The object sits in the node's user data under MISCELLANEOUS; if that entry is
				// absent, a null row is added at that position.
				OrgastatusObjekt o = (OrgastatusObjekt) userData.get(SimpleTreeNode.KEY.MISCELLANEOUS);
				ret.add(o);
			}
			// The collected rows are handed over in a single call after the loop instead of one
			// per tree row.
			addAll(ret);
		}
	}

	/**
	 * Column headers call this only while the constructor runs, so they keep the text returned by
	 * the launcher's translator at that moment.
	 */
	String translate(String s) {
		return launcher.getTranslator().translate(s);
	}
}
