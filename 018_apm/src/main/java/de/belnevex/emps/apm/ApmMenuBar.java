package de.belnevex.emps.apm;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu bar of the APM module: the file menu with Beenden, then the window and help menus. The
 * actions on the project elements sit in the module's tool bar.
 */
public class ApmMenuBar extends AscMenubar {

	private static final long serialVersionUID = 1L;

	public ApmMenuBar(final LauncherInterface launcher, final ApmGui apmGui) {
		// The window and help menus come from these arguments. Only the file menu is added below.
		super(launcher, launcher.getGraphic(), launcher.getTranslator(),
				launcher.getHelp(), launcher.createWindowMenu(),
				launcher.getLinkHilfeOfLoginPorsonOrDefault());

		JMABMenu mDatei = new JMABMenu(launcher, launcher.getTranslator().translate("Datei"));

		JMABMenuItem mDateiBeenden = new JMABMenuItem(launcher, launcher.getTranslator().translate("Beenden"));
		// The listener keeps apmGui and looks up its Apm at click time, not when the menu is
		// built.
		mDateiBeenden.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Goes through Apm.close(), as a window-close event does.
				apmGui.getApm().close();
			}
		});

		mDatei.add(mDateiBeenden);
		add(mDatei);
	}
}
