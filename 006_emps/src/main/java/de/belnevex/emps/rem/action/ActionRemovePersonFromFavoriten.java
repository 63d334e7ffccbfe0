/*
 * Swing action that calls removeFromSystem on every favourites entry, in the list from
 * getRechteUser(), that points at the chosen person. setPerson must be called with the current
 * selection before the action fires. It stores the person that actionPerformed compares against,
 * and it sets the enabled state and tooltip from the same kind of list scan. Because the
 * constructor ends with setPerson(null), a new action starts disabled and shows the selection
 * hint.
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

/**
 * Action that removes a person from the current user's personal favourites. Enabled only while a
 * person is set who is on the favourites list.
 */
public class ActionRemovePersonFromFavoriten extends VisibilityAbstractAction {
	private static final long serialVersionUID = 1L;

	private Person person;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	/**
	 * parentWindow and moduleInterface are not kept. The name is set before setPerson(null)
	 * because setPerson builds the tooltip from Action.NAME.
	 */
	public ActionRemovePersonFromFavoriten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		this.putValue(Action.NAME, translator.translate("Aus persönlichen Favoriten entfernen"));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());

		setPerson(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The list is fetched again on each call. Entries whose favourite is null are skipped, and
		// a null person matches nothing, so nothing is removed.
		List<FavoritenREM> favoritenRemList = launcherInterface.getRechteUser().getFavoritenREM();
		for (FavoritenREM favoritenREM : favoritenRemList) {
			Person favorit = favoritenREM.getFavorite();
			// Every entry for the person is removed, duplicates included.
			if (favorit != null && favorit.equals(person)) {
				favoritenREM.removeFromSystem();
			}
		}
	}

	/**
	 * Recomputes enabled state and tooltip from the favourites list: enabled only when the person
	 * is already a favourite.
	 */
	public void setPerson(Person person) {
		this.person = person;

		String translate;
		// The scan stops at the first matching entry. The action is enabled only when a match is
		// found; otherwise the tooltip says the person is not on the list.
		if (person != null) {
			boolean exist = false;
			for (FavoritenREM favoritenREM : launcherInterface.getRechteUser().getFavoritenREM()) {
				Person favorit = favoritenREM.getFavorite();
				if (favorit != null && favorit.equals(person)) {
					exist = true;
					break;
				}
			}
			if (exist) {
				setEnabled(true);
				translate = translator.translate("<html>Entfernt eine Person aus den persönlichen Favoriten.</html>");
			} else {
				setEnabled(false);
				translate = translator.translate("Die Person ist nicht auf der persönlichen Favoritenliste.");
			}
		} else {
			translate = translator.translate("Ist nur möglich, wenn ein Element selektiert ist.");
			setEnabled(false);
		}

		// The tooltip joins the translated action name with the reason chosen above. It is rebuilt
		// on every call, so after setPerson(null) it carries the selection hint.
		this.putValue(VisibilityAbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String) this.getValue(VisibilityAbstractAction.NAME), translate));
	}
}
