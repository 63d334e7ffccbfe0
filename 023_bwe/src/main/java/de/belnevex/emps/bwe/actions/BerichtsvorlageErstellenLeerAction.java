/*
 * Swing action with a report-template label, the template icon and a translated tooltip about
 * opening the reporting tool; triggering it writes an info log entry.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerichtsvorlageErstellenLeerAction extends DefaultMabAction {
	private final static Logger log = LoggerFactory.getLogger(BerichtsvorlageErstellenLeerAction.class);
	private static final long serialVersionUID = 1L;

	public BerichtsvorlageErstellenLeerAction(ModuleInterface m, LauncherInterface launcher) {
		super(m.getFrame(), m, launcher);

		// Unlike this label, the tooltip text below passes through the launcher's translator.
		this.putValue(AbstractAction.NAME, "Berichtsvorlage erstellen");
		this.putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForBerichtswesen().getBerichtsvorlage());

		this.putValue(AbstractAction.SHORT_DESCRIPTION, launcher.getTranslator().translate("Öffnet das Reporting Tool."));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.info("Öffne Berichtsvorlagen erstellen Dialog");
	}
}
