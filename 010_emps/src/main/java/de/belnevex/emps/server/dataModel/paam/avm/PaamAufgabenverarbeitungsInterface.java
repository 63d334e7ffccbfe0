/*
 * Common read-only view of a task history entry: creation date, creator, assignee, internal and
 * external state, comment type and description text.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

import java.util.Date;

/**
 * Gemeinsames Interface für Verlaufselemente einer Aufgabe
 */
public interface PaamAufgabenverarbeitungsInterface {
	
	public Date getErstelltAm();	
	public de.belnevex.emps.server.dataModel.Person getErsteller();	
	public de.belnevex.emps.server.dataModel.Person getBearbeiter();
	
	public de.belnevex.emps.server.dataModel.paam.avm.PaamZustand getPaamZustand();
	public de.belnevex.emps.server.dataModel.paam.avm.PaamZustand getPaamZustandExtern();
	public de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp getPaamKommentartypEnum();
	
	public String getBeschreibung();

}
