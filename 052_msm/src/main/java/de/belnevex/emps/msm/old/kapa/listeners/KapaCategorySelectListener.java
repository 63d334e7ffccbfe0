package de.belnevex.emps.msm.old.kapa.listeners;

/**
 * Wird von einem {@link de.belnevex.emps.msm.old.kapa.KapaDiagramm} benachrichtigt, wenn im
 * Diagramm eine Kategorie (Balken) ausgewaehlt wurde.
 */
public interface KapaCategorySelectListener {
	/**
	 * @param index Index der Kategorie im Modell, beginnend bei 0
	 */
	public void categorySelected(int index);
}
