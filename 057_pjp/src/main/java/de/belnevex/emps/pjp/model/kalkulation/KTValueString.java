/*
 * Fixed value that shows the string given at construction; KTValue's defaults leave it without a
 * tooltip or an editor.
 */
package de.belnevex.emps.pjp.model.kalkulation;

public class KTValueString extends KTValue {

	private final String value;

	public KTValueString(String value) {
		this.value = value;
	}

	@Override
	public Object getDisplayValue() {
		return value;
	}

}
