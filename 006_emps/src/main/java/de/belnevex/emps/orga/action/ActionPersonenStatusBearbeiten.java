/*
 * Swing action that edits the selected person status (Workcontract) in the dialog that matches its
 * kind. setObject enables it only when the status kind fits the module, meaning non-FLM statuses
 * in OGM or PSM and FLM statuses in FLM, and otherwise writes a tooltip that gives the reason.
 * actionPerformed checks the kind again through the employing team at the server date. It then
 * opens either the FLM or the orga CreatePersonenStatus dialog with the contract set as editable.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.flm.dialog.CreatePersonenStatus;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Diese Action bearbeitet einen vorhandenen Personenstatus
 *
 */
public class ActionPersonenStatusBearbeiten extends AbstractAction {

	private static final long serialVersionUID = 1L;

	Workcontract workcontract;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	public ActionPersonenStatusBearbeiten(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super();

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		setEnabled(false);

		putValue(AbstractAction.NAME, dict.translate("Personenstatus bearbeiten"));
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonStatus().getIconEdit());
		// Temporary tooltip, replaced by setObject(null) at the end of the constructor.
		putValue(AbstractAction.SHORT_DESCRIPTION, dict.translate("<html><b>Personenstatus bearbeiten</b></html>"));

		setObject(null);
	}

	public void setObject(Object object) {
		if(object instanceof Workcontract) {
			// The contract is stored even when the checks below end up disabling the action.
			workcontract = (Workcontract)object;
			// Example: an FLM status selected in PSM fails both alternatives, so the action is
			// disabled with the tip that it can only be changed in the translated FLM module.
			if(!workcontract.isFLM() && (moduleInterface.getModuleName().equals("OGM") || moduleInterface.getModuleName().equals("PSM"))
					|| workcontract.isFLM() && moduleInterface.getModuleName().equals("FLM")) {
				setEnabled(true);
				putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(
						dict.translate("Personenstatus bearbeiten"),
						dict.translate("Den selektierten Personenstatus bearbeiten.")));
			}
			else {
				setEnabled(false);
				String tip;
				if(workcontract.isFLM()) {
					tip = StringUtils.createToolTip(
							dict.translate("Personenstatus bearbeiten"), 
							String.format(dict.translate("<html>Da es sich um einen Fremdleistungsstatus handelt,<br>kann dieser Status nur im %s ge\u00E4ndert werden.</html>"),
									launcher.translateModul("FLM")));
				} else {
					tip = StringUtils.createToolTip(
							dict.translate("Personenstatus bearbeiten"), 
							String.format(dict.translate("<html>Da es sich nicht um einen Fremdleistungsstatus handelt,<br>kann dieser Status nicht im %s ge\u00E4ndert werden.</html>"),
									launcher.translateModul("FLM")));
				}
				putValue(AbstractAction.SHORT_DESCRIPTION, tip);
			}
		} else {
			workcontract = null;
			setEnabled(false);
			putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Personenstatus bearbeiten"),
					dict.translate("Es ist kein Personenstatus zum Bearbeiten ausgew\u00E4hlt.")
					));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(workcontract != null) {
			Person person = workcontract.getPerson_2();

			// Here the kind comes from the employing team at the server date rather than from
			// isFLM. An FLM team outside the FLM module matches neither branch, so no dialog
			// opens.
			if(workcontract.getAngestelltTeam().isFLM(launcher.getDataserver().getServerDate()) 
					&& moduleInterface.getModuleName().equals("FLM")) {
				CreatePersonenStatus wcw = new CreatePersonenStatus(
						launcher.getFrame(), moduleInterface, launcher, person);
				wcw.setEditableWorkContract(workcontract);
				wcw.setVisible(true);
			} else if(!workcontract.getAngestelltTeam().isFLM(launcher.getDataserver().getServerDate())) {
				// Fully qualified because the imported CreatePersonenStatus name already refers to
				// the FLM dialog.
				de.belnevex.emps.orga.dialog.CreatePersonenStatus wcw = new de.belnevex.emps.orga.dialog.CreatePersonenStatus(
						launcher.getFrame(), moduleInterface, launcher, person);
				wcw.setEditableWorkContract(workcontract);
				wcw.setVisible(true);
			}
		}
	}

}
