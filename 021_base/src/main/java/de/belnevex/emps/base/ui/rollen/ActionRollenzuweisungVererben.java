/*
 * A Swing action opens TeamrollenVererbenDialog for one selected role assignment, so that it can
 * be passed on to teams. Two places write the enabled state. setReferenceObject enables the action
 * for a non-null holder and disables it for null. When a table is given, a selection listener
 * enables it only for exactly one selected row. Whichever of the two runs last decides the state.
 * When the action fires, it reads the single selected assignment and hands it to the dialog as an
 * XTeamFirmenrollePerson.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum Vererben einer Rolle auf Teams.
 */
public class ActionRollenzuweisungVererben extends DefaultMabAction {

	private IRollenHolder referenceObject;
	private final AscWizard.DialogColor color;
	private final AscTable<Rollenzuweisung> ascTable;
	private XTeamFirmenrollePerson xTeamFirmenrollePerson;

	public ActionRollenzuweisungVererben(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			IRollenHolder referenceObject, AscWizard.DialogColor color, AscTable<Rollenzuweisung> ascTable) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.color = color;
		this.ascTable =ascTable;

		// setReferenceObject changes the enabled state, but the next statement overrides it. The
		// action therefore always starts disabled, even with a non-null holder.
		setReferenceObject(referenceObject);

		this.setEnabled(false);

		String title = translate("Rollenzuordnung vererben");

		this.putValue(Action.NAME, title);
		this.putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonRol().getIconArrowLeft());
		this.putValueShortDescription(title,
				translate("Öffnet einen Dialog mit dem die Rollenzuordnungen vererbt werden können."),
				translate("Es muss genau eine Rollenzuweisung selektiert sein, damit diese vererbt werden kann."));

		// Without a table, no listener is registered. The state then changes only through
		// setReferenceObject, and actionPerformed finds no selection and does nothing.
		if(ascTable !=null){
			ascTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {

					List<Rollenzuweisung> selectedObjects = ascTable.getSelectedObjects();
					// The action is enabled for exactly one selected row only: 0 rows disable it,
					// 1 row enables it, and 3 rows disable it again.
					if(selectedObjects.isEmpty() || selectedObjects.size() > 1){
						setEnabled(false);
					}
					else{
						setEnabled(true);
					}
				}
			});
		}
	}


	@Override
	public void actionPerformed(ActionEvent e) {

		// If there is no table or no selected object, the result is null and no dialog opens.
		Rollenzuweisung rollenzuweisung= ascTable != null ? ascTable.getSelectedObject() : null;
		if(rollenzuweisung != null){
			// The selected assignment must be an XTeamFirmenrollePerson. Any other Rollenzuweisung
			// makes this cast throw ClassCastException.
			TeamrollenVererbenDialog teamrollenVererbenDialog = new TeamrollenVererbenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), (XTeamFirmenrollePerson)rollenzuweisung);
			teamrollenVererbenDialog.setVisible(true);
		}

	}

	public IRollenHolder getReferenceObject() {
		return referenceObject;
	}

	/**
	 * A later selection change can override the state set here, and this call can override the one
	 * the listener set.
	 */
	public void setReferenceObject(IRollenHolder referenceObject) {
		this.referenceObject = referenceObject;
		if(referenceObject==null){
			this.setEnabled(false);
		}else{
			this.setEnabled(true);
		}
	}


}
