/*
 * Opens a modeless dialog that lists the logbook entries of one persistent object in a sortable,
 * filterable table. An Excel export button sits beside the table, and the action panel offers only
 * closing. The two constructors differ only in the parent window and both hand over to init. The
 * table, its model and the export button are created lazily on first use and then reused, and the
 * model is fed the object kept in obj.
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
import de.belnevex.emps.server.base.LogbookEntry;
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

public class Logbuch extends AdmileoDialog {
	private AscTable<LogbookEntry> jTable;
	private LauncherInterface launcher;
	private PersistentEMPSObject obj;
	private TableModelLogbuch tableModel;
	private TableExcelExportButton excelButton;

	public Logbuch(ModuleInterface moduleInterface, LauncherInterface launcher, PersistentEMPSObject obj) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		init(launcher, obj);
	}

	public Logbuch(ModuleInterface moduleInterface, LauncherInterface launcher, Window parent, PersistentEMPSObject obj) {
		super(parent, moduleInterface, launcher);
		init(launcher, obj);
	}

	/**
	 * The launcher must be stored before setTitle, because tr translates through it. obj must be
	 * stored before the table is built, because getTableModel reads it through getObject.
	 */
	private void init(LauncherInterface launcher, PersistentEMPSObject obj) {
		this.launcher = launcher;
		this.obj = obj;

		this.setTitle(String.format(tr("Logbuch für %1$s"), obj.toString()));

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Columns and rows share one array pair, so column 0 and row 0 take all extra space. The
		// table grows with the dialog, while the button column keeps its preferred width.
		gridBagLayout.columnWidths = gridBagLayout.rowHeights = new int[] { 0, 0, 0 };
		gridBagLayout.columnWeights = gridBagLayout.rowWeights = new double[] { 1.0, 0.0, Double.MIN_VALUE };
		getMainPanel().setLayout(gridBagLayout);

		GridBagConstraints gbcTabelle = new GridBagConstraints();
		GridBagConstraints gbcExcelButton = new GridBagConstraints();

		gbcTabelle.insets = gbcExcelButton.insets = new Insets(3, 3, 3, 3);

		gbcTabelle.fill = GridBagConstraints.BOTH;
		gbcTabelle.gridx = 0;
		gbcTabelle.gridy = 0;
		getMainPanel().add(new JScrollPane(getJTable()), gbcTabelle);

		// The button sits at the top of the column to the right of the table instead of being
		// centred vertically.
		gbcExcelButton.anchor = GridBagConstraints.NORTH;
		gbcExcelButton.gridx = 1;
		gbcExcelButton.gridy = 0;
		getMainPanel().add(getExcelButton(), gbcExcelButton);

		getAdmileoDialogWindow().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		getAdmileoDialogWindow().addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Whatever command the close panel sends, the dialog is disposed.
				dispose();
			}
		});

		// The dialog is sized with pack and then made modeless, so other windows stay usable while
		// it is open.
		pack();
		setModalityType(Dialog.ModalityType.MODELESS);

	}

	private JButton getExcelButton() {
		if(excelButton == null) {
			excelButton = new TableExcelExportButton(this, launcher);
			excelButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			excelButton.setMinimumSize(UIKonstanten.BUTTON_DIMENSION);
			// The export reads from the same table instance that the dialog shows.
			excelButton.setTableOfInteresst(getJTable());
		}

		return excelButton;
	}

	/**
	 * Forwards the attribute unchanged to the table model.
	 */
	public void setAttribute(String attribute) {
		getTableModel().setAttribute(attribute);
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	private JTable getJTable() {
		if(jTable == null) {
			jTable = new GenericTableBuilder<>(launcher, launcher.getTranslator())
					.automaticColumnWidth()
					.autoFilter()
					.sorted(true)
					.considerRendererHeight()
					.settings(launcher.getPropertiesForModule("Logbuch"), "Uebersicht")
					.model(getTableModel())
					.get();

			// With a parent present, the visible width becomes three quarters of the parent's
			// width while the preferred height is kept, e.g. a parent 1200 pixels wide gives 900.
			if(getParent() != null) {
				jTable.setPreferredScrollableViewportSize(new Dimension((3 * getParent().getSize().width) / 4,
						jTable.getPreferredScrollableViewportSize().height));
			}

			// Attaches a context menu to the table whose kontextMenue does nothing for any row.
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
			tableModel = new TableModelLogbuch(getObject(), launcher.getTranslator(), launcher.getDataserver());
		}

		return tableModel;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return obj;
	}

}
