package de.belnevex.emps.projectbase.pie.base;

/**
 * Steuert die Dialogfolge eines Projekt-Imports oder -Exports. Ein Import-Controller exportiert nichts und umgekehrt.
 */
public abstract class AbstractController {

	/**
	 * A controller that only exports leaves this empty; the same holds for starteExport in
	 * reverse.
	 */
	public abstract void starteImport();

	public abstract void starteExport();

	/**
	 * true, sobald der Import oder Export (erfolgreich oder nicht) beendet ist.
	 */
	public abstract boolean isFinished();

}
