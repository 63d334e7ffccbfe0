/*
 * Sets up, on first use, a Hibernate configuration, service registry and session factory for an H2
 * database that holds the given entity classes. It offers two operations: inserting or updating
 * one entity, and deleting every row of every entity table. getConfiguration chooses the
 * connection. In non-server mode it uses a fixed file under the working directory's temp folder;
 * in server mode it creates a new temporary file and stores that file's path, name and URL in the
 * fields. getServiceRegistry reads the configuration's properties and getSessionFactory builds
 * from both, so the configuration is created first. closeSessionFactory discards all three, so the
 * next operation rebuilds them, and in server mode that means against a new temporary file.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.hibernate;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.persistence.Entity;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.SessionFactoryObserver;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vereinfacht die Arbeit mit der Datencontainer-Datenbank (H2). Initialisiert
 * die Hibernate-Konfiguration und die SessionFactory und stellt Basisoperationen
 * bereit, um Zeilen einzufügen und die Zeilen aller Tabellen zu löschen.
 */
public class HibernateUtil implements HibernateUtilConstants {
	// **************************
	// Members
	// **************************
    private static final Logger log = LoggerFactory.getLogger(HibernateUtil.class);

	/**
	 * Registered with the configuration in the order given and scanned again by
	 * removeAllRowsOfAllTables.
	 */
	private final List<Class<?>> entityClasses;
	/**
	 * Read only inside getConfiguration, so a change takes effect only after closeSessionFactory
	 * has discarded the configuration.
	 */
	private boolean isServer;
	private String databasePath;
	/**
	 * Absolute path of the temporary database file; it is set only in server mode and is what
	 * deleteDatabaseFile removes.
	 */
	private String databasePathInclName;
	private String databaseName;
	/**
	 * Stays null until getConfiguration or setDatabaseUrl assigns it.
	 */
	private String databaseUrl;

	// Wird bei Bedarf in getSessionFactory() erzeugt.
	private SessionFactory sessionFactory;    // Basis für Hibernate-Operationen
    private ServiceRegistry serviceRegistry;
	private Configuration configuration;

	// *****************************
	// Konstruktion
	// *****************************

	public HibernateUtil(List<Class<?>> entityClasses) {
		this(entityClasses, false);
	}

	public HibernateUtil(List<Class<?>> entityClasses, boolean isServer) {
		this.entityClasses = entityClasses;
		this.setServer(isServer);
	}

	private List<Class<?>> getEntityClasses() {
		return entityClasses;
	}

	public boolean isServer() {
		return isServer;
	}

	public void setServer(boolean isServer) {
		this.isServer = isServer;
	}

	public String getDatabasePath() {
		return databasePath;
	}

	public void setDatabasePath(String databasePath) {
		this.databasePath = databasePath;
	}

	public String getDatabasePathInclName() {
		return databasePathInclName;
	}

	public void setDatabasePathInclName(String databasePathInclName) {
		this.databasePathInclName = databasePathInclName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDatabaseUrl() {
		// Before the configuration exists, callers get the embedded URL rather than null.
		if(databaseUrl == null) return EDB_URL_EMBEDDED_CONNECTION;
		return databaseUrl;
	}

	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}

	/**
	 * Synchronized so that concurrent first calls build only one factory; if the build throws, the
	 * exception is logged, null is returned and the next call tries again.
	 */
	private synchronized SessionFactory getSessionFactory() {
		if(sessionFactory == null) {
			// The observer is attached before the build, so closing the factory later destroys the
			// registry it was built with.
			getConfiguration().setSessionFactoryObserver(new SessionFactoryObserver() {
				private static final long serialVersionUID = 1L;

				@Override
				public void sessionFactoryCreated(SessionFactory factory) {
				}

				@Override
				public void sessionFactoryClosed(SessionFactory factory) {
					// closeSessionFactory closes the factory before it nulls serviceRegistry, so
					// this lookup still finds the registry in use instead of building a new one.
					ServiceRegistryBuilder.destroy(getServiceRegistry());
				}
			});

			try {
				sessionFactory = getConfiguration().buildSessionFactory(getServiceRegistry());
			} catch (Exception e) {
                log.error("Caught Exception", e);
			}
		}
		
		return sessionFactory;
	}

    private ServiceRegistry getServiceRegistry() {
        if(serviceRegistry == null) {
            org.hibernate.service.ServiceRegistryBuilder serviceRegistryBuilder = new org.hibernate.service.ServiceRegistryBuilder();
            // The builder copies the configuration's properties, which getConfiguration has
            // already filled completely on its first call.
            serviceRegistryBuilder = serviceRegistryBuilder.applySettings(getConfiguration().getProperties());
            serviceRegistry = serviceRegistryBuilder.buildServiceRegistry();
        }
        return serviceRegistry;
    }

	private Configuration getConfiguration() {
		if(this.configuration == null) {
			
			this.configuration = new Configuration();
			
			// Die Klassen den Hibernateentities hinzufügen, bevor die SessionFactory
			// erzeugt wird.
			for(Class<?> entityClass : getEntityClasses()) {
				configuration.addAnnotatedClass(entityClass);
			}
			
			// Embedded mode: the URL and path point to the shared temp/container file below
			// user.dir.
			if(!isServer()) {
				setDatabaseUrl(EDB_URL_EMBEDDED_CONNECTION);
				setDatabasePath(System.getProperties().getProperty("user.dir") + File.separatorChar + "temp" + File.separator + EDB_COMPLETE_FILENAME);
			} else {
				// Dateievariablen mit Daten füllen

				// erstelle eine Temp-Datei
				File createTempFile = null;
				try {
					// The JVM picks a unique name in the default temp directory from this prefix
					// and suffix, for example /tmp/container123.h2.db.
					createTempFile = File.createTempFile("container", ".h2.db");
				} catch (IOException e) {
                    log.error("Caught Exception", e);
				}

				String absolutePath = createTempFile.getAbsolutePath();
				setDatabasePathInclName(absolutePath);
				String filename = JxFile.getFilename(createTempFile);
				// Trace: "container123.h2.db" gives the name "container123", the path "/tmp" and
				// the URL "jdbc:h2:/tmp/container123;AUTO_SERVER=TRUE", which leaves the extension
				// out.
				setDatabaseName(filename.replace(".h2.db", ""));
				setDatabasePath(getDatabasePathInclName().replace(File.separator + getDatabaseName() + ".h2.db", ""));
				setDatabaseUrl("jdbc:h2:" + getDatabasePath() + File.separator + getDatabaseName() + ";AUTO_SERVER=TRUE");
			}

			// JDBC Setting
			configuration.setProperty("hibernate.connection.driver_class", EDB_DRIVER);
			// Read after the branch above, so this is the URL that branch just chose.
			configuration.setProperty("hibernate.connection.url", getDatabaseUrl());
			configuration.setProperty("hibernate.connection.username", EDB_USER);
			configuration.setProperty("hibernate.connection.password", EDB_PWD);

			// Generell
			configuration.setProperty("hibernate.hbm2ddl.auto", "create");
			configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.HSQLDialect");

			// Performance Einstellungen
			configuration.setProperty("show_sql", "true");
			// Each statement commits on its own; insertRow and removeAllRowsOfAllTables still
			// commit explicitly through doTransaction.
			configuration.setProperty("hibernate.connection.autocommit", "true");
			configuration.setProperty("hibernate.c3p0.min_size", "5");
			configuration.setProperty("hibernate.c3p0.max_size", "20");
			configuration.setProperty("hibernate.c3p0.timeout", "900");
			configuration.setProperty("hibernate.c3p0.max_statements", "150");
			
		}
		return configuration;
	}

	/**
	 * Closing fires the observer, which destroys the registry; nulling all three fields makes the
	 * next getSessionFactory call build everything again from a fresh configuration.
	 */
	public void closeSessionFactory() {
		if(sessionFactory != null) {
			this.sessionFactory.close();
			this.sessionFactory = null;
		}
		if(configuration != null) this.configuration = null;
        if(serviceRegistry != null) this.serviceRegistry = null;
	}

	/**
	 * Uses the stored full path, so it targets the file created in server mode; any failure is
	 * only logged and not thrown.
	 */
	public void deleteDatabaseFile() {
		try {
			File file = null;
			file = new File(getDatabasePathInclName());
			if (file.exists()) {
				final boolean delete = file.delete();
				if(!delete) {
					log.warn("The temporary created H2-Database file could not be deleted.");
				}
			}
		} catch (Exception e) {
            log.error("Caught Exception", e);
		}
	}

	// **************************
	// Methoden
	// **************************
	private void doTransaction(Session session, Transaction transaction) {
		// A failed commit is rolled back and logged but not rethrown, so callers get no signal of
		// failure.
		try {
			transaction.commit();
		} catch (HibernateException e) {
			if (transaction != null)
				transaction.rollback();
            log.error("Caught Exception", e);
		} finally {
			// The session is flushed, cleared and closed only while a factory is still held, that
			// is, not after closeSessionFactory.
			if (session != null && sessionFactory != null) {
				session.flush();
				session.clear();
				session.close();
			}
		}
	}

	/**
	 * Each call opens its own session and transaction; saveOrUpdate inserts a new entity or
	 * updates one that already has an identifier.
	 */
	public void insertRow(EntityInterface datencontainerEntity) {
		Session session = getSessionFactory().openSession();
        Transaction transaction = session.beginTransaction();
		session.saveOrUpdate(datencontainerEntity);

		doTransaction(session, transaction);
	}

	/**
	 * Durchsucht alle Hibernate-Entity-Klassen nach den Annotationen für Tabellennamen.
	 * Sie löscht alle Zeilen in den entsprechenden Tabellen.
	 */
	public void removeAllRowsOfAllTables() {
        Session session = getSessionFactory().openSession();
        Transaction transaction = session.beginTransaction();

        // All deletes run in list order inside one transaction; HQL DELETE is a bulk statement, so
        // no entity cascades apply.
        for(Class<?> c : getEntityClasses()) {
            Entity annotation = c.getAnnotation(Entity.class);
			// Classes without @Entity only cause a warning and keep their rows.
			if(annotation != null) {
				session.createQuery("DELETE FROM " + annotation.name()).executeUpdate();
			}else{
				log.warn("\n" +
						"** ACHTUNG!!!! *********************************************\n" +
						"** ACHTUNG!!! **********************************************\n" +
						"** ACHTUNG!! ***********************************************\n" +
						"** ACHTUNG! ************************************************\n" +
						"Bei der Klasse \"{}\" fehlt die Annotation \"@Entity(name = \"NAME_DER_ENTITY\")\".\n" +
						"** ENDE ACHTUNG ********************************************", c.toString());
			}
        }

		doTransaction(session, transaction);
	}

}
