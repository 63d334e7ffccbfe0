/*
 * Form that shows, in a table, the entries a PaamAufgabe returns from
 * getAllZustaendeUndBearbeiterOfHistorie, beside a single button that triggers
 * ZustandsUndBearbeiterwechselAction. setObject hands the task to both the table model and the
 * action, and registers the panel as listener on the task and on each of its
 * PaamAufgabenverarbeitung entries. When such an entry of the shown task is created, changed or
 * deleted, the callbacks run setObject again, which refreshes the table and covers the entries
 * present at that moment. removeAllEMPSObjectListener undoes these registrations for the current
 * task. Table, model, button and action are created lazily on first access.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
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

public class ZustandsUndBearbeiterwechselPanel extends AbstractForm implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Task currently shown; null disables action and table regardless of the panel's own enabled
	 * state.
	 */
	private PaamAufgabe paamAufgabe;

	private AscTable<Object> table;
	private ZustandsUndBearbeiterwechselTableModel tableModel;
	private JMABButtonLesendGleichKeinRecht zustandswechselButton;
	private ZustandsUndBearbeiterwechselAction zustandswechselAction;

	public ZustandsUndBearbeiterwechselPanel(
			final Window parentWindow,
			final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface
	) {
		super(launcherInterface);

		this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL(true)));
		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_ZustandUndBearbeiterwechsel");

		// Two columns (the table fills, the button column is 23 px wide) and four rows: three of
		// 23 px and a filling last row, so the table can grow below the button.
		final TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL, 23}, {23, 23, 23, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);

		// The table spans column 0 from the first to the last row; with four rows the constraint
		// becomes "0,0,0,3".
		add(new JMABScrollPane(this.launcherInterface, getTable()), "0,0,0," + (tableLayout.getNumRow() - 1));
		add(getZustandsUndBearbeiterwechselButton(),                "1,0");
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

	private AscTable<Object> getTable() {
		if (table == null) {
			// Built around the lazily created model with column reordering turned off, so columns
			// keep the order in which the model adds them.
			table = new TableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel()).reorderingAllowed(false)
					.get();

			// A preferred viewport of 100 by 150 pixels sets the table's initial size inside the
			// scroll pane.
			table.setPreferredScrollableViewportSize(new Dimension(100, 150));
			table.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.$AVM_Zustandstyp.L_AVM_ZustandUndBearbeiterwechsel.D_AVM_Uebersichtstabelle");
		}

		return table;
	}

	private ZustandsUndBearbeiterwechselTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ZustandsUndBearbeiterwechselTableModel();
		}

		return tableModel;
	}

	private JMABButton getZustandsUndBearbeiterwechselButton() {
		if (zustandswechselButton == null) {
			zustandswechselButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getZustandsUndBearbeiterwechselAction());
			zustandswechselButton.setEMPSModulAbbildId(getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildId(), getZustandsUndBearbeiterwechselAction().getEMPSModulAbbildArgs());
			// Only the icon is shown; the name text stays on the action.
			zustandswechselButton.setHideActionText(true);
		}

		return zustandswechselButton;
	}

	private ZustandsUndBearbeiterwechselAction getZustandsUndBearbeiterwechselAction() {
		if (zustandswechselAction == null) {
			zustandswechselAction = new ZustandsUndBearbeiterwechselAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Starts without a task so the action stays disabled until setObject supplies one.
			zustandswechselAction.setObject(null);
		}

		return zustandswechselAction;
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
        // Nothing is registered while no task is set, so there is nothing to remove.
        if(paamAufgabe != null)
        {
    		paamAufgabe.removeEMPSObjectListener(this);

    		// Mirrors setObject: the entries that got the listener there lose it here, followed by
    		// the table model's own registration on the task.
    		List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe.getAllPaamAufgabenverarbeitung();
    		for(PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung)
    		{
    			paamAufgabenverarbeitung.removeEMPSObjectListener(this);
    		}

    		getTableModel().removeAllEMPSObjectListener();
        }
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		// Any non-task, including null, clears the field first so setEnabled below sees null and
		// keeps action and table disabled.
		if (!(object instanceof PaamAufgabe))
		{
            paamAufgabe = null;
			setEnabled(false);
			getTableModel().setObject(null);
			getZustandsUndBearbeiterwechselAction().setObject(null);

			return;
		}

		// Set before setEnabled(true), because setEnabled reads this field to decide whether
		// action and table may be enabled.
		paamAufgabe = (PaamAufgabe)object;
        paamAufgabe.addEMPSObjectListener(this);

        // Entries are fetched on each call, so entries created since an earlier call get the
        // listener when the callbacks below rerun setObject.
        List<PaamAufgabenverarbeitung> allPaamAufgabenverarbeitung = paamAufgabe.getAllPaamAufgabenverarbeitung();
        for(PaamAufgabenverarbeitung paamAufgabenverarbeitung : allPaamAufgabenverarbeitung)
        {
            paamAufgabenverarbeitung.addEMPSObjectListener(this);
        }

        setEnabled(true);
        getTableModel().setObject(paamAufgabe);
		// Runs after setEnabled, so the action's own setObject has the last word on its enabled
		// state, based on the task.
		getZustandsUndBearbeiterwechselAction().setObject(paamAufgabe);
	}

	@Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        // Without a task, action and table stay disabled even though the panel itself follows the
        // argument, e.g. setEnabled(true) with no task enables only the panel.
        if(paamAufgabe == null)
        {
        	enabled = false;
        }

        getZustandsUndBearbeiterwechselAction().setEnabled(enabled);
		getTable().setEnabled(enabled);
    }


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only entries belonging to the shown task trigger a reload; with no task set the equals
		// comparison is against null and returns false.
		if (theObject instanceof PaamAufgabenverarbeitung
		    && ((PaamAufgabenverarbeitung) theObject).getPaamAufgabe().equals(paamAufgabe)) {
			setObject(paamAufgabe);
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Same check as attributeChanged: a new entry of the shown task reruns setObject, so it
		// shows up in the table and receives the listener.
		if (theObject instanceof PaamAufgabenverarbeitung
		    && ((PaamAufgabenverarbeitung) theObject).getPaamAufgabe().equals(paamAufgabe)) {
			setObject(paamAufgabe);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted entry of the shown task reruns setObject so the table drops the row.
		if (theObject instanceof PaamAufgabenverarbeitung
		    && ((PaamAufgabenverarbeitung) theObject).getPaamAufgabe().equals(paamAufgabe)) {
			setObject(paamAufgabe);
		}
	}

}
