/*
 * Modal dialog for editing two intervals given in seconds, a broadcast interval and a protocol
 * interval, each in a numeric field with bounds. The caller fills the fields through the setters
 * and shows the dialog. The dialog blocks until OK or Cancel disposes it, and the caller then
 * reads isOK and the getters. Each component is built lazily by its getter on the first call,
 * starting from initialize in the constructor.
 */
package de.belnevex.emps.skm.gui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.RRMHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SusConfigLogIntervalDialog extends JDialog {
    private static final Logger log = LoggerFactory.getLogger(SusConfigLogIntervalDialog.class);
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelCenter = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JPanel jPanelSub = null;
	private JLabel jLabelBroadcast = null;
	private AscTextField<Long> jTextFieldBroadcast = null;
	private JLabel jLabelProtocol = null;
	private AscTextField<Long> jTextFieldProtocol = null;
	/**
	 * Written by the OK and Cancel handlers just before dispose. It stays false if the dialog is
	 * closed any other way, since no other code sets it.
	 */
	protected boolean isOK;
	
	private final Translator translator;
	private final RRMHandler rrmHandler;

	/**
	 * Two rows at gridy 0 and 2, with labels in column 0 and text fields from column 1 spanning
	 * two columns. Only the field constraints get weightx 1.0, so any extra width goes to the
	 * fields.
	 */
	private JPanel getJPanelCenter() {
		if (jPanelCenter == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0;
			gridBagConstraints4.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			jLabelProtocol = new JLabel();
			jLabelProtocol.setText(tr("Protokoll-Intervall (in Sek.)"));
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 0;
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.gridwidth = 2;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.anchor = GridBagConstraints.CENTER;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridy = 0;
			
			jLabelBroadcast = new JLabel();
			jLabelBroadcast.setText(tr("Broadcast-Intervall (in Sek.)"));
			jPanelCenter = new JPanel();
			jPanelCenter.setLayout(new GridBagLayout());
			jPanelCenter.add(jLabelBroadcast, gridBagConstraints2);
			jPanelCenter.add(getJTextFieldBroadcast(), gridBagConstraints21);
			jPanelCenter.add(jLabelProtocol, gridBagConstraints3);
			jPanelCenter.add(getJTextFieldProtocol(), gridBagConstraints4);
		}
		return jPanelCenter;
	}

	private String tr(String string) {
		return translator.translate(string);
	}
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			jPanelButtons.setLayout(new FlowLayout());
			jPanelButtons.add(getJPanelSub(), null);
		}
		return jPanelButtons;
	}

	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText(tr("OK"));
			jButtonOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					isOK = true;
					dispose();
				}
			});
		}
		return jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText(tr("Abbrechen"));
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					isOK = false;
					dispose();
				}
			});
			// Lets Cancel take focus without running the input verifier of the focused field, so
			// the dialog can be cancelled while a field holds a value the verifier rejects.
			jButtonCancel.setVerifyInputWhenFocusTarget(false);
		}
		return jButtonCancel;
	}

	private JPanel getJPanelSub() {
		if (jPanelSub == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(2);
			jPanelSub = new JPanel();
			jPanelSub.setLayout(gridLayout);
			jPanelSub.add(getJButtonOK(), null);
			jPanelSub.add(getJButtonCancel(), null);
		}
		return jPanelSub;
	}

	private AscTextField<Long> getJTextFieldBroadcast() {
		if (jTextFieldBroadcast == null) {
			// Accepts values from 10 to 100000 seconds and shows three columns.
			jTextFieldBroadcast = new TextFieldBuilderLong(rrmHandler, translator).minValue(10L).maxValue(100000L).visibleColumns(3).get();
		}
		return jTextFieldBroadcast;
	}

	private AscTextField<Long> getJTextFieldProtocol() {
		if (jTextFieldProtocol == null) {
			// Same as the broadcast field, except that the lower bound is 30.
			jTextFieldProtocol = new TextFieldBuilderLong(rrmHandler, translator).minValue(30L).maxValue(100000L).visibleColumns(3).get();
		}
		return jTextFieldProtocol;
	}

	/**
	 * Falls back to a translator from TranslatorFactory when none is given. If creating it throws,
	 * the exception is only logged and the parameter stays null. Both fields are assigned before
	 * initialize runs, because the lazy getters read them.
	 */
	public SusConfigLogIntervalDialog(Window owner, Translator translator,	RRMHandler rrmHandler) {
		super(owner);
		if (translator == null) {
			try {
				translator = TranslatorFactory.createTranslator(null);
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}
		this.translator = translator;
		this.rrmHandler = rrmHandler;

		initialize();
	}

	private void initialize() {
		// Being modal makes setVisible(true) block the caller until a button handler disposes the
		// dialog.
		this.setModal(true);
		this.setTitle(tr("Log-Intervalle konfigurieren"));
		this.setContentPane(getJContentPane());
		this.pack();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPanelButtons(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Widens the int to a Long for the field.
	 */
	public void setBroadcastInterval(int i) {
		getJTextFieldBroadcast().setValue((long)i);
	}

	public void setProtocolInterval(int i) {
		getJTextFieldProtocol().setValue((long)i);
	}
	
	public boolean isOK() {
		return isOK;
	}

	/**
	 * An empty field yields 0, which lies below the field's minimum of 10.
	 */
	public long getBroadcastInterval() {
		Long value = getJTextFieldBroadcast().getValue();
		return value == null ? 0 : value;
	}

	/**
	 * Unlike getBroadcastInterval, returns a boxed Long; an empty field also gives 0 here.
	 */
	public Long getProtocolInterval() {
	    Long value = getJTextFieldProtocol().getValue();
        return (value == null ? 0 : value);
	}

}
