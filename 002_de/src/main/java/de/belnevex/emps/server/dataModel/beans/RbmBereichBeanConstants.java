/*
 * Names the table rbm_bereich and its two columns, id and key.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmBereichBeanConstants
{
	public static final String TABLE_NAME = "rbm_bereich";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KEY = "key";
}
