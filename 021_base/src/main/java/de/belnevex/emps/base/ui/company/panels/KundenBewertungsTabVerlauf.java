/*
 * Shows one company's ratings grouped by schema: a table on top lists each schema with its first
 * date, last date and count, and below it a tree of the selected schema sits beside a history
 * panel. setCompany rebuilds the schema-to-ratings map, refreshes the table model (whose rows are
 * the map's keys) and selects the first row, which leads to setSchema filling the tree and the
 * history. setSchema moves this object's listener from the old schema to the new one and defers
 * the view update to the Swing event thread. Selecting a node in the tree replaces only the
 * history panel.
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
import de.belnevex.base.util.rrm.ModulabbildArgs;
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
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class KundenBewertungsTabVerlauf extends JMABPanel implements EMPSObjectListener, CompanyPanel {

	private static final long serialVersionUID = 1L;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private Translator translator = null;
	private AscTable<LieferantenMerkmal> table;
	private Company company;

	/**
	 * Ratings per schema, in the order company.getBewertungen(false) returns them. The date
	 * columns treat the first entry as the first rating and the last entry as the last, so they
	 * depend on that order.
	 */
	private final Map<LieferantenMerkmal, List<LieferantenBewertung>> bewertungen = new HashMap<>();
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
	 * The company the current lmTree was built for. getLMTree compares against it by reference and
	 * builds a fresh tree when the company object changes.
	 */
	private Company mnemonicedCompany;
	private AscSplitPane splitPaneHorizontal;
	private JSplitPane splitPaneVertikal;

	public KundenBewertungsTabVerlauf(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.translator = this.launcher.getTranslator();
		this.setEMPSModulAbbildId("$KundenBewertungsTab_X", new ModulabbildArgs[0]);


		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));
		this.setLayout(new BorderLayout());
		this.add(getSplitPaneVertikal(), BorderLayout.CENTER);
	}

	// ########## Talbleau Verlauf ###########
	private JScrollPane getScrollPaneVerlauf() {
		if (scrollPaneVerlauf == null) {
			scrollPaneVerlauf = new JScrollPane();
		}
		return scrollPaneVerlauf;
	}

	/**
	 * Returns an empty JPanel when lm is null or the company has no ratings for it, so the scroll
	 * pane always gets a component. Reads from company, so a company must be set when lm is not
	 * null.
	 */
	private JPanel getBewertungsVerlauf(LieferantenMerkmal lm) {
		if (lm != null) {
			HashMap<String, List<IEinzelBewertung>> bewertungsMap = company.getBewertungsMapForVerlauf(lm);

			if (bewertungsMap.size() > 0) {
				return BewertungsVerlauf.getBewertungsVerlauf(launcher, modInterface, translator.translate("Verlauf"), null, bewertungsMap);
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
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.CENTER);
		return label;
	}

	/**
	 * Any change of row selection calls setSchema with the selected object, which is null when the
	 * selection is cleared.
	 */
	private AscTable<LieferantenMerkmal> getTableVerlauf() {
		if (table == null) {
			Properties properties = launcher.getPropertiesForModule(modInterface.getModuleName());
			table = new GenericTableBuilder<LieferantenMerkmal>(launcher, translator).model(getTableModelVerlauf()).settings(properties, this.getClass().getCanonicalName()).sorted(false).autoFilter().automaticColumnWidth().get();

			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					KundenBewertungsTabVerlauf.this.setSchema(table.getSelectedObject());
				}
			});
		}
		return table;
	}

	/**
	 * The listener is removed from the old schema at once. The queued view work uses the parameter
	 * rather than the field, so each queued run shows the schema it was started with.
	 */
	protected void setSchema(final LieferantenMerkmal schema) {
		if (this.schema != null) {
			this.schema.removeEMPSObjectListener(this);
		}
		this.schema = schema;
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (schema != null) {
					schema.addEMPSObjectListener(KundenBewertungsTabVerlauf.this);
					lmTreeModel = launcher.getDataserver().getTreeModelLieferantenMerkmal(schema);
					getLMTree().setModel(lmTreeModel);
					// Opens the whole subtree under row 0 so the schema is shown fully expanded.
					getLMTree().oeffneTeilbaumKomplett(getLMTree().getPathForRow(0));
					getTreeScrollPaneBewertungsschema().setViewportView(getLMTree());
					getScrollPaneVerlauf().setViewportView(getBewertungsVerlauf(schema));
				} else {
					// A new label is built for each area, because a Swing component can have only
					// one parent.
					getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
					getScrollPaneVerlauf().setViewportView(getKeineSelektionLabel());
				}
			}
		});
	}

	private PersistentEMPSObjectListTableModel<LieferantenMerkmal> getTableModelVerlauf() {
		if (tableModelVerlauf == null) {
			// Rows are a fresh copy of the map's keys, so their order follows HashMap iteration.
			// update() must be called after the map changes.
			tableModelVerlauf = new PersistentEMPSObjectListTableModel<LieferantenMerkmal>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends LieferantenMerkmal> getData() {
					return new ArrayList<LieferantenMerkmal>(bewertungen.keySet());
				}
			};
			tableModelVerlauf.addColumn(new ColumnDelegate(String.class, translator.translate("Schema"), new ColumnValue<LieferantenMerkmal>() {
				@Override
				public Object getValue(LieferantenMerkmal e) {
					return e.getName();
				}
			}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Date.class, translator.translate("Erste Bewertung"), new ColumnValue<LieferantenMerkmal>() {

				@Override
				public Object getValue(LieferantenMerkmal e) {
					// Every key is put with a list that holds at least one rating, so the null
					// branch only guards against an empty list.
					return bewertungen.get(e).isEmpty() ? null : bewertungen.get(e).get(0).getDate();
				}
			}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Date.class, translator.translate("Letzte Bewertung"), new ColumnValue<LieferantenMerkmal>() {

				@Override
				public Object getValue(LieferantenMerkmal e) {
					List<LieferantenBewertung> sb = bewertungen.get(e);
					return sb.isEmpty() ? null : sb.get(sb.size() - 1).getDate();
				}

			}));
			tableModelVerlauf.addColumn(new ColumnDelegate(Integer.class, translator.translate("Anzahl Bewertungen"), new ColumnValue<LieferantenMerkmal>() {

				@Override
				public Object getValue(LieferantenMerkmal e) {
					return bewertungen.get(e).size();
				}

			}));
		}
		return tableModelVerlauf;
	}

	/**
	 * Returns null while no company has been set. At construction company is null, so the tree
	 * scroll pane starts without a view. After that, a new tree with its renderer, context menu
	 * and listener is built whenever the company differs by reference, and callers must put it
	 * into the scroll pane with setViewportView.
	 */
	private LMTree getLMTree() {
		if (company != null) {
			if (lmTree == null || company != mnemonicedCompany) {
				mnemonicedCompany = company;
				lmTree = new LMTree(modInterface, launcher, null);
				lmTree.setCellRenderer(getLMTreeCellRenderer());
				lmTree.setKontextmenue(new LMTreeKontextMenu(modInterface, modInterface.getFrame(), launcher, false));
				lmTree.setRowHeight(22);

				lmTree.addTreeSelectionListener(new TreeSelectionListener() {

					@Override
					public void valueChanged(TreeSelectionEvent e) {

						// Only SimpleTreeNode entries are handled. Their real object is cast to
						// LieferantenMerkmal, so the tree model must hold such objects.
						if (e.getPath() != null) {
							Object obj = e.getPath().getLastPathComponent();
							if (obj instanceof SimpleTreeNode) {
								LieferantenMerkmal lm = (LieferantenMerkmal) ((SimpleTreeNode) obj).getRealObject();
								getScrollPaneVerlauf().setViewportView(getBewertungsVerlauf(lm));
							}
						}

					}
				});
			}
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
		// The listener moves from the old company to the new one, so events from a company that is
		// no longer shown do not reach this panel.
		if (this.company != null) {
			this.company.removeEMPSObjectListener(this);
		}
		this.company = comp;

		// The map is cleared on every call; with null it stays empty, so the old rows and schema
		// are removed.
		bewertungen.clear();
		if (this.company != null) {
			this.company.addEMPSObjectListener(this);

			// Groups the ratings by schema. For example, ratings A and C under schema S1 and B
			// under S2 give S1 -> [A, C] and S2 -> [B].
			for (LieferantenBewertung bewertung : company.getBewertungen(false)) {
				LieferantenMerkmal currentSchema = bewertung.getBewertungsschema();
				if (!bewertungen.containsKey(currentSchema)) {
					bewertungen.put(currentSchema, new ArrayList<LieferantenBewertung>(Arrays.asList(bewertung)));
				} else {
					bewertungen.get(currentSchema).add(bewertung);
				}
			}

			getTableModelVerlauf().update();

			if (!bewertungen.isEmpty()) {
				// Selecting row 0 fires the table listener, but no event fires if row 0 is already
				// selected. The explicit setSchema call after it makes sure the views are filled
				// in that case too.
				getTableVerlauf().selectObject(getTableModelVerlauf().get(0));
				setSchema(table.getSelectedObject());
			} else {
				setSchema(null);
				getTreeScrollPaneBewertungsschema().setViewportView(getKeineSelektionLabel());
			}
		} else {
			// With the map cleared, update() removes all rows, and setSchema(null) then puts the
			// no-selection labels in place.
			getTableModelVerlauf().update();
			setSchema(null);
		}
	}

	@Override
	public Company getCompany() {
		return company;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject.equals(schema)) {
			setSchema(schema);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }

	/**
	 * Puts the schema tree on the left and the history on the right.
	 */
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
	 * The constructor adds this split pane, so the table and the tree scroll pane are built while
	 * the object is being constructed.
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
