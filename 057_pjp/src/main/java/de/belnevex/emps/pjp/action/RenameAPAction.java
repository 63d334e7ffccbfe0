/*
 * Lets the user rename either the selected Arbeitspaket (name and number) or the selected
 * APZuordnungSkills (name), recording old values on the GUI's undo stack before writing new ones.
 * The action registers itself as a tree selection listener, and valueChanged recomputes the
 * enabled state and icon from the current selection. actionPerformed first asks the undo stack
 * whether changes are allowed, then opens a NewAPDialog for an Arbeitspaket or a plain input
 * dialog for a skill assignment.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.NewAPDialog;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class RenameAPAction extends AbstractAction implements TreeSelectionListener {

	private final PJPGui gui;
	
	public RenameAPAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Umbenennen"), gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconEdit());
		
		// The tooltip is the same translated text as the action name.
		this.putValue(Action.SHORT_DESCRIPTION, this.getValue(Action.NAME));
		
		this.gui = gui;
		gui.addTreeSelectionListener(this);	
		
		// valueChanged ignores its event argument, so passing null here just sets the initial
		// enabled state and icon from whatever is selected now.
		valueChanged(null);
	}

	public void actionPerformed(ActionEvent e) {
		// A missing undo stack counts as modifiable; otherwise checkIfModifiable must approve
		// before any dialog opens.
		if(gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()){
			// An Arbeitspaket selection is checked first, so the skill-assignment branch runs only
			// when no Arbeitspaket is selected.
			if (gui.getSelectedArbeitspaket() != null) {
				final NewAPDialog dlg = new NewAPDialog(gui, false, false);
				
				// The dialog is prefilled with the current name and number so the user edits them
				// rather than retyping them.
				dlg.setAPName(gui.getSelectedArbeitspaket().getName());
				dlg.setAPNummber(gui.getSelectedArbeitspaket().getNummer());
				 
				dlg.addDoActionListenerList(new DoActionListener() {
					@Override
					public void doActionAndDispose(CommandActions commandAction) {
						// Only OK writes changes; any other command just closes the dialog.
						if (commandAction == CommandActions.OK) {
							final UndoActionContainer undoContainer = new UndoActionContainer(tr("Arbeitspaket umbenennen"));
							
							// für undo einmal altwerte speichern
							undoContainer.addUndoAction(new UndoActionSetDataElement(gui.getSelectedArbeitspaket(), "name"));
							undoContainer.addUndoAction(new UndoActionSetDataElement(gui.getSelectedArbeitspaket(), "nummer"));
							
							// Both old values go into one container, so a single undo restores
							// name and number together; they are captured before the setters below
							// run.
							gui.getUndoStack().addUndoAction(undoContainer);
							
							gui.getSelectedArbeitspaket().setName(dlg.getAPName());
							gui.getSelectedArbeitspaket().setNummer((int) dlg.getAPNummer());
						}
						
						// Runs for every command, so cancelling also closes the dialog.
						dlg.dispose();
					}
				});
				dlg.setTitle(getValue(Action.NAME).toString()); 
				dlg.pack();
				dlg.setResizable(false);
				dlg.setVisible(true);
			} else if (gui.getSelectedZuordnung() instanceof APZuordnungSkills) {
				// Prefilled with the current name; showInputDialog returns null when the user
				// cancels.
				final String input = JOptionPane.showInputDialog(gui, tr("Bitte Namen eingeben"), gui.getSelectedZuordnung().getName());
				// Cancelling or entering an empty string leaves the name unchanged and adds no
				// undo entry.
				if(input != null && input.length() > 0 ) {
					// The undo entry is created before setName so it holds the old name.
					gui.getUndoStack().addUndoAction(new UndoActionSetDataElement((APZuordnungSkills)gui.getSelectedZuordnung(), "name", tr("Qualifikations-Zuordnung umbenennen")));
					((APZuordnungSkills)gui.getSelectedZuordnung()).setName(input);
				}
			}
		}
	}

	private String tr(String string) {
		return gui.getLauncher().getTranslator().translate(string);
	}

	public void valueChanged(TreeSelectionEvent e) {
		// Enabled for exactly the two selections that actionPerformed handles.
		setEnabled(gui.getSelectedArbeitspaket() != null || gui.getSelectedZuordnung() instanceof APZuordnungSkills);
	
		if (isEnabled()) {
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconEdit());
		} 
		else
			putValue(SMALL_ICON, gui.getLauncher().getGraphic().getIconsForProject().getPackageGreen().getIconEditDisabled());
	}

}
