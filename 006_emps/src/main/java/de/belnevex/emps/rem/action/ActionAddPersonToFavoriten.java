/*
 * Swing action that adds the currently set person to the rights user's personal favourites. Each
 * setPerson call stores the person and sets the enabled state and tooltip. The action is disabled
 * when no person is set or the person is already a favourite, and enabled otherwise. The
 * constructor puts NAME before calling setPerson(null), because the tooltip is built from the
 * name.
 */
package de.belnevex.emps.rem.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.FavoritenREM;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionAddPersonToFavoriten extends VisibilityAbstractAction {
	private Person person;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	public ActionAddPersonToFavoriten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		
		this.putValue(Action.NAME, launcherInterface.getTranslator().translate("Zu persönlichen Favoriten hinzufügen"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		
		// Initial state is disabled with the selection hint until a person is set.
		setPerson(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// No duplicate check happens here; it depends on setPerson having disabled the action for
		// a person who is already a favourite.
		launcherInterface.getRechteUser().createAndGetFavoritenREM(person);
	}
	
	public void setPerson(Person person) {
		this.person = person;
		
		String translate;
		
		
		if(person != null) {	
			List<FavoritenREM> favoritenRemList = launcherInterface.getRechteUser().getFavoritenREM();
			
			boolean exist = false;
			
			// Compares each favourite against the person with equals and stops at the first match.
			for (FavoritenREM favoritenREM : favoritenRemList) {
				Person person2 = favoritenREM.getFavorite();
				if(person2.equals(person)) {
					exist = true;
					break;
				}
			}
			
			if(exist) {
				setEnabled(false);
				translate = launcherInterface.getTranslator().translate("Die Person ist bereits auf der persönlichen Favoritenliste.");
			}
			else {
				setEnabled(true);
				translate = launcherInterface.getTranslator().translate("<html>Fügt eine Person den persönlichen Favoriten hinzu.<br>Auf die Favoritenliste kann direkt in der Toolbar zugegriffen werden. Außerdem können bei der feinen Suche ausschließlich die Favoriten berücksichtigt werden.</html>");
			}		
		} else {
			translate = launcherInterface.getTranslator().translate("Ist nur möglich, wenn ein Element selektiert ist.");
			setEnabled(false);
		}
		
		// Combines the action name with the state-specific text, so the tooltip always reflects
		// the latest setPerson call.
		this.putValue(VisibilityAbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String)this.getValue(VisibilityAbstractAction.NAME), translate));		
	}
}
