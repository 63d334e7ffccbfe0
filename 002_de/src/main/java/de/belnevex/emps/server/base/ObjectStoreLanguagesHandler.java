/*
 * Reads the column names of the table texte from the PostgreSQL catalogs, and getLanguages returns
 * them.
 */
package de.belnevex.emps.server.base;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ObjectStoreLanguagesHandler {

	public Collection<String> getLanguages(ObjectStore objectStore) {
		final List<String> attributes = Arrays.asList("a.attname", "col_description(c.oid, a.attnum) AS desc");
		final List<String> tables = Arrays.asList("pg_class c", "pg_attribute a", "pg_type t");
		// Excludes the id, type reference and version columns and, through attnum > 0, the system
		// columns. The column description is selected, but only attname is read.
		final String whereClause = "c.relname = 'texte' AND a.attname <> 'id' AND a.attname <> 'a_text_typ_id' AND a.attname <> 'version' AND a.attnum > 0 AND a.attrelid = c.oid AND a.atttypid = t.oid";

		// Collecting into a set drops duplicate names, and the result has no defined order.
		return objectStore.evaluate(attributes, tables, whereClause).stream()
				.map(list -> list.get("attname").toString())
				.collect(Collectors.toSet());
	}

}
