/*
 * Swing action that passes Qfe's last skill and Qfe's frame to deleteSkills. The tooltip says that
 * child elements are removed as well, but the deletion itself is carried out entirely inside Qfe.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class DeleteSkillsAction extends AbstractAction{

	private static final long serialVersionUID = 465225293503894471L;
	private final Qfe lnkQfe;
	
	public DeleteSkillsAction(Qfe qfe, LauncherInterface l){
		this.lnkQfe = qfe;
		
		Translator t = l.getTranslator();
		putValue(NAME, t.translate("Löschen"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForNavigation().getDelete());
		putValue(SHORT_DESCRIPTION, t.translate("Löschen des Elements und falls vorhanden, alle Unterelemnte"));
		// A modifier mask of 0 binds the plain Delete key with no Shift or Ctrl. Components that
		// honour ACCELERATOR_KEY, such as menu items, therefore fire this action when Delete is
		// pressed.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		lnkQfe.deleteSkills(lnkQfe.getLastSkill(), lnkQfe.getFrame());
	}

}
