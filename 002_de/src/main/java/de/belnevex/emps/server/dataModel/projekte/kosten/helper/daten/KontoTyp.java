package de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten;

import de.belnevex.emps.server.dataModel.projekte.KontoElement;

/**
 * Ein Typ von Konten.
 *
 */
public enum KontoTyp {
	/**
	 * Ein Konto, das kein Stundenträger ist.
	 */
	NICHT_DL,
	/**
	 * Ein internes Konto, das Stundenträger ist.
	 */
	INTERNE_DL,
	/**
	 * Ein nicht internes Konto, das Stundenträger ist.
	 */
	EXTERNE_DL,
	/**
	 * Ein Konto, das Stundenträger ist.
	 */
	ALLE_DL,
	/**
	 * Jedes Konto.
	 */
	ALLE;

	/**
	 * Filter für Kontoelemente.
	 * @param kontoElement Das Kontoelement.
	 * @param kontoTyp der gewünschte Kontotyp.
	 * @return <code>true</code> gdw. das übergebene Element dem gewünschten <br>
	 * Kontotyp entspricht.
	 */
	public static boolean filterKontoElement(final KontoElement kontoElement, final KontoTyp kontoTyp) {
		// An unknown or null type matches no element; the element itself must not be null for any
		// type except ALLE and null.
		if (INTERNE_DL.equals(kontoTyp)) {
			return kontoElement.getIsStundentraeger() && kontoElement.getIsIntern();
		}
		else if (EXTERNE_DL.equals(kontoTyp)) {
			return kontoElement.getIsStundentraeger() && !kontoElement.getIsIntern();
		}
		else if (ALLE_DL.equals(kontoTyp)){
			return kontoElement.getIsStundentraeger();
		}
		else if (NICHT_DL.equals(kontoTyp)){
			return !kontoElement.getIsStundentraeger();
		}
		else if (ALLE.equals(kontoTyp)){
			// ALLE accepts the element without looking at it, so it may even be null here.
			return true;
		}
		else return false;
	}
}
