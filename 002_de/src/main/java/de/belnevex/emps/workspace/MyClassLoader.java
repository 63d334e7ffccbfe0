package de.belnevex.emps.workspace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Loads the classes that JavaExecutor had javac write into the working directory, and names the
 * packages known to it for the imports of the generated source.
 */
class MyClassLoader extends ClassLoader {

	/**
	 * The packages known to this loader that code on the class path can import: the named ones of the
	 * class path and those that their module exports to everyone (the JDK's internal packages are left out).
	 */
	@SuppressWarnings("deprecation")
	Package[] packages() {
		// The unnamed package (empty name) is dropped, and so is any package a boot-layer module
		// holds without exporting it to everyone, since an import of it would fail.
		return Arrays.stream(getPackages()).filter(p -> !p.getName().isEmpty() && ModuleLayer.boot().modules().stream()
				.noneMatch(m -> m.getPackages().contains(p.getName()) && !m.isExported(p.getName()))).toArray(Package[]::new);
	}

	Class<?> defineClass(String classname) throws IOException {
		// Read from the working directory by the plain class name, e.g. "Gen" reads "Gen.class"; a
		// dotted name looks for "a.b.Gen.class".
		byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("user.dir"), classname + ".class"));
		return defineClass(classname, bytes, 0, bytes.length);
	}
}
