// Helper of the replacement of the maker's formula library (de.belnevex.base.formel.ui.datentypPanel, not available): a value panel made of one typed text field.
package de.belnevex.base.formel.ui.datentypPanel;

import java.awt.BorderLayout;
import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

public abstract class AbstractTextFieldValuePanel<T> extends AbstractDatatypeValuePanel<T> {
	private static final long serialVersionUID = 1L;
	private final AscTextField<T> textField;
	private boolean fire = true;

	protected AbstractTextFieldValuePanel(RRMHandler rrmHandler, Translator translator, MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
		textField = new AscTextField<>(rrmHandler, translator, new AscTextField.Converter<T>() {
			@Override
			public T parse(String text) throws ParseException {
				return text == null || text.trim().isEmpty() ? null : AbstractTextFieldValuePanel.this.parse(text.trim());
			}

			@Override
			public String format(T value) {
				return value == null ? "" : AbstractTextFieldValuePanel.this.format(value);
			}
		});
		textField.addCommitListener(field -> {
			if (fire) {
				fireValueChanged(getValue());
			}
		});
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
	}

	protected abstract T parse(String text) throws ParseException;

	protected String format(T value) {
		return value.toString();
	}

	@Override
	public T getValue() {
		return textField.getValue();
	}

	@Override
	public void setValue(T value) {
		textField.setValue(value);
		if (fire) {
			fireValueChanged(value);
		}
	}

	@Override
	public void setValueWithoutListener(T value) {
		fire = false;
		try {
			setValue(value);
		} finally {
			fire = true;
		}
	}

	@Override
	public T getDefaultValue() {
		return null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		textField.setEMPSModulAbbildId(id, args);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textField.getIsPflichtFeld();
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textField.setIsPflichtFeld(isPflichtFeld);
	}
}
