/*
 * Reads and creates XVorgangPerson assignments through the injected SystemAdapter. The three
 * getAllZuweisungenFor methods share one pattern: the adapter fetches rows matching a condition
 * string on one id column, and the stream then drops every entry flagged as a changelog entry, so
 * only non-changelog assignments are returned.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.XVorgangPersonBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class XVorgangPersonRepositoryImpl implements XVorgangPersonRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public XVorgangPersonRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public XVorgangPerson create(XVorgangPersonBuilder builder) {
		Objects.requireNonNull(builder);
		// The builder supplies the column map; a null builder fails at the check above with a
		// NullPointerException instead of inside the adapter.
		Map<String, Object> map = builder.toMap();
		return systemAdapter.createObject(XVorgangPersonImpl.class, map);
	}

	@Override
	public List<XVorgangPerson> getAll() {
		return systemAdapter.getAll(XVorgangPersonImpl.class);
	}

	@Override
	public Optional<XVorgangPerson> find(long xVorgangPersonId) {
		return systemAdapter.find(XVorgangPerson.class, xVorgangPersonId);
	}

	@Override
	public List<XVorgangPerson> getAllZuweisungenForPerson(long personId) {
		// The condition is plain concatenation, so personId 42 yields person_id=42; by contrast
		// getAll applies no filter and still includes changelog entries.
		return systemAdapter.getAll(XVorgangPersonImpl.class, "person_id=" + personId).stream()
				.filter(zuweisung -> !zuweisung.getIsChangelogEntry()).collect(Collectors.toList());
	}

	@Override
	public List<XVorgangPerson> getAllZuweisungenForArbeitsgruppe(long arbeitsgruppeId) {
		// Same as the person query but keyed on arbeitsgruppe_id; the team query below uses
		// team_id.
		return systemAdapter.getAll(XVorgangPersonImpl.class, "arbeitsgruppe_id=" + arbeitsgruppeId).stream()
				.filter(zuweisung -> !zuweisung.getIsChangelogEntry()).collect(Collectors.toList());
	}

	@Override
	public List<XVorgangPerson> getAllZuweisungenForTeam(long teamId) {
		return systemAdapter.getAll(XVorgangPersonImpl.class, "team_id=" + teamId).stream()
				.filter(zuweisung -> !zuweisung.getIsChangelogEntry()).collect(Collectors.toList());
	}
}
