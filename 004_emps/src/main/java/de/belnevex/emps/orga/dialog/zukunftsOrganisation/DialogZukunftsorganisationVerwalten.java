/*
 * Manages the future organisation structures of one team in a dialog. The top area lists the
 * team's root structures, read from team.getZukunftsOrganisationParents(), next to a name field
 * and a description editor. The bottom area shows the current organisation as a tree or a table on
 * the left, and the selected structure's tree and editable table on the right. Components are
 * built lazily by getters and shared. Any change of selection in the roots table goes through
 * selectZukunftsOrganisationsRoot, which updates the delete and activate actions, the editors and
 * both tree models. dispose removes the team and data server listeners and saves the window state.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TransferHandlerDrag;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.splitPane.SplitPaneTreeTable;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * Component fields stay null until their getter first runs, so other code should reach them
 * through the getters. textField and beschreibungsPanel are the exception: getTop assigns them
 * directly.
 */
public class DialogZukunftsorganisationVerwalten extends AdmileoDialogFrame {
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	private AscTable<ZukunftsOrganisationTeam> tableZukunftsOrganisationsRoots;
	private PersistentEMPSObjectListTableModel<ZukunftsOrganisationTeam> tableModelZukunftsOrganisationsRoots;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private final Team team;
	private AscTextField<String> textField;
	/**
	 * Built once by getActions, with one action per Action key; the buttons and the context menu
	 * use these same instances, so they share state.
	 */
	private HashMap<Action, VisibilityAbstractAction> actionMap;
	/**
	 * Cached subset of the action map holding only the actions that are
	 * AbstractActionZukunftsorganisationsstruktur.
	 */
	private List<AbstractActionZukunftsorganisationsstruktur> actionListZukunftsorganisationsstruktur;
	private TreeZukunftsOrganisation treeZukunftsOrganisation;
	private TableModelZukunftsOrganisation tableModelZukunftsOrganisationsConfig;
	private AscTable<IZukunftsOrganisation> tableZukunftsOrganisationsConfig;
	private TreeAktuell treeAktuell;
	private JMABSplitPane splitQuelleSplittZielAndTabelle;
	private TableModelAktuell tableModelAktuell;
	private AscTable<Person> tableAktuell;
	private final DataServer dataserver;
	/**
	 * Registered on the team in the constructor; it is kept in a final field so dispose can remove
	 * exactly this instance.
	 */
	private final EMPSObjectListenerImplementation empsObjectListenerImplementation;
	private TableExcelExportButton buttonExcel;
	
	/**
	 * Keys of the action map; DELETE and AKTIVIEREN are also looked up to fill the roots table's
	 * context menu.
	 */
	enum Action {
		ADD, DELETE, AKTIVIEREN
	}
	
	public DialogZukunftsorganisationVerwalten(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Team team) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		this.team = team;
		this.translator = launcherInterface.getTranslator();
		this.dataserver = launcherInterface.getDataserver();

		this.setTitle(translate("Zukunftsorganisationsstruktur verwalten"));
		this.setIcon(launcherInterface.getGraphic().getIconsForPerson().getZukunftsorganisation());
		this.setContentPane(getSplitPaneObenUnten());
		// The size is set first and the bottom divider placed at 300; a stored WindowState applied
		// below may then replace the size.
		this.setSize(600, 600);
		getSplitPaneBottom().setDividerLocation(300);
		// Properties are keyed by the canonical class name, the same key dispose uses when saving,
		// so size and position survive reopening.
		Properties properties = launcherInterface.getPropertiesForModule(DialogZukunftsorganisationVerwalten.this.getClass().getCanonicalName());
        if (properties != null) {
            WindowState create = WindowState.create(properties);
            if (create != null) {

                create.apply(this);
            }
        }

        // Selecting the model's first entry lets the roots table's selection listener fill the
        // editors and trees. That listener needs textField and beschreibungsPanel, which exist
        // only after setContentPane above has run getTop.
        if (!getTableModelZukunftsOrganisationsRoots().isEmpty()) {
			//selectet die erste Organisationsstruktur.
			getTableZukunftsOrganisationsRoots().selectObject(getTableModelZukunftsOrganisationsRoots().get(0));;
        }

        // The listener is added after the initial selection, so it only reacts to structures
        // created while the dialog is open.
        this.empsObjectListenerImplementation = new EMPSObjectListenerImplementation();
        team.addEMPSObjectListener(empsObjectListenerImplementation);
        this.setVisible(true);
	}

	/**
	 * Creates the three actions on first call. Only the create action receives the team here;
	 * delete and activate get their target later from selectZukunftsOrganisationsRoot on every
	 * selection change.
	 */
	Map<Action, VisibilityAbstractAction> getActions() {
		if (actionMap == null) {
			actionMap = new HashMap<DialogZukunftsorganisationVerwalten.Action, VisibilityAbstractAction>();
			
			ActionZukunftsorganisationsstrukturAnlegen actionZukunftsorganisationsstrukturAnlegen = new ActionZukunftsorganisationsstrukturAnlegen(this, moduleInterface, launcher);
			actionZukunftsorganisationsstrukturAnlegen.setTeam(team);
			actionMap.put(Action.ADD, actionZukunftsorganisationsstrukturAnlegen);
			actionMap.put(Action.DELETE, new ActionZukunftsorganisationsstrukturLoeschen(this, moduleInterface, launcher));
			actionMap.put(Action.AKTIVIEREN, new ActionZukunftsorganisationsstrukturAktivieren(this, moduleInterface, launcher));
		}
		return actionMap;
	}

	/**
	 * Filled once from the action map's values; since that is a HashMap, the order of the list is
	 * not defined.
	 */
	List<AbstractActionZukunftsorganisationsstruktur> getActionListZukunftsorganisationsstruktur() {
		if (actionListZukunftsorganisationsstruktur == null) {
			actionListZukunftsorganisationsstruktur = new LinkedList<AbstractActionZukunftsorganisationsstruktur>();
			for (VisibilityAbstractAction action : getActions().values()) {
				if (action instanceof AbstractActionZukunftsorganisationsstruktur) {
					AbstractActionZukunftsorganisationsstruktur abstractAction = (AbstractActionZukunftsorganisationsstruktur) action;
					actionListZukunftsorganisationsstruktur.add(abstractAction);
				}
			}
		}
		return actionListZukunftsorganisationsstruktur;
	}


	/**
	 * Not cached: each call builds a new split pane and, through getTop, new textField and
	 * beschreibungsPanel objects. The constructor calls it only once.
	 */
	private JComponent getSplitPaneObenUnten() {
		JMABSplitPane splitPaneObenUnten = new JMABSplitPane(launcher);
		splitPaneObenUnten.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPaneObenUnten.setTopComponent(getTop());
		splitPaneObenUnten.setBottomComponent(getSplitPaneBottom());
		return splitPaneObenUnten;
	}

	/**
	 * Dieses SplittPane enthält links die drei tabs Baum Tabelle Aktuell und rechts die Tabelle Zukunftsorganisation
	 */
	private JMABSplitPane getSplitPaneBottom() {
		// Cached because the constructor reaches it twice, once through the content pane and once
		// to set the divider location. Both calls must hit the same instance for the divider to
		// apply to the visible pane.
		if (splitQuelleSplittZielAndTabelle == null) {
			// The anonymous subclass hands the split pane the dialog's shared Excel button, so the
			// toolbar and the context menu export through one button.
			JMABSplitPane splitZielAndTabelle = new SplitPaneTreeTable(launcher, getTreeZukunftsOrganisation(), getTableZukunftsOrganisationConfig(), this) {
				@Override
				public TableExcelExportButton getButtonExcel() {
					return DialogZukunftsorganisationVerwalten.this.getButtonExcel();
				}
			};
			splitZielAndTabelle.setBorder(new TitledBorder(getTranslator().translate("Ausgewählte Zukunftsorganisationsstruktur")));
			
			splitQuelleSplittZielAndTabelle = new JMABSplitPane(launcher);
			splitQuelleSplittZielAndTabelle.setLeftComponent(getTabbedAktuellBaumTable());
			splitQuelleSplittZielAndTabelle.setRightComponent(splitZielAndTabelle);
		}
		return splitQuelleSplittZielAndTabelle;
	}

	/**
	 * Each call builds a new tabbed pane, while the tree and the table placed inside it are the
	 * cached instances.
	 */
	JMABTabbedPane getTabbedAktuellBaumTable() {
		JMABTabbedPane tabbedPane = new JMABTabbedPane(launcher);
		tabbedPane.setBorder(new TitledBorder(getTranslator().translate("Aktuelle Organisation")));
		{
			tabbedPane.addTab(translate("Baum"), new JMABScrollPane(launcher, getTreeAktuell()));
		}
		{
			tabbedPane.addTab(translate("Tabelle"), new JMABScrollPane(launcher, getTableAktuell()));
		}
		
		return tabbedPane;
	}

	/**
	 * Tabelle diese enthält die aktuell ausgewählte Zukunftsorganisationsstruktur, diese Daten sind veränderbar.
	 */
	private AscTable<IZukunftsOrganisation> getTableZukunftsOrganisationConfig() {
		// Column layout is stored under the module properties with the suffix ".config", kept
		// apart from the ".roots" and ".aktuell" tables.
		if (tableZukunftsOrganisationsConfig == null) {
			tableZukunftsOrganisationsConfig = new GenericTableBuilder<IZukunftsOrganisation>(launcher, translator)
					.model(getTableModelZukunftsOrganisationsConfig())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), DialogZukunftsorganisationVerwalten.this.getClass().getCanonicalName() + ".config")
					.saveColumns(true)
					.get();
			tableZukunftsOrganisationsConfig.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			// Renderers and editors are registered by column class, so every model column whose
			// class is one of these four wrapper types gets its own cell editing.
			tableZukunftsOrganisationsConfig.setDefaultRenderer(ZukunftsOrganisationPersonActivity.class, new RendererZukunftsOrganisationPersonActivity());
			tableZukunftsOrganisationsConfig.setDefaultEditor(ZukunftsOrganisationPersonActivity.class, new EditorZukunftsOrganisationPersonActivity(launcher));
			tableZukunftsOrganisationsConfig.setDefaultRenderer(ZukunftsOrganisationCostcentre.class, new RendererZukunftsOrganisationCostcentre(launcher));
			tableZukunftsOrganisationsConfig.setDefaultEditor(ZukunftsOrganisationCostcentre.class, new EditorZukunftsOrganisationCostcentre(moduleInterface, launcher, this));
			tableZukunftsOrganisationsConfig.setDefaultRenderer(ColumnValueWrapperName.class, new RendererColumnValueWrapperName());
			tableZukunftsOrganisationsConfig.setDefaultEditor(ColumnValueWrapperName.class, new EditorColumnValueWrapperName(this, moduleInterface, launcher, tableZukunftsOrganisationsConfig));
			tableZukunftsOrganisationsConfig.setDefaultRenderer(ColumnValueWrapperPerson.class, new RendererColumnValueWrapperPerson());
			tableZukunftsOrganisationsConfig.setDefaultEditor(ColumnValueWrapperPerson.class, new EditorColumnValueWrapperPerson(this, moduleInterface, launcher));

			// The context menu offers the Excel export action for whatever cell is clicked.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof IZukunftsOrganisation) {
						IZukunftsOrganisation zukunftsOrganisation = (IZukunftsOrganisation) obj;
					}
					this.add(getButtonExcel().getAction());
				}
			}.setParent(tableZukunftsOrganisationsConfig);;
		}
		return tableZukunftsOrganisationsConfig;
	}

	/**
	 * Tabelle innerhalb des tabs Tabelle
	 */
	private AscTable<Person> getTableAktuell() {
		// Persons in this table can be filtered and sorted. Drag is enabled with
		// TransferHandlerDrag as the exporter, and multiple selection lets several persons be
		// dragged at once.
		if (tableAktuell == null) {
			tableAktuell = new GenericTableBuilder<Person>(launcher, translator)
					.model(getTableModelAktuell())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), DialogZukunftsorganisationVerwalten.this.getClass().getCanonicalName() + ".aktuell")
					.autoFilter()
					.sorted(true)
					.saveColumns(true)
					.get();
			tableAktuell.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tableAktuell.setTransferHandler(new TransferHandlerDrag());
			tableAktuell.setDragEnabled(true);

			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof Person) {
						Person person = (Person) obj;
					}
				}
			}.setParent(tableAktuell);;
		}
		return tableAktuell;
	}

	/**
	 * The config table model is built on this tree, so the model and the tree must stay one
	 * instance; the lazy getter guarantees that.
	 */
	TreeZukunftsOrganisation getTreeZukunftsOrganisation() {
		if (treeZukunftsOrganisation == null) {
			treeZukunftsOrganisation = new TreeZukunftsOrganisation(this, moduleInterface, launcher);
		}
		return treeZukunftsOrganisation;
	}
	
	/**
	 * Its model is replaced on every root selection, using the team and the selected structure.
	 */
	TreeAktuell getTreeAktuell() {
		if (treeAktuell == null) {
			treeAktuell = new TreeAktuell(this, moduleInterface, launcher);
		}
		return treeAktuell;
	}

	private Component getTop() {
		JMABSplitPane panel = new JMABSplitPane(launcher);
		panel.setBorder(new TitledBorder(getTranslator().translate("Zukunftsorganisationsstruktur")));
		// The roots table sits in a scroll pane with buttons; ADD takes the dedicated add slot and
		// the other two are appended as extra actions.
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(), translator.translate("Zukunftsorganisationsstrukturen"), getTableZukunftsOrganisationsRoots());
		scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, getActions().get(DialogZukunftsorganisationVerwalten.Action.ADD));
		scrollpaneWithButtons.addAction(getActions().get(DialogZukunftsorganisationVerwalten.Action.DELETE));
		scrollpaneWithButtons.addAction(getActions().get(DialogZukunftsorganisationVerwalten.Action.AKTIVIEREN));
		
		// nullAllowed(false) rejects an empty name at the field.
		textField = new TextFieldBuilderText(launcher, getTranslator())
				.nullAllowed(false)
				.caption(translate("Name"))
				.get();
		// A committed name is written straight to the selected structure. With no selection, the
		// commit is ignored; the field is also disabled until a root is selected.
		textField.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(final AscTextField<String> textField) {
				if (getTableZukunftsOrganisationsRoots().getSelectedObject() != null) {
					ZukunftsOrganisationTeam selectedZukunftsOrganisation = getTableZukunftsOrganisationsRoots().getSelectedObject();
					selectedZukunftsOrganisation.setName(textField.getValue());
				}
			}
		});
		textField.setEnabled(false);
		beschreibungsPanel = new AdmileoBeschreibungsPanel(this, moduleInterface, launcher);
		beschreibungsPanel.setCaptionTranslated(translate("Beschreibung"));
		// Every text change writes getTextOrNull() into the selected structure, so the description
		// is saved as the user types, not on commit.
		beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				if (getTableZukunftsOrganisationsRoots().getSelectedObject() != null) {
					getTableZukunftsOrganisationsRoots().getSelectedObject().setBeschreibung(beschreibungsPanel.getTextOrNull());
				}
			}
		});
		beschreibungsPanel.setEnabled(false);
		JMABPanel panelNameBeschreibung = new JMABPanel(launcher);
		panelNameBeschreibung.setBorder(new EmptyBorder(0, 3, 0, 0));
		// One filling column; the first row takes its preferred height for the name, the second
		// fills the rest with the description.
		panelNameBeschreibung.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.FILL}}));
		panelNameBeschreibung.add(textField, "0,0");
		panelNameBeschreibung.add(beschreibungsPanel, "0,1");
		
		panel.setLeftComponent(scrollpaneWithButtons);
		panel.setRightComponent(panelNameBeschreibung);
		return panel;
	}

	/**
	 * Single selection means delete and activate always receive at most one structure.
	 */
	AscTable<ZukunftsOrganisationTeam> getTableZukunftsOrganisationsRoots() {
		if (tableZukunftsOrganisationsRoots == null) {
			tableZukunftsOrganisationsRoots = new GenericTableBuilder<ZukunftsOrganisationTeam>(launcher, translator)
					.model(getTableModelZukunftsOrganisationsRoots())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), DialogZukunftsorganisationVerwalten.this.getClass().getCanonicalName() + ".roots")
					.sorted(true)
					.saveColumns(true)
					.autoFilter().get();
			tableZukunftsOrganisationsRoots.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// This also runs on deselection. The selected object is then null, and
			// selectZukunftsOrganisationsRoot clears and disables the editors.
			tableZukunftsOrganisationsRoots.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					ZukunftsOrganisationTeam selectedRoot = tableZukunftsOrganisationsRoots.getSelectedObject();
					selectZukunftsOrganisationsRoot(selectedRoot);
				}
			});
			// Delete and activate appear only when a ZukunftsOrganisationTeam row is clicked; they
			// are the same instances as the buttons, so they act on the current selection.
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof ZukunftsOrganisationTeam) {
						ZukunftsOrganisationTeam zukunftsOrganisation = (ZukunftsOrganisationTeam) obj;
						add(new JMABMenuItem(launcher, getActions().get(DialogZukunftsorganisationVerwalten.Action.DELETE)));
						add(new JMABMenuItem(launcher, getActions().get(DialogZukunftsorganisationVerwalten.Action.AKTIVIEREN)));
					}
				}
			}.setParent(tableZukunftsOrganisationsRoots);;
		}
		return tableZukunftsOrganisationsRoots;
	}

	/**
	 * Created at most once, which keeps its constructor from adding more than one listener to the
	 * data server; dispose removes that listener.
	 */
	ListTableModel<ZukunftsOrganisationTeam> getTableModelZukunftsOrganisationsRoots() {
		if (tableModelZukunftsOrganisationsRoots == null) {
			tableModelZukunftsOrganisationsRoots = new PersistentEMPSObjectListTableModelExtension();
		}
		return tableModelZukunftsOrganisationsRoots;
	}

	/**
	 * Built on the future tree, so the table shows the rows of the tree that
	 * getTreeZukunftsOrganisation holds.
	 */
	TableModelZukunftsOrganisation getTableModelZukunftsOrganisationsConfig() {
		if (tableModelZukunftsOrganisationsConfig == null) {
			tableModelZukunftsOrganisationsConfig = new TableModelZukunftsOrganisation(getTreeZukunftsOrganisation(), launcher);
		}
		return tableModelZukunftsOrganisationsConfig;
	}

	TableModelAktuell getTableModelAktuell() {
		if (tableModelAktuell == null) {
			tableModelAktuell = new TableModelAktuell(launcher);
		}
		return tableModelAktuell;
	}

	/**
	 * The instanceof check also covers a model that was never built, because instanceof is false
	 * for null. The window state is saved under the same key the constructor reads, and
	 * super.dispose runs last.
	 */
	@Override
	public void dispose() {
		team.removeEMPSObjectListener(empsObjectListenerImplementation);
		if (tableModelZukunftsOrganisationsRoots instanceof PersistentEMPSObjectListTableModelExtension) {
			launcher.getDataserver().removeEMPSObjectListener(((PersistentEMPSObjectListTableModelExtension) tableModelZukunftsOrganisationsRoots).empsObjectListener);
		}
		WindowState.create(DialogZukunftsorganisationVerwalten.this).save(launcher.getPropertiesForModule(DialogZukunftsorganisationVerwalten.this.getClass().getCanonicalName()));
		super.dispose();
	}

	/**
	 * Example: selecting root R gives delete the list [R] and activate R, shows R's name and
	 * description, and builds the future tree from R and the current tree from the team and R.
	 * Passing null gives delete an empty list and activate null, clears both trees, and disables
	 * the editors.
	 */
	public void selectZukunftsOrganisationsRoot(ZukunftsOrganisationTeam selectedObject) {
		List<ZukunftsOrganisationTeam> list;
		if (selectedObject == null) { 
			list = Collections.emptyList();
		} else {
			list = Arrays.asList(selectedObject);		
		}
		((ActionZukunftsorganisationsstrukturLoeschen)getActions().get(Action.DELETE)).setZukunftsOrganisation(list);
		((ActionZukunftsorganisationsstrukturAktivieren)getActions().get(Action.AKTIVIEREN)).setZukunftsOrganisation(selectedObject);
		if (selectedObject != null) {
			textField.setText(selectedObject.getName());
			beschreibungsPanel.setText(selectedObject.getBeschreibung());
			SimpleTreeModel treeModelTreeModelZukunftsOrganisation = launcher.getDataserver().getTreeModelTreeModelZukunftsOrganisation(selectedObject);
			// The current-organisation tree depends on both the dialog's team and the selected
			// structure, so it is rebuilt on each selection as well.
			SimpleTreeModel treeModelTreeModelAktuell = launcher.getDataserver().getTreeModelTreeModelAktuellZukunftsOrganisation(this.team, selectedObject);
			getTreeZukunftsOrganisation().setModel(treeModelTreeModelZukunftsOrganisation);
			getTreeAktuell().setModel(treeModelTreeModelAktuell);
		} else {
			textField.setText(null);
			beschreibungsPanel.setText(null);
			getTreeZukunftsOrganisation().setModel(null);
			getTreeAktuell().setModel(null);
		}
		// The current table gets the selection even when it is null, so it follows every change,
		// deselection included.
		getTableModelAktuell().setZukunftsOrganisation(selectedObject);
		textField.setEnabled(selectedObject != null);
		beschreibungsPanel.setEnabled(selectedObject != null);
		
	}

	/**
	 * Selection from outside goes through the roots table, so the normal selection listener does
	 * all the updating.
	 */
	public void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
		getTableZukunftsOrganisationsRoots().selectObject(zukunftsOrganisationTeam);
	}
	
    /**
     * The listener is added to the data server in the constructor and removed again in the
     * dialog's dispose.
     */
    private final class PersistentEMPSObjectListTableModelExtension extends PersistentEMPSObjectListTableModel<ZukunftsOrganisationTeam> {
        /**
         * Reacts to any ZukunftsOrganisationTeam created anywhere on the data server, not only
         * this team's, and refreshes the roots list, which re-reads getData.
         */
        private final EMPSObjectListener empsObjectListener = new EMPSObjectAdapter() {
            @Override
            public void objectCreated(IAbstractPersistentEMPSObject theObject) {
                if (theObject instanceof ZukunftsOrganisationTeam) {
                	DialogZukunftsorganisationVerwalten.this.tableModelZukunftsOrganisationsRoots.update();
                }
            }
        };

        public PersistentEMPSObjectListTableModelExtension() {
            // A single Name column with an HTML tooltip; the FormattedString carries the name with
            // no extra formatting arguments.
            addColumn(new ColumnDelegate<>(FormattedString.class, translator.translate("Name"), translator.translate("<html><strong>Name</strong><br>Name für die Zukünftige Organisationsstruktur.</html>"), new ColumnValue<ZukunftsOrganisationTeam>() {
                @Override
                public Object getValue(ZukunftsOrganisationTeam zukunftsOrganisation) {return new FormattedString(zukunftsOrganisation.getName(), null, null);}
            }));

            // Registering in the model's constructor ties the listener's lifetime to the model;
            // the dialog's dispose removes it again.
            launcher.getDataserver().addEMPSObjectListener(this.empsObjectListener);
        }
        /**
         * Rows always come live from the team, so an update picks up structures added or removed
         * since the last refresh.
         */
        @Override protected List<? extends ZukunftsOrganisationTeam> getData() {return team.getZukunftsOrganisationParents();}
    }

    /**
     * Only creation events matter here; deletions and attribute changes are ignored.
     */
    private final class EMPSObjectListenerImplementation implements EMPSObjectListener {
        @Override public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
        @Override public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        	if (theObject instanceof ZukunftsOrganisationTeam) {
        		ZukunftsOrganisationTeam zukunftsOrganisationTeam = (ZukunftsOrganisationTeam) theObject;
        		// A new structure is selected only if its reference object is this dialog's team
        		// and it is marked as self-created; selecting it then loads its trees through the
        		// selection listener.
        		if (team.equals(zukunftsOrganisationTeam.getReferenzobjekt()) && zukunftsOrganisationTeam.isSelfCreated()) {
        			getTableZukunftsOrganisationsRoots().selectObject(zukunftsOrganisationTeam);
        		}
        	}
        }
        @Override public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object object) {}
    }

	/**
	 * Lazily created export button for the config table. Its creator is overridden so each
	 * exported cell shows the text, colours and boldness the table renderer shows on screen.
	 */
	TableExcelExportButton getButtonExcel() {
		if (buttonExcel == null) {
			buttonExcel = new TableExcelExportButton(this, launcher);
			buttonExcel.setTableOfInteresst(getTableZukunftsOrganisationConfig());
			buttonExcel.setTableModelExcelCreator(new TableModelExcelCreator(getTableZukunftsOrganisationConfig(), launcher, translate("Zukunftsorganisation"), translate("Zukunftsorganisation")){
				@Override
				protected Row fillNextRow(int rowIndexOfTable) {
					Row nextRow = super.fillNextRow(rowIndexOfTable);
					IZukunftsOrganisation objectAtRow = getTableZukunftsOrganisationConfig().getObjectAtRow(rowIndexOfTable);
					// Walks view columns from 0 until getCell returns null. This relies on
					// super.fillNextRow having filled cells without gaps, starting at index 0.
					for (int column = 0 ;;column++) {
						final Cell cell = nextRow.getCell(column);
						if (cell != null) {
				    		// The value is read through the model column, while the renderer below
				    		// uses the view column. Example: if the user dragged model column 2 to
				    		// the front, view column 0 reads model column 2's value.
				    		Object columnValue = getTableModelZukunftsOrganisationsConfig().getColumn(getTable().convertColumnIndexToModel(column)).getColumnValue().getValue(objectAtRow);
					    	// Every renderer of this table must return a JLabel; any other
					    	// component would make this cast fail with a ClassCastException.
					    	JLabel labelRenderer = (JLabel) getTable().getCellRenderer(rowIndexOfTable, column).getTableCellRendererComponent(getTable(), columnValue, false, false, rowIndexOfTable, column);
					    	
					    	Color background = labelRenderer.getBackground();
					    	
					    	Color foreground = labelRenderer.getForeground();
					    	boolean boldweight = false;
							if (labelRenderer.getFont().isBold()) {
								boldweight = true;
							} 
							// The label text is exported rather than the raw value, so the cell
							// holds exactly what the renderer displays.
							cell.setCellValue(labelRenderer.getText());

							// A new style is derived from the normal centered style, adding the
							// renderer's foreground, background and bold weight for this cell.
							cell.setCellStyle(getExcelStyles().getNewCellStyle(foreground, background, boldweight, getExcelStyles().getNormalCenterStyle()));
						} else {
							break;
						}
					}
					return nextRow;
				}

			});
		}
		return buttonExcel;
	}

}
