/*
 * Swing action that deletes the selected person status (Workcontract) after confirmation.
 * setObject enables it under the same module rules as the edit action, but first refuses when the
 * person has exactly one status, because removing it would leave the person unreachable.
 * actionPerformed repeats that check and asks a plain Yes/No for a status with an end date. For an
 * open status (validTo null) it asks whether to delete it and make the previous one valid again.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Loescht einen bestehen Personenstatus bewusst
 */
public class ActionPersonenStatusLoeschen extends AbstractAction {

	/**
	 * Package-private; set to null whenever the selection is not a Workcontract.
	 */
	Workcontract workcontract;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	public ActionPersonenStatusLoeschen(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super();

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		setEnabled(false);

		putValue(AbstractAction.NAME, dict.translate("Personenstatus l\u00F6schen"));
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getPersonStatus().getIconDelete());
		putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(
				(String)getValue(AbstractAction.NAME),
				dict.translate("Den selektierten Personenstatus l\u00F6schen.")));

		// Overwrites the tooltip just set and leaves the action disabled until a status is
		// selected.
		setObject(null);
	}

	public void setObject(Object object) {

		if(object instanceof Workcontract) {
			workcontract = (Workcontract)object;

			// This check comes first, so a sole status stays disabled even in a module where its
			// kind would allow deletion.
			if (workcontract.getPerson_2().getAllWorkContract().size() == 1) {
				setEnabled(false);
				String text = StringUtils.createToolTip(dict.translate("Personenstatus l\u00F6schen"),
						dict.translate("<html>Dieser Personenstatus kann nicht gel\u00F6scht werden,<br>"
								+"weil die Person sonst im System nicht mehr zugreifbar ist!</html>"));
				putValue(AbstractAction.SHORT_DESCRIPTION, text);
			}
			else if(!workcontract.isFLM() && (moduleInterface.getModuleName().equals("OGM") || moduleInterface.getModuleName().equals("PSM"))
					|| workcontract.isFLM() && moduleInterface.getModuleName().equals("FLM")) {
				setEnabled(true);
				putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(
						dict.translate("Personenstatus l\u00F6schen"),
						dict.translate("Den selektierten Personenstatus l\u00F6schen.")));
			}
			else {
				setEnabled(false);
				String tip;
				if(workcontract.isFLM()) {
					tip = StringUtils.createToolTip(
							dict.translate("Personenstatus l\u00F6schen"),
							String.format(dict.translate("<html>Da es sich um einen Fremdleistungsstatus handelt,<br>kann dieser Status nur im %s gel\u00F6scht werden.</html>"),
									launcher.translateModul("FLM")));
				} else {
					tip = StringUtils.createToolTip(
							dict.translate("Personenstatus l\u00F6schen"),
							String.format(dict.translate("<html>Da es sich nicht um einen Fremdleistungsstatus handelt,<br>kann dieser Status nicht im %s gel\u00F6scht werden.</html>"),
									launcher.translateModul("FLM")));
				}
				putValue(AbstractAction.SHORT_DESCRIPTION, tip);
			}
		} else {
			workcontract = null;
			setEnabled(false);
			putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(
					dict.translate("Personenstatus l\u00F6schen"),
					dict.translate("Es ist kein Personenstatus zum L\u00F6schen ausgew\u00E4hlt.")
					));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(workcontract != null) {
			// Repeated here because actionPerformed can be invoked directly, without the enabled
			// state set by setObject.
			if (workcontract.getPerson_2().getAllWorkContract().size() == 1) {
				String text = dict.translate("Dieser Personenstatus kann nicht gel\u00F6scht werden, da die Person sonst im System nicht mehr zugreifbar ist!");
				JOptionPane.showMessageDialog(moduleInterface.getFrame(), text, dict.translate("Nachricht"), JOptionPane.ERROR_MESSAGE);
			}	else if (workcontract.getValidTo() != null) {
				String str = dict.translate("<html>M\u00F6chten sie wirklich den Personenstatus l\u00F6schen?</html>");

				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Warnung"), JOptionPane.YES_NO_OPTION);

				if (del == JOptionPane.YES_OPTION) {
					workcontract.removeFromSystem();
				}
			} else {
				// Open status: the confirmation offers to delete it and to make the previous
				// status valid again.
				Workcontract vorigerWC;

				String str = dict.translate("<html>Achtung! Durch das L\u00F6schen des g\u00FCltigen Personenstatus w\u00E4re die Person im System nicht mehr zugreifbar!<br>L\u00F6schen und vorhergehenden Personenstatus auf g\u00FCltig setzen?</html>");
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {

					List<? extends Workcontract> list = workcontract.getPerson_2().getAllWorkContract();
					// Takes the entry at index 1 as the previous status; the earlier branch rules
					// out a list of exactly one element. Example: for a person with three
					// statuses, the second list element is reopened.
					vorigerWC = list.get(1);

					// Clearing validTo reopens the previous status before the current one is
					// removed, so the person keeps a status without an end date.
					vorigerWC.setValidTo(null);
					workcontract.removeFromSystem();
				}
			}
		}
	}

}
