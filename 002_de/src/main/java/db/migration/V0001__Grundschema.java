/*
 * Issues all DDL over one Statement: first the id sequence and the updateaudit schema with its two
 * tables, then one CREATE TABLE per type from the type information, each column typed by looking
 * up its attribute's Java class in TYPE_FOR_CLASS. Every statement uses IF NOT EXISTS, so an
 * object that already exists is left untouched, columns included.
 */
package db.migration;

import java.math.BigDecimal;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;

import de.belnevex.emps.server.base.TypeInformation;
import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

/**
 * Creates the tables of a new installation, one per type of the type information, each column with
 * the PostgreSQL type of its Java class (a flag is false until set), the sequence that the object store takes its ids from, and
 * the tables in which the database audit records the changes.
 */
public class V0001__Grundschema extends BaseJavaMigration {

	/**
	 * Types whose lower-cased name starts with this get no table.
	 */
	private static final String PG_FULLTEXT_SEARCH_PREFIX = "pg_ts_";

	/**
	 * A class missing from this map becomes text; java.util.Date maps to date, which stores no
	 * time of day.
	 */
	private static final Map<Class<?>, String> TYPE_FOR_CLASS = new HashMap<>();
	static {
		TYPE_FOR_CLASS.put(Integer.class, "integer");
		TYPE_FOR_CLASS.put(Boolean.class, "boolean");
		TYPE_FOR_CLASS.put(Long.class, "bigint");
		TYPE_FOR_CLASS.put(BigDecimal.class, "numeric");
		TYPE_FOR_CLASS.put(Double.class, "double precision");
		TYPE_FOR_CLASS.put(Float.class, "real");
		TYPE_FOR_CLASS.put(Time.class, "time");
		TYPE_FOR_CLASS.put(java.sql.Date.class, "date");
		TYPE_FOR_CLASS.put(java.util.Date.class, "date");
		TYPE_FOR_CLASS.put(Timestamp.class, "timestamp");
		TYPE_FOR_CLASS.put(byte[].class, "bytea");
		TYPE_FOR_CLASS.put(String.class, "text");
		TYPE_FOR_CLASS.put(Object.class, "text");
	}

	@Override
	public void migrate(Context context) throws Exception {
		TypeInformation typeInfo = AdmileoTypeInformation.getInstance();
		try (Statement statement = context.getConnection().createStatement()) {
			statement.execute("CREATE SEQUENCE IF NOT EXISTS public.seq");
			// The schema must exist before the two audit tables are created in it.
			statement.execute("CREATE SCHEMA IF NOT EXISTS updateaudit");
			statement.execute("CREATE TABLE IF NOT EXISTS updateaudit.update_audit (id bigint, audit_timestamp timestamp, operation text,"
					+ " object_id bigint, table_name text, updated_attribute text, parameter text)");
			statement.execute("CREATE TABLE IF NOT EXISTS updateaudit.update_check (id bigint PRIMARY KEY, server_id text, last_check_id bigint)");
			for (String type : typeInfo.getTypes()) {
				if (type.toLowerCase().startsWith(PG_FULLTEXT_SEARCH_PREFIX)) {
					continue;
				}
				StringJoiner columns = new StringJoiner(", ");
				for (String attribute : typeInfo.getAttributes(type)) {
					Class<?> javaType = typeInfo.getAttributeType(type, attribute);
					String column = attribute + " " + TYPE_FOR_CLASS.getOrDefault(javaType, "text") + (javaType == Boolean.class ? " DEFAULT false" : "");
					// Only an attribute named exactly id becomes the primary key; for an id of
					// class Long and a Boolean aktiv the columns read "id bigint PRIMARY KEY,
					// aktiv boolean DEFAULT false".
					columns.add("id".equals(attribute) ? column + " PRIMARY KEY" : column);
				}
				// Type and attribute names go into the SQL unquoted, exactly as the type
				// information gives them.
				statement.execute("CREATE TABLE IF NOT EXISTS public." + type + " (" + columns + ")");
			}
		}
	}
}
