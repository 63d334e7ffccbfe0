package de.belnevex.emps.server.dataModel.projekte.netzplan;

/**
 * Diese Enumeration definiert verschiedene Typen von Netzplanelementen: Ereignisse und Vorgänge.
 *
 * <p>
 * Ereignisse werden aus Zeitmarken erzeugt. Vorgänge bilden die Arbeitspakete ab.
 * </p>
 *
 *
 */
public enum NetzplanAblaufelementTyp {
	/**
	 * Repräsentiert einen Vorgang
	 */
	VORGANG("Vorgang"),
	/**
	 * Repräsentiert ein Ereignis
	 */
	EREIGNIS("Ereignis");

	private String bezeichnung;

	/**
	 * bezeichnung is the German display text returned by toString; name() stays the stored key.
	 */
	private NetzplanAblaufelementTyp(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	@Override
	public String toString() {
		return bezeichnung;
	}
}
