// Replacement for the maker's formula library class de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanIntegerWrapper (not available): a caption above a field for a whole number within optional limits, as one component for form designers.
package de.belnevex.base.formel.ui.beanWrapper;

import java.text.ParseException;

import de.belnevex.base.ui.textfield.AscTextField;

public class AscTextFieldBeanIntegerWrapper extends AbstractAscTextFieldBeanWrapper<Integer> {
	private static final long serialVersionUID = 1L;
	private Integer minValue;
	private Integer maxValue;

	public AscTextFieldBeanIntegerWrapper() {
		super(new AscTextField.Converter<Integer>() {
			@Override
			public Integer parse(String text) throws ParseException {
				if (text == null || text.trim().isEmpty()) {
					return null;
				}
				try {
					return Integer.valueOf(text.trim());
				} catch (NumberFormatException e) {
					throw new ParseException(text, 0);
				}
			}

			@Override
			public String format(Integer value) {
				return value == null ? "" : value.toString();
			}
		});
		getTextField().setValueCheck(v -> v == null || ((minValue == null || v >= minValue) && (maxValue == null || v <= maxValue)));
	}

	/** null for no lower limit */
	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	/** null for no upper limit */
	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}
}
