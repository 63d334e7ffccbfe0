/*
 * Shows a risk's measures in a sortable, filterable table inside a scroll pane with add and delete
 * buttons. The table, its model and the button panel are built lazily by their getters. init
 * starts this by placing the button panel, which in turn builds the table and its model. The add
 * and delete buttons and the context menu's delete entry use the actions of the
 * MassnahmenTabelleController. Selection queries and setRisiko are passed through to the table and
 * the model.
 */
package de.belnevex.emps.rcm.massnahme.tabelle;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class MassnahmenTabelleGui extends JMABPanel {

	protected LauncherInterface launcher;
	protected ModuleInterface moduleInterface;
	protected Window parentWindow;

	protected MassnahmenTabelleController controller;

	private TableModel tableModel;
	protected AscTable<Massnahme> tabelle;
	private ScrollpaneWithButtons tabellenPanel;

	public MassnahmenTabelleGui(MassnahmenTabelleController controller) {
		super(controller.getLauncher());

		this.launcher = controller.getLauncher();
		this.moduleInterface = controller.getModuleInterface();
		this.parentWindow = controller.getParentWindow();

		this.controller = controller;

	}

	public void init() {
		setLayout(new BorderLayout());
		add(getTabellenPanel(), BorderLayout.CENTER);
	}

	/**
	 * Liefert die Tabelle der Massnahmen. Ein Kontextmenü zum Löschen von Massnahmen wird angeboten; Massnahmen, die
	 * nicht entfernt werden duerfen, koennen darueber nicht gelöscht werden.
	 */
	private AscTable<Massnahme> getTabelle() {
		if (null == tabelle) {
			// Column settings are stored in the module's properties under this class's canonical
			// name, with sorting, saved columns and an automatic filter switched on.
			tabelle = new GenericTableBuilder<Massnahme>(launcher, launcher.getTranslator())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()),
							MassnahmenTabelleGui.class.getCanonicalName())
					.model(getTableModel())
					.automaticColumnWidth()
					.sorted(true).saveColumns(true)
					.autoFilter().get();

			// Kontextmenue in Tabelle
			AbstractKontextMenueEMPS kontextmenue = new AbstractKontextMenueEMPS(moduleInterface.getFrame(),
					moduleInterface, launcher) {
				// Builds the menu for the clicked row object; when there is no object, no item is
				// added.
				protected void kontextMenue(Object obj, int x, int y) {
					if (null != obj) {
						Massnahme massnahme = (Massnahme) obj;

						JMABMenuItem neueMassnahme = new JMABMenuItem(launcher, tr("Löschen"), graphic
								.getIconsForNavigation().getDelete());
						// Loeschen nur anbieten, wenn die Massnahme entfernt werden darf
						if (massnahme.removeAllowed()) {
							neueMassnahme.setToolTipText(tr("Maßnahme löschen"));
							// Uses the same delete action as the delete button of the table panel.
							neueMassnahme.setAction(MassnahmenTabelleGui.this.controller.getDeleteMassnahmeAction());
						} else {
							neueMassnahme.setEnabled(false);
							neueMassnahme
									.setToolTipText(tr("Diese Maßnahme kann nicht gelöscht werden, da Istkosten mit ihr verbunden sind!"));
						}

						add(neueMassnahme);
					}
				}
			};
			kontextmenue.setParent(tabelle);
		}
		return tabelle;
	}


	void setSelectionMode(int selectionMode) {
		getTabelle().setSelectionMode(selectionMode);
	}

	public void addTabelleSelectionListener(ListSelectionListener listener) {
		// Reads the field directly, so init must have run first; before that the table is still
		// null.
		tabelle.getSelectionModel().addListSelectionListener(listener);
	}

	private MassnahmenTabelleModel getTableModel() {
		if (null == tableModel) {
			tableModel = new MassnahmenTabelleModel(launcher, moduleInterface);
		}
		// The field is only ever assigned a MassnahmenTabelleModel, so this cast holds.
		return (MassnahmenTabelleModel) tableModel;
	}
	public void setRisiko(Risiko risiko) {
		getTableModel().setRisiko(risiko);
	}

	ScrollpaneWithButtons getTabellenPanel() {
		if (null == tabellenPanel) {
			//Buttons
			tabellenPanel = new ScrollpaneWithButtons(launcher, 1, launcher
					.getTranslator(), launcher.getGraphic(), null, getTabelle());
			tabellenPanel.setAction(ScrollpaneWithButtons.Button.ADD, controller.getNewMassnahmeAction());
			tabellenPanel.setAction(ScrollpaneWithButtons.Button.DELETE, controller.getDeleteMassnahmeAction());
			// Delete starts out disabled; the controller enables it once the selection contains a
			// measure that may be removed.
			tabellenPanel.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);

			//Hoehe der Tabelle anpassen
			tabellenPanel.setPreferredSizeForScrollpane(new Dimension(700, 200));
		}

		return tabellenPanel;

	}

	protected String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	public void updateTabelleninhalt() {
		getTableModel().update();
	}


	/**
	 * Returns one selected measure, while getSelectedMassnahmen returns all selected ones under
	 * the multiple selection mode the controller sets.
	 */
	public Massnahme getSelectedMassnahme() {
		return getTabelle().getSelectedObject();
	}

	List<Massnahme> getSelectedMassnahmen() {
		return getTabelle().getSelectedObjects();
	}

	public void selectMassnahme(Massnahme massnahme) {
		// A null measure is ignored and leaves the selection as it is.
		if(null != massnahme){
			getTabelle().selectObject(massnahme);
		}
	}
}
