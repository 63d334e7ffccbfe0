/*
 * A deprecated time-of-day spinner built on JxDurationSpinnerPanel, limited to the range from zero
 * to Duration(23L, 59). It converts between TimeUtil and Duration in both directions, and null
 * maps to null both ways.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.images.ui.MeisGraphic;

@Deprecated
public class JxUhrzeitPanel2 extends JxDurationSpinnerPanel {
	@Deprecated
	public JxUhrzeitPanel2(final RRMHandler rrmHandler, final String labelText, final Translator translator, final MeisGraphic meisGraphic) {
		super(labelText, rrmHandler, translator, meisGraphic);

		setStart(Duration.ZERO_DURATION);
		setEnd(new Duration(23L, 59));
	}

	public void setTimeUtil(final TimeUtil timeutil) {
		if (timeutil == null) {
			setDuration((Duration) null);
		} else {
			setDuration(new Duration(timeutil));
		}
	}

	public TimeUtil getTimeUtil() {
		// With no duration set, the result is null instead of a TimeUtil.
		if (getDuration() == null) {
			return null;
		}

		return new TimeUtil(getDuration());
	}
}
