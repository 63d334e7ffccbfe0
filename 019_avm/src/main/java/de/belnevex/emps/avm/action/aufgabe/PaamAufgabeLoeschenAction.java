/*
 * Deletes the selected tasks after a yes/no confirmation. setObject accepts either one task or a
 * list, enabling the action, while any other input clears the selection and disables it.
 * actionPerformed asks the task management whether the selection has messages, picks the stronger
 * warning text if so, and calls removeFromSystem on each task once the user confirms.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

public class PaamAufgabeLoeschenAction extends AbstractAvmAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Null exactly when the action is disabled.
	 */
	private List<PaamAufgabe> paamAufgabeList;

	public PaamAufgabeLoeschenAction(AvmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);

		super.setEMPSModulAbbildId("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Loeschen", new ModulabbildArgs[0]);
		putValue(javax.swing.Action.NAME, TranslatorTexteAsm.XXX_LOESCHEN(true, TranslatorTexteAsm.AUFGABE(true)));
		putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.AUFGABE_LOESCHEN_TOOLTIP(true));
		putValue(javax.swing.Action.SMALL_ICON, super.getGraphic().getIconsForPaam().getAufgabe().getIconDelete());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (getObject() == null) {
			return;
		}

		String text = TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTE_AUFGABE_LOESCHEN(true);

		//Nachsehen, ob Meldungen da sind
		boolean hasMeldungen = getPaamManagement().hasMeldungen(getObject());
		// One call covers the whole list; if it reports any messages, the warning that mentions
		// them is used.
		if (hasMeldungen) {
			text = TranslatorTexteAsm.WOLLEN_SIE_DIE_MARKIERTE_AUFGABE_LOESCHEN_MIT_MELDUNG(true);
		}

		// Closing the dialog without choosing returns a value other than YES_OPTION, so it counts
		// as No.
		int result = JOptionPane.showConfirmDialog(super.getController().getFrame(), text, TranslatorTexteAsm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		if (result != JOptionPane.YES_OPTION) {
			return;
		}

		// Tasks are removed one by one in list order.
		for (PaamAufgabe paamAufgabe : getObject() ) {
			paamAufgabe.removeFromSystem();
		}

	}

	@Override
	public void setObject(Object object) {
		if (object instanceof PaamAufgabe) {
			paamAufgabeList = Arrays.asList((PaamAufgabe)object);
			setEnabled(true);
		}
		else if (object instanceof List) {
			// An empty list also enables the action; deleting then removes nothing.
			paamAufgabeList = (List<PaamAufgabe>)object;
			setEnabled(true);
		}
		else {
			paamAufgabeList = null;
			setEnabled(false);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<PaamAufgabe> getObject() {
		return paamAufgabeList;
	}

}
