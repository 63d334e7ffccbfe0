/*
 * Table and column names for portfolio_knoten, used unqualified by PortfolioKnotenBean for its
 * index lookups and deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

public  interface PortfolioKnotenBeanConstants  {

    public static final String  TABLE_NAME = "portfolio_knoten";

    public static final String SPALTE_ID = "id";

    public static final String SPALTE_NAME = "name";

    public static final String SPALTE_PORTFOLIO_KNOTEN_ID = "portfolio_knoten_id";

}
