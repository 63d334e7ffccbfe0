/*
 * Abstract serializable base for fuzzy-search settings: subclasses supply a title, an index and
 * two limit values, with the Damerau-Levenshtein limit chosen by word length. The base keeps only
 * the system-setting flag, fixed at construction.
 */
package de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen;

import java.io.Serializable;

public abstract class UnscharfeSucheEinstellungen implements Serializable {

	private static final long serialVersionUID = 8464032180844245798L;
	private final boolean isSystemeinstellung;

	public UnscharfeSucheEinstellungen(boolean isSystemeinstellung) {
		this.isSystemeinstellung = isSystemeinstellung;
	}

	public abstract String getTitel();

	public abstract int getIndex();

	public abstract Integer getGrenzwertKoelnerPhonetik();

	public abstract Integer getGrenzwertDamerauLevenshteinDistanz(int laenge);

	public boolean isSystemeinstellung() {
		return this.isSystemeinstellung;
	}
}
