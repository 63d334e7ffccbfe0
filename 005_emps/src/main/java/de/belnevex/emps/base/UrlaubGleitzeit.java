/*
 * Holds a vacation value and a flextime value, both as public mutable strings.
 */
package de.belnevex.emps.base;

public class UrlaubGleitzeit
{
    public String urlaub;
    public String gleitzeit;
    
	public UrlaubGleitzeit(final String urlaub, final String gleitzeit)
	{
	    this.urlaub = urlaub;
	    this.gleitzeit = gleitzeit;
	}
}
