package de.belnevex.emps.server.dataModel.fakturierung.platzhalter;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.fakturierung.Beleg;
import de.belnevex.emps.server.dataModel.fakturierung.Belegart;

/**
 * A placeholder whose value is computed from a Beleg; a null belegart means it applies to every
 * Belegart.
 */
public abstract class BelegPlatzhalter extends Platzhalter {
	private final Belegart belegart;

	/**
	 * @param belegart Wird eine Belegart &uuml;bergeben, ist der Platzhalter NUR f&uuml;r diese Belegart einsetzbar. 
	 * @param id
	 * @param displayName
	 */
	public BelegPlatzhalter(Belegart belegart, PlatzhalterId id, String displayName) {
		super(id, displayName);
		this.belegart = belegart;
	}
	
	/**
	 * @param belegart Wird eine Belegart &uuml;bergeben, ist der Platzhalter NUR f&uuml;r diese Belegart einsetzbar. 
	 * @param id
	 * @param displayName
	 * @param description
	 */
	public BelegPlatzhalter(Belegart belegart, PlatzhalterId id, String displayName, String description) {
		super(id, displayName, description);
		this.belegart = belegart;
	}

	/**
	 * 
	 * Legt einen Platzhalter an, der in allen Belegarten verwendbar ist!
	 * @param id
	 * @param displayName
	 */
	public BelegPlatzhalter(PlatzhalterId id, String displayName) {
		super(id, displayName);
		this.belegart = null;
	}

	/**
	 * 
	 * Legt einen Platzhalter an, der in allen Belegarten verwendbar ist!
	 * @param id
	 * @param displayName
	 * @param description
	 */
	public BelegPlatzhalter(PlatzhalterId id, String displayName, String description) {
		super(id, displayName, description);
		this.belegart = null;
	}

	/**
	 * Returns the replacement text for this placeholder in the given Beleg; it is only called with
	 * a non-null dataServer and beleg.
	 */
	public abstract String getData(DataServer dataServer, Beleg beleg);

	/**
	 * @return Wenn die Belegart gesetzt ist, ist dieser Platzhalter nur für diese Belegart nutzbar!
	 */
	public Belegart getBelegart() {
		return belegart;
	}
}
