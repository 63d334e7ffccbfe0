/*
 * A Swing panel that edits a sleep job's parameter with a checkbox for finishing OK and a
 * non-negative wait time in seconds. Each user change rebuilds the whole "<seconds>;<flag>" string
 * on the job, which is the format SleepJob parses. setEinstellungenAsString loads such a string
 * back into the controls.
 */
package de.belnevex.emps.server.jobs.sleepJob;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SleepJobGuiComponent
		extends JPanel {

	private static final Logger log = LoggerFactory.getLogger(SleepJobGuiComponent.class);

	private final StmJob stmJob;
	private JCheckBox checkBoxFinishWithOK;
	private JPanel panelWartezeit;
	private AscTextField<Long> textFieldWartezeit;

	public SleepJobGuiComponent(StmJob stmJob) {
		this.stmJob = stmJob;

		setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// Both components use the default constraints, so relative placement puts them side by
		// side in one row.
		add(getCheckBoxFinishWithOK(), gbc);
		add(getPanelWartezeit(), gbc);
	}

	private JPanel getPanelWartezeit() {
		if (panelWartezeit == null) {
			panelWartezeit = new JPanel(new FlowLayout(FlowLayout.LEFT));

			panelWartezeit.add(new JLabel("Wartezeit (s)"));
			panelWartezeit.add(getTextFieldWartezeit());
		}

		return panelWartezeit;
	}

	private AscTextField<Long> getTextFieldWartezeit() {
		if (textFieldWartezeit == null) {
			try {
				// Starts at 10 to match SleepJob's default and rejects negative or empty input.
				textFieldWartezeit = new TextFieldBuilderLong(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).negativ(false).nullAllowed(false).visibleColumns(3).initValue(10L).get();
				textFieldWartezeit.addCommitListener(new CommitListener<Long>() {

					@Override
					public void valueCommited(AscTextField<Long> textField) {
						valueChanged();
					}
				});
			} catch (IOException e) {
				// The field stays null, so the next call tries to build it again.
				log.error("Caught Exception", e);
			}
		}
		return textFieldWartezeit;
	}

	@SuppressWarnings("serial")
	private JCheckBox getCheckBoxFinishWithOK() {
		if (checkBoxFinishWithOK == null) {
			// The action has no name, so the checkbox shows no text.
			checkBoxFinishWithOK = new JCheckBox(new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					valueChanged();
				}
			});
		}
		return checkBoxFinishWithOK;
	}

	protected void valueChanged() {
		// For example, 30 seconds with the box unchecked stores "30;false".
		stmJob.setParameter(getTextFieldWartezeit().getValue() + ";" + getCheckBoxFinishWithOK().isSelected());
	}

	public void setEinstellungenAsString(String einstellungen) {
		try {
			getTextFieldWartezeit().setValue(Long.valueOf(einstellungen.substring(0, einstellungen.indexOf(';'))));
			// setSelected fires no action event, so loading settings does not call valueChanged
			// through the checkbox.
			getCheckBoxFinishWithOK().setSelected(Boolean.valueOf(einstellungen.substring(einstellungen.indexOf(';') + 1)));
		} catch (Exception e) {
			// A malformed string is logged and leaves any control not yet set unchanged.
			log.error("Caught Exception", e);
		}
	}

}
