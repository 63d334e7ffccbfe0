/*
 * Lists the fixed project types, each with a display name, a description, whether hours are
 * exported, whether it is external, and an optional counterpart type. The two portfolio types
 * point to their operative counterparts EXT and INT. get maps a stored string to a constant,
 * getAll lists every constant in declaration order, and the display name also serves as toString.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.adm_base.bean.IAbstractPersistentEMPSObject2;
import de.belnevex.base.multilingual.TranslatableString;

import java.util.Arrays;
import java.util.List;

/**
 * Enum für die Projekttypen. 
 */
public enum Projekttyp implements IAbstractPersistentEMPSObject2 {

	/**
	 * Constructor arguments are name, description, exportiereStunden, isExtern and counterpart;
	 * EXT and INT are declared before the portfolio types that name them.
	 */
	EXT(new TranslatableString("Externes Projekt"), new TranslatableString("Kundenprojekt, welchem ein Auftrag zugrunde liegt."), true, true, null) ,
	INT(new TranslatableString("Internes Projekt"), new TranslatableString("Projekt, welches dazu dient, die geleisteten Stunden der Mitarbeiter tätigkeitsbezogen zu ermitteln."), true, false, null),
	EXT_ZUK(new TranslatableString("Externes Portfolioprojekt"), new TranslatableString("Projekt, welches in der Zukunft beginnt und dazu dient, Angebote für Kunden zu erstellen."), false, true, EXT),
	INT_ZUK(new TranslatableString("Internes Portfolioprojekt"), new TranslatableString("Projekt, welches unter anderem dabei hilft, den zukünftigen Auslastungsgrad der Mitarbeiter zu bestimmen."), false, false, INT),
	KST(new TranslatableString("Kostenstellenprojekt"), new TranslatableString("Projekt dessen Stundenbuchungen eine Kostenstelle direkt belasten."), false, false, null),
	IDEE(new TranslatableString("Projektidee"), new TranslatableString("Idee für ein zukünftiges Projekt."), false, false, null),
	PV(new TranslatableString("Personal-Vermittlungs-Projekt"), new TranslatableString("Projekte, denen ein Auftrag zugrunde liegt und bei denen externe oder interne Mitarbeiter an dritte Firmen vermittelt werden."), false, true, null);

	private final TranslatableString beschreibung;
	private TranslatableString name;
	private boolean exportiereStunden;
	/**
	 * Only EXT_ZUK and INT_ZUK have a counterpart, EXT and INT respectively; every other type has
	 * null.
	 */
	private Projekttyp pendant;
	private final boolean isExtern;

	Projekttyp(final TranslatableString name, final TranslatableString beschreibung, final boolean exportiereStunden, final boolean isExtern, final Projekttyp pendant) {
		this.name = name;
		this.beschreibung = beschreibung;
		this.exportiereStunden = exportiereStunden;
		this.isExtern = isExtern;
		this.pendant = pendant;
	}

	public TranslatableString getTranslatableName() {
		return name;
	}


	@Override
	public String getName() {
		return name.toString();
	}

	public String getBeschreibung() {
		return beschreibung.toString();
	}

	public Projekttyp getPendantProjekttyp() {
		return pendant;
	}


	public boolean isExtern() {
		return isExtern;
	}
	
	public boolean isIntern() {
		return !isExtern;
	}

	/**
	 * IDEE is neither portfolio nor operative, so both of these checks return false for it.
	 */
	public boolean isPortfolio() {
		return this == EXT_ZUK || this == INT_ZUK;
	}

	public boolean isOperativ() {
		return this == INT || this == EXT || this == PV || this == KST;
	}

	public boolean exportiereStunden() {
		return exportiereStunden;
	}

	/**
	 * Liefert den Projekttyp zu dem übergebenen String oder null, falls der String null ist.
	 * @param dbString Der String der in der DB gespeichert ist.
	 * @return Der Projekttyp zu dem übergebenen String oder null.
	 */
	public static Projekttyp get(String dbString) {
		// The argument is the constant's name, such as "KST", not its display name. An unknown
		// name makes valueOf throw IllegalArgumentException.
		if(dbString == null)
			return null;

		return valueOf(dbString);
	}
	/**
	 * Liefert alle Projekttypen, welche in diesem Enum definiert sind.
	 * @return Eine Liste aller Projekttypen, welche in diesem Enum definiert sind.
	 */
	public static List<Projekttyp> getAll() {
		// The returned list is fixed-size and follows declaration order, EXT first and PV last.
		return Arrays.asList(values());
	}

	@Override
	public long getId() {
		// identityHashCode yields an id only for the running JVM, so it should not be stored or
		// compared across runs.
		return System.identityHashCode(this);
	}

	@Override
	public String toString() {
		// This returns the translatable display name, so its output cannot be passed back to get.
		return getName().toString();
	}
}
