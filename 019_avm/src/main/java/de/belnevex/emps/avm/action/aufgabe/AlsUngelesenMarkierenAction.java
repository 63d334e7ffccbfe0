/*
 * The mirror of the mark-as-read action. setObject collects the selected tasks and enables the
 * action if any of them is read for the login person. actionPerformed hands the list to
 * PaamManagement.removePaamAufgabeGelesen and disables the action until the selection changes
 * again.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Marks the selected tasks as unread for the logged-in person. It is enabled when at least one of
 * them is not marked so yet.
 */
public class AlsUngelesenMarkierenAction extends AbstractAvmAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Null before the first setObject call; afterwards a list of the selected tasks, possibly
	 * empty.
	 */
	private List<PaamAufgabe> paamAufgabeList;

	public AlsUngelesenMarkierenAction(AvmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		setEMPSModulAbbildId("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_AlsUngelesenMarkieren", new ModulabbildArgs[0]);
		putValue(javax.swing.Action.NAME, TranslatorTexteAsm.AUFGABE_ALS_UNGELESEN_MARKIEREN(true));
		putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.AUFGABE_ALS_UNGELESEN_MARKIEREN_TOOLTIP(true));
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Does nothing if no selection has been set yet or it holds no tasks.
		if (getObject() == null || getObject().isEmpty()) {
			return;
		}
		getPaamManagement().removePaamAufgabeGelesen(new ArrayList<Object>(getObject()), (Person) getLauncherInterface().getLoginPerson());
		// Disabled until setObject is called again and finds a task that is still read.
		setEnabled(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setObject(Object object) {
		// Replaced on every call. A single task becomes a one-element list, and elements of a list
		// that are not tasks are skipped.
		paamAufgabeList = new ArrayList<PaamAufgabe>();
		if (object instanceof PaamAufgabe) {
			paamAufgabeList.add((PaamAufgabe) object);
		} else if (object instanceof List) {
			for (Object element : (List<Object>) object) {
				if (element instanceof PaamAufgabe) {
					paamAufgabeList.add((PaamAufgabe) element);
				}
			}
		}
		Person loginPerson = (Person) getLauncherInterface().getLoginPerson();
		boolean enabled = false;
		// The check is inverted compared with the read action: one task already read is enough to
		// enable. No tasks means disabled.
		for (PaamAufgabe paamAufgabe : paamAufgabeList) {
			if (paamAufgabe.getIsGelesen(loginPerson)) {
				enabled = true;
				break;
			}
		}
		setEnabled(enabled);
	}

	@Override
	public List<PaamAufgabe> getObject() {
		return paamAufgabeList;
	}
}
