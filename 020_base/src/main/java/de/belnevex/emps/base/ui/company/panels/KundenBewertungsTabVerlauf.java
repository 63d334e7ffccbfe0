/*
 * Shows a company's rating history grouped by rating schema. setCompany collects the company's
 * ratings into a map keyed by schema, and the top table lists one row per schema with its first
 * date, last date and count. Selecting a row calls setSchema, which loads that schema's tree into
 * the lower left pane and the history for the whole schema into the lower right pane. Picking a
 * tree node then replaces the right pane with that node's history only. The panel listens to the
 * company and to the selected schema, and any attribute change on the schema rebuilds both lower
 * panes.
 */
package de.belnevex.emps.base.ui.company.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.company.bewertungstable.BewertungsVerlauf;
import de.belnevex.emps.base.ui.company.lmtree.LMTree;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeKontextMenu;
import de.belnevex.emps.base.ui.company.lmtree.LMTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Panel, das den Verlauf der Bewertungen einer Firma anzeigt.
 *
 */
public class KundenBewertungsTabVerlauf extends JMABPanel implements EMPSObjectListener, CompanyPanel {
	private static final long serialVersionUID = 1L;

	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;

	private Translator translator = null;

	private AscTable<LieferantenMerkmal> table;
	private Company company;

	/**
	 * Ratings per schema, rebuilt from scratch on each setCompany. Each list keeps the order
	 * returned by getBewertungen, and the table model reads both its rows and its column values
	 * from this map.
	 */
	private final Map<LieferantenMerkmal, List<LieferantenBewertung>> bewertungen = new HashMap<>();

	// Verlauf:
	private SimpleTreeModel lmTreeModel;
	private LMTree lmTree;
	private JMABScrollPane treeScrollpane;
	private PersistentEMPSObjectListTableModel<LieferantenMerkmal> tableModelVerlauf;
	private LMTreeRenderer lmTreeRenderer;
	private LieferantenMerkmal schema;
	private JScrollPane scrollPaneVerlauf;

	protected boolean selectionGuard = false;
	protected boolean selectFirstRow = false;
	/**
	 * The company the current lmTree was built for; getLMTree compares it by identity to decide
	 * when a new tree is needed.
	 */
	private Company mnemonicedCompany;

	private AscSplitPane splitPaneHorizontal;
	private JSplitPane splitPaneVertikal;

	public KundenBewertungsTabVerlauf(ModuleInterface mod, LauncherInterface lau) {
		super(lau);
		this.modInterface = mod;
		this.launcher = lau;
		this.translator = launcher.getTranslator();

		setEMPSModulAbbildId("$KundenBewertungsTab_X");

		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));

		this.setLayout(new BorderLayout());
		add(getSplitPaneVertikal(), BorderLayout.CENTER);
	}

	private JScrollPane getScrollPaneVerlauf() {
		if (scrollPaneVerlauf == null) {
			scrollPaneVerlauf = new JScrollPane();
		}
		return scrollPaneVerlauf;
	}

	/**
	 * Returns the history chart for a schema or tree node. It returns an empty panel when lm is
	 * null or the company has no history data for it. The company must be set, because the data
	 * map comes from it.
	 */
	private JPanel getBewertungsVerlauf(LieferantenMerkmal lm) {
		if (lm != null) {
			// Objekte, die später angezeigt werden im Verlauf
			HashMap<String, List<IEinzelBewertung>> bewertungsMap =
					company.getBewertungsMapForVerlauf(lm);

			// Verlauf anzeigen
			if (bewertungsMap.size() > 0) {
				return BewertungsVerlauf.getBewertungsVerlauf(launcher, modInterface, translator.translate("Verlauf"), null,
						bewertungsMap);
			}
		}
		return new JPanel();
	}

	private JMABScrollPane getTreeScrollPaneBewertungsschema() {
		if (treeScrollpane == null) {
			treeScrollpane = new JMABScrollPane(launcher, getLMTree());
			treeScrollpane.setPreferredSize(new Dimension(100, 80));
		}
		return treeScrollpane;
	}

	private JLabel getKeineSelektionLabel() {
		JLabel label = new JLabel(translator.translate("Kein Schema ausgewählt"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setVerticalAlignment(SwingConstants.CENTER);
		return label;
	}

	/**
	 * Built once. Sorting is off, so rows keep the model's data order, which follows the HashMap's
	 * key iteration. Single selection means each selection change passes one schema to setSchema.
	 */
	private AscTable<LieferantenMerkmal> getTableVerlauf() {
		if (table == null) {
			Properties properties = launcher.getPropertiesForModule(modInterface.getModuleName());

			table = new GenericTableBuilder<LieferantenMerkmal>(launcher, translator)
					.model(getTableModelVerlauf())
					.settings(properties, this.getClass().getCanonicalName())
					.sorted(false)
					.autoFilter()
					.automaticColumnWidth()
					.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					setSchema(table.getSelectedObject());
				}
			});
		}
		return table;
	}

	/**
	 * The listener on the old schema is removed at once, but the new listener is registered and
	 * the lower panes are rebuilt later on the event thread. Calling this again with the same
	 * schema, as attributeChanged does, removes and re-adds the listener and reloads the tree from
	 * the data server.
	 */
	protected void setSchema(final LieferantenMerkmal schema) {
		if (this.schema != null) {
			this.schema.removeEMPSObjectListener(this);
		}
		this.schema = schema;

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (schema != null) {
					schema.addEMPSObjectListener(KundenBewertungsTabVerlauf.this);

					lmTreeModel =
							launcher.getDataserver().getTreeModelLieferantenMerkmal(
									schema);

					getLMTree().setModel(lmTreeModel);
					// Expands everything under the first row, so all characteristics of the schema
					// are visible at once.
					getLMTree().oeffneTeilbaumKomplett(getLMTree().getPathForRow(0));
					getTreeScrollPaneBewertungsschema().setViewportView(getLMTree());
					// The right pane shows the history of the whole schema until a tree node is
					// picked.
					getScrollPaneVerlauf().setViewportView(getBewertungsVerlauf(schema));
				}
				else {

					getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
					getScrollPaneVerlauf().setViewportView(getKeineSelektionLabel());
				}
			}
		});
	}

	private PersistentEMPSObjectListTableModel<LieferantenMerkmal> getTableModelVerlauf() {
		if (tableModelVerlauf == null) {
			tableModelVerlauf = new PersistentEMPSObjectListTableModel<LieferantenMerkmal>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends LieferantenMerkmal> getData() {
					// Returns a fresh copy of the keys on each call. A key is only ever added
					// together with its first rating, so every list holds at least one entry and
					// the isEmpty checks below never yield null here.
					return new ArrayList<>(bewertungen.keySet());
				}
			};

			tableModelVerlauf.addColumn(new ColumnDelegate(String.class, translator.translate("Schema"),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(final LieferantenMerkmal e) {
							return e.getName();
						}
					}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Date.class, translator.translate("Erste Bewertung"),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(final LieferantenMerkmal e) {
							// First and last dates are taken by list position, not by comparing
							// dates. For a list r1, r2, r3, this column shows the date of r1 and
							// the next column shows the date of r3.
							return bewertungen.get(e).isEmpty() ? null : bewertungen.get(e).get(0).getDate();
						}
					}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Date.class, translator.translate("Letzte Bewertung"),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(final LieferantenMerkmal e) {
							List<LieferantenBewertung> sb = bewertungen.get(e);
							return sb.isEmpty() ? null : sb.get(sb.size() - 1).getDate();
						}
					}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Integer.class, translator.translate("Anzahl Bewertungen"),
					new ColumnValue<LieferantenMerkmal>() {
						@Override
						public Object getValue(final LieferantenMerkmal e) {
							return bewertungen.get(e).size();
						}
					}));
		}

		return tableModelVerlauf;
	}

	private LMTree getLMTree() {
		// A new tree is built only when a company is set and either no tree exists yet or the
		// company differs by identity from mnemonicedCompany; otherwise the existing tree is
		// returned. setSchema calls this several times in one run, and all of those calls get the
		// same tree.
		if (company != null && (lmTree == null || company != mnemonicedCompany)) {
			mnemonicedCompany = company;

			lmTree = new LMTree(modInterface, launcher, null);
			lmTree.setCellRenderer(getLMTreeCellRenderer());
			lmTree.setKontextmenue(new LMTreeKontextMenu(modInterface, modInterface.getFrame(), launcher, false));
			lmTree.setRowHeight(22);
			lmTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					if (e.getPath() != null) {
						Object obj = e.getPath().getLastPathComponent();

						if (obj instanceof SimpleTreeNode) {
							// Picking a node shows only that node's characteristic in the right
							// pane and leaves the tree and the table selection unchanged.
							LieferantenMerkmal lm = (LieferantenMerkmal)((SimpleTreeNode)obj).getRealObject();
							getScrollPaneVerlauf().setViewportView(getBewertungsVerlauf(lm));
						}
					}
				}
			});
		}

		return lmTree;
	}

	private LMTreeRenderer getLMTreeCellRenderer() {
		if (lmTreeRenderer == null) {
			lmTreeRenderer = new LMTreeRenderer(launcher);
		}

		return lmTreeRenderer;
	}

	@Override
	public void setCompany(Company comp) {
		// Detaches from the previous company first, so only the current company reports changes to
		// this panel.
		if (company != null) {
			company.removeEMPSObjectListener(this);
		}
		this.company = comp;

		bewertungen.clear();
		if (company != null) {
			company.addEMPSObjectListener(this);

			// Groups ratings by schema. For ratings A1, B1, A2 with schemas A, B, A, the map
			// becomes A to [A1, A2] and B to [B1].
			for (LieferantenBewertung bewertung : company.getBewertungen(false)) {
				LieferantenMerkmal schema = bewertung.getBewertungsschema();
				if (!bewertungen.containsKey(schema)) {
					bewertungen.put(schema, new ArrayList<>(Arrays.asList(bewertung)));
				}
				else {
					bewertungen.get(schema).add(bewertung);
				}
			}

			// The model must be refreshed before a row is selected, because get(0) reads the
			// updated rows.
			getTableModelVerlauf().update();

			if (!bewertungen.isEmpty()) {
				// Selecting the first row goes through the table's selection listener, which calls
				// setSchema for that schema.
				getTableVerlauf().selectObject(getTableModelVerlauf().get(0));
			}
			else {
				setSchema(null);
				// setSchema(null) only sets its labels later on the event thread, so the tree pane
				// also gets its label right away here.
				getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
			}
		}
		else {
			getTableModelVerlauf().update();
			setSchema(null);
		}
	}

	@Override
	public Company getCompany() {
		return company;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only changes on the selected schema matter here; events from the company are received
		// but ignored.
		if (theObject.equals(schema)) {
			setSchema(schema);
		}
	}

	private AscSplitPane getSplitPaneHorizontal() {
		if (splitPaneHorizontal == null) {
			splitPaneHorizontal = new AscSplitPane();
			splitPaneHorizontal.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			splitPaneHorizontal.setLeftComponent(getTreeScrollPaneBewertungsschema());
			splitPaneHorizontal.setRightComponent(getScrollPaneVerlauf());
			splitPaneHorizontal.setDividerLocation(200);
		}
		return splitPaneHorizontal;
	}

	/**
	 * The top holds the schema table, 100 pixels high. The bottom holds a horizontal split with
	 * the tree on the left, 200 pixels wide, and the history on the right.
	 */
	private JSplitPane getSplitPaneVertikal() {
		if (splitPaneVertikal == null) {
			splitPaneVertikal = new JSplitPane();
			splitPaneVertikal.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitPaneVertikal.setDividerLocation(100);
			splitPaneVertikal.setTopComponent(new JxScrollPane(launcher, getTableVerlauf()));
			splitPaneVertikal.setBottomComponent(getSplitPaneHorizontal());
		}
		return splitPaneVertikal;
	}
}
