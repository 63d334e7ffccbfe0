/*
 * Dialog listing the log entries recorded for one persistent object, in a table that sizes its
 * columns automatically, filters and sorts, with an Excel export button beside it. Both
 * constructors delegate to init, which stores the launcher and object, sets the title and lays out
 * table and button. It also installs a close-only action panel whose action disposes the dialog,
 * and packs it as a modeless window. The table model is created from getObject(), so the object
 * must be stored before the table is first built. setAttribute forwards a value to that model
 * after construction, and showing the dialog is left to the caller.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.model.TableModelLogbuch;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class Logbuch
extends AdmileoDialog {

	private PersistentEMPSObject obj;
	private AscTable<LogImpl> jTable;
	private TableModelLogbuch tableModel;
	private LauncherInterface launcher;
	private TableExcelExportButton excelButton;

	public Logbuch(final ModuleInterface moduleInterface, final LauncherInterface launcher, final PersistentEMPSObject obj) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		init(launcher, obj);
	}

	public Logbuch(final ModuleInterface moduleInterface, final LauncherInterface launcher, Window parent, final PersistentEMPSObject obj) {
		super(parent, moduleInterface, launcher);
		init(launcher, obj);
	}

	private void init(final LauncherInterface launcher, final PersistentEMPSObject obj) {
		// launcher is assigned first because tr, used for the title just below, reads it.
		this.launcher = launcher;
		this.obj = obj;

		setTitle(String.format(tr("Logbuch für %1$s"), obj.toString()));

		final GridBagLayout gridBagLayout = new GridBagLayout();
		// The third column and row have zero size and a Double.MIN_VALUE weight; the table in cell
		// 0,0 takes all spare space through weight 1.0, while the button column keeps its
		// preferred width.
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		getMainPanel().setLayout(gridBagLayout);

		GridBagConstraints gbcTabelle = new GridBagConstraints();
		GridBagConstraints gbcExcelButton = new GridBagConstraints();

		gbcTabelle.insets = gbcExcelButton.insets = new Insets(3, 3, 3, 3);
		gbcTabelle.fill = GridBagConstraints.BOTH;
		gbcTabelle.gridx = 0;
		gbcTabelle.gridy = 0;

		getMainPanel().add(new JScrollPane(getJTable()), gbcTabelle);

		// NORTH keeps the export button at the top of the right column instead of centring it
		// beside a tall table.
		gbcExcelButton.anchor = GridBagConstraints.NORTH;
		gbcExcelButton.gridx = 1;
		gbcExcelButton.gridy = 0;

		getMainPanel().add(getExcelButton(), gbcExcelButton);

		getAdmileoDialogWindow().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// Whatever command the action panel reports, the dialog just disposes.
		getAdmileoDialogWindow().addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				dispose();
			}
		});

		pack();

		// Modeless, so the rest of the application stays usable while the log is open.
		this.setModalityType(Dialog.ModalityType.MODELESS);
	}

	private JButton getExcelButton() {

		if (excelButton == null) {
			excelButton = new TableExcelExportButton(this, launcher);
			excelButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			excelButton.setMinimumSize(UIKonstanten.BUTTON_DIMENSION);
			// getJTable returns the cached table, so the button exports the same instance that is
			// shown.
			excelButton.setTableOfInteresst(getJTable());
		}

		return excelButton;

	}

	public void setAttribute(final String attribute) {
		getTableModel().setAttribute(attribute);
	}

	private String tr(final String string) {
		return launcher.getTranslator().translate(string);
	}

	private JTable getJTable() {
		if(jTable == null) {
			// The builder receives the module properties for "Logbuch" with the name "Uebersicht"
			// as its settings.
			jTable = new GenericTableBuilder<LogImpl>(launcher, launcher.getTranslator())
			.automaticColumnWidth().autoFilter().sorted(true).considerRendererHeight()
			.settings(launcher.getPropertiesForModule("Logbuch"), "Uebersicht").model(getTableModel()).get();

			// Example: an owner 1200 px wide gives a viewport 900 px wide (3 * 1200 / 4) at the
			// table's default height; without an owner the default size stays.
			if(getParent() != null) {
				jTable.setPreferredScrollableViewportSize(new Dimension(3 * getParent().getSize().width / 4, jTable.getPreferredScrollableViewportSize().height));
			}
			// The anonymous menu is attached to the table with an empty kontextMenue, so no menu
			// entries are added here.
			new AbstractKontextMenueEMPS(this, getModuleInterface(), launcher) {

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			}.setParent(jTable);
		}
		return jTable;
	}

	private TableModelLogbuch getTableModel() {
		if(tableModel == null) {
			// Built on the object from getObject(), which must already be set; init assigns obj
			// before the table, and with it this model, is first requested.
			tableModel = new TableModelLogbuch(getObject(), launcher.getTranslator(), launcher.getDataserver());
		}
		return tableModel;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return obj;
	}
}
