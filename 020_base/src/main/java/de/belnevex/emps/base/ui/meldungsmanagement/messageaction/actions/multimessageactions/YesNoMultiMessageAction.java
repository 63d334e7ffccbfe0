/*
 * Asks one yes/no question in a dialog and, when OK is pressed, applies the answer to every option
 * in the list by calling doPositive or doNegative on each. The constructor stores its arguments
 * and then builds and shows the dialog, so getChosenValue reports the answer afterwards.
 * chosenValue is the single shared state: it starts at the default, decides which radio button
 * starts selected, is updated by both buttons, and is read by the OK handler.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.messageaction.actions.multimessageactions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class YesNoMultiMessageAction {

	/**
	 * Each option in the list receives exactly one of these two calls per OK press.
	 */
	public interface YesNoOption {
		void doPositive();
		void doNegative();
	}

	private final JxImageIcon icon;
	/**
	 * Starts as defaultValue; true means the positive choice.
	 */
	private boolean chosenValue;
	private final String negativeString;
	private final String positiveString;
	private final String msgString;
	private final String titleString;
	private final LauncherInterface launcher;
	private final JFrame parentFrame;
	private final Translator translator;
	private ParentModalDialog dia;
	private final List<YesNoOption> options;


	public YesNoMultiMessageAction(JFrame parent, List<YesNoOption> options, String title, String message, String yesOption,
			String noOption, boolean defaultValue, JxImageIcon icon, LauncherInterface lau) {

		this.options = options;
		this.parentFrame = parent;
		this.launcher = lau;

		// A null title becomes empty. The message and option strings are kept as given and are
		// translated when the panel is built.
		this.titleString = title != null ? title : "";
		this.msgString = message;
		this.positiveString = yesOption;
		this.negativeString = noOption;
		this.chosenValue = defaultValue;
		this.icon = icon;
		// Set before getDialog() runs, because the panel builder translates labels with it.
		this.translator = launcher.getTranslator();


		getDialog().setVisible(true);
	}


	/**
	 * Builds the dialog once, and later calls, including those from the OK handler, return the
	 * same instance.
	 */
	private ParentModalDialog getDialog() {
		if (this.dia == null) {
			this.dia = new ParentModalDialog(this.parentFrame, this.titleString, true);
			this.dia.setContentPane(getDialogMainPanel());
			this.dia.pack();
		}
		return this.dia;
	}

	public boolean getChosenValue() {
		return this.chosenValue;
	}

	private Container getDialogMainPanel() {
		JPanel panel = new JPanel(new BorderLayout());

		panel.add(getTopPanel(), BorderLayout.PAGE_START);
		panel.add(getCenterPanel(), BorderLayout.CENTER);
		panel.add(getBottomPanel(), BorderLayout.PAGE_END);


		return panel;
	}


	private Component getTopPanel() {
		MeisGraphic graphic = this.launcher.getGraphic();

		// Falls back to the empty icon when none was given.
		JxImageIcon i = this.icon != null ? this.icon : graphic.getIconsForAnything().getEmpty();

		return graphic.getGraphicsDialog().getDialogPicture(i,
															new Dimension(300, 70),
															this.titleString,
															JxHintergrundPanel.PICTURE_GREEN);
	}


	private Component getCenterPanel() {
		JPanel center = new JPanel();
		center.setLayout(new BoxLayout(center, BoxLayout.PAGE_AXIS));

		ButtonGroup bg = new ButtonGroup();

		final JRadioButton rbPositive = new JRadioButton(this.translator.translate(this.positiveString));

		rbPositive.setHorizontalAlignment(SwingConstants.LEADING);
		rbPositive.setSelected(this.chosenValue);
		rbPositive.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				YesNoMultiMessageAction.this.chosenValue = rbPositive.isSelected();

			}
		});
		bg.add(rbPositive);

		final JRadioButton rbNegative = new JRadioButton(this.translator.translate(this.negativeString));
		rbNegative.setHorizontalAlignment(SwingConstants.LEADING);
		rbNegative.setSelected(!this.chosenValue);
		rbNegative.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both listeners read the positive button. Inside the ButtonGroup, picking no
				// deselects it, so chosenValue becomes false.
				YesNoMultiMessageAction.this.chosenValue = rbPositive.isSelected();

			}
		});
		bg.add(rbNegative);

		center.add(new JLabel(this.translator.translate(this.msgString)));
		center.add(rbPositive);
		center.add(rbNegative);

		return center;
	}


	private Component getBottomPanel() {
		OkAbbrButtonPanel panel = new OkAbbrButtonPanel(true);

		panel.addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Every option gets the same answer, in list order, and then the dialog is hidden
				// and disposed.
				for(YesNoOption opt : options){
					if (YesNoMultiMessageAction.this.chosenValue) {
						opt.doPositive();
					}
					else {
						opt.doNegative();
					}
				}
				getDialog().setVisible(false);
				getDialog().dispose();
			}
		});
		return panel;
	}

}
