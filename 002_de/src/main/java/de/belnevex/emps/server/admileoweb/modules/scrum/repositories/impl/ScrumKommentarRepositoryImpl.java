/*
 * Comment repository over SystemAdapter. create stores the text, a new DateUtil, the owning task
 * and the author as attributes of a ScrumKommentarImpl, and copy clones an existing comment's
 * object data without its id. The delete and its check go through ScrumKommentarImpl, which is the
 * only place the Impl class is required; create and copy accept any implementation of their
 * argument types.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumKommentarImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumKommentarRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumKommentarRepositoryImpl implements ScrumKommentarRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumKommentarRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumKommentar> find(long id) {
		return systemAdapter.find(ScrumKommentarImpl.class, id);
	}

	@Override
	public List<ScrumKommentar> getAll() {
		return systemAdapter.getAll(ScrumKommentarImpl.class);
	}

	@Override
	public ScrumKommentar create(String text, ScrumAufgabe aufgabe, WebPerson person) {
		// text and aufgabe must be non-null; the aufgabe check has no message, so its
		// NullPointerException carries none. person is not checked and may be stored as null.
		checkNotNull(text, "invalid text - null");
		checkNotNull(aufgabe);
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("kommentar", text);
		attributes.put("datum", new DateUtil());
		// The task object itself goes under scrum_aufgabe_id, and the WebPerson object under
		// person_id.
		attributes.put("scrum_aufgabe_id", aufgabe);
		attributes.put("person_id", person);

		return  systemAdapter.createObject(ScrumKommentarImpl.class, attributes);
	}

	@Override
	public boolean canDeleteKommentar(ScrumKommentar kommentar)
	{
		checkNotNull(kommentar, "invalid kommentar - null");
		checkArgument(kommentar instanceof ScrumKommentarImpl, "invalid kommentar - wrong implementation");

		ScrumKommentarImpl impl = (ScrumKommentarImpl) kommentar;

		// Reports whether checkDeletion is OK without deleting; deleteKommentar does not consult
		// it.
		return impl.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteKommentar(ScrumKommentar kommentar)
	{
		checkNotNull(kommentar, "invalid kommentar - null");
		checkArgument(kommentar instanceof ScrumKommentarImpl, "invalid kommentar - wrong implementation");

		ScrumKommentarImpl impl = (ScrumKommentarImpl) kommentar;

		// Deletes the comment and its dependants; a false result is raised as ScrumException, so
		// callers get no boolean to check.
		boolean delete = impl.deleteIncludingDependants();

		if (!delete)
		{
			throw new ScrumException("failed to delete kommentar");
		}
	}

	@Override
	public ScrumKommentar copy(ScrumKommentar scrumKommentar)
	{
		checkNotNull(scrumKommentar,"scrumKommentar is null");

		Map<String, Object> map = scrumKommentar.getObjectData();

		// Without the id entry, the map handed to createObject carries only the comment's data.
		map.remove("id");

		return  systemAdapter.createObject(ScrumKommentarImpl.class, map);
	}
}
