/*
 * Switches a selected APZuordnungTeam in one direction only, chosen by nichtBuchbar at
 * construction: either to not bookable or to bookable, with the label and undo text to match.
 * valueChanged runs as a tree selection listener and once from the constructor; it enables the
 * action only for a team assignment that is not abgeschlossen and currently in the opposite state.
 * actionPerformed refuses to set an assignment to not bookable once hours are booked on it. When
 * setting it to bookable, it may ask for a Leistungsart before recording undo data for the flag,
 * status and activity and then applying the change.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.project.PickLeistungsartForTeamZuordnungDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SetTeamAPBuchbarAction extends AbstractAction implements TreeSelectionListener {

	private final PJPGui gui;
	/**
	 * True means this instance sets assignments to not bookable; false means it sets them to
	 * bookable.
	 */
	private final boolean nichtBuchbar;
	
	public SetTeamAPBuchbarAction(PJPGui gui, boolean nichtBuchbar) {
		super(
				nichtBuchbar ? 
						gui.getLauncher().getTranslator().translate("Auf nicht buchbar setzen") :
						gui.getLauncher().getTranslator().translate("Auf buchbar setzen")	
				, gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconAdd());
		
		this.gui = gui;
		this.nichtBuchbar = nichtBuchbar;
		gui.addTreeSelectionListener(this);	
		
		valueChanged(null);
	}

	public void actionPerformed(ActionEvent e) {
		IAbstractAPZuordnung zuordnung = gui.getSelectedZuordnung();
		if(zuordnung instanceof APZuordnungTeam) {
			
			// Any booked duration other than ZERO_DURATION blocks making the assignment not
			// bookable; the bookable direction skips this check.
			if (nichtBuchbar && !zuordnung.getIstStunden().equals(Duration.ZERO_DURATION)) {
				JOptionPane.showMessageDialog(
		        		gui, 
		        		gui.getLauncher().getTranslator().translate("Auf diese Ressource wurden bereits Stunden verbucht!"), 
		        		gui.getLauncher().getTranslator().translate("Fehler"), 
		        		JOptionPane.ERROR_MESSAGE);
			} else if(gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()){
				// Reached only when the undo stack is missing or reports itself modifiable.
				APZuordnungTeam teamAP = (APZuordnungTeam)zuordnung;
				
				// Stays null when setting not bookable or when no selection rules exist, so
				// setActivity(null) below clears the activity in those cases.
				Activity activityToUse = null;
		
				// Becomes false only when the user leaves the Leistungsart dialog without OK.
				boolean doit = true;
				
				String text = nichtBuchbar ? 
						gui.getLauncher().getTranslator().translate("Team-Zuordnung nicht buchbar setzen") :
						gui.getLauncher().getTranslator().translate("Team-Zuordnung buchbar setzen");
						
				if (!nichtBuchbar) {
					// The Leistungsart selection rules the Arbeitspaket has for this team; with an
					// empty list no dialog is shown.
					List<LeistungsartSelektionsvorschrift> vorschriften = zuordnung.getArbeitspaket().getLeistungsartSelektionsvorschriftenFor(teamAP.getTeam());
					
					if (!vorschriften.isEmpty()) {
						PickLeistungsartForTeamZuordnungDialog dlg = new PickLeistungsartForTeamZuordnungDialog(gui, gui.getPJP(), gui.getLauncher(), teamAP.getTeam(), vorschriften);
						
						// isOK and the chosen Leistungsart are read directly after setVisible, so
						// the dialog must have its answer when setVisible returns.
						dlg.setVisible(true);
						if (!dlg.isOK()) {
							doit = false;
						} else {
							activityToUse = dlg.getSelectedLeistungsart();
						}
					}
				}
				
				if (doit) {
					UndoActionContainer undoAction = new UndoActionContainer(text);
					// The container is pushed first and filled afterwards; each entry captures its
					// attribute's old value before the setters below change it, so one undo
					// restores flag, status and activity together.
					gui.getUndoStack().addUndoAction(undoAction);
					undoAction.addUndoAction(new UndoActionSetDataElement(teamAP, "ist_buchbar"));
					undoAction.addUndoAction(new UndoActionSetDataElement(teamAP, "a_apstatus_id"));
					undoAction.addUndoAction(new UndoActionSetDataElement(teamAP, "a_activity_id"));
					
					teamAP.setActivity(activityToUse);
					// The activity is set before the bookable flag.
					teamAP.setIstBuchbar(!nichtBuchbar);
				}
			}
		}
	}

	public void valueChanged(TreeSelectionEvent e) {
		if (nichtBuchbar) {
			// For the not-bookable direction, the assignment must currently be bookable and not
			// abgeschlossen.
			setEnabled(gui.getSelectedZuordnung() instanceof APZuordnungTeam  && ((APZuordnungTeam)gui.getSelectedZuordnung()).getIstBuchbar() && !((APZuordnungTeam)gui.getSelectedZuordnung()).isAbgeschlossen());
		} else {
			setEnabled(gui.getSelectedZuordnung() instanceof APZuordnungTeam && !((APZuordnungTeam)gui.getSelectedZuordnung()).getIstBuchbar() && !((APZuordnungTeam)gui.getSelectedZuordnung()).isAbgeschlossen());
		}
		
		if(isEnabled()){
			// Replaces the package icon passed to the constructor with the time-booking icon or
			// its disabled variant.
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForPerson().getTimeBooking().getIconAdd());
		}
		else
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForPerson().getTimeBooking().getIconAddDisabled());
	}

}
