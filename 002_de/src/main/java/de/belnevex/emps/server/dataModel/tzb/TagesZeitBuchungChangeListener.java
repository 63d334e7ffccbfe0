package de.belnevex.emps.server.dataModel.tzb;

/**
 * Told when a day's time booking changes, with what kind of change it was.
 */
public interface TagesZeitBuchungChangeListener {

	enum UpdateType {
		/**
		 * Any change of the day.
		 */
		DEFAULT,
		/**
		 * The project bookings of the day changed.
		 */
		PROJEKT,
		/**
		 * Bookings were added to or removed from the day.
		 */
		BUCHUNGEN
	}

	/**
	 * NochZuVerbuchenUpdater calls this with DEFAULT after it recomputes the hours still to be
	 * booked.
	 */
	void update(Tageszeitbuchung tageszeitbuchung, UpdateType type);
}
