// Replacement for the maker's context library class de.belnevex.context.shared.phonenumber.Phonenumber (not available): a telephone number in its parts.
package de.belnevex.context.shared.phonenumber;

public class Phonenumber {

	private final String landToken;
	private final String landVorwahl;
	private final String ortVorwahl;
	private final String nummer;
	private final String durchwahl;

	public Phonenumber(String landToken, String landVorwahl, String ortVorwahl, String nummer, String durchwahl) {
		this.landToken = landToken;
		this.landVorwahl = landVorwahl;
		this.ortVorwahl = ortVorwahl;
		this.nummer = nummer;
		this.durchwahl = durchwahl;
	}
}
