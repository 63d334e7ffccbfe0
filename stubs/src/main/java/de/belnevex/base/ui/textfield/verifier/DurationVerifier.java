// Replacement for the maker's UI library class de.belnevex.base.ui.textfield.verifier.DurationVerifier (not available): accepts durations (h:mm or hours) within a range.
package de.belnevex.base.ui.textfield.verifier;

import java.text.ParseException;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.util.Duration;

public class DurationVerifier extends AbstractNumberVerifier<Duration> {
	private final FlexibleDurationFormat format = new FlexibleDurationFormat();
	private boolean negativeAllowed = true;

	public DurationVerifier(Translator translator) {
		this(translator, true);
	}

	public DurationVerifier(Translator translator, boolean nullAllowed) {
		super(translator, nullAllowed);
	}

	@Override
	protected Duration parse(String text) {
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	@Override
	protected boolean accept(Duration value) {
		return (negativeAllowed || !value.lessThan(Duration.ZERO_DURATION)) && super.accept(value);
	}

	public void setNegativeAllowed(boolean negativeAllowed) {
		this.negativeAllowed = negativeAllowed;
	}

	public void setMinValue(Duration minValue) {
		setMin(minValue);
	}

	public void setMaxValue(Duration maxValue) {
		setMax(maxValue);
	}
}
