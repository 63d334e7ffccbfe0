/*
 * Shows a modal yes/no question with a question icon, the given text, a "show this dialog next
 * time" checkbox and Ja/Nein buttons. The constructor builds the three panels through lazy
 * getters, then packs and centres the dialog. Ja records the answer and closes the dialog, while
 * Nein and closing the window leave it unset. Each toggle of the checkbox is passed straight to
 * the owning PlanungsZustandButton. Callers read isYes() after the blocking setVisible(true)
 * returns.
 */
package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import javax.swing.UIManager;

/**
 * Simpler Frage-Dialog
 *
 *
 */
class AskPlanungsZustandDialog extends JDialog {

	/**
	 * Starts false and only the Ja action sets it, so Nein or closing the window reads as "no".
	 */
	private boolean isYes;
	private final String text;
	private JLabel textLabel;
	private JPanel textLabelPanel;
	private JCheckBox check;
	private JPanel checkPanel;

	private JButton yesButton;
	private JButton noButton;

	private JPanel buttonPanel;
	private JPanel innerButtonPanel;
	private final Translator translator;
	private final PlanungsZustandButton button;
	private final boolean isForStop;
	private final Preferences prefs;

	/**
	 *
	 * Konstruktor
	 *
	 * @param parent
	 *            Frame
	 * @param title
	 *            Der Titel
	 * @param text
	 *            Der Text
	 */
	public AskPlanungsZustandDialog(final Frame parent, final String title,  final String text, final Translator translator, final boolean isForStop, final Preferences prefs,final PlanungsZustandButton button) {
		// Modal, so setVisible(true) blocks the caller until one of the button actions calls
		// dispose, and isYes() can be read afterwards.
		super(parent, title, true);
		this.text = text;
		this.translator = translator;
		this.isForStop = isForStop;
		this.prefs = prefs;
		this.button = button;

		setLayout(new BorderLayout());

		add(getTextLabelPanel(), BorderLayout.NORTH);
		add(getCheckPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// The focus request is queued on the event thread so it runs after the dialog is realised;
		// keyboard focus then starts on Nein rather than on the first focusable component.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getNoButton().requestFocusInWindow();
			}
		});

		pack();

		setLocationRelativeTo(parent);
	}
	/**
	 *
	 * @return ein Panel mit dem Text
	 */
	private JPanel getTextLabelPanel() {
		if (textLabelPanel == null) {
			textLabelPanel = new JPanel(new BorderLayout(20, 10));

			final JLabel iconLabel = new JLabel();
			iconLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
			iconLabel.setIcon((Icon) UIManager.get("OptionPane.questionIcon", iconLabel.getLocale()));

			textLabelPanel.add(iconLabel, BorderLayout.WEST);
			// BorderLayout gaps only apply between components that are present, so these empty
			// labels make the 10-pixel vertical and 20-pixel horizontal gaps appear around the
			// text.
			textLabelPanel.add(new JLabel(), BorderLayout.NORTH);
			textLabelPanel.add(new JLabel(), BorderLayout.SOUTH);
			textLabelPanel.add(new JLabel(), BorderLayout.EAST);
			textLabelPanel.add(getTextLabel(), BorderLayout.CENTER);
		}
		return textLabelPanel;
	}

	/**
	 *
	 * @return ein Label mit dem Text
	 */
	private JLabel getTextLabel() {
		if (textLabel == null) {
			textLabel = new JLabel(text);
			textLabel.setHorizontalAlignment(JLabel.CENTER);
		}
		return textLabel;
	}

	/**
	 *
	 * @return ein ButtonPanel mit Ja und Nein
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(getInnerButtonPanel());
		}
		return buttonPanel;
	}

	/**
	 *
	 * @return ein ButtonPanel mit den Buttons
	 */
	private JPanel getInnerButtonPanel() {
		if (innerButtonPanel == null) {
			innerButtonPanel = new JPanel(new GridLayout(1, 2, 3, 3));
			innerButtonPanel.add(getYesButton());
			innerButtonPanel.add(getNoButton());
		}
		return innerButtonPanel;
	}

	private JButton getNoButton() {
		if (noButton == null) {
			noButton = new JButton(new AbstractAction(translator.translate("Nein")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					AskPlanungsZustandDialog.this.dispose();
				}
			});
		}
		return noButton;
	}

	private JButton getYesButton() {
		if (yesButton == null) {
			yesButton = new JButton(new AbstractAction(translator.translate("Ja")) {

				@Override
				public void actionPerformed(final ActionEvent e) {
					isYes = true;
					AskPlanungsZustandDialog.this.dispose();
				}
			});
		}
		return yesButton;
	}

	private JPanel getCheckPanel() {
		if (checkPanel == null) {
			checkPanel = new JPanel(new BorderLayout());
			checkPanel.add(new JLabel("<html><hr></html>"), BorderLayout.NORTH);
			checkPanel.add(getCheck(), BorderLayout.CENTER);

			final JLabel spaceLabel = new JLabel("");
			// The left inset is the icon width plus 23 pixels, which shifts the checkbox under the
			// text column instead of under the icon; with a 32-pixel icon the inset is 55.
			spaceLabel.setBorder(new EmptyBorder(3, (23 + ((Icon) UIManager.get("OptionPane.questionIcon", spaceLabel.getLocale())).getIconWidth()), 3, 3));
			checkPanel.add(spaceLabel, BorderLayout.WEST);
		}
		return checkPanel;
	}

	private JCheckBox getCheck() {
		if (check == null) {
			check = new JCheckBox(translator.translate("Diesen Dialog beim nächsten Mal anzeigen"));
			// Selected by default to mean "show again", and the listener fires only on user
			// toggles, so if the box is never touched setShowNextTime is never called.
			check.setSelected(true);
			check.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// isForStop tells the button which of its show-next-time settings the new
					// checkbox state applies to.
					button.setShowNextTime(isForStop, getCheck().isSelected());
				}
			});
		}
		return check;
	}

	/**
	 * True only if Ja was pressed; meaningful once the modal dialog has returned.
	 */
	public boolean isYes() {
		return isYes;
	}
}
