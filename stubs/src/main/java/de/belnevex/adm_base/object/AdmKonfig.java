// Replacement for the maker's library class de.belnevex.adm_base.object.AdmKonfig (not available): a setting of the offline time recording with its typed values.
package de.belnevex.adm_base.object;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

public class AdmKonfig {
	private final String text;
	private final Long zahl;
	private final Boolean bool;
	private final DateUtil zeit;
	private final TimeUtil uhrzeit;
	private final String beschreibung;
	private final byte[] byteArray;

	public AdmKonfig(String text, Long zahl, Boolean bool, DateUtil zeit, TimeUtil uhrzeit, String beschreibung, byte[] byteArray) {
		this.text = text;
		this.zahl = zahl;
		this.bool = bool;
		this.zeit = zeit;
		this.uhrzeit = uhrzeit;
		this.beschreibung = beschreibung;
		this.byteArray = byteArray;
	}

	public String getText() { return text; }
	public Long getZahl() { return zahl; }
	public Boolean getBool() { return bool; }
	public DateUtil getZeit() { return zeit; }
	public TimeUtil getUhrzeit() { return uhrzeit; }
	public String getBeschreibung() { return beschreibung; }
	public byte[] getByteArray() { return byteArray; }
}
