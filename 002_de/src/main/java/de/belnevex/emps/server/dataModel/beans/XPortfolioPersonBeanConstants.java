/*
 * Table name and the column keys XPortfolioPersonBean uses to find and write its three data
 * columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPortfolioPersonBeanConstants 
{
	public static final String TABLE_NAME = "x_portfolio_person";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PORTFOLIO_ID = "portfolio_id";
	public static final String SPALTE_PROZENT = "prozent";
}
