/*
 * Shows the PAAM tasks in a single-selection table behind a DynamicTabbedPane, where each tab
 * applies stored table settings to the same model. Selecting a row resets rights on a multiplexing
 * launcher and passes the task to TabPersonAZV. selectObject finds a task by its number in model
 * column 1. It first looks in the current view, then in each stored tab's settings, then in the
 * tab at index settings count. Afterwards it refreshes the tab's button status from whatever ends
 * up selected. A context menu offers the state and handler change action.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.LauncherRRMMultiplexer;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.asm.SetVisibilityOptionASM;
import de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel.ZustandsUndBearbeiterwechselAction;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.awt.BorderLayout;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class PanelAufgaben extends JMABPanel implements HasSelectedObject {

	/**
	 * Shared task model from PAAM management; both the visible table and the temporary lookup
	 * table in selectObject read it.
	 */
	private final TableModel model;
	private final AscTable<PaamAufgabe> table;
	private final DynamicTabbedPane dynamicTabbedPaneAufgaben;
	private final TabPersonAZV tabPersonAZV;
	private Person person;
	private DynamicTabbedPaneModelAscTable dynamicTabbedPaneModelAscTable;
	private final LauncherInterface launcher;
	private Translator translator;
	private DataServer dataserver;

	public PanelAufgaben(final LauncherInterface launcherInterface, ModuleInterface moduleInterface, final TabPersonAZV tabPersonAZV, PaneArbeitspaketauswahl paneArbeitspaketauswahl) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		this.tabPersonAZV = tabPersonAZV;
		this.dataserver = launcherInterface.getDataserver();
		this.translator = launcherInterface.getTranslator();

		model = dataserver.getPaamManagement().getAufgabenTableModel();
		table = new GenericTableBuilder<PaamAufgabe>(launcherInterface, translator)
				.sorted(false)
				.autoFilter()
				.automaticColumnWidth(false)
				.reorderingAllowed(true)
				.model(model)
				.get();

		// Tabelle einstellen
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The canonical class name gives the table a stable name.
		table.setName(PanelAufgaben.class.getCanonicalName());

		// One wrapping launcher is shared: the selection listener resets its rights for the chosen
		// task, and the context menu checks visibility through it.
		final LauncherInterface aufgabenLauncher = new LauncherRRMMultiplexer(launcherInterface);


		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				 // Ignores intermediate drag events and any change while the panel is hidden. It
				 // then reacts only if the tab's comp field is this table or the table has
				 // keyboard focus.
				 if (!e.getValueIsAdjusting() && isShowing()) {
					 if (tabPersonAZV.comp == table || table.isFocusOwner()) {
						 final PaamAufgabe paamAufgabe = getSelectedObject();
						 // Rights are reset before the task is handed to the tab, so the rights
						 // match the new task.
						 SetVisibilityOptionASM.resetRights(aufgabenLauncher, paamAufgabe);
						 tabPersonAZV.setMitarbeiterArbeitspaket(paamAufgabe);
					 }

				}
			}
		});

		new AbstractKontextMenueEMPS<PaamAufgabe>(moduleInterface.getFrame(), moduleInterface, launcherInterface) {
			protected void kontextMenue(Object obj, int x, int y) {
				final StringBuffer builder = new StringBuffer();
				// This subclass captures every module id the action receives into builder instead
				// of applying it, so the id can be used for the visibility check below.
				ZustandsUndBearbeiterwechselAction zustandsUndBearbeiterwechselAction = new ZustandsUndBearbeiterwechselAction(this.moduleInterface.getFrame(), this.moduleInterface, aufgabenLauncher) {
					public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
						builder.append(id);
					}
				};
				zustandsUndBearbeiterwechselAction.setObject(obj);

				JMABMenuItem menuItem = add(zustandsUndBearbeiterwechselAction);
				// Visibility of the added item is decided by the launcher using the captured id;
				// an empty builder yields an empty id.
				aufgabenLauncher.handleVisibility(menuItem, builder.toString(),null);
			}
		}.setParent(table);


		// Tab settings are stored under the key dynamicTabbedPaneAufgaben in the module's
		// properties.
		dynamicTabbedPaneModelAscTable = new DynamicTabbedPaneModelAscTable(table, translator
				, launcherInterface, launcher.getPropertiesForModule(moduleInterface.getModuleName()), "dynamicTabbedPaneAufgaben", true) ;
		dynamicTabbedPaneAufgaben = new DynamicTabbedPane(launcherInterface, translator, dynamicTabbedPaneModelAscTable) ;

		setLayout(new BorderLayout());
		add(dynamicTabbedPaneAufgaben, BorderLayout.CENTER);
	}


	@Override
	public PaamAufgabe getSelectedObject() {
		return table.getSelectedObject();
	}

	@Override
	public void selectObject(PersistentEMPSObject object) {
		// Non-tasks, null included, clear the table selection and reset the tab's buttons to no
		// buchbar.
		if (!(object instanceof PaamAufgabe)) {
			table.selectObject(null);
			tabPersonAZV.setButtonStatus(null);
			return;
		}

		PaamAufgabe paamAufgabe = (PaamAufgabe) object;
		boolean found = false;
		long nummer = paamAufgabe.getNummer();
		// Stage one: match the task number against column 1 of every model row and select it if
		// the current view shows it (view index > -1).
		for (int i = 0; i < model.getRowCount(); i++) {
			if (ObjectUtils.equals(nummer, model.getValueAt(i, 1))) {
				int convertRowIndexToView = table.convertRowIndexToView(i);

				table.changeSelection(convertRowIndexToView, -1, false, false);
				table.scrollRectToVisible(
						table.getCellRect(convertRowIndexToView, table.getSelectedColumn(), true));
				if (convertRowIndexToView > -1) {
					found = true;
					break;
				}
			}
		}

		if (!found) {
			// Stage two: a throwaway table on the same model is loaded with each tab's settings in
			// turn to learn which tab's filters let the row through.
			AscTable<PaamAufgabe> tableTmp = new GenericTableBuilder<PaamAufgabe>
					(launcher, translator).sorted(false).autoFilter().automaticColumnWidth(false).reorderingAllowed(true).model(model).get();
			int settingsCount = dynamicTabbedPaneModelAscTable.getSettingsCount();

			for (int i = 0; i < settingsCount; i++) {
				TableSettings settingsData = (TableSettings) dynamicTabbedPaneModelAscTable.getSettingsData(i);

				tableTmp.loadSettings(settingsData);

				int convertRowIndexToView = -1;
				for (int j = 0; j < model.getRowCount(); j++) {
					if (ObjectUtils.equals(nummer, model.getValueAt(j, 1))) {
						convertRowIndexToView = tableTmp.convertRowIndexToView(j);
						if(convertRowIndexToView > -1) {
							found = true;
							break;
						}
					}
				}
				// For example, with settings for tabs 0..2, a task visible only under tab 1's
				// settings selects tab 1 and then the row in the table.
				if (found) {
					dynamicTabbedPaneAufgaben.setSelectedIndex(i);

					table.changeSelection(convertRowIndexToView, -1, false, false);
					table.scrollRectToVisible(
							table.getCellRect(convertRowIndexToView, table.getSelectedColumn(), true));
					break;
				}
			}
		}

		if (!found) {
			// Stage three: with N stored settings, tab index N (one after the last settings tab)
			// is selected and the view is searched again.
			int indexPlusButton = dynamicTabbedPaneModelAscTable.getSettingsCount();

			dynamicTabbedPaneAufgaben.setSelectedIndex(indexPlusButton);
			for (int i = 0; i < model.getRowCount(); i++) {
				if (ObjectUtils.equals(nummer, model.getValueAt(i, 1))) {
					int convertRowIndexToView = table.convertRowIndexToView(i);

					table.changeSelection(convertRowIndexToView, -1, false, false);
					table.scrollRectToVisible(
							table.getCellRect(convertRowIndexToView, table.getSelectedColumn(), true));
					if (convertRowIndexToView > -1) {
						found = true;
						break;
					}
				}
			}
		}

		// Nothing matched in any stage, so the selection is cleared.
		if (!found) {
			table.selectObject(null);
		}

		// Button state follows the table's actual selection, not the requested object.
		PersistentEMPSObject selectedObject = table.getSelectedObject();
		if (selectedObject instanceof IAbstractBuchbar) {
			IAbstractBuchbar abstractBuchbar = (IAbstractBuchbar) selectedObject;
			tabPersonAZV.setButtonStatus(abstractBuchbar);
		} else {
			tabPersonAZV.setButtonStatus(null);
		}
	}

	public void setPerson(Person newPerson) {
		// Only a different person clears the selection before it is stored; passing the same
		// instance does nothing.
		if (person != newPerson) {
			if (person != null) {
			}
			selectObject(null);
			this.person = newPerson;
			if (person != null) {
			}
		}
	}
}
