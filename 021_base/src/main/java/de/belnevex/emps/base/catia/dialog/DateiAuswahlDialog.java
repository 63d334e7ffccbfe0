/*
 * Shows the file names of a DateiAuswahlTableModel in a table and asks the user to pick the one to
 * open in CATIA V5, with OK and Cancel buttons. The dialog only builds the view: the caller reads
 * the selected row through getTable, and the caller's listener decides what OK and Cancel do.
 */
package de.belnevex.emps.base.catia.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.tableModel.DateiAuswahlTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import info.clearthought.layout.TableLayout;

import java.awt.Window;
import java.util.Properties;

import javax.swing.BorderFactory;

/**
 *
 * Diese Dialog-Klasse zeigt eine Tabelle an, bei der festgelegt wird, welches Teil in CATIA beim Check-Out geoeffnet
 * werden soll.
 *
 *
 *
 */
public class DateiAuswahlDialog extends AdmileoDialog {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DateiAuswahlTableModel tableModel;
	private final String tableId;
	private final Properties properties;
	private AscTable<String> table;

	/**
	 * @param parent
	 *            der Frame, vor dem der Dialog angezeigt wird
	 * @param moduleInterface
	 *            der Modul-Interface
	 * @param launcherInterface
	 *            der Intereface
	 * @param tableModel
	 *            der TableModel
	 */
	public DateiAuswahlDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DateiAuswahlTableModel tableModel) {
		super(parent, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.tableModel = tableModel;
		// Both values are read by the table builder inside getTablePanel, which the constructor
		// calls a few lines later, so they must be assigned first.
		this.properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		this.tableId = moduleInterface.getModuleName() + "_" + this.getClass().getCanonicalName();
		super.setTitle(super.translate("Check-Out"), super.translate(""));
		setIcon(launcherInterface.getGraphic().getIconsForNavigation().getArrowDown());

		// A single filling cell holds the table panel.
		super.getMainPanel().setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));

		super.getMainPanel().add(getTablePanel(), "0,0");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// pack sizes the dialog to its content; a later setSize from the caller replaces this
		// size.
		super.pack();
		super.removeDefaultButton();
		super.registerDefaultButton();
	}

	private JMABPanel getTablePanel() {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panel.setBorder(BorderFactory.createTitledBorder(translate(
				"Bitte wählen Sie die Datei aus, die in CATIA V5 geöffnet werden soll:")));

		// Rows are plain strings, so getSelectedObject on this table yields the file name itself.
		this.table = new GenericTableBuilder<String>(launcherInterface, translator) //
				.model(tableModel) //
				.settings(properties, tableId) //
				.sorted(false) //
				.automaticColumnWidth() //
				.saveColumns(true) //
				.get();

		// Unlike the check-out dialog, no buttons are added to this scroll pane and its preferred
		// size is left to the table.
		ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcherInterface,
				1, translator, launcherInterface.getGraphic(), null, table);

		panel.add(scrollPane, "0,0");

		return panel;
	}

	/**
	 * @return die Tabelle mit den Dateinamen
	 */
	public AscTable<String> getTable() {
		// Non-null once the constructor has returned, because getTablePanel assigns the table
		// during construction.
		return this.table;
	}
}
