package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Import entity for an account element identified by its account number. Runs first (order 1), so
 * the links to the project elements find their account.
 */
public class EntKontoElement extends AbstractImportEntity {
	/**
	 * Equality and the shared map below depend only on this number.
	 */
	final long kontonummer;
	private boolean isStundenkonto;
	private transient KontoElement kontoElement;

	public EntKontoElement(AbstractImport parentImport, long kontonummer) {
		super(parentImport);
		this.kontonummer = kontonummer;
	}

	@Override
	protected boolean createObject() {
		// An element set through setKontoElement or found by an earlier call is kept, and is
		// reported as not created.
		if (kontoElement != null) {
			return false;
		}

		// The number is a long, so the query text holds only digits and a sign. If several
		// accounts match, the first one is used.
		final List<KontoElement> list = getDataServer().search(KontoElement.class,
				"nummer = '" + kontonummer + "'", null);
		// An existing account with this number is reused and reported as not created.
		if (!list.isEmpty()) {
			kontoElement = list.get(0);
			return false;
		}

		// New accounts go below the root of the user account plan, named by their number.
		kontoElement = getDataServer().getPM().getKontenplanRootUser().createKonto("" + kontonummer, "" + kontonummer);
		// Only a flag set before creation is applied here. A later one takes effect through
		// editObject.
		kontoElement.setIsStundentraeger(isStundenkonto);
		return true;
	}

	@Override
	protected boolean editObject() {
		// Only the hours flag is changed: an account that carries hours in the file becomes an
		// hours carrier.
		if (isStundenkonto && !getKontoElement().getIsStundentraeger()) {
			getKontoElement().setIsStundentraeger(true);
			return true;
		}
		return false;
	}

	@Override
	protected boolean deleteObject() {
		// Löschen wird nicht unterstützt
		return false;
	}

	@Override
	public int getOrder() {
		return 1;
	}

	public KontoElement getKontoElement() {
		if (kontoElement == null) {
			// Thrown until createObject or setKontoElement has supplied the account.
			throw new RuntimeException("Erst nach dem erzeugen verfügbar Kontoelement: " + kontonummer);
		}
		return kontoElement;
	}

	public void setKontoElement(KontoElement kontoElement) {
		this.kontoElement = kontoElement;
	}

	public long getKontonummer() {
		return kontonummer;
	}

	public void setIsStundenkonto() {
		this.isStundenkonto = true;
	}

	/**
	 * Equality depends only on the account number.
	 */
	@Override
	public int hashCode() {
		return Long.hashCode(kontonummer);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		return kontonummer == ((EntKontoElement) obj).kontonummer;
	}

	// Verwaltung aller XProjektKonten
	private static final Map<EntKontoElement, Set<EntXProjektKonto>> xProjektKonten = new HashMap<EntKontoElement, Set<EntXProjektKonto>>();

	public void add(EntXProjektKonto entXProjektKonto) {
		Set<EntXProjektKonto> set = xProjektKonten.get(this);
		if (set == null) {
			set = new HashSet<EntXProjektKonto>();
			xProjektKonten.put(this, set);
		}
		set.add(entXProjektKonto);
	}

	public Set<EntXProjektKonto> getXProjektKonten() {
		// Returns null when nothing was added for this number.
		return xProjektKonten.get(this);
	}

	public void removeAll(Set<EntXProjektKonto> nichtZuBearbeitende) {
		Set<EntXProjektKonto> set = xProjektKonten.get(this);
		if (set != null) {
			set.removeAll(nichtZuBearbeitende);
		}
	}

	public static void reset() {
		xProjektKonten.clear();
	}
}
