package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;

import java.io.Serializable;

/**
 * Diese Klasse repräsentiert eine Auslastung aus Sollzeit und Istzeit.
 */
public class Auslastung implements Serializable {
	private static final long serialVersionUID = -4239335897195391817L;
	/**
	 * Kann als null-Object benutzt werden
	 */
	public static final Auslastung NULL_OBJECT = new Auslastung();
	private final Duration sollZeit;
	private final Duration istZeit;
	private final boolean hatVollauslastungsTaetigkeit;

	private Auslastung() {
		this(Duration.ZERO_DURATION, Duration.ZERO_DURATION, false);
	}

	/**
	 * 
	 * @param sollZeit
	 *            Die Sollzeit (optional)
	 * @param istZeit
	 *            Die verbuchte Zeit (optional)
	 */
	public Auslastung(Duration sollZeit, Duration istZeit) {
		this(sollZeit, istZeit, false);
	}

	/**
	 * 
	 * @param sollZeit
	 *            Die Sollzeit (optional)
	 * @param istZeit
	 *            Die verbuchte Zeit (optional)
	 * @param hatVollauslastungsTaetigkeit
	 *            Ist true, wenn "hat Vollauslastungs-Tätigkeit" gesetzt ist.
	 */
	public Auslastung(final Duration sollZeit, final Duration istZeit, final boolean hatVollauslastungsTaetigkeit) {
		this.hatVollauslastungsTaetigkeit = hatVollauslastungsTaetigkeit;
		// Null durations become zero here, so every getter and the arithmetic below can rely on
		// non-null values.
		this.sollZeit = ObjectUtils.coalesce(sollZeit, Duration.ZERO_DURATION);
		this.istZeit = ObjectUtils.coalesce(istZeit, Duration.ZERO_DURATION);
	}

	/**
	 * 
	 * @return Die Sollzeit
	 */
	public Duration getSollZeit() {
		return this.sollZeit;
	}

	/**
	 * 
	 * @return Die verbuchte Zeit
	 */
	public Duration getIstZeit() {
		return this.istZeit;
	}

	/**
	 * 
	 * @return Ist true wenn das Feld "hat Vollauslastungstaetigkeit" gesetzt
	 *         ist.
	 */
	public boolean isHatVollauslastungsTaetigkeit() {
		return this.hatVollauslastungsTaetigkeit;
	}

	/**
	 * 
	 * @param sollzeit
	 *            Diese Zeit wird auf die Sollzeit addiert.
	 * @return Eine neue Instanz des Auslasungsobjekts.
	 */
	public Auslastung addSollZeit(Duration sollzeit) {
		// Instances are immutable; each add returns a new object and keeps the Vollauslastung flag
		// of this one.
		return new Auslastung(getSollZeit().plus(sollzeit), getIstZeit(), isHatVollauslastungsTaetigkeit());
	}

	/**
	 * 
	 * @param istZeit
	 *            Diese Zeit wird auf die Istzeit addiert.
	 * @return Eine neue Instanz des Auslasungsobjekts.
	 */
	public Auslastung addIstZeit(Duration istZeit) {
		return new Auslastung(getSollZeit(), getIstZeit().plus(istZeit), isHatVollauslastungsTaetigkeit());
	}

	/**
	 * 
	 * @param auslastung
	 *            Soll-Zeit und Ist-Zeit werden auf das bestehende Objekt
	 *            addiert.
	 * @return Eine neue Instanz des Auslasungsobjekts.
	 */
	public Auslastung addAuslastung(final Auslastung auslastung) {
		// Only the times of the argument are added; its Vollauslastung flag is ignored and this
		// object's flag is kept.
		return addIstZeit(auslastung.getIstZeit()).addSollZeit(auslastung.getSollZeit());
	}

	@Override
	public String toString() {
		return getSollZeit() + " / " + getIstZeit() + " = " + getAuslastung();
	}

	/**
	 * 
	 * Auslastung errechnet sich aus Formel: (istZeit / Sollzeit) * 100,
	 * bei gesetzter Vollauslastungs-Tätigkeit zuzüglich 100.
	 * 
	 * <pre>
	 * <code>
	 * Auslastung auslastung = new Auslastung(Duration.ZERO_DURATION, Duration.ZERO_DURATION);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(Duration.fromISO("PT1H"), Duration.ZERO_DURATION);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(Duration.ZERO_DURATION, Duration.fromISO("PT1H"));
	 * // auslastung.getAuslastung() == Double.POSITIVE_INFINITY
	 * auslastung = new Auslastung(Duration.fromISO("PT1H"), Duration.fromISO("PT1H"));
	 * // auslastung.getAuslastung() == 100 Prozent.
	 * auslastung = new Auslastung(Duration.ZERO_DURATION, null);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(null, Duration.ZERO_DURATION);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(null, null);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(Duration.fromISO("PT1H"), null);
	 * // auslastung.getAuslastung() == 0 Prozent.
	 * auslastung = new Auslastung(null, Duration.fromISO("PT1H"));
	 * // auslastung.getAuslastung() == Double.POSITIVE_INFINITY
	 * </code>
	 * </pre>
	 * 
	 * 
	 * @return Die Auslastung in Prozent.
	 */
	public double getAuslastung() {
		double auslastung = 0.0;

		if (getSollZeit().greaterThan(Duration.ZERO_DURATION)) {
			// With 2h soll and 3h ist this gives 150; with the Vollauslastung flag set it becomes
			// 250.
			auslastung = getIstZeit().div(getSollZeit()) * 100.0;
			if (isHatVollauslastungsTaetigkeit()) {
				auslastung += 100;
			}
		} else if (getIstZeit().greaterThan(Duration.ZERO_DURATION) || isHatVollauslastungsTaetigkeit()) {
			auslastung = Double.POSITIVE_INFINITY;
		} else {
			auslastung = 0;
		}
		return auslastung;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (hatVollauslastungsTaetigkeit ? 1231 : 1237);
		// Fields are never null after construction, so the null branches here and in equals never
		// match.
		result = prime * result + ((istZeit == null) ? 0 : istZeit.hashCode());
		result = prime * result + ((sollZeit == null) ? 0 : sollZeit.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Equality covers the flag as well, so two loads with equal times but different flags
		// differ.
		Auslastung other = (Auslastung)obj;
		if (hatVollauslastungsTaetigkeit != other.hatVollauslastungsTaetigkeit)
			return false;
		if (istZeit == null) {
			if (other.istZeit != null)
				return false;
		} else if (!istZeit.equals(other.istZeit))
			return false;
		if (sollZeit == null) {
			if (other.sollZeit != null)
				return false;
		} else if (!sollZeit.equals(other.sollZeit))
			return false;
		return true;
	}
}
