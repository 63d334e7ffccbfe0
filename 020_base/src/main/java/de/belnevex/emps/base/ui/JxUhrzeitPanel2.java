package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

/**
 * Ein Panel mit einem Spinner, mit dem die Uhrzeit eingestellt werden kann.
 * Ist keine Uhrzeit gesetzt, gibt {@link #getTimeUtil()} null zurueck.<br>
 * {@link de.belnevex.emps.base.ui.JxDurationSpinnerPanel#getDuration() }
 */
@Deprecated
public class JxUhrzeitPanel2 extends JxDurationSpinnerPanel {
	@Deprecated
	public JxUhrzeitPanel2(final RRMHandler rrmHandler, final String label, final Translator translator,
			final MeisGraphic meisGraphic) {
		super(label, rrmHandler, translator, meisGraphic);
		super.setStart(Duration.ZERO_DURATION);
		super.setEnd(new Duration(23L, 59));
	}

	public void setTimeUtil(final TimeUtil timeUtil) {
		// A null TimeUtil clears the spinner, so getTimeUtil() then returns null.
		if (timeUtil == null) {
			super.setDuration((Duration) null);

		} else {
			super.setDuration(new Duration(timeUtil));
		}
	}

	public TimeUtil getTimeUtil() {
		if (super.getDuration() == null) {
			return null;
		}

		return new TimeUtil(super.getDuration());
	}
}
