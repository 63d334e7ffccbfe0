/*
 * Recomputes an output field whenever the text of either of two input fields changes. A single
 * listener is registered on both input documents and calls the subclass's doUpdate for every
 * insertion, removal or attribute change.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.textfield.AscTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Prozessiert Änderungen der input-Felder und schreibt das Ergebnis in das output-Feld.
 * @param <T>	der Datentyp des Ausgabefelds
 */
abstract class TwoInputOneOutputFieldConnector<T> {

	protected final AscTextField<?> input1;
	protected final AscTextField<?>  input2;

	protected final AscTextField<T> output;

	public TwoInputOneOutputFieldConnector(AscTextField<?> input1, AscTextField<?>  input2, AscTextField<T> output) {
		super();
		this.input1 = input1;
		this.input2 = input2;
		this.output = output;

		// documentListener is already set at this point, because field initializers run before the
		// rest of the constructor body.
		input1.getDocument().addDocumentListener(documentListener);
		input2.getDocument().addDocumentListener(documentListener);
	}

	private final DocumentListener documentListener = new DocumentListener() {
		@Override public void removeUpdate(DocumentEvent e) { doUpdate(); }
		@Override public void insertUpdate(DocumentEvent e) { doUpdate(); }
		@Override public void changedUpdate(DocumentEvent e) { doUpdate(); }
	};

	/**
	 * Runs on every document event of either input, including mid-edit states in which a field is
	 * empty or holds partial text, so implementations must cope with input that does not parse.
	 */
	public abstract void doUpdate();
}
