/*
 * Implements the task repository by turning each call into SystemAdapter operations on
 * ScrumAufgabeImpl. find and getAll delegate directly, create builds an attribute map keyed by
 * snake_case names, and copy reuses an existing task's object data. The deletion check and the
 * delete go through the Impl's own checkDeletion and deleteIncludingDependants, so those arguments
 * must be ScrumAufgabeImpl instances. A failed delete surfaces as an unchecked ScrumException.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumAufgabeImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumUserStoryImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumAufgabeRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumAufgabeRepositoryImpl implements ScrumAufgabeRepository
{
	/**
	 * Single injected collaborator; find, getAll, create and copy all go through it.
	 */
	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumAufgabeRepositoryImpl(SystemAdapter systemAdapter)
	{
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumAufgabe> find(long id)
	{
		return systemAdapter.find(ScrumAufgabeImpl.class, id);
	}

	@Override
	public List<ScrumAufgabe> getAll()
	{
		return systemAdapter.getAll(ScrumAufgabeImpl.class);
	}

	@Override
	public ScrumAufgabe create(ScrumUserStory scrumUserStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter) {
		// Guava checks: a null story or name throws NullPointerException, and a story of another
		// ScrumUserStory implementation throws IllegalArgumentException. autor, bearbeiter and
		// beschreibung are not checked and may be stored as null.
		checkNotNull(scrumUserStory, "invalid userstory - null");
		checkArgument(scrumUserStory instanceof ScrumUserStoryImpl, "invalid userstory - wrong implementation");
		checkNotNull(name, "invalid name - null");

		Map<String, Object> attributes = new HashMap<>();
		attributes.put("name", name);
		// The story is referenced by its numeric id, whereas the two person fields below receive
		// the WebPerson objects themselves.
		attributes.put("scrum_userstory_id", scrumUserStory.getId());
		attributes.put("erstelldatum", new DateUtil());
		attributes.put("letztes_bearbeitungsdatum", new DateUtil());
		attributes.put("person_autor_id", autor);
		// The bearbeiter argument is stored as the last editor, so a new task starts with that
		// person in person_letzter_bearbeiter_id.
		attributes.put("person_letzter_bearbeiter_id", bearbeiter);
		attributes.put("beschreibung", beschreibung);

		// The returned task is whatever the adapter builds from this map; no further fields are
		// set here.
		return systemAdapter.createObject(ScrumAufgabeImpl.class, attributes);
	}

	@Override
	public boolean canDeleteAufgabe(ScrumAufgabe aufgabe)
	{
		checkNotNull(aufgabe, "invalid aufgabe - null");
		checkArgument(aufgabe instanceof ScrumAufgabeImpl, "invalid aufgabe - wrong implementation");

		ScrumAufgabeImpl impl = (ScrumAufgabeImpl) aufgabe;

		// Only reports whether checkDeletion's status is OK. deleteAufgabe does not call this
		// method, so callers that want the check must run it first.
		return impl.checkDeletion().isStatusOK();
	}

	@Override
	public void deleteAufgabe(ScrumAufgabe aufgabe)
	{
		checkNotNull(aufgabe, "invalid aufgabe - null");
		checkArgument(aufgabe instanceof ScrumAufgabeImpl, "invalid aufgabe - wrong implementation");

		ScrumAufgabeImpl impl = (ScrumAufgabeImpl) aufgabe;

		// Deletes the task together with its dependants; a false result is thrown as
		// ScrumException instead of being returned, so a failure cannot pass unnoticed.
		boolean delete = impl.deleteIncludingDependants();

		if (!delete)
		{
			throw new ScrumException("failed to delete aufgabe");
		}
	}

	@Override
	public ScrumAufgabe copy(ScrumAufgabe scrumAufgabe)
	{
		// Unlike the delete methods, copy accepts any ScrumAufgabe implementation, not only
		// ScrumAufgabeImpl.
		checkNotNull(scrumAufgabe,"scrumAufgabe is null");

		Map<String, Object> map = scrumAufgabe.getObjectData();

		// Dropping the id keeps the source's identity out of the map given to createObject; all
		// other entries pass through unchanged.
		map.remove("id");

		return systemAdapter.createObject(ScrumAufgabeImpl.class, map);
	}


}
