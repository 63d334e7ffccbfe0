/*
 * Builds Flyway's list of resolved migrations from AdmileoJavaMigration classes. Each class the
 * provider returns is instantiated by name through the given class loader and wrapped, together
 * with the shared DataServer, in a ResolvedAdmileoJavaMigration. The list is then sorted before
 * Flyway receives it.
 */
package de.belnevex.emps.server.dataModel.migration.resolver;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.migration.AdmileoJavaMigration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.flywaydb.core.api.ClassProvider;
import org.flywaydb.core.api.resolver.Context;
import org.flywaydb.core.api.resolver.MigrationResolver;
import org.flywaydb.core.api.resolver.ResolvedMigration;
import org.flywaydb.core.internal.resolver.ResolvedMigrationComparator;
import org.flywaydb.core.internal.util.ClassUtils;

public class AdmileoJavaMigrationResolver implements MigrationResolver {

	private final ClassProvider<AdmileoJavaMigration> classProvider;
	private final ClassLoader classLoader;
	private final DataServer dataServer;

	public AdmileoJavaMigrationResolver(ClassProvider<AdmileoJavaMigration> classProvider,
			ClassLoader classLoader, DataServer dataServer) {
		this.classProvider = classProvider;
		this.classLoader = classLoader;
		this.dataServer = dataServer;
	}

	@Override
	public Collection<ResolvedMigration> resolveMigrations(Context context) {
		List<ResolvedMigration> migrations = new ArrayList<>();

		// The Context argument is not consulted; the candidate classes come only from the class
		// provider passed to the constructor.
		for (Class<?> clazz : classProvider.getClasses()) {
			// The instance is created by class name through the stored class loader, not from the
			// Class object directly.
			AdmileoJavaMigration javaMigration = ClassUtils.instantiate(clazz.getName(),
					classLoader);
			migrations.add(new ResolvedAdmileoJavaMigration(javaMigration, dataServer));
		}

		// Sorting with Flyway's own comparator gives the order Flyway expects, whatever order the
		// provider returned the classes in.
		Collections.sort(migrations, new ResolvedMigrationComparator());
		return migrations;
	}
}
