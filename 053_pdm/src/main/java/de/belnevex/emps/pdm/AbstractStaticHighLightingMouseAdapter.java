/*
 * Keeps one highlighted date in static fields, so every instance and subclass shares it, and tells
 * a static set of HighLightingListeners when it changes. highLight compares the new date with the
 * stored one. Only on a real change does it store the date and pass it, with the source, to each
 * listener. The HashSet holds each listener once.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.diagramm.histogram.HighLightingListener;

import java.awt.event.MouseAdapter;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractStaticHighLightingMouseAdapter extends MouseAdapter {
	protected static DateUtil highLightingDate;
	private static Set<HighLightingListener> highLightingListeners = new HashSet<HighLightingListener>();
	
	public static void addHighLightingListener(HighLightingListener l){
		highLightingListeners.add(l);
	}

	public void highLight(DateUtil highLightingDate) {
		highLight(highLightingDate, this);
	}

	public void highLight(DateUtil highLightingDate, Object source) {
		DateUtil oldHighLightingDate = AbstractStaticHighLightingMouseAdapter.highLightingDate;
		// Covers three changes: from null to a date, from a date to null, and from one date to an
		// unequal one. Null to null and equal dates store nothing and notify no one, so repeated
		// calls for the same date send no events.
		if (oldHighLightingDate == null && highLightingDate != null
				|| oldHighLightingDate != null && highLightingDate == null
				|| (oldHighLightingDate != null && !oldHighLightingDate
						.equals(highLightingDate))) {
			AbstractStaticHighLightingMouseAdapter.highLightingDate = highLightingDate;
			notifyHighLightingListeners(highLightingDate, source);
		}
	}

	public void notifyHighLightingListeners(DateUtil oldHighLightingDate, Object source) {
		for (HighLightingListener l : highLightingListeners) {
			l.highlight(highLightingDate, source);
		}
	}
	
}
