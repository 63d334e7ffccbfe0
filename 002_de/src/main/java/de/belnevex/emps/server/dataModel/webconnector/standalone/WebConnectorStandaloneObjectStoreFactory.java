/*
 * Builds the ObjectStore for the standalone web connector. A client-mode properties handler is
 * filled with the login mapping onto the person table, the connection limit, the environment, the
 * execution mode and the workflow database settings. That handler goes into a PostgreSQL object
 * store. The returned store accepts logoff without a prior logon and always runs in low memory
 * mode.
 */
package de.belnevex.emps.server.dataModel.webconnector.standalone;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandler;
import de.belnevex.emps.server.base.properties.AdmileoPropertiesHandlerImpl;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.DataServerMode;
import de.belnevex.emps.server.exec.database.PGObjectStoreJDBC3;

import java.util.UUID;

public class WebConnectorStandaloneObjectStoreFactory {

	private WebConnectorStandaloneObjectStoreFactory() {
		// Prevent instantiating this class
	}

	public static ObjectStore create(final String host, final String db, final String user, final String pw, final int port, final boolean ssl, final AdmileoEnvironment environment, final String serverId, final boolean master, final int maxDatabaseConnections)
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {

		// All settings below are written into this one handler before the store is constructed, so
		// the store receives them at creation.
		final AdmileoPropertiesHandler admileoPropertiesHandler = new AdmileoPropertiesHandlerImpl(AdmileoPropertiesHandler.AdmileoPropertiesMode.CLIENT);

		admileoPropertiesHandler.setProperty("admileo.server.id", UUID.randomUUID().toString());
		admileoPropertiesHandler.setProperty("emps.login.tableName", "person");
		// Each comma-separated subquery is one accepted user name: the personnel number for admin
		// persons or those matching the pattern, then the business e-mail addresses at offsets 0,
		// 1 and 2 ordered by id. An address is offered only if no other person holds the same
		// address, so a person with four unique business addresses can log in with just the first
		// three.
		admileoPropertiesHandler.setProperty("emps.login.usernameField", "(select personelnumber from person p2 where person.id=p2.id and (person.is_admin or person.is_asc_admin or personelnumber ilike '-_')),(select email from (select * from email where object_id=person.id and (select count(*) from email dubl where dubl.id in (select id from person) and dubl.email=email.email and dubl.object_id!=person.id) = 0 and geschaeftlich) as xyz order by id limit 1 offset 0),(select email from (select * from email where object_id=person.id and (select count(*) from email dubl where dubl.id in (select id from person) and dubl.email=email.email and dubl.object_id!=person.id) = 0 and geschaeftlich) as xyz order by id limit 1 offset 1),(select email from (select * from email where object_id=person.id and (select count(*) from email dubl where dubl.id in (select id from person) and dubl.email=email.email and dubl.object_id!=person.id) = 0 and geschaeftlich) as xyz order by id limit 1 offset 2)");
		admileoPropertiesHandler.setProperty("emps.login.passwordField", "password");
		admileoPropertiesHandler.setProperty("emps.login.displayName", "(surname || ', ' || firstname)");
		admileoPropertiesHandler.setProperty("emps.login.defaultPwdField", "default_password");
		admileoPropertiesHandler.setProperty("emps.login.foreignLoginPersonField", "kunden_admin_person_id");
		admileoPropertiesHandler.setProperty("emps.login.userNameCaseSensitive", "false");

		admileoPropertiesHandler.setProperty("emps.login.userNameCaseSensitive", "false");
		// The caller's maxDatabaseConnections goes in as a string, e.g. 20 becomes "20".
		admileoPropertiesHandler.setProperty("database.maxConn", String.valueOf(maxDatabaseConnections));

		admileoPropertiesHandler.setProperty("admileo.audit.newapi", "true");
		// The caller's serverId is written under the same key that earlier received a random UUID.
		admileoPropertiesHandler.setProperty("admileo.server.id", serverId);

		admileoPropertiesHandler.setProperty("emps.environment", environment.name());
		// The flag maps to MASTER or SLAVE, and the enum's string form is stored.
		admileoPropertiesHandler.setProperty("admileo.execution.mode", String.valueOf(master ? DataServerMode.MASTER : DataServerMode.SLAVE));

		admileoPropertiesHandler.setProperty("flowable.db.jdbc_url", String.format("jdbc:postgresql://%s:%s/%s", host, port, db));
		admileoPropertiesHandler.setProperty("flowable.db.user", user);
		admileoPropertiesHandler.setProperty("flowable.db.password", pw);
		admileoPropertiesHandler.setProperty("flowable.db.schema", "workflowmanagement");

		final PGObjectStoreJDBC3 target = new PGObjectStoreJDBC3(host, db, user, pw, port, ssl,
				admileoPropertiesHandler) {
					// Returns true without calling the superclass, so a connector that never
					// logged on can still be shut down.
					@Override
					public boolean logoff() {
						// Erlaube logoff ohne jemals logon aufgerufen zu haben
						return true;
					}
				};

		target.setLowMemoryMode(true);

		return target;
	}

}
