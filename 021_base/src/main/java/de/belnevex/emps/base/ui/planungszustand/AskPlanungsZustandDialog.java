/*
 * Asks a yes/no question in a modal dialog and pairs it with a checkbox that controls whether the
 * question appears again. The constructor builds the text, checkbox and button rows through lazy
 * getters, packs the dialog and centres it on the parent, but does not show it. The caller calls
 * setVisible(true) and reads isYes() once that modal call returns. Each checkbox toggle goes
 * straight to the PlanungsZustandButton, whichever button is pressed later.
 */
package de.belnevex.emps.base.ui.planungszustand;

import de.belnevex.base.multilingual.Translator;
import de.archimeodon.java.legacy.AdmileoJavaLegacyUtils;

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

class AskPlanungsZustandDialog extends JDialog {

	private JCheckBox check;
	private final Translator translator;
	private JPanel buttonPanel;
	private JPanel innerButtonPanel;
	/**
	 * Set only by the Ja action; pressing Nein or closing the window leaves it false.
	 */
	private boolean isYes;
	private JButton yesButton;
	private JButton noButton;
	private final String text;
	private JLabel textLabel;
	private JPanel checkPanel;
	private JPanel textLabelPanel;
	private final boolean isForStop;
	private final Preferences prefs;
	private final PlanungsZustandButton button;

	public AskPlanungsZustandDialog(Frame parent, String title, String text, Translator translator, boolean isForStop, Preferences prefs, PlanungsZustandButton button) {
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
		// Deferred to the event thread because requestFocusInWindow only succeeds once the dialog
		// is displayable; focusing Nein makes keyboard activation pick the non-committal answer.
		SwingUtilities.invokeLater(new Runnable() { 
		   public void run() { 
			   getNoButton().requestFocusInWindow();
		   }
		});
		pack();
		setLocationRelativeTo(parent);
	}

	private JPanel getTextLabelPanel() {
		if (textLabelPanel == null) {
			textLabelPanel = new JPanel(new BorderLayout(20, 10));
			final JLabel iconLabel = new JLabel();
			iconLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
			final Icon icon = AdmileoJavaLegacyUtils.getQuestionIcon(iconLabel);
			iconLabel.setIcon(icon);
			textLabelPanel.add(iconLabel, BorderLayout.WEST);
			// These empty labels take up no space but are present, so BorderLayout applies its
			// 10px vertical and 20px horizontal gaps around the text.
			textLabelPanel.add(new JLabel(), BorderLayout.NORTH);
			textLabelPanel.add(new JLabel(), BorderLayout.SOUTH);
			textLabelPanel.add(new JLabel(), BorderLayout.EAST);
			textLabelPanel.add(getTextLabel(), BorderLayout.CENTER);
		}
		return textLabelPanel;
	}

	private JLabel getTextLabel() {
		if (textLabel == null) {
			textLabel = new JLabel(text);
			textLabel.setHorizontalAlignment(SwingUtilities.CENTER);
		}
		return textLabel;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			// The FlowLayout wrapper keeps the button grid at its preferred size instead of
			// stretching it across the width of the SOUTH area.
			buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(getInnerButtonPanel());
		}
		return buttonPanel;
	}

	private JPanel getInnerButtonPanel() {
		if (innerButtonPanel == null) {
			// One row and two columns, so both buttons get the width of the wider one.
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
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return noButton;
	}

	private JButton getYesButton() {
		if (yesButton == null) {
			yesButton = new JButton(new AbstractAction(translator.translate("Ja")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					isYes = true;
					dispose();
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
			JLabel spaceLabel = new JLabel("");
			final Icon icon = AdmileoJavaLegacyUtils.getQuestionIcon(spaceLabel);
			// Lines the checkbox up with the question text, which starts after 3 + icon width + 3
			// + 20 (icon border plus hgap). The checkbox starts after 23 + icon width + 3 (its own
			// border), so with a 32px icon both come to 58px.
			spaceLabel.setBorder(new EmptyBorder(3, 23 + icon.getIconWidth(), 3, 3));
			checkPanel.add(spaceLabel, BorderLayout.WEST);
		}
		return checkPanel;
	}

	private JCheckBox getCheck() {
		if (check == null) {
			check = new JCheckBox(translator.translate("Diesen Dialog beim n\u00e4chsten Mal anzeigen"));
			// Preselected, so by default the dialog keeps appearing. Toggles take effect at once,
			// even if Nein is pressed afterwards.
			check.setSelected(true);
			check.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					button.setShowNextTime(isForStop, getCheck().isSelected());
				}
			});
		}
		return check;
	}

	public boolean isYes() {
		return isYes;
	}

}
