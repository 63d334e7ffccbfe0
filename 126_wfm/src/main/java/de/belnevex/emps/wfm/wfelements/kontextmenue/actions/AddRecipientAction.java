/*
 * Menu action that attaches a recipient to one workflow element. createInstance fills the shared
 * label and icon on its first call and reuses them afterwards. actionPerformed opens a person/role
 * dialog listing the element's possible recipients. It then reads the dialog's selected value and
 * adds that recipient to the element.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.WfElemAdressat;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfeditor.panel.element.adressat.PersonenRolleDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class AddRecipientAction extends AbstractAction {

	private final WorkflowElement currentelement;
	private final WfEdit wfEdit;
	private final LauncherInterface launcher;

	private static String name;
	private static Icon icon;

	/**
	 * The statics must be filled before the private constructor runs, because super(name, icon)
	 * reads them.
	 */
	public static AddRecipientAction createInstance(WfEdit parent, LauncherInterface lau, WorkflowElement elem) {
		if (icon == null) icon = lau.getGraphic().getIconsForPerson().getPersonRol().getIconAdd();
		if (name == null) name = lau.getTranslator().translate("Adressaten hinzufügen ..."); //$NON-NLS-1$

		return new AddRecipientAction(parent, lau, elem);
	}

	private AddRecipientAction(WfEdit parent, LauncherInterface lau, WorkflowElement elem) {
		super(name, icon);

		this.wfEdit = parent;
		this.launcher = lau;
		this.currentelement = elem;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// With a null element no dialog is shown at all.
		if (currentelement != null) {
			final PersonenRolleDialog dia = this.getFirmenRolleSelectionDialog();
			dia.setVisible(true);

			final WfElemAdressat adressat = dia.getSelectedValue();

			// A null selection, for example when nothing was chosen, leaves the element unchanged.
			if (adressat != null) {
				adressat.addToWorkflowElement(currentelement);
			}
		}
	}

	private PersonenRolleDialog getFirmenRolleSelectionDialog() {
		PersonenRolleDialog lpd = new PersonenRolleDialog(wfEdit, launcher);

		// The dialog gets its choices only for a non-null element; otherwise it is created without
		// elements.
		if (currentelement != null) {
			lpd.setElements(WfElemAdressat.getPossibleAdressaten(currentelement, launcher));
		}

		return lpd;
	}

}
