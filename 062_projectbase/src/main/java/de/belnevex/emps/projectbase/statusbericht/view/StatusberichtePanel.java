/*
 * Builds the report list: a checkbox row on top, then a table of Statusbericht objects with a
 * vertical button strip to its right. Every component is created lazily by its getter and cached;
 * initLayout in the constructor triggers all of them, so the getters return the same instances
 * from then on. Of the five buttons, only the create button starts enabled. The delete button is
 * built around a delete action held in its own field, so getStatusberichtLoeschenAction returns
 * the very instance the button uses. No listeners or table data are set up here.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.BoxLayout;

/**
 * Oberste Ebene der Statusberichte. Hier werden die Statusberichte in einer Tabelle angezeigt.
 */
public class StatusberichtePanel extends JMABPanel {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	/**
	 * Handed to the delete action and to the Excel export button.
	 */
	private final Window window;
	
	private JMABPanel ansichtPanel;
	private AscCheckBox statusberichteUntergeordneterPSECheckBox;
	
	private JMABPanel tablePanel;
	private JMABScrollPane tableScrollPane;
	private AscTable<Statusbericht> table;
	
	private JMABPanel buttonPanel;
	
	private JMABButtonLesendGleichKeinRecht statusberichtAnlegenButton;
	private DeletePersistentAdmileoObjectAction statusberichtLoeschenAction;
	private JMABButtonLesendGleichKeinRecht statusberichtLoeschenButton;
	private JMABButtonLesendGleichKeinRecht statusberichtUpdateButton;
	
	
	
	private JMABButtonLesendGleichKeinRecht statusberichtAbschliessenButton;
	
	private TableExcelExportButton tableExcelExportButton;
	
	public StatusberichtePanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		
		initLayout();
	}

	/**
	 * The checkbox row takes its preferred height in NORTH, and the table panel fills the rest.
	 */
	private void initLayout() {
		setLayout(new BorderLayout());
		add(getAnsichtPanel(), BorderLayout.NORTH);
		add(getTablePanel(), BorderLayout.CENTER);
	}

	public JMABPanel getAnsichtPanel() {
		if (ansichtPanel == null) {
			ansichtPanel = new JMABPanel(launcher);
			ansichtPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			ansichtPanel.add(getStatusberichteUntergeordneterPSECheckBox());
		}
		return ansichtPanel;
	}

	public AscCheckBox getStatusberichteUntergeordneterPSECheckBox() {
		if (statusberichteUntergeordneterPSECheckBox == null) {
			statusberichteUntergeordneterPSECheckBox = new AscCheckBox(launcher);
		}
		return statusberichteUntergeordneterPSECheckBox;
	}





	public JMABPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(launcher);

			// Two columns and one FILL row: the table's scroll pane takes column 0 and the
			// remaining width, and the button strip gets the fixed column of 23; constraints read
			// as "column,row".
			tablePanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.FILL } }));
			tablePanel.add(getTableScrollPane(), "0,0");
			tablePanel.add(getButtonPanel(), "1,0");
		}
		return tablePanel;
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			tableScrollPane = new JMABScrollPane(launcher, getTable());
		}
		return tableScrollPane;
	}
	
	
	public AscTable<Statusbericht> getTable() {
		if (table == null) {
			// A sorted table with auto-filter, reorderable and freezable columns; settings are
			// keyed by the module's property set and this class's canonical name, so renaming or
			// moving the class changes that key.
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).autoFilter().sorted(true).reorderingAllowed(true)
					.freezable()
					.settings(launcher.getPropertiesForModule(module.getModuleName()), getClass().getCanonicalName())
					.saveColumns(true)
					.get();
		}
		return table;
	}

	/**
	 * Unlike the other getters this one is private; buttons stack top to bottom as create, update,
	 * delete, close, then Excel export.
	 */
	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JMABPanel(launcher);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
			
			buttonPanel.add(getStatusberichtAnlegenButton());
			buttonPanel.add(getStatusberichtUpdateButton());
			buttonPanel.add(getStatusberichtLoeschenButton());
			
			buttonPanel.add(getStatusberichtAbschliessenButton());
			buttonPanel.add(getTableExportButton());
		}
		return buttonPanel;
	}

	public JMABButtonLesendGleichKeinRecht getStatusberichtAnlegenButton() {
		if (statusberichtAnlegenButton == null) {
			statusberichtAnlegenButton = new JMABButtonLesendGleichKeinRecht(launcher);
		}
		return statusberichtAnlegenButton;
	}
	
	public JMABButtonLesendGleichKeinRecht getStatusberichtUpdateButton() {
		if (statusberichtUpdateButton == null) {
			statusberichtUpdateButton = new JMABButtonLesendGleichKeinRecht(launcher);
			// Starts disabled, as do the delete, close and export buttons; only the create button
			// is enabled at creation.
			statusberichtUpdateButton.setEnabled(false);
		}
		return statusberichtUpdateButton;
	}
	
	public DeletePersistentAdmileoObjectAction getStatusberichtLoeschenAction() {
		if (statusberichtLoeschenAction == null) {
			// The action gets module, launcher and window, and its last two constructor arguments
			// are passed as null.
			statusberichtLoeschenAction = new DeletePersistentAdmileoObjectAction(module, launcher, window, null, null);
		}
		return statusberichtLoeschenAction;
	}
	
	public JMABButtonLesendGleichKeinRecht getStatusberichtLoeschenButton() {
		if (statusberichtLoeschenButton == null) {
			// Built around the cached delete action, so the button and
			// getStatusberichtLoeschenAction share one instance.
			statusberichtLoeschenButton = new JMABButtonLesendGleichKeinRecht(launcher, getStatusberichtLoeschenAction());
			statusberichtLoeschenButton.setEnabled(false);
		}
		return statusberichtLoeschenButton;
	}
	
	public JMABButtonLesendGleichKeinRecht getStatusberichtAbschliessenButton() {
		if (statusberichtAbschliessenButton == null) {
			statusberichtAbschliessenButton = new JMABButtonLesendGleichKeinRecht(launcher);
			statusberichtAbschliessenButton.setEnabled(false);
		}
		return statusberichtAbschliessenButton;
	}

	public TableExcelExportButton getTableExportButton() {
		if (tableExcelExportButton == null) {
			// Receives the owning window and starts disabled.
			tableExcelExportButton = new TableExcelExportButton(window, launcher);
			tableExcelExportButton.setEnabled(false);
		}
		return tableExcelExportButton;
	}
	
}
