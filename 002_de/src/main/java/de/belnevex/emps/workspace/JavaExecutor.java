/*
 * Compiles and runs a snippet of Java statements at run time. The snippet is wrapped in a
 * generated class with a static method taking a self object plus one parameter per map entry. That
 * class is written to a temporary .java file in the working directory, compiled there through
 * reflection on com.sun.tools.javac.Main, loaded through MyClassLoader and invoked. The shorter
 * execute overloads default silent to false and extdirs to null. The compiler class, its compile
 * method and an instance are looked up once and kept in static fields.
 */
package de.belnevex.emps.workspace;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaExecutor {
	private static final Logger log = LoggerFactory.getLogger(JavaExecutor.class);

	public static Object execute(String code, Object selfObject, Component parent, Map toPass, boolean doReturn) throws IOException, ClassNotFoundException, SecurityException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		return execute(code, selfObject, parent, toPass, doReturn, false);
	}

	public static Object execute(String code, Object selfObject, Component parent, Map toPass, boolean doReturn, boolean silent) throws IOException, ClassNotFoundException, SecurityException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		return execute(code, selfObject, parent, toPass, doReturn, silent, null);
	}

	public static Object execute(String code, Object selfObject, Component parent, Map toPass, boolean doReturn, boolean silent, String extdirs) throws IOException, ClassNotFoundException, SecurityException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
		Object ret = null;

		// temporaere Quelldatei im aktuellen Arbeitsverzeichnis anlegen
		File file = File.createTempFile("jav", ".java", new File(System.getProperty("user.dir")));
		file.deleteOnExit();

		String filename = file.getName();

		// The class name must equal the file's base name for the public class to compile, so
		// "jav123.java" yields class "jav123".
		String classname = filename.substring(0, filename.length() - 5); // Endung ".java" abschneiden

		PrintWriter out = new PrintWriter(new FileOutputStream(file));
		// When a result is wanted and the code does not already end in a return, "return " is
		// inserted after the last statement-ending semicolon, skipping a trailing one: "a(); b();"
		// becomes "a();return  b();". With no semicolon at all, lastSemi is -1 and "return " is
		// prefixed.
		if (doReturn)
		{
			// does the last statement end with a return
			Pattern lastReturn = Pattern.compile(".*\\breturn\\b[^;]*;?\\s*", Pattern.DOTALL);
			boolean matches = lastReturn.matcher(code).matches();
			if (!matches)
			{
				int lastSemi = code.lastIndexOf(';');
				// Skip "; "
				if (code.matches("(?s).*;\\p{Space}*"))
				{
					lastSemi = code.substring(0, lastSemi).lastIndexOf(';');
				}
				code = code.substring(0, lastSemi + 1) + "return " + code.substring(lastSemi + 1);
			}
		}

		MyClassLoader mcl = new MyClassLoader();

		// Each package known to the loader becomes a wildcard import, except those under java.awt.
		Package[] packages = mcl.packages();
		for (Package element : packages)
		{
			if (!element.getName().startsWith("java.awt."))
			{
				out.println("import " + element.getName() + ".*;");
			}
		}
		// baue eine Methode mit allem aus der Map

		out.println("public class " + classname + " {");
		Class selfClass = Object.class;
		if (selfObject != null)
			selfClass = selfObject.getClass();

		// Each entry adds a parameter typed by its value's runtime class and named by its key.
		// getClass is called on every value, so values must be non-null, and keys must be legal
		// identifiers.
		String toPassString = "";
		if (toPass.size() > 0)
		{
			Iterator i = toPass.entrySet().iterator();
			while (i.hasNext())
			{
				Map.Entry obj = (Map.Entry) i.next();
				toPassString = toPassString + ", " + obj.getValue().getClass().getName();
				toPassString = toPassString + " " + obj.getKey();
			}
		}
		if (doReturn)
		{
			out.println("    public static Object method(" + selfClass.getName() + " self" + toPassString + ") throws Exception {");
		} else
		{
			out.println("    public static void method(" + selfClass.getName() + " self" + toPassString + ") throws Exception {");
		}

		out.print("        ");

		// last statemnet has no ";"
		if (!code.matches("\\p{ASCII}*;\\p{Space}*"))
		{
			code = code + ";";
		}
		out.println(code);

		out.println("    }");
		out.println("}");

		out.flush();
		out.close();

		String cpSeparator = SystemUtils.IS_OS_WINDOWS ? ";" : ":";
		// compile
		String[] args;
		if (extdirs != null)
		{
			args = new String[] { "-d", System.getProperty("user.dir"), filename, "-cp", System.getProperty("java.class.path") + cpSeparator + extdirs + File.separator + "*" };
		} else
		{
			args = new String[] { "-d", System.getProperty("user.dir"), filename, "-cp", System.getProperty("java.class.path") };
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The compiler's return value is converted to text and parsed as an int, with 0 meaning
		// success; diagnostics are collected in baos.
		int status = Integer.valueOf("" + getCompileMethod().invoke(getJavaC(), new Object[] { args, new PrintWriter(baos) }));
		if (status == 0)
		{
			Class clazz = mcl.defineClass(classname);
			Method main = null;
			Method[] methods = clazz.getMethods();
			for (Method m : methods)
			{
				if (m.getName().equals("method"))
				{
					main = m;
					break;
				}
			}
			// Arguments are self first, then the map values; both loops walk the same map, so the
			// values line up with the parameters declared above.
			Object[] pass = new Object[toPass.size() + 1];
			pass[0] = selfObject;
			int i = 1;
			for (Object object : toPass.values())
			{
				pass[i++] = object;
			}
			ret = main.invoke(null, pass);

			// delete temp files
			new File(file.getName().replace(".java", ".class")).delete();
			file.delete();
		} else
		{
			String errorMessage = new String(baos.toByteArray());
			// When not silent, the compiler output is shown in a dialog and null is returned; when
			// silent, it is thrown as an IOException.
			if (!silent)
			{
				JOptionPane.showMessageDialog(parent, errorMessage);
			} else
			{
				throw new IOException(errorMessage);
			}
		}

		return ret;
	}

	/**
	 * A missing compiler class makes the lookup throw ClassNotFoundException, which propagates out
	 * of execute.
	 */
	static Class javacClass = null; // com.sun.tools.javac.Main

	private static Class getJavaCClass() throws ClassNotFoundException
	{
		if (javacClass == null)
		{
			javacClass = Class.forName("com.sun.tools.javac.Main");
		}
		return javacClass;
	}

	static Method compileMethod = null;

	private static Method getCompileMethod() throws SecurityException, NoSuchMethodException, ClassNotFoundException
	{
		if (compileMethod == null)
		{
			compileMethod = getJavaCClass().getMethod("compile", new Class[] { String[].class, PrintWriter.class });
		}
		return compileMethod;
	}

	static Object javac = null;

	private static Object getJavaC() throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		if (javac == null)
		{
			javac = getJavaCClass().newInstance();
		}
		return javac;
	}
}
