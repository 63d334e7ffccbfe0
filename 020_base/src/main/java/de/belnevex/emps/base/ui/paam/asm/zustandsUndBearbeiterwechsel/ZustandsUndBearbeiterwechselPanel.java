/*
 * Shows a table of the processing entries of one PaamAufgabe beside a single button, and keeps
 * both in step with that task. setObject stores the task, registers this panel as listener on the
 * task and on each of its PaamAufgabenverarbeitung entries, then hands the task to the table model
 * and the button's action. The listener callbacks react only to processing entries whose task
 * equals the current one, and they simply re-run setObject so model and action are refreshed.
 * removeAllEMPSObjectListener reverses those registrations and must be called before the panel is
 * dropped.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;

public class ZustandsUndBearbeiterwechselPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private PaamAufgabe paamAufgabe;
	private AscTable<Object> table;
	private ZustandsUndBearbeiterwechselTableModel tableModel;
	private JMABButtonLesendGleichKeinRecht zustandswechselButton;
	private ZustandsUndBearbeiterwechselAction zustandswechselAction;

	public ZustandsUndBearbeiterwechselPanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL(true)));
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_ZustandUndBearbeiterwechsel", new ModulabbildArgs[0]);

		// Two columns (fill, 23 px for the button) and four rows (three of 23 px, then fill); the
		// table spans every row of column 0.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, 23}, {23, 23, 23, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		// With four rows getNumRow() - 1 is 3, so the constraint becomes "0,0,0,3", stretching the
		// scroll pane over all rows of column 0.
		add(new JMABScrollPane(this.launcherInterface, getTable()), "0,0,0," + (tableLayout.getNumRow() - 1));
		add(getZustandsUndBearbeiterwechselButton(), "1,0");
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
	 * Created once on first call; the constructor and setEnabled both use this same instance.
	 */
	private AscTable<Object> getTable() {
		if(this.table == null) {
			this.table = new TableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.reorderingAllowed(false)
					.get();
			this.table.setPreferredScrollableViewportSize(new Dimension(100,150));
			this.table.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_ZustandUndBearbeiterwechsel.D_AVM_Uebersichtstabelle", new ModulabbildArgs[0]);
		}
		return this.table;
	}

	private ZustandsUndBearbeiterwechselTableModel getTableModel() {
		if(this.tableModel == null) {
			this.tableModel = new ZustandsUndBearbeiterwechselTableModel();
		}
		return this.tableModel;
	}

	private JMABButton getZustandsUndBearbeiterwechselButton() {
		if(this.zustandswechselButton == null) {
			// Button and action share one instance from getZustandsUndBearbeiterwechselAction, so
			// enabling the action also enables the button.
			this.zustandswechselButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZustandsUndBearbeiterwechselAction());
			this.zustandswechselButton.setEMPSModulAbbildId(getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildId(), getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildArgs());
			this.zustandswechselButton.setHideActionText(true);
		}
		return this.zustandswechselButton;
	}

	private ZustandsUndBearbeiterwechselAction getZustandsUndBearbeiterwechselAction() {
		if(this.zustandswechselAction == null) {
			this.zustandswechselAction = new ZustandsUndBearbeiterwechselAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// The action starts without an object until setObject supplies a PaamAufgabe.
			this.zustandswechselAction.setObject(null);
		}
		return this.zustandswechselAction;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Nothing was registered while no task is set, so there is nothing to remove; only entries
		// the task returns now are unregistered.
		if(paamAufgabe != null) {
			paamAufgabe.removeEMPSObjectListener(this);
			final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = this.paamAufgabe.getAllPaamAufgabenverarbeitung();
			for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
				paamAufgabenverarbeitung.removeEMPSObjectListener(this);
			}

			getTableModel().removeAllEMPSObjectListener();
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any object that is not a PaamAufgabe, null included, clears the task and passes null to
		// the model and the action.
		if(!(object instanceof PaamAufgabe)) {
			this.paamAufgabe = null;
			// paamAufgabe is already null here, so the override also disables the action and the
			// table.
			setEnabled(false);
			getTableModel().setObject(null);
			getZustandsUndBearbeiterwechselAction().setObject(null);
			return;
		}

		this.paamAufgabe = (PaamAufgabe) object;
		// Registering on the task and on every processing entry routes their changes to the
		// callbacks below.
		this.paamAufgabe.addEMPSObjectListener(this);
		final List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = this.paamAufgabe.getAllPaamAufgabenverarbeitung();
		for (PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung) {
			paamAufgabenverarbeitung.addEMPSObjectListener(this);
		}

		// paamAufgabe is assigned before this call; otherwise the override would force the action
		// and table to disabled.
		this.setEnabled(true);
		getTableModel().setObject(paamAufgabe);
		getZustandsUndBearbeiterwechselAction().setObject(this.paamAufgabe);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// The panel itself follows the argument, but the action and table stay disabled while no
		// task is set.
		if(this.paamAufgabe == null) {
			enabled = false;
		}

		getZustandsUndBearbeiterwechselAction().setEnabled(enabled);
		getTable().setEnabled(enabled);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only processing entries of the current task trigger a refresh; re-running setObject
		// reloads the model and action and registers the listener on the task's entries again.
		if(theObject instanceof PaamAufgabenverarbeitung) {
			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung)theObject;
			if(paamAufgabenverarbeitung.getPaamAufgabe().equals(this.paamAufgabe)) {
				setObject(this.paamAufgabe);
			}
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A newly created entry of the current task is picked up here, since re-running setObject
		// also registers the listener on it.
		if(theObject instanceof PaamAufgabenverarbeitung) {
			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung)theObject;
			if(paamAufgabenverarbeitung.getPaamAufgabe().equals(this.paamAufgabe)) {
				setObject(this.paamAufgabe);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted entry of the current task leads to a reload, so the table no longer shows it.
		if(theObject instanceof PaamAufgabenverarbeitung) {
			final PaamAufgabenverarbeitung paamAufgabenverarbeitung = (PaamAufgabenverarbeitung)theObject;
			if(paamAufgabenverarbeitung.getPaamAufgabe().equals(this.paamAufgabe)) {
				setObject(this.paamAufgabe);
			}
		}
	}
}
