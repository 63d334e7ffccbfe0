/*
 * Adapts the application's own Java migrations to Flyway's resolved-migration model. The
 * constructor takes version, description, checksum and type from the migration, and the nested
 * executor runs it. At run time, Flyway's context is wrapped in an AdmileoContext that also
 * exposes the DataServer given at construction, so a migration can use both the JDBC connection
 * and the data model.
 */
package de.belnevex.emps.server.dataModel.migration.resolver;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.migration.AdmileoContext;
import de.belnevex.emps.server.dataModel.migration.AdmileoJavaMigration;

import java.sql.Connection;
import java.sql.SQLException;

import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.MigrationType;
import org.flywaydb.core.api.configuration.Configuration;
import org.flywaydb.core.api.executor.Context;
import org.flywaydb.core.api.executor.MigrationExecutor;
import org.flywaydb.core.internal.resolver.ResolvedMigrationImpl;
import org.flywaydb.core.internal.util.ClassUtils;

/**
 * A Java migration as Flyway resolves it: version, description and checksum come from the
 * migration, and running it hands the migration the Flyway context together with the DataServer.
 */
public class ResolvedAdmileoJavaMigration extends ResolvedMigrationImpl {

	public ResolvedAdmileoJavaMigration(AdmileoJavaMigration javaMigration, DataServer dataServer) {
		// Undo migrations are registered as UNDO_JDBC and all others as JDBC. The class name
		// serves as the script name, and the location on disk is taken from the migration's class.
		super(javaMigration.getVersion(), javaMigration.getDescription(), javaMigration.getClass().getName(),
				javaMigration.getChecksum(), null, javaMigration.isUndo() ? MigrationType.UNDO_JDBC : MigrationType.JDBC,
				ClassUtils.getLocationOnDisk(javaMigration.getClass()), new AdmileoJavaMigrationExecutor(javaMigration, dataServer));
	}

	/**
	 * Holds the migration and the DataServer until Flyway calls execute.
	 */
	private static class AdmileoJavaMigrationExecutor implements MigrationExecutor {

		private final AdmileoJavaMigration javaMigration;
		private final DataServer dataServer;

		AdmileoJavaMigrationExecutor(AdmileoJavaMigration javaMigration, DataServer dataServer) {
			this.javaMigration = javaMigration;
			this.dataServer = dataServer;
		}

		@Override
		public void execute(final Context context) throws SQLException {
			try {
				// The anonymous context forwards configuration and connection to Flyway's context
				// on each call and adds the DataServer.
				javaMigration.migrate(new AdmileoContext() {

					@Override
					public Configuration getConfiguration() {
						return context.getConfiguration();
					}

					@Override
					public Connection getConnection() {
						return context.getConnection();
					}

					@Override
					public DataServer getDataServer() {
						return dataServer;
					}
				});
			} catch (SQLException e) {
				// SQLExceptions are rethrown unchanged so Flyway sees database errors as they are,
				// and any other exception is wrapped in a FlywayException below.
				throw e;
			} catch (Exception e) {
				throw new FlywayException("Migration failed !", e);
			}
		}

		@Override
		public boolean canExecuteInTransaction() {
			// The migration itself decides whether Flyway may run it inside a transaction.
			return javaMigration.canExecuteInTransaction();
		}

		@Override
		public boolean shouldExecute() {
			// This executor never skips its migration.
			return true;
		}
	}
}
