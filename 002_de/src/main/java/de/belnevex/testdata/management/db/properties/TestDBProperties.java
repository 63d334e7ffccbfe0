/*
 * Default settings for a master-mode test instance with search off and the new audit API on. The
 * workflow database is configured to use the H2 driver in its own schema.
 */
package de.belnevex.testdata.management.db.properties;

import de.belnevex.emps.server.base.properties.DefaultPropertiesHandler;

public class TestDBProperties extends DefaultPropertiesHandler {
	public TestDBProperties() {
		setProperty("admileo.execution.mode", "MASTER");
		setProperty("admileo.server.id", "admileo-1");
		setProperty("emps.environment", "development");

		setProperty("admileo.rbm.configpath", "../rbm-konfig-manager/src/main/resources");

    	setProperty("admileo.search.active", "false");
    	setProperty("admileo.web.search.active", "false");
    	setProperty("admileo.audit.newapi", "true");
    	// Marks this configuration as a test instance, which the master-mode settings do not set.
    	setProperty("admileo.test.instance", "true");
    	setProperty("flowable.db.jdbc_driver", "org.h2.Driver");
		setProperty("flowable.db.schema", "WORKFLOWMANAGEMENT");
		setProperty("flowable.db.user", "");
		setProperty("flowable.db.password", "");

		// Applied last, so any JVM system property with the same key is set after the defaults
		// above.
		System.getProperties().forEach((key, value) -> setProperty((String) key, (String) value));
	}
}
