/*
 * Provides the dialog in which the user names a snapshot before saving it. An editable name field
 * sits beside read-only fields for the creation date, the team or organisation element, and the
 * runtime period, all taken from the RSMGui and the launcher. The OK and Cancel actions set isOK
 * and then dispose the dialog. After the dialog closes, the caller reads isOK(), getSnapshotName()
 * and getTeamName().
 */
package de.belnevex.emps.rsm.gui.compare;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SaveSnapshotDialog extends JDialog {

	private final RSMGui gui;
	private JxTextField textFieldBis;
	private JxTextField textFieldVon;
	private JxTextField textFieldCreated;
	private JxTextField textFieldTeam;
	private JxTextField textFieldName;
	private OkAbbrechenButtonPanel buttonPanel;
	private boolean isOK;
	private JPanel zeitraumPanel;

	public SaveSnapshotDialog(RSMGui gui, Window parent) {
		super(parent, gui.getLauncher().getTranslator().translate("Snapshot speichern"));
		this.gui = gui;
		init();
	}

	/**
	 * The grid has four rows. Row 0 holds the name field across four columns, and row 1 holds the
	 * creation date across three columns with the team field after it. Row 2 holds the from/to
	 * panel and row 3 the buttons. The name field is added first, and its listener already creates
	 * the button panel the first time it checks the text.
	 */
	private void init() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 5, 2, 5);
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;

		gbc.gridwidth = 4;
		add(getTextFieldName(), gbc);

		gbc.gridwidth = 3;
		gbc.gridy++;
		add(getTextFieldCreated(), gbc);

		gbc.gridwidth = 1;
		add(getTextFieldTeam(), gbc);
		gbc.gridy++;

		gbc.gridwidth = 4;

		add(getZeitraumPanel(), gbc);

		gbc.gridy++;

		gbc.gridwidth = 4;
		add(getButtonPanel(), gbc);

		// Pressing Enter triggers OK, but only while OK is enabled, which means the name is not
		// empty.
		getRootPane().setDefaultButton(getButtonPanel().getOkButton());

		pack();

		// Called after pack(), so this fixed 300x200 size replaces the packed size.
		setSize(new Dimension(300, 200));

		setResizable(false);

		setLocationRelativeTo(getParent());


	}

	private JPanel getZeitraumPanel() {
		if (zeitraumPanel == null) {
			// Puts the "Von" and "Bis" fields side by side in two equal columns with a 10-pixel
			// gap.
			zeitraumPanel = new JPanel(new GridLayout(1, 2, 10, 10));
			zeitraumPanel.add(getTextFieldVon());
			zeitraumPanel.add(getTextFieldBis());
		}
		return zeitraumPanel;
	}

	private OkAbbrechenButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new OkAbbrechenButtonPanel(gui.getLauncher(), this, true);

			buttonPanel.setOKButtonAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// isOK stays false if the dialog is closed any other way, so only this button
					// reports success.
					isOK = true;
					dispose();
				}
			});
			buttonPanel.setAbbrechenButtonAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					isOK = false;
					dispose();
				}
			});

			buttonPanel.setOkButtonText(gui.getLauncher().getTranslator().translate("Speichern"));
			buttonPanel.setAbbrechenButtonText(gui.getLauncher().getTranslator().translate("Abbrechen"));
		}
		return buttonPanel;
	}

	public boolean isOK() {
		return isOK;
	}

	private Component getTextFieldBis() {
		if (textFieldBis == null) {
			textFieldBis = new JxTextField(gui.getLauncher(), "Bis", gui.getLauncher().getTranslator(), 30, 0);
			textFieldBis.setEditable(false);
			// Dates are shown in the default locale's MEDIUM date format.
			textFieldBis.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(gui.getLaufzeitEnde()));
		}
		return textFieldBis;
	}

	private Component getTextFieldVon() {
		if (textFieldVon == null) {
			textFieldVon = new JxTextField(gui.getLauncher(), "Von", gui.getLauncher().getTranslator(), 30, 0);
			textFieldVon.setEditable(false);
			textFieldVon.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(gui.getLaufzeitStart()));
		}

		return textFieldVon;
	}

	private Component getTextFieldCreated() {
		if (textFieldCreated == null) {
			textFieldCreated = new JxTextField(gui.getLauncher(), "Erstellt", gui.getLauncher().getTranslator(), 30, 0);
			textFieldCreated.setEditable(false);
			// The creation date comes from the data server's date, not the client clock.
			textFieldCreated.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(gui.getLauncher().getDataserver().getServerDate()));
		}
		return textFieldCreated;
	}

	private JxTextField getTextFieldTeam() {
		if (textFieldTeam == null) {
			textFieldTeam = new JxTextField(gui.getLauncher(), "Team", gui.getLauncher().getTranslator(), 60, 0);
			textFieldTeam.setEditable(false);
			OrganisationsElement rootElement = gui.getRootElement();
		    String name = rootElement.getName();
			// For a Team, the short code is put in front of the name, so "ABC" and "Entwicklung"
			// become "ABC Entwicklung"; other element types show only their name.
			if (rootElement instanceof Team) {
				Team t = (Team) rootElement;
				name = t.getTeamKurzzeichen() + " " + name;
			}
			textFieldTeam.setText(name);
		}

		return textFieldTeam;
	}

	private JxTextField getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new JxTextField(gui.getLauncher(), "Snapshot-Name", gui.getLauncher().getTranslator(), 80, 0);
			// Every change to the document enables OK only when the name is non-null and not
			// empty.
			DocumentListener listener = new DocumentListener() {

				public void changedUpdate(DocumentEvent e) {
					check();
				}

				public void insertUpdate(DocumentEvent e) {
					check();
				}

				public void removeUpdate(DocumentEvent e) {
					check();
				}

				private void check() {
					String text = getTextFieldName().getText();
					getButtonPanel().setOKButtonEnabled(text != null && !text.isEmpty());
				}
			};
			textFieldName.getTextField().getDocument().addDocumentListener(listener);
			// Runs the check once at creation so that OK starts out matching the initial text.
			// textFieldName is already assigned at this point, so getTextFieldName() in check()
			// returns it without recursing.
			listener.changedUpdate(null);
		}
		return textFieldName;
	}

	public String getSnapshotName() {
		return getTextFieldName().getText();
	}


	public String getTeamName() {
		return getTextFieldTeam().getText();
	}
}
