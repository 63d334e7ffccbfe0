/*
 * Classifies a bookable object into one of four kinds so it can serve as a sortable, serializable
 * cell value. The bookable itself is kept only for lookups and is not part of the value's
 * identity.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;

import java.io.Serializable;

public class AZVTypIcon implements Comparable<AZVTypIcon>, Serializable {
	private static final long serialVersionUID = -6724891172596334133L;
	enum TYP {
		PERSON,
		TEAM,
		VIRTUELL,
		PAAM_AUFGABE;
	}

	/**
	 * Transient, so after deserialization only the kind survives and getBuchbar returns null.
	 */
	private transient IAbstractBuchbar buchbar;
	private final TYP typ;
	
	/**
	 * Ermittelt den Typ des buchbaren Objekts. Gleichheit, Hashcode und
	 * Sortierung richten sich nur nach dem Typ.
	 */
	public AZVTypIcon(IAbstractBuchbar buchbar) {
		this.buchbar = buchbar;

		// The order of the instanceof checks decides the kind. Anything that matches none of them,
		// including null, becomes PERSON.
		if(buchbar instanceof APZuordnungTeam) {
			this.typ = TYP.TEAM;
		}
		else if(buchbar instanceof VirtuellesArbeitspaket) {
			this.typ = TYP.VIRTUELL;
		}
		else if( buchbar instanceof  PaamAufgabe) {
			this.typ = TYP.PAAM_AUFGABE;
		}
		else {
				this.typ = TYP.PERSON;
		}
	}
	
	public AZVTypIcon(TYP typ) {
		this.typ = typ;
		this.buchbar = null;
	}

	public TYP getTyp() {
		return typ;
	}
	
	public IAbstractBuchbar getBuchbar() {
		return buchbar;
	}
	
	@Override
	public int hashCode() {
		return getTyp().hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		
		if(obj instanceof AZVTypIcon) {
			AZVTypIcon icon = (AZVTypIcon)obj;
			equals = (this.getTyp() == icon.getTyp());
		}
		
		return equals;
	}
	
	/**
	 * Sorting follows enum declaration order: PERSON, TEAM, VIRTUELL, PAAM_AUFGABE.
	 */
	@Override
	public int compareTo(AZVTypIcon o) {
		return getTyp().compareTo(o.getTyp());
	}
}
