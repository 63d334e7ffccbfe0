/*
 * Limits the inherited duration spinner to the range zero to 23*60+59, which is 1439, and converts
 * between its Duration value and TimeUtil, with null mapping to null in both directions.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.RRMHandler;

@Deprecated
public class JxTimeSpinner extends JxDurationSpinner {

	@Deprecated
	public JxTimeSpinner(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
		
		setStart(Duration.ZERO_DURATION);
		setEnd(new Duration(23*60+59L));
	}

	public TimeUtil getTime() {
		Duration val = getDuration();

		if(val != null)
			return new TimeUtil(val);
		return null;
	}

	public void setTime(TimeUtil uhrzeit) {
		if (uhrzeit != null)
			super.setDuration(new Duration(uhrzeit));
		else
			super.setDuration((Duration)null);
	}

}
