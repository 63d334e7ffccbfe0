/*
 * Callback told the numeric level of each entry after it is logged.
 */
package de.belnevex.emps.importBase.logging;

public interface LogListener {	
    public void logged(int logtype);
}
