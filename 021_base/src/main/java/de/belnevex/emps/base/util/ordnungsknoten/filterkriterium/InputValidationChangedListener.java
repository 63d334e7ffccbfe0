package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

/**
 *	Hiermit wird {@link AbstractWertebereichPanel}s und dem {@link OrdnungsknotenKriteriumDialog} die Moeglichkeit gegeben, die Gueltigkeitspruefung der vorgenommenen Angaben zu melden bzw. zu verarbeiten.
 */
public interface InputValidationChangedListener {

	/**
	 * Die Implementation einer abgeleiteten Klasse gibt an, OB die vorgenommenen Eingaben/Auswahlen gueltig sind ({@code true}),
	 * oder nicht ({@code false});
	 *
	 * @param validInput
	 */
	public void inputValidationChanged(boolean validInput);

}
