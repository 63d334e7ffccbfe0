// Replacement for the maker's UI library class de.belnevex.base.ui.LoginGen (not available): the frame of a small login window, closed by its close button.
package de.belnevex.base.ui;

import java.awt.GraphicsConfiguration;

import javax.swing.JFrame;

public class LoginGen extends JFrame {
	private static final long serialVersionUID = 1L;

	public LoginGen(String title, GraphicsConfiguration gc) {
		super(title, gc);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}
}
