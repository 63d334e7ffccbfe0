/*
 * setObject checks the selection and keeps it only when it is non-empty and uniform.
 * actionPerformed opens MultiVersionswechselDialog, preset from the first task. On OK it sets the
 * dialog's version on every task and records a processing entry built from the dialog's type,
 * comment and comment type. Any other command only closes the dialog.
 */
package de.belnevex.emps.avm.action.aufgabe;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.avm.AvmController;
import de.belnevex.emps.avm.action.AbstractAvmAction;
import de.belnevex.emps.avm.gui.dialogPanels.MultiVersionswechselDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Moves the selected tasks to another "Version der Fertigstellung". It is enabled only when all of
 * them have the same version, the same customer and the same product root.
 */
public class MultiVersionswechselAction extends AbstractAvmAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Null whenever the action is disabled. It is set only after setObject has found a non-empty
	 * selection whose tasks all agree.
	 */
	private List<PaamAufgabe> paamAufgabenList;

	public MultiVersionswechselAction(AvmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		setEMPSModulAbbildId("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Multi_Versionswechsel", new ModulabbildArgs[0]);
		putValue(javax.swing.Action.NAME, TranslatorTexteAsm.VERSIONSWECHSEL_MEHRFACHER_WECHSEL(true));
		putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTexteAsm.VERSIONSWECHSEL_TOOLTIP(true));
		putValue(javax.swing.Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam().getVersionMultiNormal().getIconArrowLeft());
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Guards against a trigger while no valid selection is stored.
		if (getObject() == null || getObject().isEmpty()) {
			return;
		}

		final MultiVersionswechselDialog dialog = new MultiVersionswechselDialog(getParentWindow(), getLauncherInterface(), getModuleInterface());
		// All tasks share the version, so the first one sets up the dialog.
		dialog.setObject(getObject().get(0));
		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK changes the tasks; every other command goes straight to hiding and
				// disposing.
				if (CommandActions.OK.equals(commandAction)) {
					Person loginPerson = (Person) getLauncherInterface().getLoginPerson();
					for (PaamAufgabe paamAufgabe : getObject()) {
						// The dialog's values are read inside the loop, so all tasks get the same
						// version, type and comment.
						paamAufgabe.setBehobenInPaamVersion(dialog.getVersion());
						// The change is recorded as a processing step that keeps state and editor.
						paamAufgabe.createPaamAufgabenverabeitung(dialog.getVerarbeitungstyp(), loginPerson, paamAufgabe.getBearbeiter(),
								paamAufgabe.getPaamWorkflowZustand(), dialog.getKommentar(), dialog.getKommentartyp(), new ArrayList<Object[]>(), false);
					}
				}
				// Runs in both branches, so the dialog is always closed and released after any
				// command.
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setObject(Object object) {
		// Cleared first so that every early return below leaves the action disabled with no stored
		// list.
		setEnabled(false);
		paamAufgabenList = null;

		List<PaamAufgabe> list = new ArrayList<PaamAufgabe>();
		if (object instanceof PaamAufgabe) {
			list.add((PaamAufgabe) object);
		} else if (object instanceof List) {
			for (Object element : (List<Object>) object) {
				if (element instanceof PaamAufgabe) {
					list.add((PaamAufgabe) element);
				}
			}
		}
		// With no task in the selection the action stays disabled.
		if (list.isEmpty()) {
			return;
		}

		PaamAufgabe erste = list.get(0);
		// Each task is compared with the first using Objects.equals, so two null versions count as
		// equal. With versions A, A, B the loop returns at the third task and the action stays
		// disabled.
		for (PaamAufgabe paamAufgabe : list) {
			if (!Objects.equals(erste.getBehobenInPaamVersion(), paamAufgabe.getBehobenInPaamVersion())
					|| !Objects.equals(erste.getKundeDerAnlageDesPaamBaumelemnts(), paamAufgabe.getKundeDerAnlageDesPaamBaumelemnts())
					|| !Objects.equals(erste.getProduktwurzelDesPaamBaumelemets(), paamAufgabe.getProduktwurzelDesPaamBaumelemets())) {
				return;
			}
		}
		// Stored only after every task has passed the check.
		paamAufgabenList = list;
		setEnabled(true);
	}

	@Override
	public List<PaamAufgabe> getObject() {
		return paamAufgabenList;
	}
}
