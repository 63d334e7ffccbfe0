/*
 * Splits the selected bookable assignment at a date the user picks. The existing assignment ends
 * on that date, and a new person assignment for the same resource runs from the next day to the
 * old end. Only dates after the last booked day can be picked, so booked days never move. The
 * changed run time and the new assignment are grouped into one undo container.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.dialog.SelectDateDialog;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DivideAPZAction extends AbstractPJPAction {
    public DivideAPZAction(PJPGui gui) {
        super(gui,
                gui.getLauncher().getTranslator().translate("Arbeitszeit unterbrechen"),
                gui.getLauncher().getGraphic().getIconsForProject().getArbeitszeitUnterbrechung());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast assumes that the selected assignment is bookable.
        IAbstractBuchbareAPZuordnung selectedZuordnung = (IAbstractBuchbareAPZuordnung) getGui().getSelectedZuordnung();
        if (selectedZuordnung != null) {
            if (!selectedZuordnung.getStatus().isErledigt()) {

                DateUtil maxTermin = selectedZuordnung.getRealDatumEnde();
                // The earliest selectable date is the last booking day, or the start date when
                // nothing has been booked.
                Date minTermin = selectedZuordnung.getLastBuchungstag();
                if (minTermin == null) minTermin = selectedZuordnung.getRealDatumStart();

                // Bereits gebuchte Tage dürfen nicht verschoben werden
                if (maxTermin.afterDate(minTermin)) {

                    // This point is reached only when the end lies after that earliest date;
                    // otherwise the error at the end of the method is shown.
                    SelectDateDialog sdd = new SelectDateDialog(getGui().getLauncher(), tr("Bitte Datum ausw\u00e4hlen"));
                    sdd.setModal(true);
                    sdd.setEarliestDate(new DateUtil(minTermin));
                    // The latest date is one day before the end, so the new assignment covers at
                    // least one day; with an end on the 10th, picking the 9th gives a new
                    // assignment from the 10th to the 10th.
                    sdd.setLatestDate(new DateUtil(maxTermin).addDay(-1));
                    sdd.setVisible(true);
                    if (sdd.getDate() != null) {
                        // Unlike the delete actions, this one needs an existing, modifiable undo
                        // stack; without one nothing is changed.
                        if (getGui().getUndoStack() != null && getGui().getUndoStack().checkIfModifiable()) {
                            UndoActionContainer undo = new UndoActionContainer(getValue(Action.NAME).toString());

                            // The undo steps for laufzeit_start and laufzeit_ende are added before
                            // setLaufzeit changes the range.
                            if (getGui().getUndoStack() != null && selectedZuordnung instanceof PersistentEMPSObject) {
                                PersistentEMPSObject persistentObject = (PersistentEMPSObject) selectedZuordnung;
                                // UndoActions für das Zurücksetzen der alten Laufzeit
                                undo.addUndoAction(new UndoActionSetDataElement(persistentObject, "laufzeit_start"));
                                undo.addUndoAction(new UndoActionSetDataElement(persistentObject, "laufzeit_ende"));
                            }

                            // The old assignment keeps its start and now ends on the chosen date.
                            selectedZuordnung.setLaufzeit(selectedZuordnung.getRealDatumStart(), sdd.getDate());
                            // The cast assumes the assigned resource is a Person.
                            APZuordnungPerson neueZuordnung = selectedZuordnung.getArbeitspaket().createZuordnung((Person) selectedZuordnung.getZugewieseneRessource());
                            // For example, with a range from the 1st to the 10th, the last booking
                            // on the 4th and the 6th picked, the old assignment runs from the 1st
                            // to the 6th and the new one from the 7th to the 10th.
                            neueZuordnung.setLaufzeit(sdd.getDate().addDay(1), maxTermin);
                            // The new assignment takes over the activity of the old one.
                            neueZuordnung.setActivity(selectedZuordnung.getActivity());
                            undo.addUndoAction(getGui().getUndoActionForCreateZuordnung(neueZuordnung));

                            if (getGui().getUndoStack() != null) {
                                getGui().getUndoStack().addUndoAction(undo);
                            }
                        }
                    }
                }
                else {
                    JOptionPane.showMessageDialog(getGui(), tr("Das Element kann nicht unterbrochen werden, da bis zum letzten Tag gebucht wurde."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
                }
            }
            else {
                JOptionPane.showMessageDialog(getGui(), tr("Das Element kann nicht unterbrochen werden, da es im Status erledigt ist."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
            }
        }

    }

}
