// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JxPanelVertical (not available): a panel whose visibility follows the rights of its Modulabbild id and that lays out its children one below the other.
package de.belnevex.base.util.rrm.components;

import javax.swing.BoxLayout;

import de.belnevex.base.util.rrm.RRMHandler;

public class JxPanelVertical extends JMABPanel {

	public JxPanelVertical(RRMHandler rrmHandler) {
		super(rrmHandler);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
}
