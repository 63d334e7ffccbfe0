/*
 * The contract each transfer target fulfils for the manager: begin a transfer, report whether one
 * is already running, confirm that it arrived, and name its transfer type.
 */
package de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.export;

import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.planaenderungsmanagement.PlanaenderungsManager;

public interface IPlanaenderungsExport {
	public void startUebertragung(Kostenaenderung planaenderung);
	
	public boolean checkIsUebertragungStarted(Kostenaenderung planaenderung);

	public boolean checkIsUebertragen(Kostenaenderung planaenderung);
	
	public PlanaenderungsManager.UebertragungsTyp getUebertragungsTyp();
}
