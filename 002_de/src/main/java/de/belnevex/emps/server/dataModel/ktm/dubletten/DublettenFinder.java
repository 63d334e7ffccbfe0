/*
 * Finds possible duplicate contacts by fuzzy name matching: a person is compared to every stored
 * person by surname and first name, and a company to every stored company by name.
 * checkAlleKontakteAufDubletten runs checkKontaktAufDublette for each contact. That method calls
 * the matching search method and wraps each hit other than the contact itself in a
 * KontaktDifference. Repeated pairs collapse in a set through KontaktDifference equality, which
 * ignores the order of the two contacts. As a persistent object it refuses deletion and has an
 * empty list of logging targets.
 */
package de.belnevex.emps.server.dataModel.ktm.dubletten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.UnscharfeSuche;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

public class DublettenFinder extends PersistentAdmileoObject {

	private final DataServer dataServer;

	public DublettenFinder(DataServer server) {
		this.dataServer = server;
	}

	/**
	 * Mögliche Dubletten aller Person- und Company-Kontakte.
	 *
	 * Es wird immer gegen alle Kontakte gesucht; gleiche Paare werden nur einmal geliefert.
	 */
	public List<KontaktDifference> checkAlleKontakteAufDubletten(final UnscharfeSucheEinstellungen einstellungen) {
		// A set is needed because each matching pair is found twice. If persons X and Y match, X
		// yields (X,Y) and Y yields (Y,X); these are equal KontaktDifference values, so only one
		// is kept. The returned order follows the set and is not stable.
		final HashSet<KontaktDifference> resultSet = new HashSet<>();
		for (final KontaktInterface kontakt : dataServer.getGM().getAllKontakte()) {
			resultSet.addAll(checkKontaktAufDublette(kontakt, einstellungen));
		}
		return new LinkedList<>(resultSet);
	}

	public List<KontaktDifference> checkKontaktAufDublette(final KontaktInterface kontakt, final UnscharfeSucheEinstellungen einstellungen) {
		final List<KontaktDifference> retList = new LinkedList<>();
		// A null contact gives an empty list, and so does a contact that is neither a Person nor a
		// Company.
		if (kontakt == null) {
			return retList;
		}

		if (kontakt instanceof Person person) {
			final List<Person> trefferList = unscharfeSuchePerson(person.getFirstname(), person.getSurname(), einstellungen);
			for (final Person treffer : trefferList) {
				// The search also finds the contact itself, so that hit is dropped here.
				if (!treffer.equals(person)) {
					retList.add(new KontaktDifference(dataServer, person, treffer));
				}
			}
		}
		else if (kontakt instanceof Company company) {
			final List<Company> trefferList = unscharfeSucheCompany(company.getName(), einstellungen);
			for (final Company treffer : trefferList) {
				if (!treffer.equals(company)) {
					retList.add(new KontaktDifference(dataServer, company, treffer));
				}
			}
		}
		return retList;
	}

	public List<Person> unscharfeSuchePerson(final String vorname, final String nachname, final UnscharfeSucheEinstellungen einstellungen) {
		final ArrayList<Person> treffer = new ArrayList<>();

		// Without a surname there is nothing to compare, so no person is returned. A null first
		// name instead means that any first name is accepted.
		if (nachname == null || nachname.isEmpty()) {
			return treffer;
		}

		final UnscharfeSuche vergleichVorname;
		if (vorname != null) {
			vergleichVorname = new UnscharfeSuche(vorname, einstellungen);
		}
		else {
			vergleichVorname = null;
		}
		// Each comparator is built once per query and reused for every stored person.
		final UnscharfeSuche vergleichNachname = new UnscharfeSuche(nachname, einstellungen);

		for (final Person person : dataServer.getGM().getAllKontaktePerson()) {
			if (vergleichNachname.isIdentisch(person.getSurname())) {
				if (vergleichVorname == null || vergleichVorname.isIdentisch(person.getFirstname())) {
					treffer.add(person);
				}
			}
		}
		return treffer;
	}

	public List<Company> unscharfeSucheCompany(final String name, final UnscharfeSucheEinstellungen einstellungen) {
		final ArrayList<Company> treffer = new ArrayList<>();

		if (name == null || name.isEmpty()) {
			return treffer;
		}

		final UnscharfeSuche vergleichName = new UnscharfeSuche(name, einstellungen);

		for (final Company company : dataServer.getGM().getAllKontakteCompany()) {
			if (vergleichName.isIdentisch(company.getName())) {
				treffer.add(company);
			}
		}
		return treffer;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		throw new UnsupportedOperationException("Instanzen von " + this.getClass() + " können nicht gelöscht werden.");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
