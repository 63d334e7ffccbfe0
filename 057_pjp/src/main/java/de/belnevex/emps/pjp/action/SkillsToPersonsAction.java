/*
 * Opens a QapAufloesenDialog to resolve the selected APZuordnungSkills into person assignments.
 * The dialog gets a factory that creates an APZuordnungPerson on the Arbeitspaket with status
 * IN_PLANUNG and records its creation on the undo stack. It also gets a per-person action that
 * deletes an assignment through DeleteAPAction. The action is enabled only while a skill
 * assignment whose Arbeitspaket is not abgeschlossen is selected, and the StatusDependantAction
 * base re-runs valueChanged when that object's status or type changes.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.emps.base.ui.dialog.qapaufloesendialog.QapAufloesenDialog;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SkillsToPersonsAction extends StatusDependantAction implements TreeSelectionListener {

	private final PJPGui gui;
	
	public SkillsToPersonsAction(PJPGui gui) {
		super(
				gui.getLauncher().getTranslator().translate("Qualifikations-Zuordnung auflösen")
				, gui.getLauncher().getGraphic().getIconsForPerson().getSkillsPerson(), gui);
		
		this.putValue(Action.SHORT_DESCRIPTION, this.getValue(Action.NAME));
		
		this.gui = gui;
		gui.addTreeSelectionListener(this);		
		
		// Sets the initial enabled state; the base class ignores the null event, so no object
		// listener is registered yet.
		valueChanged(null);
	}

	public void actionPerformed(ActionEvent e) {
		IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();
		if(selectedZuordnung instanceof APZuordnungSkills) {
			final APZuordnungSkills qap = (APZuordnungSkills)selectedZuordnung;
			QapAufloesenDialog dia = new QapAufloesenDialog(gui, gui.getLauncher(), qap, new QapAufloesenDialog.APZuordnungPersonFactory(){
				
				@Override
				public void createAPZuordnung( Person p, Arbeitspaket a )
				{
					// Checked for each person the dialog asks to create; when the stack refuses,
					// no assignment is created.
					if(getGui().getUndoStack() == null || getGui().getUndoStack().checkIfModifiable()){					
						APZuordnungPerson map = a.createZuordnung(p);
						// The IN_PLANUNG status object is looked up through the data server by its
						// Java constant.
						map.setStatus( getGui().getLauncher().getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG) );
				        
						// Without an undo stack the assignment is still created but leaves no undo
						// entry.
						if(getGui().getUndoStack() != null){
							getGui().getUndoStack().addUndoAction(SkillsToPersonsAction.this.gui.getUndoActionForCreateZuordnung(map));
				        }
					}
				}
			}, gui.getLauncher().getPropertiesForModule("PJP"));
			
			dia.addPersonenZuordnungAction( new QapAufloesenDialog.PersonenZuordnungAction() {

				@Override
				public void action( APZuordnungPerson map )
				{
					// Deletion is delegated to a fresh DeleteAPAction for each call.
					new DeleteAPAction( gui ).remove( map );
				}

				@Override
				public String getName()
				{
					return tr("Löschen");
				}
			} );
			dia.setVisible(true);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Called first so the base class moves its object listener to the new selection before
		// enablement is recomputed.
		super.valueChanged(e);
		boolean enabled = false;
		IAbstractAPZuordnung selectedZuordnung = gui.getSelectedZuordnung();
		if(selectedZuordnung != null && selectedZuordnung instanceof APZuordnungSkills) {
			APZuordnungSkills qap = (APZuordnungSkills)selectedZuordnung;
			// Only the Arbeitspaket's abgeschlossen state decides enablement here.
			enabled = !qap.getArbeitspaket().isAbgeschlossen();
		}
		setEnabled(enabled);
	}
}
