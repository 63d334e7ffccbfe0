/*
 * Creates and finds offer calculation positions through SystemAdapter, all as
 * AngebotskalkulationspositionImpl. There are two create overloads that fill the same thirteen
 * keys the same way. They differ only in the parent a position is attached to: a whole offer
 * calculation under "angebotskalkulation_id", or a structure element under
 * "angebotskalkulationsstrukturelement_id". Each map carries exactly one of those two parent keys.
 * A key added to one overload has to be added to the other, or positions made through the two
 * paths get different fields.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsstrukturelement;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationspositionImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationspositionRepository;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class AngebotskalkulationspositionRepositoryImpl implements AngebotskalkulationspositionRepository {

	private final SystemAdapter systemAdapter;
	
	@Inject
	public AngebotskalkulationspositionRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Angebotskalkulationsposition create(
			Angebotskalkulation angebotskalkulation, Produkt produkt,
			String name, String beschreibung, String einheit, Duration dauer,
			Double menge, Double preis, Sprachen sprache, Double herstellkosten,
			Double zielGewinn, Double umsatzsteuer, Double rabatt,
			Double einzelVerkaufspreisExtern) {

		// The parent is stored as the calculation object under "angebotskalkulation_id". The
		// structure-element key is left out of this map entirely.
		Map<String, Object> map = new HashMap<>();
		map.put("angebotskalkulation_id", angebotskalkulation);
		map.put("produkt_id", produkt);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("einheit", einheit);
		// The Duration is stored as its getMinutenAbsolut value, and a null dauer is stored as
		// null rather than causing a NullPointerException.
		map.put("dauer", dauer != null ? dauer.getMinutenAbsolut() : null);
		map.put("menge", menge);
		map.put("preis", preis);
		map.put("sprachen_id", sprache);
		map.put("herstellkosten", herstellkosten);
		// Several parameter names differ from their keys: zielGewinn goes to
		// "ziel_gewinn_prozent", rabatt to "einzel_rabatt", and sprache to "sprachen_id". Renaming
		// a key here must match the field names the adapter maps for
		// AngebotskalkulationspositionImpl.
		map.put("ziel_gewinn_prozent", zielGewinn);
		map.put("umsatzsteuer", umsatzsteuer);
		map.put("einzel_rabatt", rabatt);
		map.put("einzel_verkaufspreis_extern", einzelVerkaufspreisExtern);

		return systemAdapter.createObject(AngebotskalkulationspositionImpl.class, map);
	}

	@Override
	public Optional<Angebotskalkulationsposition> find(
			Long angebotskalkulationspositionId) {
		return systemAdapter.find(AngebotskalkulationspositionImpl.class, angebotskalkulationspositionId); 
	}

	/**
	 * The overload for positions hanging under a structure element. Its parameter names mirror the
	 * map keys, and it otherwise behaves exactly like the calculation-level create above.
	 */
	@Override
	public Angebotskalkulationsposition create(
			Angebotskalkulationsstrukturelement angebotskalkulationsstrukturelement,
			Produkt produkt, String name, String beschreibung, String einheit,
			Duration duration, Double menge, Double preis, Sprachen sprachen,
			Double herstellkosten, Double ziel_gewinn_prozent,
			Double umsatzsteuer, Double einzel_rabatt,
			Double einzel_verkaufspreis_extern) {
		Map<String, Object> map = new HashMap<>();
		// Only the structure-element parent key is set here, and "angebotskalkulation_id" is
		// absent from this map.
		map.put("angebotskalkulationsstrukturelement_id", angebotskalkulationsstrukturelement);
		map.put("produkt_id", produkt);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		map.put("einheit", einheit);
		map.put("dauer", duration != null ? duration.getMinutenAbsolut() : null);
		map.put("menge", menge);
		map.put("preis", preis);
		map.put("sprachen_id", sprachen);
		map.put("herstellkosten", herstellkosten);
		map.put("ziel_gewinn_prozent", ziel_gewinn_prozent);
		map.put("umsatzsteuer", umsatzsteuer);
		map.put("einzel_rabatt", einzel_rabatt);
		map.put("einzel_verkaufspreis_extern", einzel_verkaufspreis_extern);

		return systemAdapter.createObject(AngebotskalkulationspositionImpl.class, map);
	}

}
