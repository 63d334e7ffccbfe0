/*
 * Creates and looks up offer-calculation records through the injected SystemAdapter, with
 * AngebotskalkulationImpl as the concrete class for all three operations. create turns its two
 * LocalDate arguments into java.util.Date, puts every argument into a map under snake_case keys,
 * and passes that map to createObject. getAll and find hand the same class straight to the
 * adapter, so their results come from it unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationRepository;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class AngebotskalkulationRepositoryImpl implements AngebotskalkulationRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public AngebotskalkulationRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Angebotskalkulation create(String name, Sprache sprache,
			ProjektKopf projektKopf, LocalDate angelegtAm, LocalDate faelligBis,
			WebPerson angelegtVon, WebPerson verantwortlicher,
			String beschreibung, int version) {

		// DateUtil.fromLocalDate is called only for a date that is present, so an absent
		// angelegtAm or faelligBis goes into the map as null instead of being converted.
		Date angelegtAmAsDate = null;
		if (angelegtAm != null)
			angelegtAmAsDate = DateUtil.fromLocalDate(angelegtAm);

		Date faelligBisAsDate = null;
		if (faelligBis != null) {
			faelligBisAsDate = DateUtil.fromLocalDate(faelligBis);
		}

		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		// The related objects themselves go under the *_id keys (projekt_kopf_id, sprachen_id,
		// angelegt_von_id, verantwortlicher_id), not their ids.
		// GemeinkostenGeschaeftsjahrRepositoryImpl, by contrast, passes getId() values.
		map.put("projekt_kopf_id", projektKopf);
		map.put("sprachen_id", sprache);
		map.put("angelegt_am", angelegtAmAsDate);
		map.put("faellig_bis", faelligBisAsDate);
		map.put("angelegt_von_id", angelegtVon);
		map.put("verantwortlicher_id", verantwortlicher);
		map.put("beschreibung", beschreibung);
		// version is a primitive int, so this key is always filled, boxed to an Integer.
		map.put("version", version);

		return systemAdapter.createObject(AngebotskalkulationImpl.class, map);
	}

	@Override
	public List<Angebotskalkulation> getAll() {
		return systemAdapter.getAll(AngebotskalkulationImpl.class);
	}

	@Override
	public Optional<Angebotskalkulation> find(Long angebotskalkulationId) {
		return systemAdapter.find(AngebotskalkulationImpl.class,
				angebotskalkulationId);
	}

}
