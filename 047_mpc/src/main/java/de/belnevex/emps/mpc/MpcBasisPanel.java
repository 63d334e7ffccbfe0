/*
 * Shows the GUI's current object as label text; the label is built on the first update call rather
 * than in the constructor.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;

public class MpcBasisPanel extends EMPSPanel {
	private boolean initialized;
	private final MpcGui mpcGui;

	private JMABLabel label;

	public MpcBasisPanel(LauncherInterface launcher, MpcGui mpcGui) {
		super(launcher);
		this.mpcGui = mpcGui;
	}

	public void initLayout() {
		label = new JMABLabel(launcher);
		add(label);
	}

	public void update() {
		if (!initialized) {
			initLayout();
			initialized = true;
		}
		// String concatenation turns a null selection into the text "null" instead of failing.
		label.setText(mpcGui.getCurrentObject() + "");
	}

}
