/*
 * Offers deletion of a root KST project element together with its sub-elements. doUpdate enables
 * it only for a selected, non-archived root element of type KST that has no booked hours, and
 * otherwise shows a tooltip explaining the block. actionPerformed asks for confirmation and calls
 * removeFromSystem on that same selectedProjektelement, so it relies on doUpdate having enabled
 * the action only for a non-null selection.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteKstProjektAction extends ProjektAbstractAction {

    public DeleteKstProjektAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);
        putValue(Action.NAME, tr("Kostenstellen-Leistung löschen..."));
        putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        putValue(Action.SMALL_ICON, graphic.getIconsForProject().getProjectGelb().getIconDelete());
    }

    @Override
    protected void doUpdate() {
        // Any one of these four conditions disables the action regardless of hours. The null check
        // comes first, so the later getters are never called on a null selection.
        if (selectedProjektelement == null || selectedProjektelement.getProjektTyp() != Projekttyp.KST
                || !selectedProjektelement.isRoot() || selectedProjektelement.getIsarchiv()) {
        	setEnabled(false);
		} else {
			// Hours are compared with equals against Duration.ZERO_DURATION, so any booked time,
			// however small, leads to the else branch.
			if (selectedProjektelement.getIstStunden().equals(Duration.ZERO_DURATION)) {
            	// The tooltip is reset to the plain name here because an earlier update may have
            	// left the booked-hours explanation in place.
            	putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
                setEnabled(selectedProjektelement.getProjektTyp() == Projekttyp.KST);
        	} else {
            	putValue(Action.SHORT_DESCRIPTION,
                            StringUtils.toolTipTextHMTL(tr("Das Projekt kann nicht gelöscht werden da bereits Stunden gebucht wurden")));
        		setEnabled(false);
        	}
        }
    }

    @Override
	public void actionPerformed(ActionEvent e) {
		List<PersistentAdmileoObject> objects = new ArrayList<PersistentAdmileoObject>();
		objects.add(selectedProjektelement);

		for (ProjektKnoten knoten : selectedProjektelement.getAllSubProjektKnoten()) {
			objects.add((PersistentAdmileoObject) knoten);
		}

        // The %s placeholder is filled after translation, so every translated text must keep
        // exactly one %s.
        String message = tr("<html><center>Wollen Sie das Projekt<br><strong> %s </strong><br>mit allen Unterelementen wirklich<br>" + "<strong>löschen?</strong></center></html>");
		// Shown as full project number, a space, then the name, e.g. "4711 Wartung".
		String elemName = selectedProjektelement.getProjektNummerFull() + " " + selectedProjektelement.getName();
		message = String.format(message, elemName);
		String title = tr("Kostenstellen-Leistung löschen?");
		JxImageIcon icon = graphic.getIconsForNavigation().getAttentionGreen48x48();
		// Only an explicit YES deletes; NO or closing the dialog leaves the element untouched.
		if (JOptionPane.showConfirmDialog(modInterface.getFrame(), message, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon) == JOptionPane.YES_OPTION) {
			selectedProjektelement.removeFromSystem();
		}
	}
}
