package de.belnevex.emps.server.dataModel.kapNeu.serializable;

import java.io.Serializable;

/**
 * Ein Boolean-Wert je KontoKlasse
 * Soll benutzt werden um Boolean-Werte von einer bestimmten KontoKlasse abzurufen
 */
public class SKontoKlasseAttribut implements Serializable {

	private static final long serialVersionUID = 848201597086180897L;

	private final SKontoKlasse sKontoKlasse;
	private final boolean boolValue;

	public SKontoKlasseAttribut(SKontoKlasse sKontoKlasse, boolean boolValue) {
		this.sKontoKlasse = sKontoKlasse;
		this.boolValue = boolValue;
	}

	public SKontoKlasse getSKontoKlasse() { return sKontoKlasse; }
	public boolean getBoolValue() { return boolValue; }
}
