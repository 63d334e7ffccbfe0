/*
 * Holds an inclusive task number range and converts it to and from the id "bereich_<von>_<bis>";
 * the String constructor parses the second and third underscore-separated parts, so
 * "bereich_1001_2000" gives 1001 and 2000.
 */
package de.belnevex.emps.server.admileoweb.produkte.navigation;

import java.util.Arrays;
import java.util.List;

public class AufgabenBereichKey {

	private final int von;
	private final int bis;

	public AufgabenBereichKey(final int von, final int bis) {
		super();
		this.von = von;
		this.bis = bis;
	}

	public AufgabenBereichKey(final String key) {
		final List<String> list = Arrays.asList(key.split("_"));
		this.von = Integer.parseInt(list.get(1));
		this.bis = Integer.parseInt(list.get(2));
	}

	public int getVon() {
		return von;
	}

	public int getBis() {
		return bis;
	}

	@Override
	public String toString() {
		return "bereich_" + von + "_" + bis;
	}

}
