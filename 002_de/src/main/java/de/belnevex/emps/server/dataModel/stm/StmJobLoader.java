package de.belnevex.emps.server.dataModel.stm;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads job plug-ins. A plug-in is a properties file (e.g. job.properties) whose factory key
 * (e.g. job-factory or gui-factory) names a {@link StmJobFactory}, or several separated by commas
 * (as the job.properties of the jobs built with the program does); the jobs are what the factories
 * create. Properties files are searched on a class loader over all jar files below the plug-in
 * directory, whose parent is the application's class loader, so plug-ins may come as jars in that
 * directory or on the class path of the program. Each call of getJobs loads the plug-ins afresh.
 */
public class StmJobLoader<T> {

	private static final Logger log = LoggerFactory.getLogger(StmJobLoader.class);

	private final String propertiesName;
	private final String factoryKey;
	private final File directory;
	/**
	 * This is replaced on each getJobs call. Classes of jobs loaded earlier still belong to the
	 * earlier loader.
	 */
	private ClassLoader classLoader;

	public StmJobLoader(String propertiesName, String factoryKey, File directory) {
		this.propertiesName = propertiesName;
		this.factoryKey = factoryKey;
		this.directory = directory;
	}

	/**
	 * The class loader of the plug-ins last loaded; null before the first load.
	 */
	public synchronized ClassLoader getClassLoader() {
		return classLoader;
	}

	@SuppressWarnings("unchecked")
	public synchronized Collection<T> getJobs() {
		// A new loader is built on each call so that jars added since the last call are found. The
		// parent comes first in delegation, so a class on the program's class path wins over one
		// of the same name in a plug-in jar.
		classLoader = new URLClassLoader(getJarUrls(), StmJobLoader.class.getClassLoader());
		List<T> jobs = new ArrayList<T>();
		for (String factoryClassName : getFactoryClassNames()) {
			try {
				// The factory needs a no-argument constructor that can be reached. Passing true
				// runs the class's static initialisers now, inside the try.
				StmJobFactory factory = (StmJobFactory) Class.forName(factoryClassName, true, classLoader).getDeclaredConstructor().newInstance();
				for (Object job : factory.createJobs()) {
					// The cast is unchecked because of erasure, so a job of the wrong type passes
					// here without error.
					jobs.add((T) job);
				}
			} catch (Exception | LinkageError e) {
				// A plug-in that fails to load, including one with missing or incompatible classes
				// (LinkageError), is logged and skipped. Jobs already added from that factory stay
				// in the list.
				log.error("Job-Plugin {} kann nicht geladen werden", factoryClassName, e);
			}
		}
		return jobs;
	}

	private URL[] getJarUrls() {
		List<URL> urls = new ArrayList<URL>();
		addJars(directory, urls);
		return urls.toArray(new URL[urls.size()]);
	}

	private static void addJars(File dir, List<URL> urls) {
		// A null directory, a missing one or one that can't be listed adds no jars. Plug-ins are
		// then found only on the class path.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				addJars(file, urls);
			} else if (file.getName().toLowerCase().endsWith(".jar")) {
				try {
					urls.add(file.toURI().toURL());
				} catch (MalformedURLException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * The factory class names of all properties files found, each once.
	 */
	private Set<String> getFactoryClassNames() {
		// Insertion order is kept, and a factory named in several properties files (e.g. by a jar
		// in the directory and on the class path) is created only once.
		Set<String> names = new LinkedHashSet<String>();
		try {
			Enumeration<URL> resources = classLoader.getResources(propertiesName);
			while (resources.hasMoreElements()) {
				URL url = resources.nextElement();
				Properties properties = new Properties();
				try (InputStream in = url.openStream()) {
					properties.load(in);
				}
				String factories = properties.getProperty(factoryKey);
				if (factories != null) {
					// Blank entries are skipped and names are trimmed, so "a, b,,c" gives a, b and
					// c.
					for (String factory : factories.split(",")) {
						if (!factory.isBlank()) {
							names.add(factory.trim());
						}
					}
				}
			}
		} catch (IOException e) {
			// An IOException stops the search. Factory names found up to then are still returned.
			log.error("Caught Exception", e);
		}
		return names;
	}
}
