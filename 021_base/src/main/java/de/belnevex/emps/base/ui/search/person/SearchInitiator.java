package de.belnevex.emps.base.ui.search.person;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;

import java.awt.Window;

/**
 * The person search field for the initiator or next editor of a task, with its caption.
 */
public class SearchInitiator extends SearchPersonPanel {

	public SearchInitiator(Window parent, ModuleInterface moduleInterface, String caption, LauncherInterface launcher) {
		super(parent, moduleInterface, launcher);
		// The caller passes the caption, so the same class serves both the initiator field and the
		// next-editor field.
		setCaption(caption);
	}

	/**
	 * The field keeps no listeners on the objects it shows, so there is nothing to remove; the owning form calls
	 * this on all its fields when it closes.
	 */
	public void removeAllEMPSObjectListener() {
	}
}
