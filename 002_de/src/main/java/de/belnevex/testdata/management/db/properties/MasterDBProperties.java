/*
 * Default settings for a master-mode development run against a local PostgreSQL database, with
 * both search flags off, the new audit API on and a 32-connection limit.
 */
package de.belnevex.testdata.management.db.properties;

import de.belnevex.emps.server.base.properties.DefaultPropertiesHandler;

public class MasterDBProperties extends DefaultPropertiesHandler {
	public MasterDBProperties() {
		setProperty("admileo.execution.mode", "MASTER");
		setProperty("admileo.server.id", "admileo-1");
		setProperty("emps.environment", "development");

		setProperty("admileo.rbm.configpath", "../rbm-konfig-manager/src/main/resources");

		setProperty("admileo.search.active", "false");
		setProperty("admileo.web.search.active", "false");
		setProperty("admileo.audit.newapi", "true");


		setProperty("DB.server" , "localhost");
		setProperty("DB.name", "admileo_init_dev");
		setProperty("DB.port", "5432");
		setProperty("DB.user", "postgres");
		setProperty("DB.password", "postgres");
		setProperty("database.maxConn", "32");

		// Runs after all defaults, so a JVM system property with the same key is set after them.
		// Each key and value is cast to String, so a non-String entry throws ClassCastException.
		System.getProperties().forEach((key, value) -> setProperty((String) key, (String) value));
	}
}
