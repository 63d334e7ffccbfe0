/*
 * Fills the RCM toolbar with three buttons, each built from an action of the controller's action
 * controller: new risk and new chance, then, after a separator, delete. Every button hides the
 * action's text, so only the icon is shown and the tooltip or action name has to carry the
 * meaning. The launcher is passed to each button along with its action.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.rcm.RcmController;
import de.belnevex.emps.rcm.action.RisikoActionController;

import javax.swing.JToolBar;

public class RcmToolbar extends JToolBar {

	public RcmToolbar(final RcmController controller) {

		RisikoActionController actionController = controller.getActionController();
		LauncherInterface launcher = controller.getLauncher();
		controller.getModuleInterface();

		JMABButtonLesendGleichKeinRecht bNewRisiko = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getNewRisikoAction());
		bNewRisiko.setHideActionText(true);
		add(bNewRisiko);

		JMABButtonLesendGleichKeinRecht bNewChance = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getNewChanceAction());
		bNewChance.setHideActionText(true);
		add(bNewChance);
		addSeparator();
		JMABButtonLesendGleichKeinRecht bDeleteRisikoOrChance = new JMABButtonLesendGleichKeinRecht(launcher,
				actionController.getLoeschenAction());
		bDeleteRisikoOrChance.setHideActionText(true);
		add(bDeleteRisikoOrChance);
	}
}
