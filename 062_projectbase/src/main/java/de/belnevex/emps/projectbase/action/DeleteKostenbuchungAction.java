/*
 * Deletes a single cost booking chosen in a BuchungsTree after a yes/no question. The action
 * registers as the tree's selection listener, and valueChanged resets it on every selection. It
 * shows the action only for a KostenBuchung and enables it only when that booking has no children.
 * It also hands the booking's project element, if any, to the superclass and picks its id by
 * whether the tree holds a sales document.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.buchung.tree.BuchungsTree;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class DeleteKostenbuchungAction extends BuchungAbstractAction {

	private KostenBuchung buchung;

	public DeleteKostenbuchungAction(ModuleInterface modInterface,
			LauncherInterface launcher, BuchungsTree tree) {
		super(launcher, modInterface, tree);

		putValue(SHORT_DESCRIPTION, launcher.getTranslator().translate("Buchung Löschen") + '\u2026');
		putValue(NAME, launcher.getTranslator().translate("Buchung Löschen") + '\u2026');
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForProject().getBuchungTeilrechnung().getIconDelete());
		
		this.tree = tree;
		this.tree.addTreeSelectionListener(this);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		// Stays disabled until the first selection event reaches valueChanged.
		setEnabled(false);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// buchung is null unless the last selection was a KostenBuchung, so a click without one
		// does nothing.
		if (buchung != null) {
			String bNameNumberString = buchung.getBezeichnung() + " " + buchung.getNummer();
			String askString = String.format(tr("<html>Soll die Buchung <br><br><center>%1$s</center><br>wirklich gelöscht werden?</html>"), bNameNumberString);
			int antwort = UiUtils.showMessageDialog(modInterface.getFrame(), askString, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
			if (antwort == JOptionPane.YES_OPTION) {
				buchung.removeFromSystem();
			}
		}
	}

	@Override
	public void valueChanged(PersistentEMPSObject e) {
		setEnabled(false);
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        
        if (tree.getSdbeleg() != null) {
        	setEMPSModulAbbildId("$ModulA.$AuftragBuchungen.A_neubuchung", new ModulabbildArgs[] {});
        } else {
        	setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_neubuchung", new ModulabbildArgs[] {});
        }
        
        // Everything is reset before the type check, so a non-booking selection keeps no booking
        // or element from the previous selection.
        buchung = null;

        super.setProjektElement(null);

        if (e instanceof KostenBuchung) {
            setVisible(true);
            buchung = (KostenBuchung) e;
            // Because of orElse(null), a booking whose account has no project element leaves the
            // superclass element null.
            super.setProjektElement(buchung.getXProjektKonto().getProjektElement().orElse(null));
            if (buchung.getChildren().isEmpty()) {
                putValue(SHORT_DESCRIPTION, getValue(NAME));
                setEnabled(true);
            } else {
                putValue(SHORT_DESCRIPTION, tr("Nur einzelne Buchungen können gelöscht werden."));
                setEnabled(false);
            }
        } else {
            setVisible(false);
            buchung = null;
        }
	}

}
