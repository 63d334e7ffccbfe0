/*
 * Builds the dialog for editing plan costs as a Swing component tree. The main panel holds one
 * table panel with a settings row (a check box and two radio buttons), a scrollable table of
 * EditPlankostenTreeNode rows, and a vertical strip of add, delete and Excel export buttons beside
 * the table. Every component is created on the first call to its getter and cached, so later calls
 * return the same instance. The constructor builds the whole tree through getTablePanel. The
 * public getters let outside code attach listeners and data, since the dialog registers no
 * behaviour of its own.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.view;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenTreeNode;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BoxLayout;

public class EditPlankostenDialog extends AdmileoDialog {

	private JMABPanel tablePanel;
	private JMABPanel leistungsartenPanel;
	private AscCheckBox gueltigeLeistungsartenCheckBox;
	private JMABPanel stundensatzPanel;
	private JMABRadioButton changeStundenRadioButton;
	private JMABRadioButton changeKostenRadioButton;
	private JMABScrollPane tableScrollPane;
	private AscTable<EditPlankostenTreeNode> table;
	private JMABPanel buttonPanel;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht delButton;
	private TableExcelExportButton tableExportButton;

	public EditPlankostenDialog(LauncherInterface launcher, ModuleInterface module, Window parentWindow) {
		super(parentWindow, module, launcher);

		// A single filling cell, so the table panel takes all the space of the main panel.
		getMainPanel().setLayout(new JxTableLayout(
				new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));

		getMainPanel().add(getTablePanel(), "0,0");	
		setSpaceArroundMainPanel(true);
	}

	public JMABPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JMABPanel(getLauncherInterface());

			// The first array sizes the columns and the second the rows: the table column fills
			// the width and the button column is fixed at 23 pixels, while the settings row takes
			// its preferred height and the table row takes the rest.
			tablePanel.setLayout(new JxTableLayout(
					new double[][] { { JxTableLayout.FILL, 23.0, 0.0 }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
			
			JMABPanel einstellungenPanel = new JMABPanel(getLauncherInterface());
			einstellungenPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED } }));
			

			einstellungenPanel.add(getLeistungsartenPanel(), "0,0");
			einstellungenPanel.add(getStundensatzPanel(), "1,0");
			
			// The settings panel spans only the first column, so the radio buttons line up with
			// the table rather than with the button strip.
			tablePanel.add(einstellungenPanel, "0,0");

			tablePanel.add(getTableScrollPane(), "0,1");
			// The buttons sit in the 23-pixel column next to the scroll pane, in row 1, so they
			// start level with the table's top edge.
			tablePanel.add(getButtonPanel(), "1,1");
			
		}
		return tablePanel;
	}

	public JMABPanel getLeistungsartenPanel() {
		if (leistungsartenPanel == null) {
			leistungsartenPanel = new JMABPanel(getLauncherInterface());
			leistungsartenPanel.setLayout(new BorderLayout());
			
			leistungsartenPanel.add(getGueltigeLeistungsartenCheckBox(), BorderLayout.CENTER);
		}
		return leistungsartenPanel;
	}

	public AscCheckBox getGueltigeLeistungsartenCheckBox() {
		if (gueltigeLeistungsartenCheckBox == null) {
			gueltigeLeistungsartenCheckBox = new AscCheckBox(getLauncherInterface());
		}
		return gueltigeLeistungsartenCheckBox;
	}

	public JMABPanel getStundensatzPanel() {
		if (stundensatzPanel == null) {
			stundensatzPanel = new JMABPanel(getLauncherInterface());
			// Two equal filling columns give each radio button half the panel width.
			stundensatzPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			
			stundensatzPanel.add(getChangeStundenRadioButton(), "0,0");
			stundensatzPanel.add(getChangeKostenRadioButton(), "1,0");
			
		}
		return stundensatzPanel;
	}

	public JMABRadioButton getChangeStundenRadioButton() {
		if (changeStundenRadioButton == null) {
			changeStundenRadioButton = new JMABRadioButton(getLauncherInterface());
		}
		return changeStundenRadioButton;
	}

	public JMABRadioButton getChangeKostenRadioButton() {
		if (changeKostenRadioButton == null) {
			changeKostenRadioButton = new JMABRadioButton(getLauncherInterface());
		}
		return changeKostenRadioButton;
	}

	public JMABScrollPane getTableScrollPane() {
		if (tableScrollPane == null) {
			// Calling getTable here creates the table if needed, so the scroll pane and the export
			// button share the same table instance.
			tableScrollPane = new JMABScrollPane(getLauncherInterface(), getTable());
		}
		return tableScrollPane;
	}

	public AscTable<EditPlankostenTreeNode> getTable() {
		if (table == null) {
			// Column settings are stored in the module's properties under this class's canonical
			// name, so moving or renaming the class changes the key and drops saved column
			// layouts.
			table = new GenericTableBuilder<EditPlankostenTreeNode>(getLauncherInterface(), getLauncherInterface().getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							getClass().getCanonicalName())
					.saveColumns(true).freezable().get();
		}
		return table;
	}

	private JMABPanel getButtonPanel() {
		if (buttonPanel == null) {

			buttonPanel = new JMABPanel(this.getLauncherInterface());
			// PAGE_AXIS stacks the buttons top to bottom in the order they are added: add, delete,
			// export.
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));

			buttonPanel.add(getAddButton());
			buttonPanel.add(getDelButton());
			buttonPanel.add(getTableExportButton());

		}
		return buttonPanel;
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getGraphic().getIconsForNavigation().getAdd());

		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getDelButton() {
		if (delButton == null) {
			delButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getGraphic().getIconsForNavigation().getDelete());
		}
		return delButton;
	}

	public TableExcelExportButton getTableExportButton() {
		if (tableExportButton == null) {
			tableExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
			// The export button is bound to the same cached table shown in the scroll pane, so it
			// exports whatever rows and columns that table currently holds.
			tableExportButton.setTableOfInteresst(getTable());
		}
		return tableExportButton;
	}

}
