package de.belnevex.emps.pep;

/**
 * Callback interface with two no-argument methods, holeAuslastung and auslastungGeholt.
 */
public interface AuslastungHolenListener {
	public void auslastungGeholt();
	public void holeAuslastung();
}
