/*
 * Shows one shared editor window for supplier rating schemata: a tree of schemata, characteristic
 * classes and characteristics on the left, and on the right a tab pane chosen by the kind of tree
 * node selected. The tree's selection listener stores the selected object in merkmal, loads it
 * into the matching panel and swaps the right component. The weighting table model reads its rows
 * from merkmal's children, so it must be updated after merkmal changes. The editor listens on the
 * data server and on the selected object, and selects newly self-created entries in the tree.
 */
package de.belnevex.emps.klm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.company.lmtree.LMTree;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeKontextMenu;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeRenderer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Bewertbar;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.models.tree.LMTreeModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Editor fuer Bewertungsschemata
 */
public class LieferantenMerkmalEditor extends AdmileoDialogFrame implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Single shared editor created lazily by getInstance; it stays set once created.
	 */
	private static LieferantenMerkmalEditor instance;

	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private final DataServer server;
	private final Translator translator;

	/**
	 * Built on first call of getTree, which the constructor triggers while filling the split pane.
	 */
	private LMTree tree;

	private SchemaPanel schemaPanel;
	private MerkmalPanel merkmalPanel;
	private MerkmalPanel merkmalklassePanel;
	private LieferantenklassenPanel klassenPanel;

	/**
	 * Currently selected tree object; also the parent whose children fill the weighting table.
	 */
	private LieferantenMerkmal merkmal;

	/**
	 * Built once and shared by the tables in the schema and characteristic-class tabs.
	 */
	private PersistentEMPSObjectListTableModel<LieferantenMerkmal> tableModel;

	private JxTabbedPane tabbedPaneRoot;
	private final AscSplitPane splitPane;
	private JxTabbedPane tabbedPaneSchema;
	private JxTabbedPane tabbedPaneMerkmalklasse;
	private JxTabbedPane tabbedPaneMerkmal;
	private JxTabbedPane tabbedPaneLieferantentyp;

	/**
	 * Creates the editor on first use and otherwise reuses it; either way the window is made
	 * visible and brought to front.
	 */
	public static LieferantenMerkmalEditor getInstance(LauncherInterface launcher, ModuleInterface modInterface) {
		if (instance == null) {
			instance = new LieferantenMerkmalEditor(launcher, modInterface);
		}
		instance.setVisible(true);
		instance.toFront();
		return instance;
	}


	private LieferantenMerkmalEditor(LauncherInterface launcher, ModuleInterface modInterface) {
		super(modInterface.getFrame(), modInterface, launcher);

		this.launcher = launcher;
		this.modInterface = modInterface;

		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();

		setIcon(launcher.getGraphic().getIconsForAnything().getMerkmal());
		setTitle(launcher.getTranslator().translate("Lieferantenmerkmal-Editor"));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		this.removeDefaultButton();
		// The close button only disposes the window.
		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				LieferantenMerkmalEditor.this.dispose();
			}
		});
		// Registers for server events so objectCreated can select newly created characteristics.
		server.addEMPSObjectListener(this);

		this.setSize(new Dimension(800, 600));

		splitPane = new AscSplitPane();
		splitPane.setDividerLocation(0.5);
		// The tree is created here through getTree, so it exists before any selection handling
		// runs.
		splitPane.setLeftComponent(new JMABScrollPane(launcher, getTree()));
		// Starts with the supplier-class pane until a node is selected.
		splitPane.setRightComponent(getTabbedPaneRoot());

		this.getMainPanel().setLayout(new BorderLayout());
		this.getMainPanel().add(splitPane, BorderLayout.CENTER);

		setVisible(true);
	}

	private LMTree getTree() {
		if (tree == null) {
			// Tree model is built by the data server from its supplier-characteristic data, called
			// with null.
			final SimpleTreeModel lmTreeModel = server.getTreeModelLieferantenMerkmal(null);

			tree = new LMTree(modInterface, launcher, lmTreeModel);
			tree.setCellRenderer(new LMTreeRenderer(launcher));
			tree.setKontextmenue(new LMTreeKontextMenu(modInterface, this, launcher, true));

			// Dispatches by the real object behind the selected node: schema, characteristic
			// class, plain characteristic, or a non-characteristic node (supplier classes or
			// supplier type).
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					if (e.getPath() != null) {
						Object obj = e.getPath().getLastPathComponent();

						if (obj instanceof SimpleTreeNode) {
							SimpleTreeNode node = (SimpleTreeNode) obj;
							obj = node.getRealObject();

							if (obj instanceof LieferantenMerkmal) {
								// Detaches from the previous selection before attaching to the new
								// one, so the editor listens to at most one selected object.
								if (merkmal != null) {
									merkmal.removeEMPSObjectListener(LieferantenMerkmalEditor.this);
								}
								merkmal = (LieferantenMerkmal) obj;

								if (merkmal != null) {
									merkmal.addEMPSObjectListener(LieferantenMerkmalEditor.this);

									if (merkmal.isSchema()) {
										getPanelSchema(modInterface, launcher).setMerkmal(merkmal);
										// Refreshes the weighting rows, which getData now reads
										// from the newly selected schema's children.
										getTableModel().update();

										// The divider position is read before and restored after
										// swapping the right component, so the divider stays where
										// the user left it.
										int div = splitPane.getDividerLocation();
										splitPane.setRightComponent(getTabbedPaneSchema());
										splitPane.setDividerLocation(div);
									} else {
										if (merkmal.getIsMerkmalsKlasse()) {
											getPanelMerkmalklasse(modInterface, launcher).setMerkmal(merkmal);
											getTableModel().update();
											int div = splitPane.getDividerLocation();
											splitPane.setRightComponent(getTabbedPaneMerkmalklasse());
											splitPane.setDividerLocation(div);
										} else {
											// A plain characteristic's pane has no weighting
											// table, so no table update is needed here.
											getPanelMerkmal(modInterface, launcher).setMerkmal(merkmal);
											int div = splitPane.getDividerLocation();
											splitPane.setRightComponent(getTabbedPaneMerkmal());
											splitPane.setDividerLocation(div);
										}
									}
								}
							} else {
								//Lieferantenklassen / Lieferantentyp
								Map<?, ?> userData = node.getUserData();
								// Nodes whose user data marks the type as Bewertbar.DUMMY show the
								// supplier-class thresholds, reloaded via fill before display.
								if(userData != null && userData.get(LMTreeModel.USERDATA_TYP).equals(Bewertbar.DUMMY)) {
									getPanelLieferantenklassen(modInterface, launcher).fill();

									int div = splitPane.getDividerLocation();
									splitPane.setRightComponent(getTabbedPaneRoot());
									splitPane.setDividerLocation(div);

								} else {
									//Lieferantentyp
									int div = splitPane.getDividerLocation();
									splitPane.setRightComponent(getTabbedPaneLieferantentyp());
									splitPane.setDividerLocation(div);
								}
							}
						}
					}
				}
			});
		}

		return tree;
	}

	/**
	 * Builds a new unsorted table with automatic column widths on each call, always over the one
	 * shared table model.
	 */
	private AscTable<LieferantenMerkmal> getTable() {
		return new GenericTableBuilder(launcher, translator).model(getTableModel()).sorted(false)
				.automaticColumnWidth().get();
	}

	private PersistentEMPSObjectListTableModel<LieferantenMerkmal> getTableModel() {
		if (tableModel == null) {
			tableModel = new PersistentEMPSObjectListTableModel<LieferantenMerkmal>() {
				@Override
				protected List<? extends  LieferantenMerkmal> getData() {
					// With no selection the table is empty; otherwise its rows are the selected
					// object's direct children.
					return merkmal == null ? Collections.<LieferantenMerkmal>emptyList() : merkmal.getChildren();
				}
			};

			tableModel.addColumn(new ColumnDelegate(String.class, translate("Merkmal/Merkmalklasse"),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(LieferantenMerkmal e) {
							return e.getName();
						}
					}));
			// Weight column shows the stored factor times 100 and divides edits by 100, so a
			// factor of 0.25 shows as 25.0 and entering 40 stores 0.4.
			tableModel.addColumn(new ColumnDelegate(Double.class, translate("Gew. [%]"), translate(getTree().getGewichtungString()),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(LieferantenMerkmal e) {
							return e.getGewichtungsFaktor() * 100;
						}
					}, new ColumnValueSetter<LieferantenMerkmal>() {
						@Override
						public void setValue(LieferantenMerkmal e, Object newValue) {
							e.setGewichtungsFaktorUndPasseAn((Double) newValue / 100, false);
						}

						@Override
						public boolean isEditable(LieferantenMerkmal e) {
							// Used entries are locked unless developer mode is on.
							if (e.isUsed() && !launcher.getDeveloperMode()) {
								return false;
							}
							// A weight is editable only if the row itself is fixed and at least
							// one sibling is not fixed. Example: with A fixed and B, C unfixed,
							// only A is editable; with all three fixed, none is. An unfixed row
							// that is checked first returns its own false flag.
							for (LieferantenMerkmal merkmal : e.getParent().getChildren()) {
								if (!merkmal.getGewichtungsFaktorFix()) {
									return e.getGewichtungsFaktorFix();
								}
							}
							return false;
						}
					}));
			tableModel.addColumn(new ColumnDelegate(Boolean.class, translate("Fix"), translate(getTree().getFestsetzenString()),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(LieferantenMerkmal e) {
							return e.getGewichtungsFaktorFix();
						}
					}, new ColumnValueSetter<LieferantenMerkmal>() {
						@Override
						public void setValue(LieferantenMerkmal e, Object newValue) {

							e.setGewichtungsFaktorFix((Boolean) newValue);
						}

						@Override
						public boolean isEditable(LieferantenMerkmal e) {
							// The fix flag follows the same used/developer-mode lock as the
							// weight, without the sibling condition.
							return !e.isUsed() || launcher.getDeveloperMode();
						}
					}));
		}

		return tableModel;
	}


	// EMPSObjectListener
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	/**
	 * Selects a newly created characteristic in the tree only when it reports isSelfCreated, which
	 * runs the selection listener and opens its pane.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof LieferantenMerkmal) {
			if (((LieferantenMerkmal) theObject).isSelfCreated()) {
				getTree().selectObject(theObject);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	// Ende EMPSObjectListener


	private JxTabbedPane getTabbedPaneSchema() {
		// Schema pane: a details tab with the schema panel plus a weighting tab with its own table
		// over the shared model.
		if (tabbedPaneSchema == null) {
			tabbedPaneSchema = new JxTabbedPane(launcher);
			tabbedPaneSchema.addTab(translate("Schema"),
					launcher.getGraphic().getIconsForAnything().getFolder(),
					getPanelSchema(modInterface, launcher));
			tabbedPaneSchema.addTab(translate("Gewichtung"),
					launcher.getGraphic().getIconsForAnything().getKeys(),
					new JMABScrollPane(launcher, getTable()));
		}

		return tabbedPaneSchema;
	}

	private JxTabbedPane getTabbedPaneMerkmalklasse() {
		// Same layout as the schema pane, built around the separate characteristic-class panel.
		if (tabbedPaneMerkmalklasse == null) {
			tabbedPaneMerkmalklasse = new JxTabbedPane(launcher);
			tabbedPaneMerkmalklasse.addTab(translate("Merkmalklasse"),
					launcher.getGraphic().getIconsForAnything().getMerkmalKlasse(),
					getPanelMerkmalklasse(modInterface, launcher));
			tabbedPaneMerkmalklasse.addTab(translate("Gewichtung"),
					launcher.getGraphic().getIconsForAnything().getKeys(),
					new JMABScrollPane(launcher, getTable()));
		}

		return tabbedPaneMerkmalklasse;
	}

	private JxTabbedPane getTabbedPaneMerkmal() {
		// A single tab holding the characteristic panel, with no weighting table.
		if (tabbedPaneMerkmal == null) {
			tabbedPaneMerkmal = new JxTabbedPane(launcher);
			tabbedPaneMerkmal.addTab(translate("Merkmal"),
					launcher.getGraphic().getIconsForAnything().getMerkmal(),
					getPanelMerkmal(modInterface, launcher), false);
		}

		return tabbedPaneMerkmal;
	}

	private JxTabbedPane getTabbedPaneLieferantentyp() {
		if (tabbedPaneLieferantentyp == null) {
			tabbedPaneLieferantentyp = new JxTabbedPane(launcher);
		}

		return tabbedPaneLieferantentyp;
	}


	/**
	 * Root pane with the supplier-class threshold panel, also shown at startup.
	 */
	private JxTabbedPane getTabbedPaneRoot() {
		if (tabbedPaneRoot == null) {
			tabbedPaneRoot = new JxTabbedPane(launcher);
			tabbedPaneRoot.addTab(translate("Lieferantenklassen"),
					launcher.getGraphic().getIconsForProject().getKundeExternAngebot(),
					getPanelLieferantenklassen(modInterface, launcher));
		}
		return tabbedPaneRoot;
	}



	// Panels
	private SchemaPanel getPanelSchema(ModuleInterface modInterface, LauncherInterface launcher) {
		if (schemaPanel == null) {
			schemaPanel = new SchemaPanel(modInterface, launcher);
		}
		return schemaPanel;
	}

	private MerkmalPanel getPanelMerkmal(ModuleInterface modInterface, LauncherInterface launcher) {
		if (merkmalPanel == null) {
			merkmalPanel = new MerkmalPanel(modInterface, launcher);
		}
		return merkmalPanel;
	}

	private MerkmalPanel getPanelMerkmalklasse(ModuleInterface modInterface, LauncherInterface launcher) {
		if (merkmalklassePanel == null) {
			merkmalklassePanel = new MerkmalPanel(modInterface, launcher);
		}
		return merkmalklassePanel;
	}

	private LieferantenklassenPanel getPanelLieferantenklassen(ModuleInterface modInterface, LauncherInterface launcher) {
		if (klassenPanel == null) {
			klassenPanel = new LieferantenklassenPanel(launcher, modInterface);
		}
		return klassenPanel;
	}

	// Ende Panels

}
