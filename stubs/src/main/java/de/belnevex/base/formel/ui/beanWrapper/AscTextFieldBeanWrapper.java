// Replacement for the maker's formula library class de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper (not available): a caption above a text field, as one component for form designers.
package de.belnevex.base.formel.ui.beanWrapper;

import de.belnevex.base.ui.textfield.AscTextField;

public class AscTextFieldBeanWrapper extends AbstractAscTextFieldBeanWrapper<String> {
	private static final long serialVersionUID = 1L;

	public AscTextFieldBeanWrapper() {
		super(new AscTextField.Converter<String>() {
			@Override
			public String parse(String text) {
				return text == null || text.isEmpty() ? null : text;
			}

			@Override
			public String format(String value) {
				return value == null ? "" : value;
			}
		});
	}
}
