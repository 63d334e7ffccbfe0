/*
 * Sets every static int field declared in a class whose name ends in "Bean" to Integer.MAX_VALUE,
 * for each class passed in, including fields it inherits. Classes are handled in a parallel
 * stream, and a field that cannot be written is logged without stopping the others.
 */
package de.belnevex.emps.server.dataModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearAttributeIndexHandler {

	private static final Logger log = LoggerFactory.getLogger(ClearAttributeIndexHandler.class);

	public static void clear(Collection<Class<?>> types) {

		// Runs in parallel, so the order in which classes are cleared is not fixed.
		types.parallelStream().forEach(ClearAttributeIndexHandler::clearClass);
	}

	private static void clearClass(Class<?> c) {

		// getAllFields includes inherited fields, so Bean superclasses are reached through their
		// subclasses.
		Arrays.stream(FieldUtils.getAllFields(c)).forEach(ClearAttributeIndexHandler::clearField);
	}

	static void clearField(Field f) {

		if (isStatic(f) && isInteger(f) && isBeanAttribute(f)) {
			try {
				// The true flag forces access, so private static fields are written too.
				FieldUtils.writeStaticField(f, Integer.MAX_VALUE, true);
			}
			catch (IllegalArgumentException | IllegalAccessException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	public static boolean isBeanAttribute(Field f) {

		return f.getDeclaringClass().getName().endsWith("Bean");
	}

	public static boolean isInteger(Field f) {

		return f.getType() == int.class;
	}

	public static boolean isStatic(Field f) {

		return Modifier.isStatic(f.getModifiers());
	}
}
