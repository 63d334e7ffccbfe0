// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.DatumVerifier (not available): accepts dates of the default date format between two limits.
package de.belnevex.base.ui.textfield.verifier;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.Date;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;

public class DatumVerifier extends AbstractNumberVerifier<Date> {

	public DatumVerifier(Translator translator, boolean nullAllowed, DateUtil untereGrenze, DateUtil obereGrenze) {
		super(translator, nullAllowed);
		setMin(untereGrenze);
		setMax(obereGrenze);
	}

	public void setMinValue(Date minValue) {
		setMin(minValue);
	}

	public void setMaxValue(Date maxValue) {
		setMax(maxValue);
	}

	@Override
	protected Date parse(String text) {
		DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = format.parse(text, pos);
		return d == null || pos.getIndex() != text.length() ? null : d;
	}
}
