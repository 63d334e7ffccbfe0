package de.belnevex.emps.pdm;

import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * Text field laid over a component for a quick edit: it takes itself out of its parent as soon as
 * the input is confirmed with Enter or the field loses the focus.
 */
class SelfRemovingTextField extends JTextField {

	SelfRemovingTextField(String text) {
		super(text);
		addActionListener(e -> removeFromParent());
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				removeFromParent();
			}
		});
	}

	/**
	 * Enter removes the field, and that removal may also take its focus. The null check makes the
	 * second call from focusLost do nothing.
	 */
	private void removeFromParent() {
		Container parent = getParent();
		if (parent != null) {
			parent.remove(this);
			parent.repaint();
		}
	}
}
