/*
 * Shows a sortable, filterable table of T in a dialog and lets the user confirm a single row. The
 * constructor builds the table with per-module saved settings, keeps OK disabled until a row is
 * selected, and routes double clicks and OK through one flag: both set ok before disposing, while
 * Cancel and Esc only dispose. Callers give rows with setModel, show the dialog, and read
 * getSelectObject only after isOK returns true.
 */
package de.belnevex.emps.base.ui.listSelection;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListSelectionDialogAscTable<T> extends AdmileoDialog {

	private final Window window;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final AscTable<T> table;
	/**
	 * Becomes true only on OK or a double click.
	 */
	private boolean ok = false;

	public ListSelectionDialogAscTable(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		
		super.setIcon(launcherInterface.getGraphic().getIconsForPerson().getMan());
		
		// Settings are keyed by the module's properties and this class name, so every use within
		// one module shares saved column layout; the module must not be null.
		table = new GenericTableBuilder(launcher, launcher.getTranslator())
				.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), ListSelectionDialogAscTable.class.getCanonicalName())
				.sorted(true)
				.saveColumns(true)
				.autoFilter()
				.get();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
					// The flag is set before dispose so isOK already reads true when the dialog
					// closes.
					ok = true;
					dispose();
				}
			}
		});

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// OK follows the selection: enabled only while a row object is selected.
				setEnabledByCommand(CommandActions.OK, table.getSelectedObject() != null);
			}
		});

		new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
			protected void kontextMenue(Object obj, int x, int y) {
			}
		}.setParent(table);
		
		setSpaceArroundMainPanel(true);
		super.getMainPanel().add(new JMABScrollPane(launcherInterface, table), BorderLayout.CENTER);
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.pack();
	    // The packed size becomes the minimum, so the dialog cannot shrink below its first layout.
	    super.setMinimumSize(super.getSize());
		super.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				// Cancel and Esc leave ok false.
				if (commandAction.equals(CommandActions.ABBRECHEN)) {
					dispose();
				}
				else if (commandAction.equals(CommandActions.ESC)) {
					dispose();
				}
				else if (commandAction.equals(CommandActions.OK)) {
					ok = true;
					dispose();
				}
			}
		});
		
		// OK starts disabled because no row is selected yet.
		setEnabledByCommand(CommandActions.OK, false);
	}

	public void setModel(ListTableModel<T> listTableModel) {
		table.setModel(listTableModel);
	}
	
	@SuppressWarnings("unchecked")
	public T getSelectObject() {
		// The table's current selection; meaningful once isOK is true.
		return table.getSelectedObject();
	}
	
	public boolean isOK() {
		return ok;
	}
}
