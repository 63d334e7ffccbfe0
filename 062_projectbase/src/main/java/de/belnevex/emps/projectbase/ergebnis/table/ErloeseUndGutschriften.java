/*
 * Holds a revenue amount and a credit amount for one results-table cell, whose renderer shows
 * their difference.
 */
package de.belnevex.emps.projectbase.ergebnis.table;

import de.belnevex.base.util.FormatUtils;

public class ErloeseUndGutschriften
{
	double erloes = 0D;
	double gutschrift = 0D;

	public ErloeseUndGutschriften(double erloes, double gutschrift)
	{
		this.erloes = erloes;
		this.gutschrift = gutschrift;
	}

	public double getErloes()
	{
		return erloes;
	}

	public String getErloesString()
	{
		return FormatUtils.DECIMAL_MIT_NKS.format(erloes);
	}

	public double getGutschrift()
	{
		return gutschrift;
	}

	public String getGutschriftString()
	{
		// The credit is negated so it reads as a deduction, as in the renderer's tooltip.
		return FormatUtils.DECIMAL_MIT_NKS.format(-gutschrift);
	}

}
