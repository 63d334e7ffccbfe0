/*
 * Left-aligned panel holding one label whose text is a single space, keeping the label from
 * starting with empty text.
 */
package de.belnevex.emps.fre.gui;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class FreStatusbar extends JPanel{

	private final JLabel jlFirstLabel;
	
	public FreStatusbar() {
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		jlFirstLabel = new JLabel(" ");
		
		this.add(jlFirstLabel);
	}
	
}
