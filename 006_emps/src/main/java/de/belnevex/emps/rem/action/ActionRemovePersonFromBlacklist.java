/*
 * Swing action that deletes the set person's entries from the rights user's personal blacklist.
 * setPerson reverses the add action's check: the action is enabled only when a person is set and
 * found among the entries. In the other cases it is disabled with an explanatory tooltip. The
 * person field is protected, so subclasses can override actionPerformed and still read the
 * selected person. As in the add action, NAME is set before the initial setPerson(null), because
 * the tooltip is built from the name.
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

public class ActionRemovePersonFromBlacklist extends VisibilityAbstractAction {
	/**
	 * Protected so that an overriding actionPerformed can use the person chosen through setPerson.
	 */
	protected Person person;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	public ActionRemovePersonFromBlacklist(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		
		this.putValue(Action.NAME, this.translator.translate("Aus persönlichen Blackliste entfernen"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		
		// Starts disabled with the selection hint until a person is set.
		setPerson(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = launcherInterface.getRechteUser().getXPersonPersonBlacklistedList();
		
		// Unlike the search in setPerson, this loop does not stop at the first hit; every entry
		// whose blacklisted person equals the set person is removed from the system.
		for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
			Person personBlacklisted = xPersonPersonBlacklisted.getPersonBlacklisted();
			if(personBlacklisted.equals(person)) {
				xPersonPersonBlacklisted.removeFromSystem();
			}
		}
	}
	
	public void setPerson(Person person) {
		this.person = person;
		
		String translate;
		
		
		if(person != null) {	
			List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = launcherInterface.getRechteUser().getXPersonPersonBlacklistedList();
			
			boolean exist = false;
			
			// A presence check only; the first equal entry is enough.
			for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
				Person personBlacklisted = xPersonPersonBlacklisted.getPersonBlacklisted();
				if(personBlacklisted.equals(person)) {
					exist = true;
					break;
				}
			}
			
			// Enabled only when there is something to remove.
			if(exist) {
				setEnabled(true);
				translate = translator.translate("<html>Entfernt eine Person aus der persönlichen Blackliste.</html>");
			}
			else {
				setEnabled(false);
				translate = translator.translate("Die Person ist nicht auf der persönlichen Blackliste.");
			}
		} else {
			translate = translator.translate("Ist nur möglich, wenn ein Element selektiert ist.");
			setEnabled(false);
		}
		
		// The tooltip combines the action name with whichever text the case above chose.
		this.putValue(VisibilityAbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String)this.getValue(VisibilityAbstractAction.NAME), translate));		
	}
}
