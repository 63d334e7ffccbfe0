/*
 * Two int constants, 0 and 1, shared through an interface.
 */
package de.belnevex.emps.sre.util;

public interface SreConstants {
	public static final int REITER_STRUKTUR_SR = 0;

	public static final int REITER_PERSON_SR = 1;
}
