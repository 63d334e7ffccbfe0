// Replacement for the maker's utility library class de.belnevex.base.util.MultiAction (not available): one action that runs several actions, shown like the first of them.
package de.belnevex.base.util;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MultiAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final List<Action> actions;

	public MultiAction(List<? extends Action> actions) {
		this.actions = new ArrayList<>(actions);
		if (!actions.isEmpty()) {
			Action first = actions.get(0);
			for (String key : new String[] { NAME, SMALL_ICON, LARGE_ICON_KEY, SHORT_DESCRIPTION, SELECTED_KEY }) {
				putValue(key, first.getValue(key));
			}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		for (Action a : actions) {
			a.actionPerformed(e);
		}
	}
}
