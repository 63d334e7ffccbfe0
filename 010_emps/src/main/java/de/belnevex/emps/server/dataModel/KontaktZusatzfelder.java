/*
 * Models a user-defined contact field that can be embedded wherever an IFelder is expected. It is
 * named by its display name, typed by a DATENTYP parsed from its stored Java type string, and its
 * creation is announced to the DataServer.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ZusatzfeldBean;
import de.belnevex.emps.server.dataModel.interfaces.IFelder;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class KontaktZusatzfelder extends ZusatzfeldBean implements IFelder {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		retList.add(DataServer.getInstance(getObjectStore()));

		return retList;
	}

	@Override
	public String getName() {
		return getDarstellungsname();
	}

	@SuppressWarnings("unchecked")
	public boolean canDelete() {
		// Deletable only when none of the four link classes has a row pointing here through
		// kontakt_zusatzfelder_id; a single filter, placement, company value or person value gives
		// false.
		if (getLazyList(XCrmbereichfilterZusatzfelder.class,
				getDependants(XCrmbereichfilterZusatzfelder.class, "kontakt_zusatzfelder_id")).isEmpty()
				&& getLazyList(XKomponentenInLaschen.class,
						getDependants(XKomponentenInLaschen.class, "kontakt_zusatzfelder_id")).isEmpty()
				&& getLazyList(XKontaktcompanyZusatzfelderWert.class,
						getDependants(XKontaktcompanyZusatzfelderWert.class, "kontakt_zusatzfelder_id")).isEmpty()
				&& getLazyList(XKontaktpersonZusatzfelderWert.class,
						getDependants(XKontaktpersonZusatzfelderWert.class, "kontakt_zusatzfelder_id")).isEmpty()) {
			return true;
		}

		return false;
	}

	@Override
	public KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp() {
		// valueOf throws IllegalArgumentException when the stored string names no DATENTYP
		// constant.
		return KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(getJavaDatentyp());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list, so this field names no logging targets.
		return Arrays.asList();
	}
}
