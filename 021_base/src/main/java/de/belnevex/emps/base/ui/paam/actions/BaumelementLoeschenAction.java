/*
 * A Swing action that deletes the tree element selected in the PrmAdmileoController after a chain
 * of confirmation dialogs. setObject decides whether the action is enabled and then calls
 * updateActionDesign, which sets the name, icon and tooltip to match the selection.
 * actionPerformed first warns about use in formulas and selection lists. It then asks for a plain
 * confirmation when no further elements must go with the element, and checks the right to delete a
 * base element. Finally it removes the element directly, removes it virtually while recording undo
 * steps, or hands the work to MitzuloeschendeBaumelementeDialog when other elements must be
 * deleted along with it.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.MitzuloeschendeBaumelementeDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

public class BaumelementLoeschenAction extends DefaultMabAction
{
	private static final long serialVersionUID = 1L;
	/**
	 * The controller is the single source of the current selection, the undo setting and undo
	 * stack, and the type names and icons used for the label.
	 */
	private final PrmAdmileoController prmAdmileoController;


	public BaumelementLoeschenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, PrmAdmileoController prmAdmileoController) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.prmAdmileoController = prmAdmileoController;

		// This generic icon and name only hold until setObject runs updateActionDesign, which
		// replaces both with values for the selected element type.
		putValue(SMALL_ICON, super.getGraphic().getIconsForAnything().getQuestion().getIconDelete());
		putValue(NAME, TranslatorTextePdm.XXX_LOESCHEN(true, TranslatorTextePdm.ELEMENT(true)));
	}

	private PrmAdmileoController getPrmAdmileoController() {
		return prmAdmileoController;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The selection is read from the controller, not from the object last passed to setObject,
		// and any non-PaamBaumelement selection makes the action do nothing.
		if(getPrmAdmileoController().getSelectedObject() instanceof PaamBaumelement)
		{
			PaamBaumelement paamBaumelement = (PaamBaumelement)getPrmAdmileoController().getSelectedObject();

			// The list is fetched once, before any dialog. A null or empty result both selects the
			// plain confirmation below and later picks direct deletion over the
			// MitzuloeschendeBaumelementeDialog.
			List<PaamBaumelement> allMitzuloeschendeElemente = paamBaumelement.getAllMitzuloeschendeElemente(true, true);

			// Each warning only appears for a count above zero. Any answer other than Yes,
			// including closing the dialog (CLOSED_OPTION), returns before anything is deleted.
			if (paamBaumelement.getWirdInFormelnVerwendet() > 0)
			{
				int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
						TranslatorTextePdm.translate("Dieses Element (und/oder die Elemente, die automatisch mit\n" +
								"gelöscht werden) wird als Parameter in Formeln verwendet.\nWenn Sie dieses " +
								"Element löschen, dann kann die Formel ggf.\n" +
								"nicht berechnet werden und kann somit zu Fehlern führen.\n\nMit der " +
								"Verwendungsanalyse können Sie sich die entsprechenden\nFormeln und die" +
								" zugehörigen Elemente anzeigen lassen.\n\nWollen Sie mit dem Löschen fortfahren?", true),
						TranslatorTextePdm.FRAGE(true),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if(result != JOptionPane.YES_OPTION)
					return;
			}

			if (paamBaumelement.getWirdInAuswahllistenVerwendet() > 0)
			{
				int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
						TranslatorTextePdm.translate("Dieses Element (und/oder die Elemente, die automatisch mit\ngelöscht " +
								"werden) wird als Parameter in Auswahllisten verwendet\noder ist als Auswahlelement einem " +
								"Parameter zugewiesen.\nWenn Sie dieses Element löschen, können ggf. die Werte von\n" +
								"Parametern verändert werden.\n\nMit der Verwendungsanalyse können Sie sich anschauen wo der\n" +
								"Parameter in Bezug auf Auswahllisten verwendet wird.\n\nWollen Sie mit dem Löschen fortfahren?", true),
						TranslatorTextePdm.FRAGE(true),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if(result != JOptionPane.YES_OPTION)
					return;
			}


			// The plain "delete the marked element?" question is only asked when nothing else is
			// deleted along with it, because otherwise the dialog opened further down handles the
			// confirmation.
			if (allMitzuloeschendeElemente == null || allMitzuloeschendeElemente.isEmpty())
			{
				int result = JOptionPane.showConfirmDialog(super.getParentWindow(),
						TranslatorTextePdm.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
						TranslatorTextePdm.FRAGE(true),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if(result != JOptionPane.YES_OPTION)
					return;
			}

			if (paamBaumelement.getIsBasisfunktion())
			{
				// The right is looked up under the translated module-image id in lower case, with
				// the element as context. If it is not readable, the user only gets an information
				// message and the deletion is aborted.
				String mabId = super.getLauncherInterface().translateModulabbildID(super.getEMPSModulAbbildId());
				if(!super.getLauncherInterface().getRechtForOberflaechenElement(mabId.toLowerCase(), ModulabbildArgs.context(paamBaumelement), null).isReadable())
				{
					JOptionPane.showMessageDialog(super.getParentWindow(), TranslatorTextePdm.BASISELEMENT_LOESCHEN_KEINE_BERECHTIGUNG_OPTION_PANE(true), TranslatorTextePdm.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				else
				{
					int result = JOptionPane.showConfirmDialog(super.getParentWindow(), TranslatorTextePdm.BASISELEMENT_WIRKLICH_LOESCHEN_OPTION_PANE(true), TranslatorTextePdm.WARNUNG(true), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
					if(result != JOptionPane.YES_OPTION)
						return;
				}
			}


			// This is the same emptiness test as above, so the direct path only runs after the
			// plain confirmation was answered with Yes.
			if (allMitzuloeschendeElemente == null || allMitzuloeschendeElemente.isEmpty())
			{
				// With undo switched off, the element is removed at once and nothing is recorded.
				if (!getPrmAdmileoController().isUndoAktiviert()) {
					paamBaumelement.removeFromSystem();
				} else {
					// The undo container is labelled with the action's current NAME, which
					// updateActionDesign set for the selected type.
					UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally((String) getValue(NAME));
					List<PaamBaumelement> removeFromSystemVirtual = paamBaumelement.removeFromSystemVirtual();

					// The undo steps are built before the flag is set for the whole list. This way
					// getIsGeloescht still shows the earlier state, and elements that were already
					// deleted are left out of undo.
					for (PaamBaumelement toRemovePaamBaumelement : removeFromSystemVirtual) {
						if (toRemovePaamBaumelement.getIsGeloescht()) {
							continue;
						}
						undoActionContainer.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(
								toRemovePaamBaumelement,
								"is_geloescht",
								super.getDataServer().getPaamManagement())
						);
					}

                    super.getDataServer().getPaamManagement().setIsGeloescht(true, removeFromSystemVirtual);

                    // If every returned element was already deleted, the container stays empty and
                    // no undo entry is pushed.
                    if (!undoActionContainer.isEmpty()) {
						getPrmAdmileoController().addUndoAction(undoActionContainer);
					}
				}
			}
			else
			{
				// A non-empty list means this action deletes nothing itself, and the dialog
				// receives the element and takes over.
				MitzuloeschendeBaumelementeDialog dialog = new MitzuloeschendeBaumelementeDialog(super.getParentWindow(),
						getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
				dialog.setObject(paamBaumelement);
				dialog.setVisible(true);
			}
		}
	}


	/**
	 * The label key comes from the element's type enum name, else from the controller's selected
	 * type, else stays "". The three validity flags stay false, so the icon never reflects
	 * validity here.
	 */
	public void updateActionDesign() {
		String key = "";
		String name = "";
		String description = "";
		boolean isKategorie = false;
		boolean isUnterelement = false;
		boolean gueltigkeitInVergangenheit = false;
		boolean gueltigkeitAktuell = false;
		boolean gueltigkeitInZukunft = false;
		boolean isParameterPaketierung = false;

		if (getPrmAdmileoController().getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement element = (PaamBaumelement) getPrmAdmileoController().getSelectedObject();
			key = element.getPaamElementTypEnum().name();
			isKategorie = element.getIsKategorie();
			isUnterelement = element.getIsUnterelement();
			isParameterPaketierung = element.isParameterPaketierung();
		} else {
			PaamElementTyp selectedPaamElementTyp = getPrmAdmileoController().getSelectedPaamElementTyp();
			key = selectedPaamElementTyp == null ? "" : selectedPaamElementTyp.name();
		}

		name = TranslatorTextePdm.XXX_LOESCHEN(true, getPrmAdmileoController().getNameOfPaamType(key, isKategorie, isUnterelement));

		// The tooltip depends on isEnabled, so the enabled state must be final before this runs,
		// which setObject ensures by calling it last.
		if(isEnabled()) {
			description = TranslatorTextePdm.LOESCHT_DAS_MARKIERT_ELEMENT(true);
		} else if(isParameterPaketierung) {
			description = TranslatorTextePdm.BESCHREIBUNG_PARAMETER_PAKETIERUNG_LOESCHEN(true);
		} else {
			description = TranslatorTextePdm.BESCHREIBUNG_LOESCHEN(true);
		}

		super.putValue(NAME, name);
		super.putValue(SMALL_ICON, getPrmAdmileoController().getIcon(key, isKategorie, isUnterelement, gueltigkeitInVergangenheit, gueltigkeitAktuell, gueltigkeitInZukunft).getIconDelete());
		super.putValue(SHORT_DESCRIPTION, description);
	}

	/**
	 * The action starts disabled. If the controller holds a virtual tree element it stays disabled
	 * whatever the argument is. Otherwise it is enabled only when the element or virtual element
	 * reports that deletion is allowed, and any other object leaves it disabled.
	 */
	public void setObject(Object selectedObject) {
		setEnabled(false);

		if(getPrmAdmileoController().getSelectedVirtualPaamBaumelement() != null) {
			setEnabled(false);
		} else if(selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;

			if(paamBaumelement.isLoeschenErlaubt(false)) {
				setEnabled(true);
			}
		} else if(selectedObject instanceof VirtualPaamElement){
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) selectedObject;

			if (virtualPaamElement.isLoeschenErlaubt()) {
				setEnabled(true);
			}
		}

		updateActionDesign();
	}
}
