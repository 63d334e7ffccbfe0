/*
 * Shows the role assignments of a project element or ordnungsknoten in a sortable, filterable
 * table with add, edit, delete, Excel export and a context menu. setCurrentElement switches the
 * watched object, names the export, reloads rows and updates the buttons. Rows are
 * RollenzuweisungDataCollection objects built from the element's role data maps. The panel
 * registers as a listener on the element and on every shown assignment, and reloads the whole
 * table when any Rollenzuweisung is created, deleted or changed. The constructor builds the table
 * and context menu, which later calls rely on.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.RollenTableKontextMenue;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.AddRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.DeleteRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.RolleAendernAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegateTeam;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RollenPanel extends JMABPanel implements EMPSObjectListener, AbstractRollenPanel {

	private final LauncherInterface launcher;

	/**
	 * The element whose roles are shown, and which this panel listens to. It is null until
	 * setCurrentElement is first called.
	 */
	private PersistentEMPSObject currentObject;

	public JFrame frame;

	private final ModuleInterface moduleInterface;

	private ScrollpaneWithButtons tableButtonPanel;

	private AscTable<RollenzuweisungDataCollection> table;

	private TableExcelExportButton exportButton;

	/**
	 * The model is itself the row list; refreshData iterates it to detach and attach listeners.
	 */
	private PersistentEMPSObjectListTableModel<RollenzuweisungDataCollection> tableModel;

	/**
	 * Created together with the table in getRollenTable and used unchecked afterwards.
	 */
	private RollenTableKontextMenue kontextmenue;

	public RollenPanel(final LauncherInterface launcher, final ModuleInterface moduleInterface) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.frame = launcher.getFrame();

		initialize();
	}

	private void initialize() {
		exportButton = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
		this.tableButtonPanel = new ScrollpaneWithButtons(launcher, 1, launcher
				.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Rolle"), null);

		// Every button starts disabled because there is no element or selection yet;
		// updateButtonPanel enables them later.
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.ADD, false);
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);

		// Column 0 fills the width and the table panel goes into cell 0,0.
		double[][] sized = { { TableLayout.FILL, 3, TableLayout.PREFERRED }, { TableLayout.FILL } };

		setLayout(new TableLayout(sized));
		setBorder(BorderFactory.createTitledBorder(""));
		setSize(30, 20);

		add(tableButtonPanel, "0,0");
		tableButtonPanel.addButton(exportButton);
		// Calling getRollenTable here creates the model, table and context menu before
		// setCurrentElement can use them.
		tableButtonPanel.setComponent(getRollenTable());

	}

	@Override
	public AscTable<RollenzuweisungDataCollection> getRollenTable() {
		// Built only once: model and columns, then the table, then the selection listener, export
		// binding and context menu.
		if (table == null) {
			tableModel = new PersistentEMPSObjectListTableModel<RollenzuweisungDataCollection>() {

				protected List<? extends RollenzuweisungDataCollection> getData() {
					// The model extends a list of rows, so it returns itself as its data.
					return this;
				}
			};

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate(
					"Firmenrolle"), null, new ColumnValue<RollenzuweisungDataCollection>() {
				@Override
				public Object getValue(final RollenzuweisungDataCollection e) {
					final Firmenrolle fr = (Firmenrolle) e.getEMPSObject(RollenzuweisungDataCollection.FIRMENROLLE);
					// A missing company role still yields a cell, with a null name.
					final String name = fr != null ? fr.getName() : null;
					return new FormattedString(name);
				}
			}));

			tableModel.addColumn(new ColumnDelegatePerson<RollenzuweisungDataCollection>(launcher.getTranslator()) {
				@Override
				protected Person getPerson(final RollenzuweisungDataCollection e) {
					// The person comes from the assignment itself, while the team comes from the
					// collection's stored values.
					return e.getRollenzuweisung().getPerson_2();
				}
			});

			tableModel.addColumn(new ColumnDelegateTeam<RollenzuweisungDataCollection>(launcher.getTranslator()) {
				@Override
				protected Team getTeam(RollenzuweisungDataCollection e) {
					return (Team) e.getEMPSObject(RollenzuweisungDataCollection.TEAM);
				}
			});

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate(
					"Telefon"), null, new ColumnValue<RollenzuweisungDataCollection>() {
				@Override
				public Object getValue(final RollenzuweisungDataCollection e) {
					final String name = e.getString(RollenzuweisungDataCollection.TELEFON);
					return new FormattedString(name);
				}
			}));

			// Sorting, auto-filter and saved column layout are enabled. Settings are stored in the
			// "MPM" module properties under the class name plus a fixed suffix.
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).model( tableModel ).sorted(true).saveColumns(true).autoFilter()
					.settings( launcher.getPropertiesForModule("MPM"), this.getClass().getName() + "fmQF§)" ).get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Buttons and their actions are rebuilt on every selection change.
					updateButtonPanel();
				}
			});

			exportButton.setTableOfInteresst(table);

			// Called from the constructor, this hands a null element to the menu;
			// setCurrentElement supplies the real one later.
			kontextmenue = RollenTableKontextMenue.getInstance(moduleInterface, launcher, currentObject, this);
			kontextmenue.setParent(table);
		}

		return table;
	}

	private void updateButtonPanel() {
		final List<Rollenzuweisung> selectedRollen = getSelectedRollen();

		// With no current element everything stays disabled. Otherwise only a closed
		// ProjektElement counts as closed, so an Ordnungsknoten always allows editing.
		boolean isAbgeschlossen = true;

		if (currentObject != null) {
			isAbgeschlossen = currentObject instanceof ProjektElement
					&& ((ProjektElement) currentObject).isAbgeschlossen();
		}

		// A new add action bound to the current element is set on every call. After a creation, it
		// builds a collection for the new assignment and asks the table to select it.
		tableButtonPanel.setAction(ScrollpaneWithButtons.Button.ADD, new AddRolleAction(moduleInterface, launcher, currentObject) {
			@Override
			protected void selectCreatedRolle(final Rollenzuweisung rollenzuweisung) {
				final RollenzuweisungDataCollection rollenzuweisungDataCollection = new RollenzuweisungDataCollection(RollenPanel.this.launcher.getDataserver());

				Map<Integer,Object> dummyMap = Collections.<Integer, Object>singletonMap(4, rollenzuweisung);

				rollenzuweisungDataCollection.setCurrentElement(rollenzuweisung.getTargetObject(), dummyMap, false);

				RollenPanel.this.table.selectObject(rollenzuweisungDataCollection);
			}
		});

		// Edit acts on the first selected assignment only, while delete receives all of them.
		Rollenzuweisung rollenzuweisung = selectedRollen.isEmpty() ? null : selectedRollen.get(0);

		tableButtonPanel.setAction(ScrollpaneWithButtons.Button.EDIT, RolleAendernAction.getInstance(moduleInterface, launcher,
				rollenzuweisung));
		tableButtonPanel.setAction(ScrollpaneWithButtons.Button.DELETE, DeleteRolleAction.getInstance(moduleInterface, launcher,
				selectedRollen));

		// For example, with two rows selected on an open project, add and delete are enabled but
		// edit is not, because it needs exactly one row.
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.ADD, !isAbgeschlossen);
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.EDIT, !isAbgeschlossen && selectedRollen.size() == 1);
		tableButtonPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE, !isAbgeschlossen && !selectedRollen.isEmpty());
	}

	/**
	 * elem must not be null: it is dereferenced right after the old element's listener is removed,
	 * and that removal stops events from the old element from triggering reloads.
	 */
	public void setCurrentElement(final PersistentEMPSObject elem) {
		if (currentObject != null)
			currentObject.removeEMPSObjectListener(this);

		currentObject = elem;

		currentObject.addEMPSObjectListener(this);

		// If the translation keeps both placeholders, a project named "Alpha" is exported as
		// "Rollen_Projekt_Alpha". Anything that is not an Ordnungsknoten is labelled a project.
		String exportName = launcher.getTranslator().translate("Rollen_%s_%s");
		String type;

		if (currentObject instanceof Ordnungsknoten) {
			type = launcher.getTranslator().translate("Ordnungsknoten");
		} else {
			type = launcher.getTranslator().translate("Projekt");
		}
		exportName = String.format(exportName, type, currentObject.getName());

		exportButton.setFilename(exportName);
		exportButton.setSheetname(launcher.getTranslator().translate("Rollen"));

		// Rows are reloaded before the menu and buttons are updated, so both see the new element
		// and rows.
		refreshData();
		kontextmenue.setCurrentElement(elem);
		updateButtonPanel();
	}

	@Override
	public List<Rollenzuweisung> getSelectedRollen() {
		// Rows may hold either a Rollenzuweisung or a data collection wrapping one. Other rows,
		// and collections without an assignment, are skipped, so the result can be shorter than
		// the selection.
		final int[] rows = getRollenTable().getSelectedRows();
		final List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();

		for (int row : rows) {
			final Object objectAtRow = getRollenTable().getObjectAtRow(row);
			Rollenzuweisung rollenzuweisung = null;

			if (objectAtRow instanceof Rollenzuweisung) {
				rollenzuweisung = (Rollenzuweisung) objectAtRow;
			} else if (objectAtRow instanceof RollenzuweisungDataCollection) {
				final RollenzuweisungDataCollection rzCol = (RollenzuweisungDataCollection) objectAtRow;
				rollenzuweisung = (Rollenzuweisung) rzCol.getEMPSObject(RollenzuweisungDataCollection.ROLLENZUWEISUNG);
			}

			if (rollenzuweisung != null)
				ret.add(rollenzuweisung);
		}

		return ret;
	}

	private void refreshData() {
		// Listeners are detached from the old rows and reattached to the synchronized rows, so
		// only shown assignments trigger reloads and none is registered twice.
		for (RollenzuweisungDataCollection old : tableModel) {
			((PersistentEMPSObject) old.getRollenzuweisung()).removeEMPSObjectListener(this);
		}

		final List<RollenzuweisungDataCollection> retList = new ArrayList<RollenzuweisungDataCollection>();
		List<Map<Integer, Object>> maps = null;

		if (currentObject instanceof ProjektElement) {
			final ProjektElement prj = (ProjektElement) currentObject;
			maps = prj.getRollenDataMaps();
		}
		// For an object of both types, the Ordnungsknoten maps win because this check comes
		// second. For neither type, an empty list is synchronized.
		if (currentObject instanceof Ordnungsknoten) {
			final Ordnungsknoten ok = (Ordnungsknoten) currentObject;
			maps = ok.getRollenDataMaps();
		}

		if (maps != null) {
			for (Map<Integer, Object> map : maps) {
				final RollenzuweisungDataCollection rollenzuweisungDataCollection = new RollenzuweisungDataCollection(launcher.getDataserver());

				Rollenzuweisung rollenzuweisung = (Rollenzuweisung) map.get(RollenzuweisungDataCollection.ROLLENZUWEISUNG);

				// Maps without an assignment get no row.
				if (rollenzuweisung != null) {
					rollenzuweisungDataCollection.setCurrentElement((PersistentEMPSObject) rollenzuweisung, map, false);
					retList.add(rollenzuweisungDataCollection);
				}
			}
		}

		tableModel.synchronize(retList, true);

		for (RollenzuweisungDataCollection old : tableModel) {
			((PersistentEMPSObject) old.getRollenzuweisung()).addEMPSObjectListener(this);
		}
	}

	/**
	 * Only Rollenzuweisung events matter, and each one reloads the whole table.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Rollenzuweisung)
			refreshData();
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Rollenzuweisung)
			refreshData();
	}

	/**
	 * Covers changes both to the watched element's assignments and to individual shown rows.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof Rollenzuweisung)
			refreshData();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id is passed on to the table, context menu and button panel so they share it;
		// kontextmenue already exists because the constructor built it.
		super.setEMPSModulAbbildId(id, args);
		getRollenTable().setEMPSModulAbbildId(id, args);
		kontextmenue.setEMPSModulAbbildId(id, args);
		tableButtonPanel.setEMPSModulAbbildId(id, args);
	}
}
