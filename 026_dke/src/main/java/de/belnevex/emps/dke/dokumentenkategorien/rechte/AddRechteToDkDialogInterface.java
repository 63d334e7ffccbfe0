/*
 * The contract through which AddRechteToDkDialog reaches the rights of one Dokumentenkategorie: it
 * supplies the roles to offer, takes the chosen object and names the category whose events the
 * dialog follows.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.List;

public interface AddRechteToDkDialogInterface {

	List<Firmenrolle> getAllAllowedFirmenrollen();
	List<Systemrolle> getAllAllowedSystemrollen();
	List<Person> getAllAllowedPerson();
	/**
	 * The dialog passes the selected Firmenrolle, Systemrolle or Person here, and never null.
	 */
	void addToRechteList(final PersistentEMPSObject theFirmenroleOderSystemrole);
	/**
	 * Should return the same category on every call, since the dialog adds and later removes its
	 * listener through this object and compares event categories to it with equals.
	 */
	Dokumentenkategorie getDokumentenkategorie();
}
