/*
 * Static builders for mandatory input fields: a text field 15 columns wide and integer fields 3
 * columns wide with a minimum value and no null allowed. Each uses a no-op RRM handler and the
 * shared static translator.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;

public final class PJPBeanFactory {

	/**
	 * Public and reassignable; a new translator affects only captions of fields built afterwards.
	 * It starts as a NullTranslator.
	 */
	public static Translator translator = new NullTranslator();

	public static AscTextField<Integer> createNumericMandatoryTextField() {
		// Uses a minimum of 0 and translates the caption at the time of the call.
		return createNumericMandatoryTextField(0, translator.translate("Nummer"));
	}

	public static AscTextField<String> createTextMandatoryTextField(String caption) {
		return new TextFieldBuilderText(new NullRRMHandler(), translator)
				.mandatory()
				.caption(caption)
				.visibleColumns(15)
				.get();
	}

	public static AscTextField<Integer> createNumericMandatoryTextField(int minValue, String caption) {
		return new TextFieldBuilderInteger(new NullRRMHandler(), translator)
				.minValue(minValue)
				.nullAllowed(false)
				.mandatory()
				.caption(caption)
				.visibleColumns(3)
				.get();
	}

}
