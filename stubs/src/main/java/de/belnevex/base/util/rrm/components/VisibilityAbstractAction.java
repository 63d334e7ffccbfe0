// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.VisibilityAbstractAction (not available): an action whose availability follows the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public abstract class VisibilityAbstractAction extends AbstractMabAction {

	public VisibilityAbstractAction(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public VisibilityAbstractAction(RRMHandler rrmHandler, String name) {
		super(rrmHandler, name);
	}

	public VisibilityAbstractAction(RRMHandler rrmHandler, String name, Icon icon) {
		super(rrmHandler, name, icon);
	}
}
