package de.belnevex.emps.server.dataModel.soe.entity.interfaces;

import java.util.List;

/**
 * An object whose events are shown in the holiday calendar: a country, a region or a location.
 */
public interface KalenderTableEreignisseInterface {

	/** The kinds of events of the calendar. */
	enum EreignisTyp {
		FEIERTAG,
		BRUECKENTAG
	}

	/**
	 * The kinds of events this object can show. Callers pass a selection of them to
	 * getAllEreignisse.
	 */
	EreignisTyp[] getSupportedEreignisTypen();

	/** The events of the kinds that apply in the year. */
	List<KalenderTableEreignisInterface> getAllEreignisse(EreignisTyp[] typen, int jahr);
}
