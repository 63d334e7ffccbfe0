// Replacement for the maker's UI library class de.belnevex.base.ui.PopupBox (not available): an undecorated popup window, e.g. for a table cell editor, that hides when it loses the focus.
package de.belnevex.base.ui;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class PopupBox extends JDialog {
	private static final long serialVersionUID = 1L;

	public PopupBox(Window parent) {
		super(parent);
		setUndecorated(true);
		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				windowFocusLost();
			}
		});
	}

	/** Called when the popup has lost the focus; hides it. */
	protected void windowFocusLost() {
		setVisible(false);
	}
}
