/*
 * Status bar panel with one left-aligned label whose text changeText replaces.
 */
package de.belnevex.emps.epe.gui;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class EpeStatusbar extends JPanel implements EpeStatusbarListener {

	private final JMABLabel jlFirstLabel;

	public EpeStatusbar(RRMHandler rrmHandler) {
		setLayout(new FlowLayout(FlowLayout.LEFT));
		
		// A single space instead of empty text gives the label a line of height before any status
		// text is set.
		jlFirstLabel = new JMABLabel(rrmHandler, " ");
		add(jlFirstLabel);
	}

	@Override
	public void changeText(String text){
		jlFirstLabel.setText(text); 
	}

}
