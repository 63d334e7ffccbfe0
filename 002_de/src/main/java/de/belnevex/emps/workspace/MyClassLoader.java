package de.belnevex.emps.workspace;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Loads the classes that JavaExecutor had javac write into the working directory, and names the
 * packages known to it for the imports of the generated source.
 */
class MyClassLoader extends ClassLoader {

	@SuppressWarnings("deprecation")
	Package[] packages() {
		return getPackages();
	}

	Class<?> defineClass(String classname) throws IOException {
		byte[] bytes = Files.readAllBytes(Paths.get(System.getProperty("user.dir"), classname + ".class"));
		return defineClass(classname, bytes, 0, bytes.length);
	}
}
