/*
 * Holds no components: it passes the controller's launcher to JMABPanel and sets a fixed id
 * through setEMPSModulAbbildId.
 */
package de.belnevex.emps.aam.gui.vorgang.informationen;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;

public class InformationenPanel extends JMABPanel {

	public InformationenPanel(AamController controller) {
		super(controller.getLauncher());
		setEMPSModulAbbildId("$Vorgang.L_Informationen");
	}



}
