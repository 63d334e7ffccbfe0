/*
 * Action that splits a bookable assignment in two at a date the user picks. The allowed range
 * starts at the earliest permitted end from ProjektMinMaxDateHandler (or the real start when none
 * is given) and ends the day before the real end. The selected assignment is cut to end on the
 * chosen date. A new assignment for the same person on the same package runs from the next day to
 * the old end and copies the activity. The old laufzeit fields and the creation of the new
 * assignment go into one undo container.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.dialog.SelectDateDialog;
import de.belnevex.emps.base.util.termine.ProjektMinMaxDateHandler;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JOptionPane;

public class DivideAPZAction extends AbstractPJPAction {

	public DivideAPZAction(PJPGui gui) {
		super(gui, gui.getLauncher().getTranslator().translate("Arbeitszeit unterbrechen"), gui.getLauncher().getGraphic().getIconsForProject().getArbeitszeitUnterbrechung());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast assumes the selection is bookable. A null selection makes the action do
		// nothing.
		IAbstractBuchbareAPZuordnung selectedZuordnung = (IAbstractBuchbareAPZuordnung) getGui().getSelectedZuordnung();
		if (selectedZuordnung != null) {
			if (!selectedZuordnung.getAPStatus().isErledigt()) {
				DateUtil maxTermin = selectedZuordnung.getRealDatumEnde();
				Date minTermin = new ProjektMinMaxDateHandler().getMinEndDate(selectedZuordnung).orElse(null);
				if (minTermin == null) {
					minTermin = selectedZuordnung.getRealDatumStart();
				}

				// Example: with the minimum on the 10th and the end on the 15th, the dialog allows
				// the 10th to the 14th. Choosing the 12th leaves the original running start to the
				// 12th and the new one running the 13th to the 15th. If the end is not after the
				// minimum, the error message is shown instead.
				if (maxTermin.afterDate(minTermin)) {
					SelectDateDialog sdd = new SelectDateDialog(getGui().getLauncher(), tr("Bitte Datum auswählen"));
					sdd.setModal(true);
					sdd.setEarliestDate(new DateUtil(minTermin));
					sdd.setLatestDate(new DateUtil(maxTermin).addDay(-1));
					sdd.setVisible(true);

					// A cancelled dialog (null date), a missing undo stack or an unmodifiable
					// stack leaves everything unchanged.
					if (sdd.getDate() != null && getGui().getUndoStack() != null && getGui().getUndoStack().checkIfModifiable()) {
						UndoActionContainer undo = new UndoActionContainer(getValue(NAME).toString());
						if (getGui().getUndoStack() != null && selectedZuordnung instanceof PersistentEMPSObject) {
							// Both laufzeit fields are recorded before setLaufzeit changes them.
							undo.addUndoAction(new UndoActionSetDataElement((PersistentEMPSObject) selectedZuordnung, "laufzeit_start"));
							undo.addUndoAction(new UndoActionSetDataElement((PersistentEMPSObject) selectedZuordnung, "laufzeit_ende"));
						}

						selectedZuordnung.setLaufzeit(selectedZuordnung.getRealDatumStart(), sdd.getDate());
						// The new assignment takes the same resource, cast to Person.
						APZuordnungPerson neueZuordnung = selectedZuordnung.getArbeitspaket().createZuordnung((Person) selectedZuordnung.getZugewieseneRessource());
						neueZuordnung.setLaufzeit(sdd.getDate().addDay(1), maxTermin);
						neueZuordnung.setActivity(selectedZuordnung.getActivity());

						undo.addUndoAction(getGui().getUndoActionForCreateZuordnung(neueZuordnung));

						if (getGui().getUndoStack() != null) {
							getGui().getUndoStack().addUndoAction(undo);
						}
					}
				} else {
					JOptionPane.showMessageDialog(getGui(), tr("Das Element kann nicht unterbrochen werden, da bis zum letzten Tag gebucht wurde."), tr("Fehler"), JOptionPane.OK_OPTION);
				}
			} else {
				JOptionPane.showMessageDialog(getGui(), tr("Das Element kann nicht unterbrochen werden, da es im Status erledigt ist."), tr("Fehler"), JOptionPane.OK_OPTION);
			}
		}
	}

}
