// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.TextFieldButtonDecorator (not available): a text field with small action buttons at its right end.
package de.belnevex.base.ui.textfield;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

public class TextFieldButtonDecorator extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JTextField textField;
	private final JPanel buttons = new JPanel();
	private final boolean actionOnEnter;
	private Action firstAction;

	public TextFieldButtonDecorator(JTextField textField) {
		this(textField, true);
	}

	/**
	 * @param actionOnEnter whether Enter in the field runs the action of the first button
	 */
	public TextFieldButtonDecorator(JTextField textField, boolean actionOnEnter) {
		super(new BorderLayout());
		this.textField = textField;
		this.actionOnEnter = actionOnEnter;
		setOpaque(false);
		buttons.setOpaque(false);
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		add(textField, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		if (actionOnEnter) {
			textField.addActionListener(this::enter);
		}
	}

	private void enter(ActionEvent e) {
		if (firstAction != null && firstAction.isEnabled()) {
			firstAction.actionPerformed(new ActionEvent(textField, ActionEvent.ACTION_PERFORMED, null));
		}
	}

	public JTextField getTextField() {
		return textField;
	}

	/** A button for the action behind the field (and the ones added before). */
	public JMABButton addButton(RRMHandler rrmHandler, Action action) {
		JMABButton button = new JMABButton(rrmHandler, action);
		button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
		button.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		button.setMaximumSize(UIKonstanten.BUTTON_DIMENSION);
		button.setFocusable(false);
		if (firstAction == null && actionOnEnter) {
			firstAction = action;
		}
		JPanel cell = new JPanel(new BorderLayout());
		cell.setOpaque(false);
		cell.add(button, BorderLayout.SOUTH);
		buttons.add(cell);
		revalidate();
		return button;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
		for (java.awt.Component cell : buttons.getComponents()) {
			((JPanel) cell).getComponent(0).setEnabled(enabled);
		}
	}
}
