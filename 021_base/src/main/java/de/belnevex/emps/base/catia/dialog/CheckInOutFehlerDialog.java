/*
 * Shows a list of CheckOutDataCollection entries in a titled table with only a close button. The
 * caller supplies title, border title and icon; the entries are wrapped in a new
 * CheckOutTableModel whose Bearbeitung and Kuzzeichen columns are removed before the table is
 * built. Column settings are kept in the module properties under a per-dialog table id, and the
 * single action listener hides and disposes the dialog whatever command arrives.
 */
package de.belnevex.emps.base.catia.dialog;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.images.ui.JxImageIcon;

import info.clearthought.layout.TableLayout;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;

public class CheckInOutFehlerDialog extends AdmileoDialog {

	private final LauncherInterface launcherInterface;
	private final CheckOutTableModel tableModel;
	private final String tableId;
	private final Properties properties;

	/**
	 * @param parent
	 *            der Frame, vor dem der Dialog angezeigt wird
	 * @param moduleInterface
	 *            der Modul-Interface
	 * @param launcherInterface
	 *            der Intereface
	 * @param inhalt
	 *            die Elemente, die in der Tabelle angezeigt werden
	 */
	public CheckInOutFehlerDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String titel, String borderTitel, ArrayList<CheckOutDataCollection> inhalt, JxImageIcon icon) {
		super(parent, moduleInterface, launcherInterface);
		this.launcherInterface = launcherInterface;
		this.tableModel = new CheckOutTableModel(launcherInterface, inhalt);
		// Properties and table id must be assigned before getTablePanel runs below, since the
		// table builder reads both.
		this.properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		// The table id joins module name and class name, for example
		// "Modul_de.belnevex...CheckInOutFehlerDialog", so saved column settings stay separate
		// per dialog.
		this.tableId = moduleInterface.getModuleName() + "_" + this.getClass().getCanonicalName();
		super.setTitle(super.translate(titel), super.translate(""));
		setIcon(icon);

		// Two rows: a preferred-height row 0 that receives no component, and a filling row 1 where
		// the table panel is placed.
		super.getMainPanel().setLayout(new JxTableLayout(

		new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));

		super.getMainPanel().add(getTablePanel(translate(borderTitel)), "0,1");

		// Only a close action is offered, so the listener below does not check which command it
		// received.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);

		super.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				CheckInOutFehlerDialog.this.setVisible(false);
				CheckInOutFehlerDialog.this.dispose();
			}
		});
		// Packing comes after the content and the action panel are in place, so the dialog size
		// covers both.
		super.pack();
		super.removeDefaultButton();
		super.registerDefaultButton();
	}

	private JMABPanel getTablePanel(String borderTitle) {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } }));
		panel.setBorder(BorderFactory.createTitledBorder(borderTitle));

		// The columns are removed from this dialog's own model, created in the constructor, and
		// must be gone before the builder call so the table never shows them.
		tableModel.removeColumn(tableModel.getBearbeitungColumn());
		tableModel.removeColumn(tableModel.getKuzzeichenColumn());

		// Built unsorted, with saveColumns(true) keeping column settings in the module properties
		// under tableId.
		AscTable<CheckOutDataCollection> table = new GenericTableBuilder<CheckOutDataCollection>(launcherInterface, getTranslator()) //
				.model(tableModel) //
				.settings(properties, tableId) //
				.sorted(false) //
				.automaticColumnWidth() //
				.saveColumns(true) //
				.get();

		AscScrollPane scrollPane = new AscScrollPane(table);

		panel.add(scrollPane, "0,0");

		return panel;
	}
}
