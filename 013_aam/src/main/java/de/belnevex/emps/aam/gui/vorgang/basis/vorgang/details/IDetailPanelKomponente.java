package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details;

/**
 * Contract for one part of the detail panel: fill loads data, update writes it back, changes and
 * isComplete drive saving.
 */
public interface IDetailPanelKomponente {

	public void fill();

	/**
	 * @return Komponente enthält gültige Daten oder nicht
	 */
	public boolean isComplete();

	/**
	 * Gibt an, ob die Komponente verändert wurde
	 * @return True wenn sich die Daten verändert haben und speicherbar sind, sonst false
	 */
	public boolean changes();

	/**
	 * Writes the component's value into the data object; read-only components leave it empty.
	 */
	public void update();

	public boolean isActivatable();
}
