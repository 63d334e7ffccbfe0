package de.belnevex.emps.sre.gui.kontextMenues;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Es sind actions erforderlich, die nichts machen, aber im Menü einen Text anzeigen.
 */
class DummyAction extends AbstractAction{
	
	private static final long serialVersionUID = 4209242305875559215L;
	public DummyAction(String translatedName) {
		super();
		this.putValue(AbstractAction.NAME, translatedName);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//intentionally nothing
	}

}
