/*
 * Builds a two-sided skill picker: on the left a tree of all skills with a search field, and on
 * the right a table of chosen SearchSkill rows. Skills reach the table through the add action
 * (tree selection, tree context menu or the button bar), through drops on the table or its scroll
 * pane, and through the multi-hit search dialog. Every one of these paths ends in importSkill,
 * which expands a skill class to its direct non-class children and filters each candidate through
 * skillAllowed. The module name decides the tree model, the rating visibility and the visibility
 * filter. The lazily created table model notifies a listener that recomputes whether the add
 * action is enabled.
 */
package de.belnevex.emps.base.ui.qualifikation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DialogSkillSearchResult;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dragAndDrop.JxTransferHandler;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.search.SearchSkill;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({ "serial", "deprecation" })
public class PanelQualifikationsanforderungen extends AscSplitPane {
	private final static Logger log = LoggerFactory.getLogger(PanelQualifikationsanforderungen.class);

	// Fixed once in the constructor from the module and the root skill's settings, then handed to
	// the table model when it is created.
	private final boolean ratingVisible;

	private SimpleTreeModel skillTreeModel;
	private final JEMPSTree treeSkill;

	// Created on first use by getTableModelSkills, so read it through that getter and not through
	// this field.
	private ListTableModelSearchSkill tableModelSkills;

	private final Translator translator;

	private final LauncherInterface launcher;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;

	private final ActionAdd actionAdd;
	private final ActionRemove actionRemove;

	// Accepts drops of a single Skills object or of lists that come from an AscTable or a
	// JEMPSTree, and feeds each skill to importSkill.
	class TransferHandler extends JxTransferHandler {

		public TransferHandler() {
			super(launcher);
			// Set to true so that the handler's empty-target setting is on for this panel's drop
			// areas.
			setLeeresZielErlaubt(true);
		}

		// DataFlavor für Objekte die per Drag&Drop transferiert werden sollen
		DataFlavor skillFlavor = Skills.getDataFlavor();

		@Override
		public int getSourceActions(JComponent c) {
			// Only copying is offered, so the skill stays in the tree after it is dragged.
			return DnDConstants.ACTION_COPY;
		}

		@Override
		public boolean importData(JComponent c, Transferable t) {
			if (canImport(c, t.getTransferDataFlavors())) {
				try {
					if (t.getTransferData(skillFlavor) instanceof Skills) {
						Skills skill = (Skills)t.getTransferData(skillFlavor);
						return importSkill(skill);
					} else {
						Object o = null;
						List<?> list = null;
						// The table flavor is tried first, and the tree flavor is requested only
						// when the table flavor yielded null.
						if (o == null) {
							o = t.getTransferData(AscTable.getDataFlavor());
						}
						if (o instanceof List<?>) {
							list = (List<?>) o;
						}
						if (o == null) {
							o = t.getTransferData(JEMPSTree.getDataFlavor());
						}
						if (o instanceof List<?>) {
							list = (List<?>) o;
						}

						if (list != null) {
							// Skills from the list are imported one by one, so a rejected class or
							// a non-Skills element returns false but leaves the skills imported
							// before it in the table.
							for (Object object : list) {
								if (object instanceof Skills) {
									Skills skill = (Skills) object;
									boolean importSkill = importSkill(skill);
									if (!importSkill) {
										return false;
									}
								} else {
									return false;
								}
							}
							return true;
						}
						return false;
					}
				} catch (UnsupportedFlavorException ufe) {
					log.warn("importData: unsupported data flavor");
					return false;
				} catch (java.io.IOException ioe) {
					log.warn("importData: I/O exception");
					return false;
				}
			}
			return false;
		}

		@Override
		public boolean actionSupported(int action) {
			// Besides ACTION_NONE, only copy drops are accepted, which matches getSourceActions.
			return (action == DnDConstants.ACTION_COPY || action == DnDConstants.ACTION_NONE);
		}

		@Override
		public List<DataFlavor> getAllowedDataFlavors() {
			List<DataFlavor> list = new LinkedList<DataFlavor>();
			list.add(skillFlavor);
			list.add(AscTable.getDataFlavor());
			list.add(JEMPSTree.getDataFlavor());
			return list;
		}

		@Override
		public boolean isAllowedTarget(Transferable source, PersistentEMPSObject target) {
			List<DataFlavor> allowedDataFlavors = getAllowedDataFlavors();
			for (DataFlavor dataFlavor : allowedDataFlavors) {
				if(source.isDataFlavorSupported(dataFlavor)) {
					return true;
				}
			}
			return false;
		}
	}

	// The skills to add are set either from the tree selection or from the tree context menu, and
	// the most recent call wins.
	class ActionAdd extends DefaultMabAction {
		private List<Skills> skills;

		public ActionAdd() {
			super(parentWindow, moduleInterface, launcher);

			final String title = translate("Qualifikation hinzufügen");
			putValue(NAME, title);
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());

			setObject(null);
		}

		private void setObject(final List<Skills> skills) {
			this.skills = skills;

			// Enabled only when the list is non-null and at least one of its skills has no row
			// yet. For example, if the selection is {A, B} and the table holds A, it is enabled;
			// if the table holds A and B, it is disabled. An empty list is always contained, so it
			// disables the action.
			setEnabled(skills != null && !getTableModelSkills().stream().map((x) -> x.getSkill(getDataServer())).collect(Collectors.toSet()).containsAll(skills));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Stops at the first skill class that importSkill rejects, so the skills after it are
			// not added.
			for (Skills skill : skills) {
				boolean importSkillOK = importSkill(skill);
				if (!importSkillOK) {
					break;
				}
			}
		}

		@Override
		public boolean hasEllipsis() {
			return false;
		}
	}

	// Holds the SearchSkill rows to remove, taken from the table selection or from the single row
	// under the context menu.
	class ActionRemove extends DefaultMabAction {
		private List<SearchSkill> list;

		public ActionRemove() {
			super(parentWindow, moduleInterface, launcher);

			final String title = translate("Qualifikation entfernen");
			putValue(NAME, title);
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());

			setObject(null);
		}

		private void setObject(final List<SearchSkill> list) {
			this.list = list;
			setEnabled(list != null && !list.isEmpty());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Each removal changes the table model, and the model's listener then re-enables the
			// add action for skills that are selected in the tree but no longer listed.
			list.forEach((x) -> getTableModelSkills().remove(x));
		}

		@Override
		public boolean hasEllipsis() {
			return false;
		}
	}

	public PanelQualifikationsanforderungen(Window parent, LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(AscSplitPane.HORIZONTAL_SPLIT);
		this.parentWindow = parent;
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;

		this.translator = launcher.getTranslator();

		DataServer dataserver = launcher.getDataserver();
		Skills skillsRoot = dataserver.getSkillsRoot();
		// A null Boolean setting counts as false. PJP and PEP share the project-management
		// setting, and every other module gets no rating column.
		switch (moduleInterface.getModuleName()) {
			case "REM": {
				Boolean ratingVisibleInResuemeeManagement = skillsRoot.getRatingVisibleInResuemeeManagementReal();
				this.ratingVisible = ratingVisibleInResuemeeManagement != null && ratingVisibleInResuemeeManagement;
				break;
			}
			case "PJP":
			case "PEP": {
				Boolean ratingVisibleInProjectManagement = skillsRoot.getRatingVisibleInProjectManagementReal();
				this.ratingVisible = ratingVisibleInProjectManagement != null && ratingVisibleInProjectManagement;
				break;
			}
			default: {
				this.ratingVisible = false;
				break;
			}
		}

		// The actions are created before the table model is first requested, because the model
		// listener and the context menus refer to them.
		actionAdd = new ActionAdd();
		actionRemove = new ActionRemove();

		// left
		JPanel panelAllSkills = new JPanel(new BorderLayout());
		panelAllSkills.setBorder(BorderFactory.createTitledBorder(translator.translate("Alle")));

		// The search field fills the first column and the button gets a 23-pixel column; the
		// second row has zero height.
		double[][] size = { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED, 0 } };
		JxTableLayout tableLayout = new JxTableLayout(size);
		final JMABPanel jPSuche = new JMABPanel(launcher, tableLayout);

		final JMABTextField searchField = new JMABTextField(launcher);
		searchField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(final KeyEvent e) {
				// Pressing Enter in the field runs the same search as the button.
				if (e.getKeyChar() == '\n') {
					sucheSkillsAllgemein(searchField.getText());
				}
			}
		});

		final JMABButton searchButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getSearch());
		searchButton.setToolTipText(translator.translate("Suche nach Qualifikationen"));
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final String newSearchString = searchField.getText();
				sucheSkillsAllgemein(newSearchString);
			}
		});

		jPSuche.add(searchField, "0,0");
		jPSuche.add(searchButton, "1,0");

		// PJP and PEP use the project tree model. Any module other than REM, PJP or PEP gets a
		// null model and therefore an empty tree.
		switch (moduleInterface.getModuleName()) {
			case "REM": {
				skillTreeModel = launcher.getDataserver().getSkillsTreeModelResuemee();
				break;
			}
			case "PJP":
			case "PEP": {
				skillTreeModel = launcher.getDataserver().getSkillsTreeModelProjekt();
				break;
			}
			default: {
				skillTreeModel = null;
				break;
			}

		}
		SkillsTreeRenderer skillTreeRenderer = new SkillsTreeRenderer(launcher);
		treeSkill = new JEMPSTree(false);
		treeSkill.setCellRenderer(skillTreeRenderer);
		treeSkill.setModel(skillTreeModel);
		treeSkill.setKontextmenue(new AbstractKontextMenueEMPS(parentWindow, moduleInterface, launcher) {
			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if (obj instanceof Skills) {
					final Skills skill = (Skills) obj;
					// The context menu offers adding only for non-class skills that are not yet in
					// the table; classes can still be added through the selection, drops or
					// search.
					if (!(skill.isKlasse())) {
						if (!getTableModelSkills().containsSkill(skill)) {
							actionAdd.setObject(Arrays.asList(skill));
							add(actionAdd);
						}
					}
				}
			}

		});
		// Each tree selection change hands the selected skills to the add action, which recomputes
		// its enabled state.
		treeSkill.getSelectionModel().addTreeSelectionListener((x) -> {
			List<Skills> list = treeSkill.getSelectedObjects().stream().map(Skills.class::cast).collect(Collectors.toList());
			actionAdd.setObject(list);
		});

		JScrollPane scrollPaneTreeAllSkills = new JScrollPane(treeSkill);
		scrollPaneTreeAllSkills.setPreferredSize(new Dimension(100, 100));

		panelAllSkills.add(jPSuche, BorderLayout.NORTH);
		panelAllSkills.add(scrollPaneTreeAllSkills, BorderLayout.CENTER);

		//right
		AscTable<SearchSkill> tableSkills = new GenericTableBuilder<>(launcher, launcher.getTranslator())
				.sorted(false) //
				.autoFilter() //
				.model(getTableModelSkills()) //
				.get();
		// Rating cells are edited through a combo box of Rating values.
		JxComboBox<Rating> cellEditorRating = new JxComboBox<>(launcher, Rating.class, null, null, true, null);
		tableSkills.setDefaultEditor(Rating.class, new DefaultCellEditor(cellEditorRating));

		new AbstractKontextMenueEMPS(parentWindow, moduleInterface, launcher) {

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				if (obj instanceof SearchSkill) {
					final SearchSkill searchSkill = (SearchSkill) obj;
					actionRemove.setObject(Arrays.asList(searchSkill));
					add(actionRemove);
				}
			}
		}.setParent(tableSkills);

		// An empty table selection disables removal through setObject.
		tableSkills.getSelectionModel().addListSelectionListener((x) -> actionRemove.setObject(tableSkills.getSelectedObjects()));

		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1,
			launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Qualifikationen"), tableSkills);
		scrollpaneWithButtons.setPreferredSize(new Dimension(100, 100));
		scrollpaneWithButtons.setBorder(BorderFactory.createTitledBorder(translator.translate("Ausgewählte")));
		// The button bar uses the same action instances as the context menus, so they share their
		// target lists and enabled state.
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, actionAdd);
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionRemove);

		// DropTarget & Co.
		add(panelAllSkills, "left");
		add(scrollpaneWithButtons, "right");
		setDividerLocation(200);

		// One handler instance serves both the scroll pane and the table, so drops on the empty
		// area below the rows are handled the same way as drops on rows.
		TransferHandler skillTransferHandler = new TransferHandler();
		scrollpaneWithButtons.setTransferHandler(skillTransferHandler);
		DropTarget dropTargetScrollTableSelectedSkills = new DropTarget(scrollpaneWithButtons, skillTransferHandler);
		dropTargetScrollTableSelectedSkills.setActive(true);

		tableSkills.setTransferHandler(skillTransferHandler);
		DropTarget dropTargetTableSkillSelected = new DropTarget(tableSkills, skillTransferHandler);
		dropTargetTableSkillSelected.setActive(true);

		// Dragging from the tree delivers the JEMPSTree flavor that the handler accepts.
		treeSkill.setDragEnabled(true);
	}

	private void sucheSkillsAllgemein(final String newSearchString) {
		// Null or empty input only shows a prompt and does not query the data server.
		if (newSearchString != null && newSearchString.length() > 0) {
			// Hits that are already in the table, or that are not visible for the current module,
			// are dropped before the count is checked.
			final List<Skills> searchResult = launcher.getDataserver().searchSkills(newSearchString, launcher.getLoginPerson().getSprache()).stream()
					.filter(s1 -> skillAllowed(s1)).collect(Collectors.toList());

			if (searchResult.size() == 1) {
				// A single hit is only selected in the tree, which primes the add action but does
				// not add the skill.
				gotoSkill(searchResult.get(0));

			} else if (searchResult.size() > 1) {
				DialogSkillSearchResult dialogSkillSearchResult = new DialogSkillSearchResult(parentWindow, moduleInterface, launcher);
				dialogSkillSearchResult.setElements(searchResult);
				dialogSkillSearchResult.setVisible(true);
				dialogSkillSearchResult.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosed(WindowEvent e) {
						List<Skills> selected = dialogSkillSearchResult.getSelected();
						if(selected != null) {

							boolean automatischHinzufuegen = true;
							if (automatischHinzufuegen) {
								// Each skill chosen in the dialog goes through importSkill, so
								// classes are expanded and duplicates are skipped.
								for (Skills skill : selected) {
									importSkill(skill);
								}
							}

							if (!automatischHinzufuegen && !selected.isEmpty()) {
								gotoSkill(selected.get(0));
							}
						}
					}
				});
			} else {
				final String s = translator.translate("Kein Eintrag gefunden");
				final String info = translator.translate("Information");
				JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);
			}
		} else {
			final String s = translator.translate("Bitte geben Sie Zeichen ein");
			final String info = translator.translate("Information");
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), s, info, JOptionPane.INFORMATION_MESSAGE);

		}
	}

	private boolean skillAllowed(Skills s) {
		// Duplicates are rejected before the module filter is checked.
		if (getTableModelSkills().containsSkill(s)) {
			return false;
		}

		//Modulspezifische Filter
		switch (moduleInterface.getModuleName()) {
		// For REM, a skill that is not visible in resume management falls through to the
		// project-management check, so it is still allowed when it is visible there.
		case "REM":
			if (s.getVisibleInResuemeeManagementReal()) {
				return true;
			}
		case "PJP":
		case "MPM":
		case "PEP":
			if (s.getVisibleInProjectManagementReal()) {
				return true;
			}

			break;

		// Any module not listed allows nothing, so imports and search hits are all filtered out.
		default:
			break;
		}

		return false;
	}

	private void gotoSkill(final Skills skills) {
		// A null skill is ignored, so nothing in the tree changes.
		if (skills != null) {
			treeSkill.selectObject(skills);
		}
	}


	/**
	 * Gibt das TableModel für die Qualifikationen zurück
	 *
	 * @return Gibt das TableModel für die Qualifikationen zurück
	 */
	public ListTableModelSearchSkill getTableModelSkills() {
		if (tableModelSkills == null) {
			// The last argument is true only in the REM module.
			tableModelSkills = new ListTableModelSearchSkill(launcher, ratingVisible, "REM".equals(moduleInterface.getModuleName()));

			// Any change to the rows, whether added or removed, reevaluates the add action against
			// the current tree selection.
			tableModelSkills.addTableModelListener((x) -> {
				List<Skills> list = treeSkill.getSelectedObjects().stream().map(Skills.class::cast).collect(Collectors.toList());
				actionAdd.setObject(list);
			});
		}
		return tableModelSkills;
	}

	/**
	 * Fügt eine {@link Skills} in die Tabelle der ausgewählten Qualifikationen ein
	 *
	 * @param skill die Qualifikation oder Qualifikationsklasse
	 * @return false, wenn eine Qualifikationsklasse ohne direkte Qualifikationen abgelehnt wurde
	 */
	protected boolean importSkill(Skills skill) {
		// Two passes. The first rejects a class that has no direct non-class child, and the second
		// adds rows. Only one level is expanded: for a class C with children [class D, skill s],
		// only s is added and D's children are ignored.
		boolean hatKinderDieKeineKlasseSind = false;
		if (skill.getKlasse()) {
			List<Skills> children = skill.getChildren();
			for (Skills skill2 : children) {
				if (!skill2.getKlasse()) {
					hatKinderDieKeineKlasseSind = true;
					break;
				}
			}
			if (!hatKinderDieKeineKlasseSind) {
				UiUtils.showMessageDialog(
						parentWindow,
						translator.translate("<html>Sie können nur Qualifikationsklassen einfügen, die direkt unterhalb der Qualifikationsklasse Qualifikationen enthalten.</html>"),
						0, translator);
				// Returning false makes ActionAdd and the drop handler stop processing the
				// remaining skills.
				return false;
			}
		}

		if (skill.getKlasse()) {
			List<Skills> children = skill.getChildren();
			for (Skills skill2 : children) {
				if (skill2.getKlasse()) {
					continue;
				}
				// Each child passes through skillAllowed, so children that are already listed or
				// not visible for the module are skipped silently.
				if (skillAllowed(skill2)) {
					getTableModelSkills().add(new SearchSkill(skill2, null, false));
				}
			}
		} else if (skillAllowed(skill)) {
			getTableModelSkills().add(new SearchSkill(skill, null, false));
		}
		// Returns true even when nothing was added because every candidate was filtered out.
		return true;
	}

}
