// Replacement for the maker's utility library class de.belnevex.base.util.VersionCollector (not available): name, version and date of each module jar in a folder, read from the jar manifests.
package de.belnevex.base.util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class VersionCollector {

	private final String name;
	private final String majorVersion;
	private final String minorVersion;
	private final String date;

	private VersionCollector(String name, String majorVersion, String minorVersion, String date) {
		this.name = name;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.date = date;
	}

	/** one entry per jar in the folder; the version is the manifest's Implementation-Version, the date the file's, as dd.MM.yyyy */
	public static List<VersionCollector> getVersions(String folder) {
		List<VersionCollector> ret = new ArrayList<>();
		File[] files = new File(folder).listFiles((dir, n) -> n.toLowerCase().endsWith(".jar"));
		if (files == null) {
			return ret;
		}
		for (File f : files) {
			String version = "";
			try (JarFile jar = new JarFile(f)) {
				Manifest m = jar.getManifest();
				String v = m == null ? null : m.getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
				version = v == null ? "" : v;
			} catch (IOException e) {
				// no manifest: no version
			}
			int dot = version.indexOf('.');
			ret.add(new VersionCollector(JxFile.getFilenameOrFoldernameWithoutExtension(f.getName()), dot < 0 ? version : version.substring(0, dot),
					dot < 0 ? "" : version.substring(dot + 1), new SimpleDateFormat("dd.MM.yyyy").format(new Date(f.lastModified()))));
		}
		return ret;
	}

	public String getName() {
		return name;
	}

	public String getMajorVersion() {
		return majorVersion;
	}

	public String getMinorVersion() {
		return minorVersion;
	}

	public String getDate() {
		return date;
	}
}
