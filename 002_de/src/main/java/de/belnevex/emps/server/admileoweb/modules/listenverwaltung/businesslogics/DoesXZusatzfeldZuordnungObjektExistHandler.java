package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics;

public interface DoesXZusatzfeldZuordnungObjektExistHandler {
	/**
	 * True, falls ein XZusatzfeldZuordnungObjekt zur zusatzfeldZuordnungId und zur objektId existiert.
	 */
	boolean doesExist(long zusatzfeldZuordnungId, long objektId);
}
