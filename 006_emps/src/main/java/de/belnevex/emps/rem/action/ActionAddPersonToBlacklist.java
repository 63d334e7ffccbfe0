/*
 * Swing action that adds the currently set person to the rights user's personal blacklist. Each
 * setPerson call stores the person and recomputes the enabled state and tooltip from the user's
 * existing blacklist entries. The action is disabled when no person is set or the person is
 * already listed, and enabled otherwise. The constructor must put NAME before its first
 * setPerson(null) call, because setPerson builds the tooltip from that value.
 */
package de.belnevex.emps.rem.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionAddPersonToBlacklist extends VisibilityAbstractAction {
	private Person person;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	public ActionAddPersonToBlacklist(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		
		this.putValue(Action.NAME, launcherInterface.getTranslator().translate("Zu persönlichen Blackliste hinzufügen"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		
		// Starts in the no-selection state, so the action is disabled with the selection hint
		// until a caller sets a person.
		setPerson(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes the stored person on without checking it again; this relies on setPerson having
		// disabled the action for null or already blacklisted persons.
		launcherInterface.getRechteUser().createXPersonPersonBlacklistedList(person);
	}
	
	public void setPerson(Person person) {
		this.person = person;
		
		String translate;
		
		
		if(person != null) {	
			List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = launcherInterface.getRechteUser().getXPersonPersonBlacklistedList();
			
			boolean exist = false;
			
			// Linear scan using equals on each entry's blacklisted person; the first match is
			// enough to mark the person as present.
			for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
				Person personBlacklisted = xPersonPersonBlacklisted.getPersonBlacklisted();
				if(personBlacklisted.equals(person)) {
					exist = true;
					break;
				}
			}
			
			if(exist) {
				setEnabled(false);
				translate = launcherInterface.getTranslator().translate("Die Person ist bereits auf der persönlichen Blackliste.");
			}
			else {
				setEnabled(true);
				translate = launcherInterface.getTranslator().translate("<html>Fügt eine Person der persönlichen Blackliste hinzu.<br>Personen der persönlichen Blackliste werden bei der Suche nach Nachnamen, Fähigkeiten und der feinen Suche nicht gefunden.</html>");
			}
		} else {
			translate = launcherInterface.getTranslator().translate("Ist nur möglich, wenn ein Element selektiert ist.");
			setEnabled(false);
		}
		
		// The tooltip pairs the action name with the text chosen above, so it changes whenever
		// setPerson switches between the three cases.
		this.putValue(VisibilityAbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String)this.getValue(VisibilityAbstractAction.NAME), translate));		
	}
}
