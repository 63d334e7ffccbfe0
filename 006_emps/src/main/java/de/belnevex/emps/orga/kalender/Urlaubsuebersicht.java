/*
 * A Swing panel with no content; its constructor calls an empty init method.
 */
package de.belnevex.emps.orga.kalender;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Urlaubsuebersicht extends JPanel {
	
	public Urlaubsuebersicht() {

		init();
	}
	
	private void init() {
	}
}
