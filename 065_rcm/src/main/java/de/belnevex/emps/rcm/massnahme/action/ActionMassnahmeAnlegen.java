/*
 * A Swing action with a translated label, a tooltip and the navigation "add" icon. It opens the
 * new-measure dialog, going through MassnahmeActionController to MassnahmenController.
 */
package de.belnevex.emps.rcm.massnahme.action;

import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionMassnahmeAnlegen extends VisibilityAbstractAction {
	private final LauncherInterface launcher;

	private final MassnahmeActionController controller;

	public ActionMassnahmeAnlegen(MassnahmeActionController controller,
			LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(launcher);
		this.controller = controller;
		this.launcher = launcher;
		// The same translated text serves as both the button label and the tooltip.
		String text = tr("Neue Maßnahme anlegen ...");
		putValue(AbstractAction.NAME, text);
		putValue(AbstractAction.SHORT_DESCRIPTION, text);
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Delegates so that the action reaches the dialog only through its controller.
		controller.showNewMassnahmeDialog();
	}

}
