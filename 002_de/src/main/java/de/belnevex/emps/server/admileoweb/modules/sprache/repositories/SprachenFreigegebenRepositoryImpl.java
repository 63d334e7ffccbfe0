/*
 * Queries Sprachen through SystemAdapter with condition strings that all include is_freigegeben,
 * so only records meeting that condition come back. Single lookups take the first element of the
 * returned list, or an empty Optional when the list is empty.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.repositories;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class SprachenFreigegebenRepositoryImpl implements SprachenFreigegebenRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public SprachenFreigegebenRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<Sprachen> find(long id) {
		// The id is a long, so concatenation yields a plain number, e.g. id 7 gives the condition
		// is_freigegeben AND id = 7.
		final List<Sprachen> sprachen = systemAdapter.getAll(Sprachen.class, "is_freigegeben AND id = " + id);
		return Optional.ofNullable(sprachen.isEmpty() ? null : sprachen.get(0));
	}

	@Override
	public Optional<Sprachen> findByIso2(String iso2) {
		// a comparison with NULL never matches
		if (iso2 == null) {
			return Optional.empty();
		}
		// quote the value as a string literal, escaping embedded quotes
		final List<Sprachen> sprachen = systemAdapter.getAll(Sprachen.class, "is_freigegeben AND iso2 = '" + iso2.replace("'", "''") + "'");
		return Optional.ofNullable(sprachen.isEmpty() ? null : sprachen.get(0));
	}

	@Override
	public Collection<Sprachen> getAll() {
		// Same is_freigegeben filter with no id or iso2 condition, passing name as an extra
		// argument to the adapter.
		return systemAdapter.getAll(Sprachen.class, "is_freigegeben", "name");
	}

}
