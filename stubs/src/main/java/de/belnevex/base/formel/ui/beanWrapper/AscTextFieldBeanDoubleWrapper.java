// Replacement for the maker's formula library class de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanDoubleWrapper (not available): a caption above a field for a decimal number (point or comma) within optional limits, as one component for form designers.
package de.belnevex.base.formel.ui.beanWrapper;

import java.text.ParseException;

import de.belnevex.base.ui.textfield.AscTextField;

public class AscTextFieldBeanDoubleWrapper extends AbstractAscTextFieldBeanWrapper<Double> {
	private static final long serialVersionUID = 1L;
	private Double minValue;
	private Double maxValue;

	public AscTextFieldBeanDoubleWrapper() {
		super(new AscTextField.Converter<Double>() {
			@Override
			public Double parse(String text) throws ParseException {
				if (text == null || text.trim().isEmpty()) {
					return null;
				}
				try {
					return Double.valueOf(text.trim().replace(',', '.'));
				} catch (NumberFormatException e) {
					throw new ParseException(text, 0);
				}
			}

			@Override
			public String format(Double value) {
				return value == null ? "" : value.toString();
			}
		});
		getTextField().setValueCheck(v -> v == null || ((minValue == null || v >= minValue) && (maxValue == null || v <= maxValue)));
	}

	/** null for no lower limit */
	public void setMinValue(Double minValue) {
		this.minValue = minValue;
	}

	/** null for no upper limit */
	public void setMaxValue(Double maxValue) {
		this.maxValue = maxValue;
	}
}
