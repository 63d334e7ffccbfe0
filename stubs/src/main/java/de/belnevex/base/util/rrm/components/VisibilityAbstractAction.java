// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.VisibilityAbstractAction (not available): an action whose availability follows the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public abstract class VisibilityAbstractAction extends AbstractMabAction {
	private boolean visible = true;

	public VisibilityAbstractAction(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public VisibilityAbstractAction(RRMHandler rrmHandler, String name) {
		super(rrmHandler, name);
	}

	public VisibilityAbstractAction(RRMHandler rrmHandler, String name, Icon icon) {
		super(rrmHandler, name, icon);
	}

	/** Whether the components of the action are shown; they follow the bound property "visible". */
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		boolean old = this.visible;
		this.visible = visible;
		firePropertyChange("visible", old, visible);
	}

	/** The tooltip shows the name of the action only. */
	public void setDefaultTooltip() {
		setToolTipText((String) getValue(NAME), null);
	}

	/** The tooltip shows the name of the action and the given text, e.g. why it can't be used. */
	public void setExtendedTooltip(String text) {
		setToolTipText((String) getValue(NAME), text);
	}
}
