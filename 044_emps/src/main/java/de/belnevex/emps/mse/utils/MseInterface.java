/*
 * Holds two shared string constants, TREE_STRATEGIEN and TREE_OBJEKTMELDUNGSTEXTE.
 */
package de.belnevex.emps.mse.utils;

public interface MseInterface {
	public final static String TREE_STRATEGIEN = "tree strategien";
	public final static String TREE_OBJEKTMELDUNGSTEXTE = "tree objektmeldungstexte";
	
}
