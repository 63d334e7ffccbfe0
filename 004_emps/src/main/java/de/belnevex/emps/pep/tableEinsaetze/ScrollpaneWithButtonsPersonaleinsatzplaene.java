/*
 * Shows personnel assignments in a table inside a scroll pane with buttons for adding, deleting,
 * Excel export and a dialog for assignments in the same project environment. The table and its
 * model are built on first access and then reused. Each change of the table selection updates the
 * Pep's assignment panel, the delete action and the dialog action. Callers pass the current plan
 * through setPersonaleinsatzplan for the add and delete actions. setEMPSModulAbbildId passes the
 * module mapping id on to the actions, the table and its double-click component.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDateUtil;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.ActionPersonaleinsaetzeLoeschen;
import de.belnevex.emps.pep.EditorBeschreibung;
import de.belnevex.emps.pep.EditorQualifikationen;
import de.belnevex.emps.pep.EditorZuordung;
import de.belnevex.emps.pep.FormattedStringZuordnung;
import de.belnevex.emps.pep.HTMLStringQualifikationsanforderungen;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.dialogEinsaetzeZuProjekt.ActionDialogPersonaleinsaetzeGleicheProjektumgebung;
import de.belnevex.emps.pep.wizardNeuerEinsatz.ActionWizardPersonaleinsatzNeu;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Rectangle;
import java.awt.Window;
import java.text.DateFormat;
import java.util.List;

import javax.swing.ListSelectionModel;

public class ScrollpaneWithButtonsPersonaleinsatzplaene extends ScrollpaneWithButtons {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;
	private final MeisGraphic graphic;

	/**
	 * Both stay null until getTableModel or getTable first builds them; always go through those
	 * getters.
	 */
	private TableModel tableModel;
	private AscTable<PersonaleinsatzSerializable> table;

	private final Window parentWindow;

	private final ActionWizardPersonaleinsatzNeu actionWizardPersonaleinsatzNeu;
	private final DataServer dataserver;
	private final ActionPersonaleinsaetzeLoeschen actionPersonaleinsaetzeLoeschen;
	private final Pep pep;
	private final ActionDialogPersonaleinsaetzeGleicheProjektumgebung actionDialogPersonaleinsaetzeGleicheProjektumgebung;

	public ScrollpaneWithButtonsPersonaleinsatzplaene(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep) {
		// The panel title is the translated "Personaleinsatz".
		super(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Personaleinsatz"), null);

		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.pep = pep;
		this.dataserver = launcher.getDataserver();
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		// Both actions are created before getTable runs, and the table listener and context menu
		// use them. The plan they work on is supplied later through setPersonaleinsatzplan.
		actionWizardPersonaleinsatzNeu = new ActionWizardPersonaleinsatzNeu(parentWindow, moduleInterface, launcher, pep);
		actionPersonaleinsaetzeLoeschen = new ActionPersonaleinsaetzeLoeschen(parentWindow, moduleInterface, launcher, pep);
		setAction(ScrollpaneWithButtons.Button.ADD, actionWizardPersonaleinsatzNeu);
		setAction(ScrollpaneWithButtons.Button.DELETE, actionPersonaleinsaetzeLoeschen);

		TableExcelExportButton exportButton = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
		// This first call to getTable builds the table, so the export button and setComponent
		// refer to the same instance.
		exportButton.setTableOfInteresst(getTable());
		exportButton.setFilename(launcher.getTranslator().translate("Personaleins\u00e4tze"));
		exportButton.setSheetname(launcher.getTranslator().translate("Personaleins\u00e4tze"));
		addButton(exportButton);

		// The selection listener reads this field only when an event fires, so assigning it after
		// the table is built still works.
		actionDialogPersonaleinsaetzeGleicheProjektumgebung = new ActionDialogPersonaleinsaetzeGleicheProjektumgebung(pep.getFrame(), pep, launcher, pep);
		addAction(actionDialogPersonaleinsaetzeGleicheProjektumgebung);

		setComponent(getTable());
	}

	/**
	 * Builds the table on first call and returns the cached instance afterwards. Column settings
	 * are stored in the module's properties under this class's canonical name.
	 */
	public AscTable<PersonaleinsatzSerializable> getTable() {
		if (table == null) {

			// Start and end columns get a date-time format and an auto filter whose state is not
			// saved between sessions.
			table = new GenericTableBuilder<>(launcher, launcher.getTranslator())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName())
					.model(getTableModel())
					.sorted(false)
					.saveColumns(true)

					.forColumn(getTableModel().getColumnIndexQualifikationen())
					.setEMPSModulAbbildId("M_PEP.F_Qualifikationen")

					.forColumns(getTableModel().getColumnIndexStart(), getTableModel().getColumnIndexEnde())
					.setFormat(new AscDateFormat(DateFormat.getDateTimeInstance(), false))
					.autoFilter()
					.saveAutoFilter(false)
					.considerRendererHeight()
					.get();

			table.setShowGlassPaneOnBigTables(false);
			// Multiple-interval selection with both row and column selection allowed lets
			// selectEinsatz mark whole rows across all columns.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.setColumnSelectionAllowed(true);
			table.setRowSelectionAllowed(true);

			// Runs on every selection change, including the clearSelection in selectEinsatz. The
			// dialog action gets an assignment only when exactly one row is selected. For example,
			// two selected rows set it to null.
			table.getSelectionModel().addListSelectionListener(e-> {
					List<PersonaleinsatzSerializable> selectedObjects = table.getSelectedObjects();
					pep.getPanelEinsaetze().setSelected(selectedObjects);

					PersonaleinsatzSerializable selectedObject = table.getSelectedObject();
					// getSelectedObject can return null when nothing is selected, and then no
					// scrolling happens.
					if (selectedObject != null) {
						pep.getPanelEinsaetze().scrollToVisible(selectedObject);
					}

					actionPersonaleinsaetzeLoeschen.setPersonaleinsaetze(selectedObjects);

					if (selectedObjects.size() == 1) {
						actionDialogPersonaleinsaetzeGleicheProjektumgebung.setPersonaleinsatz(selectedObjects.get(0));
					} else {
						actionDialogPersonaleinsaetzeGleicheProjektumgebung.setPersonaleinsatz(null);
					}
			});

			// Attaches the context menu to the table through setParent; the anonymous instance is
			// not kept in a field.
			new AbstractKontextMenueEMPS<PersonaleinsatzSerializable>(parentWindow, moduleInterface, launcher) {
				@Override
				public Object transformForInspect(final Object obj) {
					PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable) obj;
					// A row without an id has no stored assignment, so Inspect receives null.
					// Otherwise the full assignment is loaded through the data server.
					if (personaleinsatzSerializable.getId() != null) {
						return personaleinsatzSerializable.getPersonaleinsatz(dataserver);
					}
					return null;
				}

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					// The add item is always shown. The dialog item is added only for a clicked
					// assignment, and it overwrites whatever assignment the selection listener had
					// set on that action.
					add(getAdd());

					if (obj instanceof PersonaleinsatzSerializable) {
						PersonaleinsatzSerializable personaleinsatzSerializable = (PersonaleinsatzSerializable)obj;
						actionDialogPersonaleinsaetzeGleicheProjektumgebung.setPersonaleinsatz(personaleinsatzSerializable);

						add(actionDialogPersonaleinsaetzeGleicheProjektumgebung);
					}
				}

				private JMABMenuItem getAdd() {
					JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher,
							actionWizardPersonaleinsatzNeu);
					// The item uses this panel's mapping id with no arguments.
					item.setEMPSModulAbbildId(ScrollpaneWithButtonsPersonaleinsatzplaene.this.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
					return item;
				}
			}.setParent(table);

			table.setDefaultRenderer(FormattedStringName.class, new RendererName());
			table.setDefaultEditor(FormattedStringName.class, new EditorName(launcher));

			// The end-date editor supplies 23:59 as its default time.
			final FormattedValueEditorDateUtil cellEditorEnde = new FormattedValueEditorDateUtil(launcher, launcher.getTranslator());
			cellEditorEnde.setDefaultTime(new TimeUtil("23:59"));

			table.setDefaultEditor(FormattedDateEnde.class, cellEditorEnde);
			table.setDefaultEditor(FormattedStringPerson.class, new EditorPerson(parentWindow, moduleInterface, launcher, pep));
			table.setDefaultEditor(FormattedStringTeam.class, new EditorTeam(parentWindow, moduleInterface, launcher, pep));
			table.setDefaultEditor(FormattedStringZuordnung.class, new EditorZuordung(pep.getFrame(), launcher, pep));
			table.setDefaultEditor(HTMLString.class, new EditorBeschreibung(pep.getFrame(), launcher, pep));
			table.setDefaultEditor(FormattedStringAufwand.class, new EditorAufwand(parentWindow, launcher, pep));
			table.setDefaultEditor(HTMLStringQualifikationsanforderungen.class, new EditorQualifikationen(pep.getFrame(), launcher, pep));
		}
		return table;
	}

	/**
	 * Hands the plan to the add and delete actions only. The table contents come from the table
	 * model, not from this call.
	 */
	public void setPersonaleinsatzplan(final PersonaleinsatzplanDaten personaleinsatzplan) {
		actionWizardPersonaleinsatzNeu.setPersonaleinsatzplanDaten(personaleinsatzplan);
		actionPersonaleinsaetzeLoeschen.setPersonaleinsatzplanDaten(personaleinsatzplan);
	}

	/**
	 * Also called from the table builder, so the model exists before the table.
	 */
	public TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModel(launcher, pep);
		}

		return tableModel;
	}

	/**
	 * Calling getTable here builds the table if it does not exist yet. The same-environment dialog
	 * action does not receive the id.
	 */
	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... argumente) {
		super.setEMPSModulAbbildId(id, argumente);

		actionWizardPersonaleinsatzNeu.setEMPSModulAbbildId(id, argumente);
		actionPersonaleinsaetzeLoeschen.setEMPSModulAbbildId(id, argumente);
		getTable().setEMPSModulAbbildId(id, argumente);
		getTable().getDoubleClickComponent().setEMPSModulAbbildId(id, argumente);
	}

	/**
	 * Clears the selection, then selects the row of each listed assignment that the model
	 * contains. Entries with indexOf -1 are skipped, and an empty list just clears the selection.
	 */
	public void selectEinsatz(final List<PersonaleinsatzSerializable> list) {
		getTable().clearSelection();

		boolean isScrollToVisibleReady = false;

		for (PersonaleinsatzSerializable personaleinsatz: list) {
			int index = getTableModel().indexOf(personaleinsatz);
			if (index > -1) {
				// Model indexes are converted to view indexes because sorting or filtering can
				// reorder the rows.
				int convertedIndex = getTable().convertRowIndexToView(index);

				getTable().addRowSelectionInterval(convertedIndex, convertedIndex);
				// Column selection is allowed, so all columns are selected to highlight the whole
				// row.
				getTable().setColumnSelectionInterval(0, getTable().getColumnCount() - 1);

				// only the first found entry is scrolled into view
				if (!isScrollToVisibleReady) {
					Rectangle visRect = getTable().getVisibleRect();
					Rectangle cellRect = getTable().getCellRect(convertedIndex, 0, true);

					// Only the vertical position is taken from the cell, so the horizontal scroll
					// position stays the same.
					visRect.y = cellRect.y;
					visRect.height = cellRect.height;
					getTable().scrollRectToVisible(visRect);

					isScrollToVisibleReady = true;
				}
			}
		}
	}
}
