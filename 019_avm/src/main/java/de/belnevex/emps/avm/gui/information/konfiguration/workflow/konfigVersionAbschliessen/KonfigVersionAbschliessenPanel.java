/*
 * Shows one scrollable table of the states of a workflow, with one column for each action that a
 * state can take when a configuration version is closed. The table and its model are created
 * lazily, but the constructor already builds the table. setObject accepts only a PaamWorkflow,
 * hands it to the model, which loads the rows and registers itself as a listener, and then resizes
 * the columns. removeAllEMPSObjectListener passes the detach request on to the model, which holds
 * every listener registration this panel causes.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.konfigVersionAbschliessen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class KonfigVersionAbschliessenPanel extends AbstractForm {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	private AscTable<Object> table;
	private KonfigVersionAbschliessenTableModel tableModel;
	private PaamWorkflow paamWorkflow;

	public KonfigVersionAbschliessenPanel(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.AKTION_BEIM_VERSIONSWECHSEL_BESTIMMEN(true)));
		// A single cell that is FILL in both directions, so the scroll pane takes all the space
		// inside the titled border, with 3-pixel gaps.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);
		this.setLayout(layout);
		this.add(new JScrollPane(getTable()), "0,0");
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Column reordering is switched off, so each view column keeps the index of its model column.
	 * PaamBerechtigungsebenentyp values get the plain DefaultRenderer, and single cells can be
	 * selected.
	 */
	private AscTable<Object> getTable() {
		if (table == null) {
			table = new TableBuilder<>(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.reorderingAllowed(false)
					.get();
			table.setDefaultRenderer(PaamBerechtigungsebenentyp.class, new DefaultRenderer());
			table.setCellSelectionEnabled(true);
		}
		return table;
	}

	private KonfigVersionAbschliessenTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new KonfigVersionAbschliessenTableModel();
		}
		return tableModel;
	}


	/**
	 * The panel registers no listeners of its own, so detaching the model detaches everything this
	 * panel attached.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null and any object other than a PaamWorkflow are ignored, and the previously shown
		// workflow stays in the table.
		if (!(object instanceof PaamWorkflow)) {
			return;
		}
		paamWorkflow = (PaamWorkflow)object;
		getTableModel().setObject(paamWorkflow);
		// The table field is used directly here; it is never null at this point because the
		// constructor has already called getTable().
		table.automaticColumnWidth();
	}
}
