package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for the portfolio–project element link.
 */
public interface XPortfolioProjektelementBeanConstants 
{
	/**
	 * These must equal the database names for the index lookups to succeed.
	 */
	public static final String TABLE_NAME = "x_portfolio_projektelement";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PORTFOLIO_ID = "portfolio_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
