/*
 * Shows, in a dialog with a close button, a table of the check-in or check-out entries that
 * failed. The constructor wraps the given entries in a CheckOutTableModel and puts a table panel
 * with a titled border into the main panel. It also wires the close action so that it hides and
 * disposes the dialog. The table's column settings are stored in the module's properties under an
 * id built from the module name and this class.
 */
package de.belnevex.emps.base.catia.dialog;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.base.ui.JxImageIcon;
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

import java.awt.Window;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;

/**
 * Zeigt im Fehlerfall der Check In und Out Dialoge die Fehler an
 * 
 * 
 */
public class CheckInOutFehlerDialog extends AdmileoDialog {

	private final LauncherInterface launcherInterface;
	private final CheckOutTableModel tableModel;
	private final String tableId;
	private final Properties properties;

	/**
	 * @param parent
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param titel
	 * @param borderTitel
	 * @param inhalt
	 * @param icon
	 */
	public CheckInOutFehlerDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface,String titel,String borderTitel, ArrayList<CheckOutDataCollection> inhalt, JxImageIcon icon) {
		super(parent,moduleInterface,launcherInterface);

		this.launcherInterface = launcherInterface;
		
		this.tableModel = new CheckOutTableModel(launcherInterface, inhalt);
		this.properties = launcherInterface.getPropertiesForModule(moduleInterface.getModuleName());
		// Key for the stored table settings; e.g. module "M" gives
		// "M_de.belnevex.emps.base.catia.dialog.CheckInOutFehlerDialog", so each module keeps its
		// own column layout for this dialog.
		this.tableId = moduleInterface.getModuleName() + "_"+ getClass().getCanonicalName();
		
		
		super.setTitle(super.translate(titel), super.translate(""));
		setIcon(icon);

		
		// Two rows, a PREFERRED row 0 and a FILL row 1; the table panel goes into row 1, so it
		// takes the remaining height.
		super.getMainPanel().setLayout(
				new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		
		
		super.getMainPanel().add(getTablePanel(translate(borderTitel)), "0,1");
		
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		super.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Whatever command arrives, the dialog is closed, since there is no other action
				// to carry out.
				setVisible(false);
				dispose();

			}
		});
		
		// Packed only after the table panel and action panel are in place, so the computed size
		// accounts for both.
		super.pack();
	    super.removeDefaultButton();
	    super.registerDefaultButton();
	}
	
	
	private JMABPanel getTablePanel(String borderTitle) {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));
		panel.setBorder(BorderFactory.createTitledBorder(borderTitle));
		
		
		// The Bearbeitung and Kurzzeichen columns are dropped from this model before the table is
		// built on it, so the list shows only icon, name and structure number.
		tableModel.removeColumn(tableModel.getBearbeitungColumn());
		tableModel.removeColumn(tableModel.getKuzzeichenColumn());

		@SuppressWarnings("unchecked")
		final AscTable<CheckOutDataCollection> table = new GenericTableBuilder(launcherInterface,getTranslator()).model(tableModel).settings(properties, tableId).sorted(false)
		.automaticColumnWidth().saveColumns(true).get();
	
		
		AscScrollPane scrollPane = new AscScrollPane(table);
		panel.add(scrollPane, "0,0");
		return panel;
	}
	
	
	
}
