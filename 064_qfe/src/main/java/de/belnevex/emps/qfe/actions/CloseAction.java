/*
 * Swing action whose only work is to call close on the Qfe it was built with. The constructor sets
 * a label, a tooltip that names the module through translateModul, and the logout icon.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CloseAction extends AbstractAction {

	private static final long serialVersionUID = 5385987933853211287L;
	private final Qfe lnkQfe;
	
	public CloseAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;
		Translator t = l.getTranslator();
		
		putValue(NAME, t.translate("Beenden"));
		// The translated pattern receives the module name through its %1s placeholder.
		putValue(SHORT_DESCRIPTION, String.format(t.translate("Beendet den %1s"), l.translateModul("QFE")));
		putValue(SMALL_ICON, l.getGraphic().getIconsForNavigation().getLogout());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		lnkQfe.close();
	}

}
