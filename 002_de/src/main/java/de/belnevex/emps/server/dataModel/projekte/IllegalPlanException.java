package de.belnevex.emps.server.dataModel.projekte;

/**
 * A plan value that may not be set, with the reason and the value the plan has to keep to.
 */
public class IllegalPlanException extends Exception {
	private static final long serialVersionUID = 1L;

	public enum Reason {
		/**
		 * Less than already booked.
		 */
		KLEINER_ALS_IST,
		/**
		 * Less than already planned below.
		 */
		KLEINER_ALS_VERPLANT,
		/**
		 * More than available.
		 */
		GROESSER_ALS_VERFUEGBAR
	}

	private final Reason reason;
	private final Object targetValue;

	/**
	 * @param targetValue the limit (hours as Duration, amounts as Double)
	 */
	public IllegalPlanException(Reason reason, Object targetValue) {
		// The message is reason and limit, for example "KLEINER_ALS_IST: 40.0"; callers needing
		// the limit use getTargetValue.
		super(reason + ": " + targetValue);
		this.reason = reason;
		this.targetValue = targetValue;
	}

	public Reason getReason() {
		return reason;
	}

	public Object getTargetValue() {
		return targetValue;
	}
}
