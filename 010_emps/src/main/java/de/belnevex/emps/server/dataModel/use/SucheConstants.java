package de.belnevex.emps.server.dataModel.use;

/**
 * The marker is written in angle brackets so it looks like a tag.
 */
public interface SucheConstants {

	/**
	 * Diese Konstante dient dazu, dass die Suche anzeigt, dass der Key
	 * der getesteten Datei nicht im Suchergebnis vorhanden ist.
	 */
	public String NICHT_IM_SUCHERGEBNIS = "<NICHT_IM_SUCHERGEBNIS>";
}
