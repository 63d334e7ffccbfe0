package de.belnevex.emps.projectbase.pie.base;

/**
 * Import eines Projekts aus einem fremden Format; der Controller fuehrt durch die Dialoge.
 */
public abstract class AbstractProjektImport {

	/**
	 * Stays null until a subclass assigns it; getController then returns null.
	 */
	protected AbstractController controller;

	/**
	 * Startet den Import. Gibt false zurueck, wenn er nicht gestartet werden konnte.
	 */
	public abstract boolean importieren();

	public AbstractController getController() {
		return controller;
	}

}
