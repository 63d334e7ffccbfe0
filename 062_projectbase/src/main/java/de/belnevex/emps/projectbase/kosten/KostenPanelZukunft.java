/*
 * Shows cost planning for a project element as a tree on the left and a cost table on the right of
 * a split pane, with the table rows kept level with the tree rows. update(elem) must be called
 * first: it builds the layout once through init() and installs the tree that getTree() picks for
 * the element. Selection is mirrored both ways between tree and table, and tableSelectionGuard
 * stops the tree listener from pushing a selection that came from the table back to it. Tree
 * selection also sets the target of the four toolbar actions. Cell editing, the context menu and
 * the plan dialogs are offered only when the module name is "PPM".
 */
package de.belnevex.emps.projectbase.kosten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABToolBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.action.NewLLTAction;
import de.belnevex.emps.projectbase.action.NewLLTPersonAction;
import de.belnevex.emps.projectbase.action.NewLLTTeamAction;
import de.belnevex.emps.projectbase.kosten.dialoge.Plan.PlanKostenDialog;
import de.belnevex.emps.projectbase.kosten.dialoge.Plan.PlanStundenDialog;
import de.belnevex.emps.projectbase.kosten.table.KostenTableEditorZukunft;
import de.belnevex.emps.projectbase.kosten.table.KostenTableModelZukunft;
import de.belnevex.emps.projectbase.kosten.table.KostenTableRendererZukunft;
import de.belnevex.emps.projectbase.kosten.tree.KostenTreeLltZukunftKontextMenu;
import de.belnevex.emps.projectbase.kosten.tree.ProjektLLTTreeRenderer;
import de.belnevex.emps.projectbase.llteditor.tree.LltTree;
import de.belnevex.emps.projectbase.llteditor.tree.LltTreeModel;
import de.belnevex.emps.projectbase.llteditor.tree.LltTreeRenderer;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeSelectionModel;

public class KostenPanelZukunft extends EMPSPanel {

	private static final long serialVersionUID = 1L;
	private JxTable<Object> kostentable;
	private KostenTableModelZukunft kostenTableModel;
	private JSplitPane splitpane_tree_table;
	private JScrollPane kostenTablePane;
	private JScrollPane lltTreePane;
	private JMABToolBar toolbar;
	private KostenTableRendererZukunft kostenTableRenderer;
	/**
	 * True only while the table's mouse handler copies its row to the tree, so the tree selection
	 * listener does not call changeSelection on the table in return.
	 */
	private boolean tableSelectionGuard;
	private KostenTableEditorZukunft kostenTableeditor;
	private JRadioButton bPlanen;
	protected boolean klappeUnaufgeloesteNodesAuf = false;
	private ProjektLLTTreeRenderer treeRenderer;
	private JEMPSTree projektLltTree;  // Für ein unterstes Projektelement
	private LltTree lltTree;
	private LltTreeRenderer lltTreeRenderer;
	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private ProjektElement currentElem;
	/**
	 * Set at the end of init() so that update() builds the layout on its first call only.
	 */
	private boolean initialized = false;
	/**
	 * When true, isCellEditable returns false for every cell.
	 */
	private boolean isAufloesungsAnsicht;
	/**
	 * True when the module name equals "PPM", ignoring case. It gates the context menu, cell
	 * editing and the double-click plan dialogs.
	 */
	private final boolean isZPM;

	private final NewLLTAction newLLTAction;
	private final DeletePersistentAdmileoObjectAction deleteLLTAction;
	private final NewLLTTeamAction newLLTTeamAction;
	private final NewLLTPersonAction newLLTPersonAction;
	/**
	 * Decides only whether the toolbar row is laid out; the four actions are created either way.
	 */
	private final boolean editable;

	/**
	 * Stores the collaborators and creates the four actions; no Swing components are built until
	 * the first update().
	 */
	public KostenPanelZukunft(LauncherInterface launcher, ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton, boolean editable) {
		super(launcher);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
		this.editable = editable;
		isZPM = modInterface.getModuleName().equalsIgnoreCase("PPM");

		newLLTAction = new NewLLTAction(modInterface, launcher, planungsZustandButton);
		newLLTTeamAction = new NewLLTTeamAction(modInterface, launcher, planungsZustandButton);
		newLLTPersonAction = new NewLLTPersonAction(modInterface, launcher, planungsZustandButton);
		// The translated label becomes the object-type name given to the delete action.
		final String lieferLeistungstyp = launcher.getTranslator().translate("Liefer- und Leistungstyp");
		deleteLLTAction = new DeletePersistentAdmileoObjectAction(modInterface, launcher, modInterface.getFrame(), lieferLeistungstyp, "");
	}

	/**
	 * Must run after currentElem is set, because getKostenTablePanel() passes getTree() to the
	 * table model, renderer and editor.
	 */
	private void init() {
		// Arguments are evaluated left to right, so getLltTreePanel() creates lltTreePane before
		// the next line reads its scroll bar.
		splitpane_tree_table = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLltTreePanel(), getKostenTablePanel());
		// Both panes now share one vertical range. The table's own vertical bar is hidden, so the
		// tree's bar scrolls both sides.
		kostenTablePane.getVerticalScrollBar().setModel(lltTreePane.getVerticalScrollBar().getModel());
		splitpane_tree_table.setDividerLocation(300);
		// Extra width on resize goes 25% to the tree and 75% to the table.
		splitpane_tree_table.setResizeWeight(.25);
		splitpane_tree_table.setContinuousLayout(true);
		splitpane_tree_table.setBackground(Color.WHITE);

		// Editable panels get two rows: the toolbar at its preferred height and the split pane
		// filling the rest.
		if (editable) {
			setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.FILL } }));
			add(getToolBar(), "0,0");
			add(splitpane_tree_table, "0,1");
		}
		else {
			setLayout(new TableLayout(new double[][] { { TableLayout.FILL },
					{ TableLayout.FILL } }));
			add(splitpane_tree_table, "0,0");

		}

		JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$PortfolioprojektKalkulation.L_Portfolioprojekt", new ModulabbildArgs[0]);
		setEMPSModulAbbildId("$PortfolioprojektKalkulation.L_Portfolioprojekt.L_Kalkulation", new ModulabbildArgs[0]);
		initialized = true;
	}


	public void setIsAufloesungsAnsicht(boolean aufloesungsAnsicht) {
		this.isAufloesungsAnsicht = aufloesungsAnsicht;

	}

	/**
	 * Creates and caches one of two trees. Lowest-level elements get a project tree; other
	 * elements get the catalogue LltTree. With no current element, a new empty tree with no
	 * listeners is returned on every call and is not cached.
	 */
	public JEMPSTree getTree() {
		if (currentElem != null) {
			if (currentElem.isUnterstesElement()) {
				if (projektLltTree == null) {
					projektLltTree = new JEMPSTree(getProjektLltTreeModel(), true);
					projektLltTree.setCellRenderer(getTreeRenderer());
					projektLltTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
					projektLltTree.setEditable(true);
					// The context menu is attached only in the PPM module.
					if (isZPM) projektLltTree.setKontextmenue(new KostenTreeLltZukunftKontextMenu(modInterface, planungsZustandButton, launcher, projektLltTree));
					addTreeSelectionListener(projektLltTree);
					addTreeExpansionListener(projektLltTree);
				}
				return projektLltTree;
			}
			else {
				if (lltTree == null) {
					LltTreeModel lltTreeModel = getLltTreeModel();
					lltTree = new LltTree(modInterface, launcher, lltTreeModel, modInterface.getFrame(), null, false);
					lltTree.setCellRenderer(getLltTreeRenderer());
					addTreeSelectionListener(lltTree);
					addTreeExpansionListener(lltTree);
				}
				return lltTree;
			}
		}
		else {
			return new JEMPSTree(false);
		}
	}

	/**
	 * After every expand or collapse, sets the tree's preferred height to the table's preferred
	 * height plus 22 pixels. With 10 table rows of 27 pixels, that is 270 + 22 = 292. It then
	 * fires a data change so the table rebuilds its rows from the tree's current visible rows.
	 */
	private void addTreeExpansionListener(final JTree tree) {
		tree.addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				Dimension d = kostentable.getPreferredSize();
				tree.setPreferredSize(new Dimension( tree.getPreferredSize().width, d.height + 22));
				kostenTableModel.fireTableDataChanged();

			}

			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				Dimension d = kostentable.getPreferredSize();
				tree.setPreferredSize(new Dimension(tree.getPreferredSize().width, d.height + 22));
				kostenTableModel.fireTableDataChanged();
			}
		});
	}

	/**
	 * Copies the tree row to column 0 of the table unless the change came from the table. It then
	 * points all four actions at the selected object.
	 */
	private void addTreeSelectionListener(final JEMPSTree tree) {
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent event) {
				if (!tableSelectionGuard) {
					int row = tree.getRowForPath(event.getPath());
					kostentable.changeSelection(row, 0, false, false);
				}
				PersistentEMPSObject selectedObject = tree.getSelectedObject();
				newLLTAction.setObject(selectedObject);
				deleteLLTAction.setSelectedObject((PersistentAdmileoObject) selectedObject);
				newLLTPersonAction.setObject(selectedObject);
				newLLTTeamAction.setObject(selectedObject);

				// Deletion is offered only for these three assignment types. Any other selection,
				// including none, disables it.
				final boolean deleteEnabled = selectedObject instanceof XProjektLieferLeistungsart
						|| selectedObject instanceof XTeamXProjektLieferLeistungsart
						|| selectedObject instanceof XPersonXProjektLieferLeistungsart;

				deleteLLTAction.setEnabled(deleteEnabled);
			}
		});
	}

	/**
	 * One renderer is created lazily and reused.
	 */
	public LltTreeRenderer getLltTreeRenderer() {
		if (lltTreeRenderer == null) {
			lltTreeRenderer = new LltTreeRenderer(launcher, false);
		}

		return lltTreeRenderer;
	}

	/**
	 * Builds a new model from the catalogue root on every call.
	 */
	public LltTreeModel getLltTreeModel() {
		return new LltTreeModel(server.getPM().getLieferUndLeistungsArtRoot());
	}

	/**
	 * Asks the server for a tree model of currentElem. It is used when the project tree is created
	 * and again on each update.
	 */
	public SimpleTreeModel getProjektLltTreeModel() {
		return server.getPM().getTreeModelProjektLLT(currentElem);
	}

	private ProjektLLTTreeRenderer getTreeRenderer() {
		if (treeRenderer == null) {
			treeRenderer = new ProjektLLTTreeRenderer(server, graphic);
		}
		return treeRenderer;
	}

	/**
	 * Built once. The table model, renderer and editor all receive the tree that getTree() returns
	 * at that moment.
	 */
	private JScrollPane getKostenTablePanel() {

		if (kostenTablePane == null) {
			kostenTableModel = new KostenTableModelZukunft(launcher, modInterface, getTree(), currentElem);
			kostenTableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(TableModelEvent datachangedevent) {
					// kostentable is still null while the model is set up, because this listener
					// is registered before the table exists.
					if (kostentable != null)
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								kostentable.automaticTableColumnWidth();
								if (kostenTableeditor != null) {
									kostenTableeditor.stopCellEditing();
								}
								int spalte = 0;
								int[] selectionRows = getTree().getSelectionRows();
								if (selectionRows != null && selectionRows.length > 0) {
									kostentable.changeSelection(selectionRows[0], spalte , false, false);
								}
							}
						});
				}
			});
			kostenTableRenderer = new KostenTableRendererZukunft(launcher, modInterface, planungsZustandButton, getTree(), kostenTableModel, isZPM);
			kostenTableeditor = new KostenTableEditorZukunft(launcher, modInterface, planungsZustandButton, getTree(), kostenTableRenderer, this);

			// Tabelle *****************************************************************
			kostentable = new JxTable<Object>(launcher, kostenTableModel, false, "APMkostenpanelzukunft") {
				private static final long serialVersionUID = 1L;

				/** Setzt den Renderer jeder Zelle **/
				@Override
				public TableCellRenderer getCellRenderer(int row, int column) {
					return kostenTableRenderer;
				}

				@Override
				public TableCellEditor getDefaultEditor(Class<?> columnClass) {
					return kostenTableeditor;
				}

				@Override
				public TableCellEditor getCellEditor() {
					return kostenTableeditor;
				}

				@Override
				public boolean isCellEditable(int row, int column) {
					if (isZPM) {
						// Table rows past the tree's last row have no path, so treeObject stays
						// null and only the root-element checks apply.
						Object object = getTree().getPathForRow(row) != null ? getTree().getPathForRow(row).getLastPathComponent() : null;
						PersistentEMPSObject treeObject = null;
						if (object != null && object instanceof SimpleTreeNode) {
							treeObject = (PersistentEMPSObject) ((SimpleTreeNode) object).getRealObject();
						}
						if (isAufloesungsAnsicht || currentElem.getRootElement().isAbgeschlossen()) {
							return false;
						}
						else if (treeObject != null) {
							if (column == 1 && (treeObject instanceof XProjektLieferLeistungsart)) {
								return true;
							}
							else if (column == 0 && ((treeObject instanceof XProjektLieferLeistungsart)
									|| treeObject instanceof XTeamXProjektLieferLeistungsart
									|| treeObject instanceof XPersonXProjektLieferLeistungsart
									|| treeObject instanceof XSkillsXProjektLLA)) {
								return true;
							}
							else if (currentElem.isRoot() && (column == 0 && row == (getTree().getRowCount() + 3 + currentElem.getAllInternePositionen().size())
									|| getValueAt(row, 0) instanceof IntPosPanelDataHolder)) {
								return true;
							}
							else {
								return false;
							}
						} else {
							if (currentElem.isRoot() && (column == 0 && row == (getTree().getRowCount() + 3 + currentElem.getAllInternePositionen().size())
									|| getValueAt(row, 0) instanceof IntPosPanelDataHolder)) {
								return  true;
							}
							else return false;
						}
					} else {
						return false;
					}
				}
			};
			kostentable.setDefaultEditor(Object.class, kostenTableeditor);
			kostentable.setDragEnabled(true);
			kostentable.setBackground(Color.white);
			kostentable.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent event) {
					// A table row beyond the tree's rows, such as a summary row, selects tree row
					// 0 instead.
					tableSelectionGuard = true;
					if (getTree().getRowCount() > kostentable.rowAtPoint(event.getPoint())) {
						getTree().setSelectionRow(kostentable.rowAtPoint(event.getPoint()));
					} else {
						getTree().setSelectionRow(0);
					}
					tableSelectionGuard = false;
					// Left double-click in PPM. In column 0 on an XProjektLieferLeistungsart row,
					// it opens the hours dialog for hour-bearing types and the cost dialog
					// otherwise. This needs a template or the status IN_PLANUNG; in any other
					// status the message is shown, whichever cell was clicked.
					if (isZPM && currentElem != null && (event.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(event)) {
						if (currentElem.getIsTemplate() || ProjektElementStatus.IN_PLANUNG.equals(currentElem.getStatus())) {
							int tableColumn = kostentable.columnAtPoint(event.getPoint());
							int tableRow = kostentable.rowAtPoint(event.getPoint());
							if (tableColumn == 0) {
								Object o = getTree().getObjectAtRow(tableRow);

								if (o instanceof XProjektLieferLeistungsart) {
									XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart) o;
									if (xprollt != null) {
										if (xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
											new PlanStundenDialog(launcher, modInterface, planungsZustandButton, xprollt);
										} else {
											new PlanKostenDialog(launcher, modInterface, planungsZustandButton, xprollt);

										}
									}
								}
							}
						}
						else {
							JOptionPane.showMessageDialog(modInterface.getFrame(),
									tr("Projektstatus ist nicht 'In Planung'"), "Hinweis", JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}

				@Override
				public void mouseReleased(MouseEvent event) {
					tableSelectionGuard = true;
					if (getTree().getRowCount() > kostentable.rowAtPoint(event.getPoint())) {
						getTree().setSelectionRow(kostentable.rowAtPoint(event.getPoint()));
					} else {
						getTree().setSelectionRow(0);
					}
					tableSelectionGuard = false;
				}
			});
			// Matches the tree row height set in update(), so table rows and tree rows line up
			// across the split.
			kostentable.setRowHeight(27);
			kostentable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			kostenTablePane = new JScrollPane(kostentable);
			// Vertical scrolling is driven by the tree's bar, whose model the table shares.
			kostenTablePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}
		return kostenTablePane;
	}

	/**
	 * Creates a new scroll pane on each call, so it must be called only once, as init() does. The
	 * 20-pixel first row stays empty, and the scroll pane spans both half-width columns of the
	 * second row.
	 */
	private JPanel getLltTreePanel() {
		lltTreePane = new JScrollPane();
		lltTreePane.setMinimumSize(new Dimension(50, 50));

		JPanel panel = new JPanel(new TableLayout(new double[][] { { .5, .5 },
				{ 20, TableLayout.FILL } }));
		panel.add(lltTreePane, "0,1, 1,1");
		panel.setMinimumSize(new Dimension(50, 50));
		return panel;
	}

	/**
	 * The action targets are cleared on every call. With a null element, the tree and table keep
	 * their previous content.
	 */
	public void update(ProjektElement elem) {
		currentElem = elem;

		if (!initialized) {
			init();
		}

		newLLTAction.setObject(null);

		deleteLLTAction.setSelectedObject(null);

		newLLTPersonAction.setObject(null);

		newLLTTeamAction.setObject(null);

		if (elem != null) {
			// The cached project tree was built for an earlier element, so it gets a fresh model;
			// the catalogue tree keeps its own.
			if (!(getTree() instanceof LltTree)) {
				getTree().setModel(getProjektLltTreeModel());
			}
			getTree().setRowHeight(27);
			getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			getTree().setMinimumSize(new Dimension(50, 50));
			lltTreePane.setViewportView(getTree());
			// Points the table model at the current tree and element so its rows follow that tree.
			kostenTableModel.setTree(getTree(), elem);
			klappeUnaufgeloesteNodesAuf = true;
			// Same height sync as the expansion listener, keeping the shared scroll range covering
			// both sides.
			Dimension d = kostentable.getPreferredSize();
			getTree().setPreferredSize(new Dimension( getTree().getPreferredSize().width, d.height + 22));
		}


	}

	public void setSplitDividerLocation(int defaultDividerLoc) {
		if (splitpane_tree_table != null) {
			splitpane_tree_table.setDividerLocation(defaultDividerLoc);
		}
	}

	/**
	 * Before init() it returns 300, the same location init() sets first.
	 */
	public int getSplitDividerLocation() {
		if (splitpane_tree_table != null) {
			return splitpane_tree_table.getDividerLocation();
		}
		return 300;
	}

	/**
	 * Built lazily once; it is only reached when the panel is editable.
	 */
	private JMABToolBar getToolBar() {
		if (toolbar == null) {
			toolbar = new JMABToolBar(getRRMHandler(), javax.swing.SwingConstants.HORIZONTAL);
			toolbar.add(newLLTAction);
			toolbar.add(deleteLLTAction);
			toolbar.add(newLLTTeamAction);
			toolbar.add(newLLTPersonAction);
		}
		return toolbar;
	}
}
