/*
 * Swing action that takes over the sort order for the selected tree element, either for that
 * element alone or including all its sub-elements, as the dialog offers. On OK the server computes
 * the matching index changes in the background while a waiting dialog is shown. Each returned pair
 * becomes an index undo action, and all of them are pushed to the controller's undo stack as one
 * container so they are undone together. setObject enables the action only for tree elements,
 * subject to the undo stack being modifiable.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.sortierungUebernehmen.SortierungUebernehmenDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIndexForSorting;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

public class OpenSortierungUebernehmenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Target set by setObject; null for any other selection, in which case actionPerformed returns
	 * at once.
	 */
	private PaamBaumelement paamBaumelement;
	private final PrmAdmileoController admileoController;

	public OpenSortierungUebernehmenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController admileoController) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.admileoController = admileoController;
		
		super.putValue(NAME, TranslatorTextePaam.translate("Sortierung übernehmen", true));
		super.putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getSortAZ());
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.translate(
				"Sortierung nur für das aktuell selektierte Element oder für das aktuell selektierte Element inkl. aller Unterelemente übernehmen.", true));
	}
	
	private PrmAdmileoController getAdmileoController() {
		return admileoController;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(getObject() == null) {
			return;
		}
		
		final SortierungUebernehmenDialog dialog = new SortierungUebernehmenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
		dialog.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (CommandActions.OK.equals(commandAction)) {
					dialog.setVisible(false);
					// When the dialog reports null for this choice, nothing is computed and the
					// dialog is only disposed.
					if(dialog.isSortierungDirekt() != null) {{

					/*
					 * Der Nutzer nimmt eine Sortierung vor und möchte diese für Parameter oder Anlage übernehmen, bei dem der Befehl eigentlich ausgeführt wurde.
					 */
					UndoActionContainerFinally undoActionContainerFinally = new UndoActionContainerFinally(translate("Sortierung übernehmen"));

					// The element type comes from the controller's active tab; with no tab type a
					// plant element falls back to ANLAGE, and otherwise null is passed on.
					PaamElementTyp paamElementTyp = getAdmileoController().getSelectedPaamElementTypByTab();
					if(paamElementTyp == null && getObject().getIsAnlagenPaamBaumelement()) {
						paamElementTyp = PaamElementTyp.ANLAGE;
					}

					List<Object[]> undoList = null;
					// When the server returns no future, no waiting dialog is shown and the list
					// stays null, so no undo entry is added.
					FutureWithProgress<List<Object[]>> future = getDataServer().getPaamManagement().getSortierenUebernehmenPendant(getObject(), paamElementTyp, dialog.isSortierungDirekt());

					if (future != null) {
						FutureWaitingDialog<List<Object[]>> waitingDialog = new FutureWaitingDialog<List<Object[]>>(getModuleInterface().getModuleName(), getLauncherInterface(), getParentWindow(), future,
								getLauncherInterface().getTranslator().translate("Sortierung übernehmen"), false);

						undoList = waitingDialog.get();
					}

					if (undoList != null) {
						// Each entry holds the tree element at index 0 and its new sort index as
						// an Integer at index 1; e.g. {element, 3} gives an undo action that sets
						// that element's index to 3.
						for (Object[] sortToChangeChild : undoList) {
							UndoActionIndexForSorting undoAction = new UndoActionIndexForSorting((PaamBaumelement)sortToChangeChild[0], translate("Sortierungsindex ändern"));
							undoAction.setValue((Integer)sortToChangeChild[1]);
							undoActionContainerFinally.addUndoAction(undoAction);
						}
					}

					// An empty container is not pushed, so a run that changes nothing leaves no
					// undo entry.
					if(!undoActionContainerFinally.isEmpty()) {
						getUndoStack().addUndoAction(undoActionContainerFinally);
					}
				}}}
				// Reached for every command, so the dialog is disposed after cancel as well.
				dialog.dispose();
			}
		});
		dialog.setVisible(true);
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	/**
	 * Clears the previous target and disables first, so a non-tree-element selection, including
	 * null, leaves the action cleared and disabled.
	 */
	public void setObject(Object object) {
		this.paamBaumelement = null;
		setEnabled(false);
		if(object instanceof PaamBaumelement) {
			this.paamBaumelement = (PaamBaumelement) object;
			setEnabled(true);
		}
	}
	
	public UndoStack getUndoStack() {
		return getAdmileoController().getUndoStack();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Without an undo stack the requested state passes through unchanged.
		if (getUndoStack() != null && !getUndoStack().checkIfModifiable()) {
			enabled = false;
		}
		super.setEnabled(enabled);
	}
}
