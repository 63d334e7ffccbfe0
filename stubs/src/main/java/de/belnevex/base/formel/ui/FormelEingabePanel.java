// Replacement for the maker's formula library class de.belnevex.base.formel.ui.FormelEingabePanel (not available): the field to write a formula; it is checked as it changes and errors show in red with their messages as tool tip.
package de.belnevex.base.formel.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.controll.FormeleditorParser;
import de.belnevex.base.formel.model.FormelparameterGetter;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class FormelEingabePanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final Environment environment;
	private final FormelparameterGetter formelparameterGetter;
	private final FormeleditorControllerInterface formeleditorController;
	private final FormeleditorParser parser;
	private final JTextArea textArea = new JTextArea(4, 40);
	private final Color normalForeground;

	public FormelEingabePanel(Window parent, RRMHandler rrmHandler, Environment environment, FormelparameterGetter formelparameterGetter,
			FormeleditorControllerInterface formeleditorController) {
		super(rrmHandler, new BorderLayout());
		this.environment = environment;
		this.formelparameterGetter = formelparameterGetter;
		this.formeleditorController = formeleditorController;
		this.parser = new FormeleditorParser(formeleditorController, environment.getTranslator());
		textArea.setLineWrap(true);
		normalForeground = textArea.getForeground();
		textArea.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				parseAtChange();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				parseAtChange();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				parseAtChange();
			}
		});
		add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	public String getFormelString() {
		return textArea.getText();
	}

	public void setFormelString(String formel) {
		textArea.setText(formel == null ? "" : formel);
	}

	/** Writes #name of the parameter at the cursor. */
	public void insertFormelparameter(FormelparameterInterface formelparameter) {
		textArea.replaceSelection("#" + formelparameter.getNameUnique());
		textArea.requestFocusInWindow();
	}

	/** Calculates the formula and marks it if it has errors. */
	public void parseAtChange() {
		String formel = getFormelString();
		if (formel.trim().isEmpty()) {
			textArea.setForeground(normalForeground);
			textArea.setToolTipText(null);
			return;
		}
		DatatypeObjectInterface result = parser.getResult(formel, environment.getTranslator(), formelparameterGetter.getAllFormelparameter(),
				formeleditorController.getAllNodeDecoder(environment.getTranslator()));
		boolean error = result instanceof DatatypeException;
		textArea.setForeground(error ? Color.RED : normalForeground);
		textArea.setToolTipText(error ? String.join("\n", parser.getFehlerInformation()) : null);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textArea.setEnabled(enabled);
	}
}
