/*
 * Builds the Swing configuration panel for the job that runs stored Java code: a text area holding
 * the code, a hint label naming the variables the code can use, and a Save button. Each component
 * is created lazily on first request and cached in its field. Loaded settings go into the text
 * area through setEinstellungenAsString. Any edit enables Save, which writes the text back as the
 * job's parameter and disables itself until the next edit.
 */
package de.belnevex.emps.server.jobs.codeAusfuehren;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CodeAusfuehrenGui extends StmJobGuiAdapter {

	private JPanel gui;
	private JPanel buttonArea;
	private JButton saveButton;
	private JTextArea textArea;
	private Component hinweisArea;

	@Override
	public JPanel getKonfigurationsGUI() {
		// The panel is built only once; later calls return the same instance, so its components
		// keep their state.
		if (gui == null) {
			gui = new JPanel(new BorderLayout());
			gui.add(new JScrollPane(getTextArea()), BorderLayout.CENTER);
			gui.add(getButtonArea(), BorderLayout.SOUTH);
			gui.add(getHinweisArea(), BorderLayout.NORTH);
		}

		return gui;
	}

	private Component getHinweisArea() {
		if (hinweisArea == null) {
			String text = "<html>";
			text += "Folgende Variablen stehen Ihnen im Code zur Verfügung:<br><br>";
			text += "<ul>";
			text += "<li><b>server:</b> DataServer-Instanz</li>";
			text += "<li><b>self:</b> StmJob-Instanz des Jobs, welcher gerade läuft</li>";
			text += "</ul>";
			// The HTML is passed through the launcher's translator before it is shown.
			hinweisArea = new JLabel(getLauncher().getTranslator().translate(text));
		}

		return hinweisArea;
	}

	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Any insert, removal or attribute change re-enables Save, including the setText call
			// made by setEinstellungenAsString.
			textArea.getDocument().addDocumentListener(new DocumentListener() {
				private void changed() {
					getSaveButton().setEnabled(true);
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					changed();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					changed();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					changed();
				}
			});
		}

		return textArea;
	}

	private JPanel getButtonArea() {
		if (buttonArea == null) {
			buttonArea = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			buttonArea.add(getSaveButton());
		}

		return buttonArea;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton(new AbstractAction("Save") {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Save is disabled before the parameter is stored, so it cannot be pressed
					// again until the text changes.
					getSaveButton().setEnabled(false);
					getStmJob().setParameter(getTextArea().getText());
				}
			});
		}

		return saveButton;
	}

	@Override
	public String getKonfigurationsJobName() {
		// Ties this panel to the job class by that class's canonical name.
		return CodeAusfuehren.class.getCanonicalName();
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// A null setting shows as an empty text area.
		getTextArea().setText(ObjectUtils.coalesce(einstellungen, ""));
	}
}
