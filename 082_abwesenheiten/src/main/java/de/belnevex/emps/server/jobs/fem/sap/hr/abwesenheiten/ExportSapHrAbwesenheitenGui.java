/*
 * Builds and stores the settings of a job: two directory paths, a file name, an assignment of
 * company and team objects to one of sixteen characters, and two text values per person.
 * getKonfigurationsGUI builds the panel once and must run before getEinstellungenString or
 * setEinstellungenAsString, because both use the text fields it creates. Every edit (typing,
 * checking a tree node, a context-menu action, a table cell) calls fireEinstellungChanged with the
 * full string from getEinstellungenString. setEinstellungenAsString parses that same five-field
 * string back into the fields and the two maps. All sixteen checkbox trees share mapObjectChar, so
 * each object holds at most one character at a time.
 */
package de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeModelProxy;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.ColorUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportSapHrAbwesenheitenGui extends StmJobGuiAdapter {
    private static final Logger log = LoggerFactory.getLogger(ExportSapHrAbwesenheitenGui.class);

	/**
	 * Size values given to TableLayout for columns and rows; both layouts below use F for the
	 * single column and the last row, and P for each row above it.
	 */
	private static final double F = -1.0;
	private static final double P = -2.0;
	private static final int GUI_SPACE = 3;

	/**
	 * Kontextmenu
	 */
	class Kontextmenue extends AbstractKontextMenueEMPS {

		/**
		 * Shared by the menus of all sixteen trees: the own company followed by what
		 * getAllSubObjects returns for it.
		 */
		private final List<IAbstractPersistentEMPSObject> all;
		private final TreeModelOrgaWithCheckbox treeModelOrga;

		public Kontextmenue(LauncherInterface launcher, TreeModelOrgaWithCheckbox treeModelOrga, List<IAbstractPersistentEMPSObject> all) {
			super(ExportSapHrAbwesenheitenGui.this.getModuleInterface().getFrame(), ExportSapHrAbwesenheitenGui.this.getModuleInterface(), launcher);
			this.treeModelOrga = treeModelOrga;
			this.all = all;
		}

		/**
		 * Checks every PersistentEMPSObject in all for this menu's tab. Because setCheckObject
		 * overwrites the map entry, objects held by another character are moved to this tab. The
		 * change event is fired once, after the loop.
		 */
		private JMenuItem getAlles() {
			JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle markieren"));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					for (IAbstractPersistentEMPSObject object : all) {
						if (object instanceof PersistentEMPSObject) {
							treeModelOrga.setCheckObject(true, (PersistentEMPSObject) object);
						}
					}
					ExportSapHrAbwesenheitenGui.this.fireEinstellungChanged(ExportSapHrAbwesenheitenGui.this.getEinstellungenString());
				}
			});
			return item;
		}

		/**
		 * setCheckObject removes only entries whose character equals this tab, so objects assigned
		 * in other tabs keep their character.
		 */
		private JMenuItem getKein() {
			JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Alle Markierungen löschen"));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					for (IAbstractPersistentEMPSObject object : all) {
						if (object instanceof PersistentEMPSObject) {
							treeModelOrga.setCheckObject(false, (PersistentEMPSObject) object);
						}
					}
					ExportSapHrAbwesenheitenGui.this.fireEinstellungChanged(ExportSapHrAbwesenheitenGui.this.getEinstellungenString());
				}
			});
			return item;
		}

		@Override
		protected void kontextMenue(Object obj, int x, int y) {
			add(getAlles());
			add(getKein());
		}
	}

	/**
	 * Derives each node's checkbox from the map instead of storing it: a node is checked when its
	 * object maps to this model's tab character. Every instance is given the same mapObjectChar,
	 * so checking an object here takes it away from any other tab.
	 */
	class TreeModelOrgaWithCheckbox extends SimpleTreeModelProxy {
		private final Map<PersistentEMPSObject, Character> map;
		private final char tab;

		public TreeModelOrgaWithCheckbox(OrganisationsElement orgaObject, Map<PersistentEMPSObject, Character> map, char tab) {
			super(ExportSapHrAbwesenheitenGui.this.getLauncher().getDataserver().getTreeModelOrgaOGMBuchungsBilanzFilter(orgaObject));
			this.map = map;
			this.tab = tab;
		}

		@Override
		public Boolean getCheck(SimpleTreeNode node) {
			Object obj = node.getRealObject();

			// An object mapped to '3' shows unchecked in tab 'A' and checked in tab '3'; an
			// unmapped object is unchecked everywhere.
			return map.containsKey(obj) && map.get(obj)==tab;
		}

		@Override
		public void setCheck(SimpleTreeNode node, boolean check) {
			// The node's real object must be a PersistentEMPSObject, or the cast throws.
			PersistentEMPSObject obj = (PersistentEMPSObject) node.getRealObject();

			setCheckObject(check, obj);

			// Only companies and teams cascade, to the sub-companies and teams from
			// getAllSubObjects; any other object changes only itself. The settings event fires
			// once, after the whole cascade.
			if (obj instanceof Company || obj instanceof Team) {
				List<PersistentEMPSObject> allSubs = getAllSubObjects(obj);

				for (PersistentEMPSObject object : allSubs) {
					setCheckObject(check, object);
				}
			}

			ExportSapHrAbwesenheitenGui.this.fireEinstellungChanged(ExportSapHrAbwesenheitenGui.this.getEinstellungenString());
		}

		private void setCheckObject(boolean check, PersistentEMPSObject obj) {
			// The previous character is read before the map changes, so the tree of the tab that
			// lost the object can be redrawn below.
			Character characterAlt = map.get(obj);

			// Unchecking removes the entry only when it belongs to this tab; unchecking an object
			// held by another character leaves the map unchanged.
			if (map.containsKey(obj) && map.get(obj)==tab && !check) {
				map.remove(obj);
			}
			else if ((!map.containsKey(obj) || map.get(obj)!=tab) && check) {
				// Example: an object mapped to '3' and checked in tab 'A' is overwritten to 'A' in
				// a single put.
				map.put(obj, tab);
			}

			// Redraws this model's node so its checkbox follows the map; generateTreePath gives
			// null when the object is not in this tree, and then nothing is redrawn.
			TreePath generateTreePath = generateTreePath(obj);

			if (generateTreePath != null) {
				Object lastPathComponent = generateTreePath.getLastPathComponent();

				if (lastPathComponent instanceof SimpleTreeNode) {
					treeNodeChanged((SimpleTreeNode) lastPathComponent);
				}
			}

			// Also redraws the node in the tree of the old character so its checkbox clears there;
			// when the old character equals this tab, the same tree is refreshed again. The lookup
			// result is used without a null check, so every stored character must be a key of
			// mapCharTreeModel.
			if (characterAlt != null) {
				TreeModelOrgaWithCheckbox treeModelOrgaWithCheckbox = mapCharTreeModel.get(characterAlt);
				TreePath generateTreePathAlt = treeModelOrgaWithCheckbox.generateTreePath(obj);

				if (generateTreePathAlt != null) {
					Object lastPathComponent = generateTreePathAlt.getLastPathComponent();

					if (lastPathComponent instanceof SimpleTreeNode) {
						treeModelOrgaWithCheckbox.treeNodeChanged((SimpleTreeNode) lastPathComponent);
					}
				}
			}
		}
	}

	class Tree extends JEMPSTree {
		private final DataServer dataServer;

		Tree(SimpleTreeModel treeModelOrga, DataServer dataServer) {
			super(treeModelOrga, false);

			this.dataServer = dataServer;
		}

		@Override
		protected Object getRealObject(Object source) {
			if (source instanceof SimpleTreeNode) {
				SimpleTreeNode simpleTreeNode = (SimpleTreeNode) source;
				Object linkedObject = null;
				Object userData = simpleTreeNode.getUserData();

				if (userData != null && userData instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<SimpleTreeNode.KEY, Object> map = (Map<SimpleTreeNode.KEY, Object>) userData;
					Long linkedObjectId = (Long) map.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);

					if (linkedObjectId != null) {
						linkedObject = dataServer.getObject(linkedObjectId);
					}
				}

				source = simpleTreeNode.getRealObject();

				if (source == null) {
					source = linkedObject;
				}
			}

			return source;
		}
	}

	/**
	 * Its row list is rebuilt by baumInTabelle so that row i matches visible tree row i; rows for
	 * anything but a person are null.
	 */
	class TableModelUrlaubGleitzeit extends JxTableModel<UrlaubGleitzeit> {
		private static final int SPALTE_URLAUB = 0;
		private static final int SPALTE_GLEITZEIT = 1;

		private final List<UrlaubGleitzeit> urlaubGleitzeitData = new LinkedList<UrlaubGleitzeit>();

		public TableModelUrlaubGleitzeit() {
			super(ExportSapHrAbwesenheitenGui.this.getLauncher().getTranslator());

			addSpalte(dict.translate("Urlaub"), null, String.class);
			addSpalte(dict.translate("Gleitzeit"), null, String.class);
		}

		@Override
		public List<UrlaubGleitzeit> getData() {
			if (urlaubGleitzeitData == null) {
				return Collections.EMPTY_LIST;
			}

			return urlaubGleitzeitData;
		}

		@Override
		protected Object getValue(UrlaubGleitzeit urlaubGleitzeit, int col) {
			// A null row yields null for every column, which the table renderer replaces with
			// hellRot.
			if (urlaubGleitzeit != null) {
				switch (col) {
					case SPALTE_URLAUB:
						return urlaubGleitzeit.urlaub;
					case SPALTE_GLEITZEIT:
						return urlaubGleitzeit.gleitzeit;
					default:
						return "?";
				}
			}

			return null;
		}

		/**
		 * Fires rows from rowIndex + 1 through rowIndex + insertedRowCount; insertRows(4, 3)
		 * reports rows 5 to 7.
		 */
		public void insertRows(int rowIndex, int insertedRowCount) {
			fireTableRowsInserted(rowIndex + 1, rowIndex + insertedRowCount);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only person rows, which hold a non-null entry, can be edited.
			UrlaubGleitzeit urlaubGleitzeit = urlaubGleitzeitData.get(rowIndex);

			return urlaubGleitzeit != null;
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// Writes into the same UrlaubGleitzeit instance that mapUrlaubGleitzeit holds, so the
			// edit appears in the settings string fired below. The value must be a String, or the
			// cast throws.
			UrlaubGleitzeit urlaubGleitzeit = urlaubGleitzeitData.get(rowIndex);

			switch (columnIndex) {
				case SPALTE_URLAUB:
					urlaubGleitzeit.urlaub = (String) value;
					break;
				case SPALTE_GLEITZEIT:
					urlaubGleitzeit.gleitzeit = (String) value;
					break;
				default:
					break;
			}

			ExportSapHrAbwesenheitenGui.this.fireEinstellungChanged(ExportSapHrAbwesenheitenGui.this.getEinstellungenString());
		}
	}

	/**
	 * Mutable pair of texts; for each person id one instance is shared by mapUrlaubGleitzeit and
	 * the table rows.
	 */
	class UrlaubGleitzeit {
		private String gleitzeit;
		private String urlaub;

		UrlaubGleitzeit(String urlaub, String gleitzeit) {
			this.urlaub = urlaub;
			this.gleitzeit = gleitzeit;
		}
	}

	class TreeUrlaubGleitzeitExpansionListener implements TreeExpansionListener {

		/**
		 * Überträgt die sichtbaren Zeilen des Baums in die Tabelle;
		 * Personen ohne Eintrag erhalten Standardwerte, andere Zeilen bleiben leer.
		 */
		private void baumInTabelle() {
			// The table gets exactly getRowCount() rows, one per visible tree row. Defaults are
			// put into mapUrlaubGleitzeit without firing a settings event, so they reach the
			// settings string at the next change fired elsewhere. The table has no rows until the
			// first expansion or collapse.
			tableModelUrlaubGleitzeit.urlaubGleitzeitData.clear();

			for (int i = 0; i < treeUrlaubGleitzeit.getRowCount(); i++) {
				UrlaubGleitzeit urlaubGleitzeit;
				Object obj = treeUrlaubGleitzeit.getObjectAtRow(i);

				if (obj instanceof Person) {
					Person person = (Person) obj;

					// Keyed by person id: the first time a person becomes visible the default
					// strings are stored, and later rebuilds reuse that instance along with any
					// edits.
					if (mapUrlaubGleitzeit.get(person.getId()) == null) {
						urlaubGleitzeit = new UrlaubGleitzeit("5000", "4929");
						mapUrlaubGleitzeit.put(person.getId(), urlaubGleitzeit);
					}
					else {
						urlaubGleitzeit = mapUrlaubGleitzeit.get(person.getId());
					}

					tableModelUrlaubGleitzeit.urlaubGleitzeitData.add(urlaubGleitzeit);
				}
				else {
					// The null placeholder keeps table indexes equal to tree indexes.
					tableModelUrlaubGleitzeit.urlaubGleitzeitData.add(null);
				}
			}

			tableModelUrlaubGleitzeit.fireTableDataChanged();
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			baumInTabelle();
		}

		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			baumInTabelle();
		}
	}

	class TreeUrlaubGleitzeitSelectionListener implements TreeSelectionListener {
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			// Only a single selected tree row is mirrored; using the same index in the table works
			// because both share the row order and rowHeight.
			int[] row = treeUrlaubGleitzeit.getSelectionRows();

			if (row != null && row.length == 1) {
				jTable.setSelectionInterval(row[0], row[0]);
			}
		}
	}

	/**
	 * Color passed to the table renderer in place of null cell values.
	 */
	private static final Color hellRot = ColorUtils.HELLROT;

	/**
	 * Applied to both the tree and the table so their rows line up one to one.
	 */
	private static final int rowHeight = 22;

	private JPanel jPanel;
	private JSplitPane jSplitPaneContent;
	private JScrollPane jSPOrga;
	private JScrollPane jSPPersonenstatus;

	private JxTable<PersistentEMPSObject> jTable;
	private JMABPanel mainPa;
	/**
	 * One checkbox tree model per tab character, filled in getKonfigurationsGUI; setCheckObject
	 * uses it to reach the tree of another tab.
	 */
	final Map<Character, TreeModelOrgaWithCheckbox> mapCharTreeModel = new HashMap<>();
	/**
	 * Object to tab character, shared by all sixteen tree models; written as the fourth settings
	 * field.
	 */
	final Map<PersistentEMPSObject, Character> mapObjectChar = new HashMap<>();
	private Tree treeUrlaubGleitzeit;
	private TableModelUrlaubGleitzeit tableModelUrlaubGleitzeit;

	/**
	 * One tab and one checkbox tree per character, in this order.
	 */
	char[] tabs = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	private JxTextField textDateiname;
	private JxTextField textVerzeichnisHrDatenBackup;
	private JxTextField textVerzeichnisHrDaten;
	/**
	 * Person id to the pair shown in the table; written as the fifth settings field.
	 */
	Map<Long, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<>();

	@Override
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = { this };
		return jobs;
	}

	/**
	 * Returns sub-companies followed by teams for a company, teams for a team, and an empty list
	 * for any other object.
	 */
	private List<PersistentEMPSObject> getAllSubObjects(IAbstractPersistentEMPSObject obj) {
		List<PersistentEMPSObject> allSubs = new LinkedList<>();

		if (obj instanceof Company) {
			allSubs.addAll(((Company) obj).getAllCompanies());
			allSubs.addAll(((Company) obj).getAllTeams());
		}
		else if (obj instanceof Team) {
			allSubs.addAll(((Team) obj).getAllTeams());
		}
		return allSubs;
	}

	@Override
	public Component getKonfigurationsGUI() {
		// Built only on the first call; later calls return the same panel and its maps.
		if (mainPa == null) {
			final LauncherInterface launcher = getLauncher();
			final DataServer dataserver = launcher.getDataserver();
			// The own company is looked up via Company.EIGENE. Every tab tree and the "all" list
			// are rooted at it.
			final Company companyEigene = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE);
			List<IAbstractPersistentEMPSObject> all = new LinkedList<>();

			all.add(companyEigene);
			all.addAll(getAllSubObjects(companyEigene));

			mainPa = new JMABPanel(launcher);
			mainPa.setBorder(BorderFactory.createTitledBorder(dict.translate("Export SAP Abwesenheiten")));

			// Each text field fires the complete settings string on every text change.
			textVerzeichnisHrDaten = new JxTextField(launcher, dict.translate("Verzeichnis Hr Daten"), launcher.getTranslator(), 255, new Character[] { ';' });
			textVerzeichnisHrDaten.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					fireEinstellungChanged(getEinstellungenString());
				}
			});
			textVerzeichnisHrDatenBackup = new JxTextField(launcher, dict.translate("Verzeichnis Hr Daten Backup"), launcher.getTranslator(), 255, new Character[] { ';' });
			textVerzeichnisHrDatenBackup.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					fireEinstellungChanged(getEinstellungenString());
				}
			});
			textDateiname = new JxTextField(launcher, dict.translate("Dateiname"), launcher.getTranslator(), 255, new Character[] { ';' });
			textDateiname.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					fireEinstellungChanged(getEinstellungenString());
				}
			});

			JxTabbedPane tabbedPane = new JxTabbedPane(launcher);
			JxTabbedPane tabbedPaneTabs = new JxTabbedPane(launcher);

			// For each character: its own model on the shared map, a tree, a renderer and a
			// context menu. Registering the model in mapCharTreeModel lets setCheckObject redraw
			// trees in other tabs.
			for (int i = 0; i < tabs.length; i++) {
				final int index = i;
				JScrollPane scrollTreeOrga = new JScrollPane();
				TreeModelOrgaWithCheckbox treeModelOrga = new TreeModelOrgaWithCheckbox(companyEigene, mapObjectChar, tabs[index]);
				JEMPSTree treeOrga = new Tree(treeModelOrga, dataserver);

				treeOrga.setCellRenderer(new SimpleTreeCellRenderer(dataserver, launcher.getGraphic(), null) {
					@Override
					public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
						super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

						// Colouring applies only in developer mode; otherwise the base renderer's
						// result is returned unchanged.
						if (launcher.getDeveloperMode()) {
							if (value instanceof SimpleTreeNode) {
								SimpleTreeNode c = (SimpleTreeNode) value;
								Object realObject = c.getRealObject();

								if (realObject instanceof Team) {
									Team team = (Team) realObject;

									// A team with sub-teams turns dark green when it is not hidden
									// and some team mapped to this tab lies below it; the whole
									// shared map is scanned and filtered by this tab's character.
									if (team.getTeamCount() > 0) {
										boolean markieren = false;
										Set<PersistentEMPSObject> keySet = treeModelOrga.map.keySet();

										for (PersistentEMPSObject persistentEMPSObject : keySet) {
											Character character = treeModelOrga.map.get(persistentEMPSObject);

											if (character != null) {
												if (character.equals(tabs[index])) {
													if (persistentEMPSObject instanceof Team) {
														Team teamAusMap = (Team) persistentEMPSObject;
														if (!team.getHidden() && teamAusMap.isUnterhalbVon(team)) {
															markieren = true;
															break;
														}
													}
												}
											}
										}

										if (markieren) {
											setForeground(Color.GREEN.darker());
										}
										else {
											setForeground(Color.GRAY);
										}
									}
									else {
										// A team without sub-teams is black only when it is itself
										// mapped to this tab.
										Character character = treeModelOrga.map.get(team);

										if (character == null || !character.equals(tabs[index])) {
											setForeground(Color.GRAY);
										}
										else {
											setForeground(Color.BLACK);
										}
									}
								}
								else {
									// Nodes that are not teams are always grey in developer mode.
									setForeground(Color.GRAY);
								}
							}
						}

						return this;
					}
				});
				treeOrga.setEditable(true);
				treeOrga.setKontextmenue(new Kontextmenue(getLauncher(), treeModelOrga, all));
				scrollTreeOrga.setViewportView(treeOrga);

				tabbedPaneTabs.addTab(tabs[index] + "", scrollTreeOrga);

				mapCharTreeModel.put(tabs[index], treeModelOrga);
			}

			tabbedPane.addTab(dict.translate("Team-Zeichen"), tabbedPaneTabs);
			tabbedPane.addTab(dict.translate("Abwesenheitsart"), getJPanel());

			// One column with four rows: the three text fields each take a P row and the tabbed
			// pane takes the last row.
			final double size2[][] = new double[][] { { F }, { P, P, P, F } };

			TableLayout layout = new TableLayout(size2);

			layout.setHGap(GUI_SPACE);
			layout.setVGap(GUI_SPACE);
			mainPa.setLayout(layout);
			mainPa.add(textVerzeichnisHrDaten, "0,0");
			mainPa.add(textVerzeichnisHrDatenBackup, "0,1");
			mainPa.add(textDateiname, "0,2");
			mainPa.add(tabbedPane, "0,3");
		}

		return mainPa;
	}

	private String getEinstellungenString() {
		// Produces five fields, each followed by ';'. Example: paths "d1" and "", name "f", object
		// 17 on 'A', person 42 with "5000" and "4929" give "d1;;f;17:A!;42:5000:4929!;". Parsing
		// relies on no value containing ';', and on the pair values containing no '!' or ':'.
		String[] split = new String[5];

		split[0] = textVerzeichnisHrDaten.getText() != null ? textVerzeichnisHrDaten.getText() : "";
		split[1] = textVerzeichnisHrDatenBackup.getText() != null ? textVerzeichnisHrDatenBackup.getText() : "";
		split[2] = textDateiname.getText() != null ? textDateiname.getText() : "";
		split[3] = "";

		// HashMap iteration order is unspecified, so the order of entries in the string can differ
		// between calls with the same content.
		Set<PersistentEMPSObject> keySet = mapObjectChar.keySet();

		for (PersistentEMPSObject object : keySet) {
			Character character = mapObjectChar.get(object);

			split[3] += object.getId() + ":" + character + "!";
		}

		split[4] = "";

		Set<Long> keySetUrlaubGleitzeit = mapUrlaubGleitzeit.keySet();

		for (Long personId : keySetUrlaubGleitzeit) {
			UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(personId);

			split[4] += personId + ":" + urlaubGleitzeit.urlaub + ":" + urlaubGleitzeit.gleitzeit + "!";
		}

		String ret = "";

		// Every field, including the last, is followed by ';'; setEinstellungenAsString splits on
		// it.
		for (int i = 0; i < split.length; i++) {
			ret += split[i] + ";";
		}

		return ret;
	}

	private javax.swing.JSplitPane getJPanel() {
		// getJTree has to run before getJSPTable and both before the link below, because the
		// scroll-bar link needs jSPOrga and jSPPersonenstatus to exist.
		if (jSplitPaneContent == null) {
			jSplitPaneContent = new javax.swing.JSplitPane();
			jSplitPaneContent.setOneTouchExpandable(true);
			jSplitPaneContent.setLeftComponent(getJTree());

			int splitDivider = 200;
			jSplitPaneContent.setDividerLocation(splitDivider);
			jSplitPaneContent.setRightComponent(getJSPTable());
			// Baum und Tabelle scrollen gemeinsam über die Scrollbar der Tabelle
			jSPOrga.getVerticalScrollBar().setModel(jSPPersonenstatus.getVerticalScrollBar().getModel());
			jSPOrga.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		}

		return jSplitPaneContent;
	}

	@SuppressWarnings("serial")
	private JScrollPane getJSPTable() {
		if (jSPPersonenstatus == null) {
			tableModelUrlaubGleitzeit = new TableModelUrlaubGleitzeit();
			jTable = new JxTable(getLauncher(), tableModelUrlaubGleitzeit, false, false, null);
			jTable.setDefaultRenderer(Object.class, new JxTableRenderer(getLauncher()) {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					// Cells of null rows, those that are not persons, are rendered with hellRot as
					// their value.
					if (value == null) {
						return super.getTableCellRendererComponent(table, hellRot, isSelected, hasFocus, row, column);
					}
					else {
						return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					}
				}
			});
			jTable.setRowHeight(rowHeight);
			jSPPersonenstatus = new JScrollPane(jTable);
		}

		return jSPPersonenstatus;
	}

	private JPanel getJTree() {
		if (jPanel == null) {
			// Empty label with a preferred height of 20 that sits in the P row above the tree.
			JLabel jLEmpty = new JLabel();

			jLEmpty.setHorizontalAlignment(SwingConstants.CENTER);
			jLEmpty.setPreferredSize(new Dimension(100, 20));
			jLEmpty.setSize(new Dimension(100, 20));

			jSPOrga = new JScrollPane();
			// The table's tree uses getTreeModelOrgaPSM, not the filtered model of the checkbox
			// trees.
			SimpleTreeModel treeOrga = getLauncher().getDataserver().getTreeModelOrgaPSM();

			treeUrlaubGleitzeit = new Tree(treeOrga, getLauncher().getDataserver());
			treeUrlaubGleitzeit.setCellRenderer(new SimpleTreeCellRenderer(getLauncher().getDataserver(), getLauncher().getGraphic(), null));
			treeUrlaubGleitzeit.addTreeExpansionListener(new TreeUrlaubGleitzeitExpansionListener());
			treeUrlaubGleitzeit.addTreeSelectionListener(new TreeUrlaubGleitzeitSelectionListener());
			treeUrlaubGleitzeit.setRowHeight(rowHeight);

			jSPOrga.setViewportView(treeUrlaubGleitzeit);

			jPanel = new JPanel();

			double[][] size = new double[][] { { F }, { P, F } };
			TableLayout tableLayout = new TableLayout(size);

			jPanel.setLayout(tableLayout);
			jPanel.add(jLEmpty, "0,0");
			jPanel.add(jSPOrga, "0,1");
		}

		return jPanel;
	}

	@Override
	public String getKonfigurationsJobName() {
		return ExportSapHrAbwesenheitenStart.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		final DataServer dataserver = getLauncher().getDataserver();

		try {
			if (einstellungen != null) {
				// String.split drops trailing empty strings: "d;;f;;;" gives three elements, so
				// fields 2 to 4 are guarded by length checks. A string with a single field makes
				// split[1] throw; the catch below logs it, and the field set before then stays
				// set.
				String[] split = einstellungen.split(";");

				if (split != null && split.length >= 0) {
					if (split[0] != null) {
						textVerzeichnisHrDaten.setText(split[0]);
					}
					else {
						textVerzeichnisHrDaten.setText("");
					}

					if (split[1] != null) {
						textVerzeichnisHrDatenBackup.setText(split[1]);
					}
					else {
						textVerzeichnisHrDatenBackup.setText("");
					}

					if (split.length > 2 && split[2] != null && split[2].length() > 0) {
						textDateiname.setText(split[2]);
					}
					else {
						textDateiname.setText("");
					}

					// Parsed entries are added to mapObjectChar without clearing it first, so
					// earlier entries with other keys remain.
					if (split.length > 3 && split[3] != null && split[3].length() > 0) {
						String stringObjectChars = split[3];
						String[] splitObjectChars = stringObjectChars.split("!");

						for (String stringObjectChar : splitObjectChars) {
							String[] splitObjectChar = stringObjectChar.split(":");
							String stringObjectId = splitObjectChar[0];
							String zeichen = splitObjectChar[1];
							// Only the first character after ':' is used as the tab.
							char tab = zeichen.charAt(0);
							long objectId = Long.parseLong(stringObjectId);
							PersistentEMPSObject object = dataserver.getObject(objectId);

							mapObjectChar.put(object, tab);
						}
					}

					if (split.length > 4 && split[4] != null && split[4].length() > 0) {
						String stringObjectChars = split[4];
						String[] splitObjectChars = stringObjectChars.split("!");

						for (String stringObjectChar : splitObjectChars) {
							// A limit of -1 keeps trailing empty strings, so "42:5000:" yields an
							// empty gleitzeit and index 2 exists.
							String[] splitObjectChar = stringObjectChar.split(":", -1);
							String stringObjectId = splitObjectChar[0];
							String urlaub = splitObjectChar[1];
							String gleitzeit = splitObjectChar[2];
							long objectId = Long.parseLong(stringObjectId);

							mapUrlaubGleitzeit.put(objectId, new UrlaubGleitzeit(urlaub, gleitzeit));
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception stops the remaining parsing; values set and entries added before it
			// are kept.
			log.error("Caught Exception", e);
		}
	}
}
