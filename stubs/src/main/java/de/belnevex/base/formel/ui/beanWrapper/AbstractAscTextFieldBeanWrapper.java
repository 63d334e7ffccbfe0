// Helper of the replacement of the maker's formula library (de.belnevex.base.formel.ui.beanWrapper, not available): a caption above a typed text field, as one component for form designers.
package de.belnevex.base.formel.ui.beanWrapper;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.NullRRMHandler;

public abstract class AbstractAscTextFieldBeanWrapper<T> extends JPanel implements BeanWrapper {
	private static final long serialVersionUID = 1L;
	private final JLabel ueberschrift = new JLabel();
	private final AscTextField<T> textField;

	protected AbstractAscTextFieldBeanWrapper(AscTextField.Converter<T> converter) {
		super(new BorderLayout());
		textField = new AscTextField<>(new NullRRMHandler(), new NullTranslator(), converter);
		ueberschrift.setVisible(false);
		add(ueberschrift, BorderLayout.NORTH);
		add(textField, BorderLayout.CENTER);
	}

	public AscTextField<T> getTextField() {
		return textField;
	}

	public T getValue() {
		return textField.getValue();
	}

	public void setValue(T value) {
		textField.setValue(value);
	}

	/** The caption above the field; none if null or empty. */
	public void setUeberschrift(String text) {
		ueberschrift.setText(text);
		ueberschrift.setVisible(text != null && !text.isEmpty());
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}

	public void setIsEditable(boolean editable) {
		textField.setEditable(editable);
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		textField.setToolTipText(text);
	}
}
