/*
 * Shows, for one project settings holder, the companies returned by getFirmenFurRessourcen in a
 * one-column table, with a narrow column of icon-only buttons beside it that open the properties
 * dialog of FirmenZuordnungHandler for viewing or configuring. setProjektSettingsHolder moves a
 * single, lazily created listener from the old holder's settings to the new one's. Every creation,
 * deletion or attribute change there calls updatePanel, which reloads the table and rebuilds or
 * hides the two button actions. Components are created on first use by their getters, so the
 * constructor only lays them out and calls updatePanel once.
 */
package de.belnevex.emps.projectbase.einstellungen.firmenZuordnung;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vererbung.view.PropertiesDialogAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.firmenzuordnung.FirmenZuordnungHandler;

import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;

/**
 * Lists the companies from which persons may be assigned as resources for one
 * ProjektSettingsHolder, with a side column of show and configure buttons; with no holder the
 * table is empty and the buttons are hidden.
 */
public class FirmenZuordnungPanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscTable<Company> table;
	private ListTableModel<Company> tableModel;
	private JMABPanel buttonPanel;
	private JMABButton showButton;
	private JMABButtonLesendGleichKeinRecht editButton;

	/**
	 * Null until a holder is set; updatePanel then shows an empty table and no buttons.
	 */
	private ProjektSettingsHolder projektSettingsHolder;
	/**
	 * Created once and reused, so the instance removed from the old settings is the same one that
	 * was added.
	 */
	private EMPSObjectListener empsObjectListener;

	public FirmenZuordnungPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;

		// Two columns, the table filling the width and a fixed 23 pixel strip for the buttons, in
		// one row of preferred height.
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED }, }));
		this.add(new JScrollPane(getTable()), "0,0");
		this.add(getButtonPanel(), "1,0");

		// Puts the empty state in place before any holder is set: empty table, hidden buttons.
		updatePanel();
	}

	public ProjektSettingsHolder getProjektSettingsHolder() {
		return projektSettingsHolder;
	}

	/**
	 * Moves the listener from the old holder's settings to the new one's, so only changes of the
	 * shown holder refresh the panel.
	 */
	public void setProjektSettingsHolder(ProjektSettingsHolder projektSettingsHolder) {
		if (getProjektSettingsHolder() != null) {
			// Must run before the field is replaced, as afterwards the old holder can no longer be
			// reached.
			getProjektSettingsHolder().getSettings().removeEMPSObjectListener(getEmpsObjectListener());
		}
		this.projektSettingsHolder = projektSettingsHolder;
		if (getProjektSettingsHolder() != null) {
			getProjektSettingsHolder().getSettings().addEMPSObjectListener(getEmpsObjectListener());
		}
		updatePanel();
	}

	private EMPSObjectListener getEmpsObjectListener() {
		// Lazy creation keeps one identity for add and remove across all holder changes.
		if (empsObjectListener == null) {
			empsObjectListener = new EMPSObjectListener() {
				@Override
				public void objectCreated(IAbstractPersistentEMPSObject theObject) {
					// Every kind of change of the settings reloads the whole panel, not only the
					// affected company.
					updatePanel();
				}

				@Override
				public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
					updatePanel();
				}

				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
					updatePanel();
				}
			};
		}
		return empsObjectListener;
	}

	private void updatePanel() {
		// Without a holder the empty list is used, so the table is cleared instead of keeping the
		// previous companies.
		List<Company> firmen = getProjektSettingsHolder() == null ? Collections.emptyList() : getProjektSettingsHolder().getFirmenFurRessourcen();
		getTableModel().synchronize(firmen, true);

		// A ProjektElement gets no show or configure dialog; only other holders get the properties
		// dialogs.
		if (getProjektSettingsHolder() == null || getProjektSettingsHolder() instanceof ProjektElement) {
			// Clearing the actions as well as hiding the buttons leaves nothing that could open a
			// dialog for an earlier holder.
			getShowButton().setAction(null);
			getShowButton().setVisible(false);
			getEditButton().setAction(null);
			getEditButton().setVisible(false);
		} else {
			// New actions are built on every update, so they always refer to the current holder;
			// one handler serves both actions.
			FirmenZuordnungHandler handler = new FirmenZuordnungHandler();
			PropertiesDialogAction showAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), handler,
					false, launcher.getTranslator().translate("Firmenzuordnung anzeigen"));
			// Both actions render List cells with the assignment renderer; only the edit action,
			// built with true, also gets an editor for them.
			showAction.setDefaultRenderer(List.class, new FirmenZuordnungTableCellRenderer());
			getShowButton().setAction(showAction);
			getShowButton().setVisible(true);

			PropertiesDialogAction editAction = new PropertiesDialogAction(launcher, module, module.getFrame(), getProjektSettingsHolder(), handler,
					true, launcher.getTranslator().translate("Firmenzuordnung konfigurieren"));
			editAction.setDefaultRenderer(List.class, new FirmenZuordnungTableCellRenderer());
			editAction.setDefaultEditor(List.class, new FirmenZuordnungTableCellEditor());
			getEditButton().setAction(editAction);
			getEditButton().setVisible(true);
		}
	}

	private ListTableModel<Company> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			// The single column holds the company name as a String under the translated heading.
			tableModel.addColumn(new ColumnDelegate<>(String.class, launcher.getTranslator().translate("Firma"), new ColumnValue<Company>() {
				@Override
				public Object getValue(Company company) {
					return company.getName();
				}
			}));
		}
		return tableModel;
	}

	public AscTable<Company> getTable() {
		if (table == null) {
			table = new AscTable<>(launcher, launcher.getTranslator(), getTableModel());
		}
		return table;
	}

	public JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			buttonPanel.add(getShowButton());
			buttonPanel.add(getEditButton());
		}
		return buttonPanel;
	}

	public JMABButton getShowButton() {
		if (showButton == null) {
			showButton = new JMABButton(launcher);
			// Only the action's icon is shown on the narrow button; the action's text is hidden.
			showButton.setHideActionText(true);
		}
		return showButton;
	}

	public JMABButtonLesendGleichKeinRecht getEditButton() {
		if (editButton == null) {
			editButton = new JMABButtonLesendGleichKeinRecht(launcher);
			editButton.setHideActionText(true);
		}
		return editButton;
	}
}
