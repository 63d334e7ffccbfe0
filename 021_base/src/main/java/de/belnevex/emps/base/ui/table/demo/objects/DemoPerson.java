/*
 * Value object for demo rows holding the seven fields vorname, nachname, weiblich, beruf,
 * geburtstag, heimatland and farbe, set once in the constructor and read through getters.
 * getGeburtstag returns the same Date object that was passed in.
 */
package de.belnevex.emps.base.ui.table.demo.objects;

import java.awt.Color;
import java.util.Date;

public class DemoPerson {
	private final String vorname;
	private final String nachname;
	private final boolean weiblich;
	private final String beruf;
	private final Date geburtstag;
	private final String heimatland;
	private final Color farbe;

	public DemoPerson(String vorname, String nachname, boolean weiblich,
			String beruf, Date geburtstag, String heimatland, Color farbe) {
		this.vorname = vorname;
		this.nachname = nachname;
		this.weiblich = weiblich;
		this.beruf = beruf;
		this.geburtstag = geburtstag;
		this.heimatland = heimatland;
		this.farbe = farbe;
	}

	public String getVorname() {
		return vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public boolean isWeiblich() {
		return weiblich;
	}

	public String getBeruf() {
		return beruf;
	}

	public Date getGeburtstag() {
		return geburtstag;
	}

	public String getHeimatland() {
		return heimatland;
	}

	public Color getFarbe() {
		return farbe;
	}
}
