/*
 * Non-floating tool bar with five buttons, one per time scale: day, week, month, quarter and year,
 * in that order. All five actions are built on the one Zeitachse passed in, so every button
 * switches the scale of that same axis. Each action also receives the launcher's translator and
 * graphics.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.JahresansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.MonatsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.QuartalsansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.TagesansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.WochenansichtAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.Zeitachse;

import javax.swing.JToolBar;

/**
 * Tool bar switching the time axis of a histogram between day, week, month, quarter and year view.
 */
class ToolBarScale extends JToolBar {

	/**
	 * The tool bar keeps no reference to the axis itself; only the actions hold it.
	 */
	ToolBarScale(Zeitachse achse, LauncherInterface launcher) {
		setFloatable(false);
		add(new JMABButton(launcher, new TagesansichtAction(achse, launcher.getTranslator(), launcher.getGraphic())));
		add(new JMABButton(launcher, new WochenansichtAction(achse, launcher.getTranslator(), launcher.getGraphic())));
		add(new JMABButton(launcher, new MonatsansichtAction(achse, launcher.getTranslator(), launcher.getGraphic())));
		add(new JMABButton(launcher, new QuartalsansichtAction(achse, launcher.getTranslator(), launcher.getGraphic())));
		add(new JMABButton(launcher, new JahresansichtAction(achse, launcher.getTranslator(), launcher.getGraphic())));
	}
}
