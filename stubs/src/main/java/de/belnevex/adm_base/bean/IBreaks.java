// Replacement for the maker's library type de.belnevex.adm_base.bean.IBreaks (not available): the view of a break of a daily model.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public interface IBreaks {
	TimeUtil getStart();
	TimeUtil getEnde();
	int getAbzugsvariante();
	Duration getAbzugAbAsDuration();
	Duration getDurationAsDuration();

	final class BreaksUtil {
		private BreaksUtil() {
		}

		/** The part of the break (its start to its end) that lies between von and bis; zero if the break has no times. */
		public static Duration angerechnetePausenDauer(IBreaks pause, TimeUtil von, TimeUtil bis) {
			if (pause.getStart() == null || pause.getEnde() == null || von == null || bis == null) {
				return Duration.ZERO_DURATION;
			}
			long start = Math.max(pause.getStart().getMinutenAbsolut(), von.getMinutenAbsolut());
			long ende = Math.min(pause.getEnde().getMinutenAbsolut(), bis.getMinutenAbsolut());
			return new Duration(Math.max(0L, ende - start));
		}
	}
}
