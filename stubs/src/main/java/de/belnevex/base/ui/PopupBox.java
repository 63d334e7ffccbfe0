// Replacement for the maker's UI library class de.belnevex.base.ui.PopupBox (not available): an undecorated popup window, e.g. for a table cell editor, that hides when it loses the focus.
package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class PopupBox extends JDialog {
	private static final long serialVersionUID = 1L;
	private Component logicalParent;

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

	/** The component the popup works for (e.g. the table of the edited cell); it gets the focus back when the popup hides. */
	public void setLogicalParent(Component logicalParent) {
		this.logicalParent = logicalParent;
	}

	@Override
	public void setVisible(boolean visible) {
		boolean hiding = !visible && isVisible();
		super.setVisible(visible);
		if (hiding && logicalParent != null) {
			logicalParent.requestFocusInWindow();
		}
	}
}
