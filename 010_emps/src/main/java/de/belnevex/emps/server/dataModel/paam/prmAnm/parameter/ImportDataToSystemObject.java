package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.io.Serializable;
import java.util.List;

/**
 * Uebergabeobjekt fuer einen Parameter zwischen Anlage und System.
 */
public class ImportDataToSystemObject implements Serializable
{
	/**
	 * Keep this value unchanged as long as objects serialized earlier must still be read back.
	 */
	private static final long serialVersionUID = 8767608273687472115L;

	private Long id;
	private Long nummer;
	/**
	 * This value is excluded from equals and hashCode.
	 */
	private Object nummerAlternativ;
	private Object value;
	private Object iconSystem;
	private String kurzzeichenSystem;
	private long nummerSystem;
	private String nameSystem;
	private Object iconAnlage;
	private String kurzzeichenAnlage;
	private String nameAnlage;

	private boolean isKategorie;
	private boolean isUnterelement;

	/**
	 * These error flags start as false and are compared in equals and hashCode. Changing one while
	 * the object is in a hash-based collection moves its hash bucket.
	 */
	private boolean isParameterInDemSystemNichtGefunden = false;
	private boolean isWertPasstNichtInAuswahlliste = false;
	private boolean isWertHatFalschenDatentyp = false;
	private boolean isParameterKommtMehrfachVor = false;

	/**
	 * The view flags below only control what actions the view offers. They are not part of equals
	 * or hashCode.
	 */
	private boolean isVeraendernNichtInDerAnsichtErlaubt = false;
	private boolean isZumOriginalSpringenAusfuehrbar = false;
	private boolean isImBaumSelektierenAusfuehrbar = false;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * Achtung, diese Nummer stammt aus der Datei und muss nicht existieren.
	 *
	 * @return
	 */
	public Long getNummer()
	{
		return nummer;
	}

	public void setNummer(Long nummer)
	{
		this.nummer = nummer;
	}

	public Object getNummerAlternativ()
	{
		return nummerAlternativ;
	}

	public void setNummerAlternativ(Object nummerAlternativ)
	{
		this.nummerAlternativ = nummerAlternativ;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public Object getIconSystem()
	{
		return iconSystem;
	}

	public void setIconSystem(Object iconSystem)
	{
		this.iconSystem = iconSystem;
	}

	public String getKurzzeichenSystem()
	{
		return kurzzeichenSystem;
	}

	public void setKurzzeichenSystem(String kurzzeichenSystem)
	{
		this.kurzzeichenSystem = kurzzeichenSystem;
	}

	public long getNummerSystem()
	{
		return nummerSystem;
	}

	public void setNummerSystem(long nummerSystem)
	{
		this.nummerSystem = nummerSystem;
	}

	public String getNameSystem()
	{
		return nameSystem;
	}

	public void setNameSystem(String nameSystem)
	{
		this.nameSystem = nameSystem;
	}

	public Object getIconAnlage()
	{
		return iconAnlage;
	}

	public void setIconAnlage(Object iconAnlage)
	{
		this.iconAnlage = iconAnlage;
	}

	public String getKurzzeichenAnlage()
	{
		return kurzzeichenAnlage;
	}

	public void setKurzzeichenAnlage(String kurzzeichenAnlage)
	{
		this.kurzzeichenAnlage = kurzzeichenAnlage;
	}

	public String getNameAnlage()
	{
		return nameAnlage;
	}

	public void setNameAnlage(String nameAnlage)
	{
		this.nameAnlage = nameAnlage;
	}

	public boolean getIsKategorie()
	{
		return isKategorie;
	}

	public void setIsKategorie(boolean isKategorie)
	{
		this.isKategorie = isKategorie;
	}

	/**
	 * Ist dieser Parameter ein Gruppenelement einer Kategorie?
	 *
	 * @return
	 */
	public boolean getIsUnterelement()
	{
		return isUnterelement;
	}

	public void setIsUnterelement(boolean isUnterelement)
	{
		this.isUnterelement = isUnterelement;
	}

	/**
	 * Ob die Nummer aus der Datei fehlt oder als ungueltig markiert ist.
	 * <p>
	 * {@code nummer == -1} und {@code nummer == null} gelten hier als
	 * ungueltig.
	 *
	 * @return {@code true}, wenn die Nummer {@code null} oder {@code -1} ist.
	 *         Ansonsten {@code false}.
	 */
	public boolean isNummerInDateiKeinLong()
	{
		// The null check must come first. Comparing with -1L unboxes the Long, so a null nummer
		// would throw a NullPointerException if it were checked second.
		return getNummer() == null || getNummer() == -1L;
	}

	public boolean isParameterInDemSystemNichtGefunden()
	{
		return isParameterInDemSystemNichtGefunden;
	}

	public void setParameterInDemSystemNichtGefunden(boolean isParameterInDemSystemNichtGefunden)
	{
		this.isParameterInDemSystemNichtGefunden = isParameterInDemSystemNichtGefunden;
	}

	public boolean isWertPasstNichtInAuswahlliste()
	{
		return isWertPasstNichtInAuswahlliste;
	}

	public void setWertPasstNichtInAuswahlliste(boolean isWertPasstNichtInAuswahlliste)
	{
		this.isWertPasstNichtInAuswahlliste = isWertPasstNichtInAuswahlliste;
	}

	public boolean isWertHatFalschenDatentyp()
	{
		return isWertHatFalschenDatentyp;
	}

	public void setWertHatFalschenDatentyp(boolean isWertHatFalschenDatentyp)
	{
		this.isWertHatFalschenDatentyp = isWertHatFalschenDatentyp;
	}

	public boolean isParameterKommtMehrfachVor()
	{
		return isParameterKommtMehrfachVor;
	}

	public void setParameterKommtMehrfachVor(boolean isParameterKommtMehrfachVor)
	{
		this.isParameterKommtMehrfachVor = isParameterKommtMehrfachVor;
	}

	/**
	 * Gibt an, ob veraendern in der Ansicht nicht ausfuehrbar ist.
	 *
	 * @return
	 */
	public boolean isVeraendernNichtInDerAnsichtErlaubt()
	{
		return isVeraendernNichtInDerAnsichtErlaubt;
	}

	public void setVeraendernNichtInDerAnsichtErlaubt(boolean isVeraendernNichtInDerAnsichtErlaubt)
	{
		this.isVeraendernNichtInDerAnsichtErlaubt = isVeraendernNichtInDerAnsichtErlaubt;
	}

	public boolean isZumOriginalSpringenAusfuehrbar()
	{
		return isZumOriginalSpringenAusfuehrbar;
	}

	public void setZumOriginalSpringenAusfuehrbar(boolean isZumOriginalSpringenAusfuehrbar)
	{
		this.isZumOriginalSpringenAusfuehrbar = isZumOriginalSpringenAusfuehrbar;
	}

	public boolean isImBaumSelektierenAusfuehrbar()
	{
		return isImBaumSelektierenAusfuehrbar;
	}

	public void setImBaumSelektierenAusfuehrbar(boolean isImBaumSelektierenAusfuehrbar)
	{
		this.isImBaumSelektierenAusfuehrbar = isImBaumSelektierenAusfuehrbar;
	}

	/**
	 * Returns null if there is no id, or if the stored object is not a PaamBaumelement. Callers
	 * must handle both cases.
	 */
	public PaamBaumelement getPaamBaumelement(DataServer dataServer)
	{
		if (getId() != null)
		{
			PersistentEMPSObject object = dataServer.getObject(getId());
			if (object instanceof PaamBaumelement)
			{
				return (PaamBaumelement) object;
			}
		}

		return null;
	}

	/**
	 * Welche Attribute des Parameters zur Massenaenderung verfuegbar sind.
	 */
	public static enum ATTRIBUT_MASSENAENDERUNG
	{
		/**
		 * {@link #getValue()} bezieht sich auf den Namen des
		 * {@link FreieTexte}-Objektes in der uebergebenen {@link Sprachen}.
		 * <p>
		 * Wird das {@link FreieTexte}-Objekt nicht gefunden, dann wird es
		 * angelegt.
		 */
		NAME(new TranslatableString("Name").toString(), String.class, true, false, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Beschreibung des
		 * {@link FreieTexte}-Objektes in der uebergebenen {@link Sprachen}.
		 * <p>
		 * Wird das {@link FreieTexte}-Objekt nicht gefunden, dann wird es
		 * angelegt.
		 */
		BESCHREIBUNG(new TranslatableString("Beschreibung").toString(), String.class, true, false, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf den deutschen Namen einer
		 * Parameter-Art des Gruppenknotens.
		 */
		PARAMETER_ART(new TranslatableString("Parameter-Art").toString(), ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, true, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		KUNDENPARAMETER(new TranslatableString("Kundenparameter").toString(), Boolean.class, true, true, true, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		PARAMETERKLAERUNG_ABB(new TranslatableString("Parameterklaerung ABB").toString(), Boolean.class, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		NICHT_RELEVANTER_PARAMETER(new TranslatableString("Nicht relevanter Parameter").toString(), Boolean.class, true, true, true, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		I_D_R_NICHT_ZU_VERAENDERN(new TranslatableString("I.d.R. nicht zu verändern").toString(), Boolean.class, true, true, false, false),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		MANUELL(new TranslatableString("Manuell").toString(), Boolean.class, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		LEICHT_AUTOMATISIERBAR(new TranslatableString("Leicht automatisierbar").toString(), Boolean.class, true, true, false, false),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		LEISTUNGSDATEN_UND_DATENUEBERNAHME(new TranslatableString("Leistungsdaten und Datenübernahme").toString(), Boolean.class, true, false, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		IGNORIEREN_BEI_AUSWAHLLISTE(new TranslatableString("Ignorieren bei Auswahllisten").toString(), Boolean.class, true, true, true, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		OHNE_WERT(new TranslatableString("Ohne Wert").toString(), Boolean.class, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		IGNORIEREN_BEI_SUMMENFUNKTION(new TranslatableString("Ignorieren bei Summenfunktion").toString(), Boolean.class, true, true, true, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		TEXT_A(new TranslatableString("Text A").toString(), String.class, true, true, true, true),
		/**
		 * Same rule as TEXT_A: a string with zero or one arbitrary characters is expected.
		 */
		TEXT_B(new TranslatableString("Text B").toString(), String.class, true, true, true, true),
		TEXT_C(new TranslatableString("Text C").toString(), String.class, true, true, true, true),

		/**
		 * {@link #getValue()} bezieht sich auf einen Wert aus der Auswahlliste
		 * der Dateien des Gruppenknotens.
		 */
		DATEI("File", ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf einen Wert aus der Auswahlliste
		 * der Sequenzen der Datei des Parameters.
		 */
		SEQUENZ("Sequence", ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		SCHLUESSEL("Key", String.class, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		POSTFIX("Postfix", String.class, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		SEQUENZ_PRAEFIX("Sequence prefix", String.class, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		SECTION_START("Section start", String.class, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf einen Wert aus der Auswahlliste
		 * der VBA-Macro-Typen des Gruppenknotens.
		 */
		VBA_MACRO_TYP("VBA-Macro type", ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		SEQUENZ_POSTFIX("Sequence postfix", String.class, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		SECTION_END("Section end", String.class, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf einen Wert aus der Auswahlliste
		 * der Assign-With-Werte des Gruppenknotens.
		 */
		ASSIGN_WITH("Assign with", ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf einen Wert aus der Auswahlliste
		 * der Deactivate-With-Werte des Gruppenknotens.
		 */
		DEACTIVATE_WITH("Activate/Deactiv. with", ATTRIBUT_MASSENAENDERUNG.AUSWAHLLISTE, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		TARGET_KEY("Target key", String.class, true, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		COMMENT("Comment", String.class, false, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf die Zeichen {@code true} oder
		 * {@code false}.
		 * <p>
		 * <ul>
		 * <li> {@code Boolean}: Es wird 0..1 {@code true}/{@code false} erwartet
		 * </ul>
		 */
		COMMENT_PFLICHTLESEN(new TranslatableString("Pflichtlesen").toString(), Boolean.class, false, true, false, true),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		LIMITATION("Limitation", String.class, false, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf eine freie Eingabe; {@code true},
		 * {@code false} und Zahlen werden umgewandelt.
		 */
		MINIMUM("Minimum", ATTRIBUT_MASSENAENDERUNG.FREIE_EINGABE, false, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf eine freie Eingabe; {@code true},
		 * {@code false} und Zahlen werden umgewandelt.
		 */
		MAXIMUM("Maximum", ATTRIBUT_MASSENAENDERUNG.FREIE_EINGABE, false, true, false, true),

		/**
		 * {@link #getValue()} bezieht sich auf eine freie Eingabe; {@code true},
		 * {@code false} und Zahlen werden umgewandelt.
		 */
		LOKALER_STANDARD("Lokaler Standard", ATTRIBUT_MASSENAENDERUNG.FREIE_EINGABE, false, true, false, false),

		/**
		 * {@link #getValue()} bezieht sich auf eine freie Eingabe; {@code true},
		 * {@code false} und Zahlen werden umgewandelt.
		 */
		DEFAULT("Default", ATTRIBUT_MASSENAENDERUNG.FREIE_EINGABE, false, true, false, false),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		LOKALER_STANDARD_ZUSATZWERT("Lokaler Standard (Zusatzwert)", String.class, false, true, false, false),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		DEFAULT_ZUSATZWERT("Default (Zusatzwert)", String.class, false, true, false, false),

		/**
		 * <ul>
		 * <li> {@code String}: Es wird 0..1 {@code beliebige Zeichen} erwartet
		 * </ul>
		 */
		ZUSATZWERT("Zusatzwert", String.class, false, false, true, true);

		/**
		 * These markers are stored in the same Object type field as the Class values. They are
		 * compared with equals against getType(), so their text must stay unique.
		 */
		public static final String AUSWAHLLISTE = "AUSWAHLLISTE";
		public static final String FREIE_EINGABE = "FREIE_EINGABE";

		/**
		 * For the attributes with a translated label, this is the translated text at the time the
		 * class is loaded. The other attributes use a fixed English label.
		 */
		private final String name;
		private final Object type;
		private final boolean isParameterAnsichtErlaubt;
		private final boolean isSystemAnsichtErlaubt;
		private final boolean isKundenAnsichtErlaubt;
		private final boolean isExklusivParameterErlaubt;

		/**
		 * Argument order is name, type, then the permissions for the parameter view, system view,
		 * customer parameters and exclusive parameters. The enum constants rely on this order.
		 */
		private ATTRIBUT_MASSENAENDERUNG(String name, Object type, boolean isParameterAnsichtErlaubt,
				boolean isSystemAnsichtErlaubt, boolean isKundenAnsichtErlaubt, boolean isExklusivParameterErlaubt) {
			this.name = name;
			this.type = type;
			this.isParameterAnsichtErlaubt = isParameterAnsichtErlaubt;
			this.isSystemAnsichtErlaubt = isSystemAnsichtErlaubt;
			this.isKundenAnsichtErlaubt = isKundenAnsichtErlaubt;
			this.isExklusivParameterErlaubt = isExklusivParameterErlaubt;
		}

		/**
		 * Der Name des Massenaenderungsattributs.
		 *
		 * @return
		 */
		public String getName() {
			return name;
		}

		/**
		 * Steht entweder fuer einen Datentyp oder fuer
		 * AUSWAHLLISTE/FREIE_EINGABE.
		 *
		 * @return
		 */
		public Object getType() {
			return type;
		}

		/**
		 * Ob es sinnvoll ist, das Attribut in einer Parameteransicht
		 * abzuaendern.
		 *
		 * @return
		 */
		public boolean isParameterAnsichtErlaubt() {
			return isParameterAnsichtErlaubt;
		}

		/**
		 * Ob es sinnvoll ist, das Attribut in einer Systemansicht
		 * abzuaendern.
		 *
		 * @return
		 */
		public boolean isSystemAnsichtErlaubt() {
			return isSystemAnsichtErlaubt;
		}

		/**
		 * Ob es sinnvoll ist, bei Kundenparametern das Attribut abzuaendern.
		 *
		 * @return
		 */
		public boolean isKundenAnsichtErlaubt() {
			return isKundenAnsichtErlaubt;
		}

		/**
		 * Ob es sinnvoll ist, bei exklusiven Parametern das Attribut
		 * abzuaendern.
		 *
		 * @return
		 */
		public boolean isExklusivParameterErlaubt() {
			return isExklusivParameterErlaubt;
		}

		/**
		 * Ob der Datentyp, der von den Zielobjekten unterstuetzt wird, mit dem
		 * Datentyp kompatibel ist, der fuer den Wert uebergeben wird.
		 * <p>
		 * Fuer {@link Boolean} wird ein {@link String} {@code "true"} oder
		 * {@code "false"} erwartet.
		 *
		 * @param value
		 *            Der zu uberpruefende Wert, der zum Zielobjekt passen
		 *            sollte.
		 *
		 * @return {@code true} dann, wenn der uebergebene Wert den Vorschriften
		 *         entspricht.
		 */
		public boolean isTypeOfValueOk(final Object value) {
			// Every value passes for String-typed attributes, including null and non-string
			// objects. The setters then store value.toString() or null.
			if (getType().equals(String.class)) {
				return true;
			}

			// Boolean-typed attributes need a String equal to "true" or "false", ignoring case. A
			// null value or a Boolean object is rejected.
			if (getType().equals(Boolean.class)) {
				if (!(value instanceof String)) {
					return false;
				}

				if (!((String) value).equalsIgnoreCase("true") && !((String) value).equalsIgnoreCase("false")) {
					return false;
				}

				return true;
			} else if (getType().equals(AUSWAHLLISTE)) {
				return true;
			} else if (getType().equals(FREIE_EINGABE)) {
				return true;
			}

			// Only reached if getType() is none of the four recognised kinds. Adding a new type to
			// the enum without handling it here makes every value invalid.
			return false;
		}

		/**
		 * Prueft, ob der Wert fuer die aktuelle Auswahlliste erlaubt ist bzw.
		 * ob der Wert valide fuer einen freie Eingabe-Typ ist.
		 *
		 * @param parameter
		 *            Der zu bearbeitende Parameter.
		 * @param value
		 *            Der Wert, der gesetzt werden soll.
		 * @param sprache
		 *            Das Sprachobjekt, das dem Wert zugeordnet werden soll.
		 * @param paamGruppenknoten
		 *            Der Gruppenknoten, unter dem der Parameter steht.
		 * @param dataServer
		 *            DataServer fuer den ggf. notwendigen Datenbankzugriff.
		 *
		 * @return {@code true}, wenn der Wert aus der aktuellen Auswahlliste
		 *         ausgewaehlt werden kann bzw. der Wert valide fuer einen
		 *         freie Eingabe-Typ ist. Ansonsten {@code false}.
		 */
		public boolean isValueOk(PaamBaumelement parameter, Object value, Sprachen sprache,
				PaamGruppenknoten paamGruppenknoten, DataServer dataServer) {
			// Cases that only break fall through to the final return true. Any constant that is
			// not listed in this switch is always accepted.
			switch (this) {
				case NAME:
				case BESCHREIBUNG:
					// Name and description are stored per language, so a missing language makes
					// the value invalid. setValue skips it in the same way.
					if (sprache == null) {
						return false;
					}

					if (!isTypeOfValueOk(value)) {
						return false;
					}
					break;
				case PARAMETER_ART:
					// A null value is rejected because no parameter type can be selected without a
					// name.
					if (value == null) {
						return false;
					}

					// Pruefung, ob der Wert in der Auswahlliste existiert
					List<PaamParameterArt> allPaamParameterArten = paamGruppenknoten.getAllPaamParameterArten();
					for (PaamParameterArt paamParameterArt : allPaamParameterArten) {
						String nameOfFreiTexteObject = paamParameterArt.getNameOfFreiTexteObject(
								dataServer.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						// Uses a case-sensitive String.equals, so "abc" does not match "ABC".
						if (nameOfFreiTexteObject != null && nameOfFreiTexteObject.equals(value)) {
							return true;
						}
					}
					return false;
				case DATEI :
					// Pruefung, ob der Wert in der Auswahlliste existiert
					List<PaamParameterFile> allPaamParameterFiles = paamGruppenknoten.getAllPaamParameterFiles();
					for (PaamParameterFile paamParameterFile : allPaamParameterFiles)
					{
						if(ObjectUtils.equals(value, paamParameterFile.getFile()))
						{
							return true;
						}
					}
					return false;
				case VBA_MACRO_TYP :
					// Pruefung, ob der Wert in der Auswahlliste existiert
					List<PaamParameterVbaMacroType> allPaamParameterVbaMacroTypes = paamGruppenknoten.getAllPaamParameterVbaMacroTypes();
					for (PaamParameterVbaMacroType paamParameterVbaMacroType : allPaamParameterVbaMacroTypes)
					{
						if(ObjectUtils.equals(value, paamParameterVbaMacroType.getVbaMacroType()))
						{
							return true;
						}
					}
					return false;
				case ASSIGN_WITH :
					// Pruefung, ob der Wert in der Auswahlliste existiert
					List<PaamParameterAssignWith> allPaamParameterAssignWiths = paamGruppenknoten.getAllPaamParameterAssignWiths();
					for (PaamParameterAssignWith paamParameterAssignWith : allPaamParameterAssignWiths)
					{
						if(ObjectUtils.equals(value, paamParameterAssignWith.getAssignWith()))
						{
							return true;
						}
					}
					return false;
				case DEACTIVATE_WITH :
					// Pruefung, ob der Wert in der Auswahlliste existiert
					List<PaamParameterDeactivateWith> allPaamParameterDeactivateWiths = paamGruppenknoten.getAllPaamParameterDeactivateWiths();
					for (PaamParameterDeactivateWith paamParameterDeactivateWith : allPaamParameterDeactivateWiths)
					{
						if(ObjectUtils.equals(value, paamParameterDeactivateWith.getDeactivateWith()))
						{
							return true;
						}
					}
					return false;
				case TEXT_A:
				case TEXT_B:
				case TEXT_C:
				case NICHT_RELEVANTER_PARAMETER:
				case I_D_R_NICHT_ZU_VERAENDERN:
				case LEICHT_AUTOMATISIERBAR:
				case LEISTUNGSDATEN_UND_DATENUEBERNAHME:
				case IGNORIEREN_BEI_AUSWAHLLISTE:
				case OHNE_WERT:
				case IGNORIEREN_BEI_SUMMENFUNKTION:
				case KUNDENPARAMETER:
				case PARAMETERKLAERUNG_ABB:
				case MANUELL:
				// SEQUENZ only gets the type check here, which always passes for selection lists.
				// Whether the sequence exists is only looked up in setValue, against the
				// parameter's own file.
				case SEQUENZ:
				case SCHLUESSEL:
				case POSTFIX:
				case SEQUENZ_PRAEFIX:
				case SECTION_START:
				case SECTION_END:
				case TARGET_KEY:
				case SEQUENZ_POSTFIX:
				case COMMENT:
				case COMMENT_PFLICHTLESEN:
				case LIMITATION:
				case LOKALER_STANDARD_ZUSATZWERT:
				case DEFAULT_ZUSATZWERT:
				case ZUSATZWERT:
					if (!isTypeOfValueOk(value)) {
						return false;
					}
					break;
				case MINIMUM:
					// A minimum defined by a formula cannot be overwritten by a mass change. The
					// same rule applies to maximum, local standard and default below.
					if(!isTypeOfValueOk(value) ||ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypMinimumEnum())) {
						return false;
					}
					break;
				case MAXIMUM:
					if(!isTypeOfValueOk(value) ||ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypMaximumEnum())) {
						return false;
					}
					break;
				case LOKALER_STANDARD:
					if(!isTypeOfValueOk(value) ||ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypLokalerStandardEnum())) {
						return false;
					}
					break;
				case DEFAULT:
					if(!isTypeOfValueOk(value) ||ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypDefaultEnum())) {
						return false;
					}
					break;
			}
			// Reached by every case that did not return false earlier.
			return true;
		}

		/**
		 * Der Parameter wird anhand des uebergebenen Wertes abgeaendert. Es
		 * wird nicht gewaehrleistet, dass dieser Wert bei einer Aenderung
		 * gueltig ist.
		 */
		public void setValue(PaamBaumelement parameter, Object value, Sprachen sprache,
				PaamGruppenknoten paamGruppenknoten, DataServer dataServer) {

			switch (this) {
				case NAME:
					if (sprache == null) {
						return;
					}

					if (!isTypeOfValueOk(value)) {
						return;
					}

					// If the language has no text object yet, one is created. So a mass change can
					// add a new text entry in that language.
					FreieTexte freieTexte = parameter.getPaamElement().getFreieTexte(sprache,
							FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
					if (freieTexte == null) {
						freieTexte = (FreieTexte) parameter.getPaamElement().createFreierText(sprache,
								FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
					}

					// A null value clears the name instead of leaving it unchanged.
					if (value == null) {
						freieTexte.setName(null);
					} else {
						freieTexte.setName(value.toString());
					}

					break;
				case BESCHREIBUNG:
					if (sprache == null) {
						return;
					}

					if (!isTypeOfValueOk(value)) {
						return;
					}

					FreieTexte freieTexte2 = parameter.getPaamElement().getFreieTexte(sprache,
							FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
					if (freieTexte2 == null) {
						freieTexte2 = (FreieTexte) parameter.getPaamElement().createFreierText(sprache,
								FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
					}

					if (value == null) {
						freieTexte2.setBeschreibung(null);
					} else {
						freieTexte2.setBeschreibung(value.toString());
					}

					break;
				// A null value leaves the parameter type unchanged, matching the rejection in
				// isValueOk.
				case PARAMETER_ART:
					if (value == null) {
						return;
					}
					List<PaamParameterArt> allPaamParameterArten = paamGruppenknoten.getAllPaamParameterArten();
					for (PaamParameterArt paamParameterArt : allPaamParameterArten) {
						String nameOfFreiTexteObject = paamParameterArt.getNameOfFreiTexteObject(
								dataServer.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						if (nameOfFreiTexteObject != null && nameOfFreiTexteObject.equals(value)) {
							parameter.setPaamParameterArt(paamParameterArt);
							// Stops at the first parameter type whose German name matches. If
							// names repeat, the earliest one in the list is used.
							break;
						}
					}
					break;
				case DATEI :
					// The loop does not stop at a match. If several files are equal to the value,
					// the last one wins. If none match, the current file is kept. The same holds
					// for the macro type, assign-with and deactivate-with cases below.
					List<PaamParameterFile> allPaamParameterFiles = paamGruppenknoten.getAllPaamParameterFiles();
					for (PaamParameterFile paamParameterFile : allPaamParameterFiles)
					{
						if(ObjectUtils.equals(value, paamParameterFile.getFile()))
						{
							parameter.setPaamParameterFile(paamParameterFile);
						}
					}
					break;
				case VBA_MACRO_TYP :
					List<PaamParameterVbaMacroType> allPaamParameterVbaMacroTypes = paamGruppenknoten.getAllPaamParameterVbaMacroTypes();
					for (PaamParameterVbaMacroType paamParameterVbaMacroType : allPaamParameterVbaMacroTypes)
					{
						if(ObjectUtils.equals(value, paamParameterVbaMacroType.getVbaMacroType()))
						{
							parameter.setPaamParameterVbaMacroType(paamParameterVbaMacroType);
						}
					}
					break;
				case ASSIGN_WITH :
					List<PaamParameterAssignWith> allPaamParameterAssignWiths = paamGruppenknoten.getAllPaamParameterAssignWiths();
					for (PaamParameterAssignWith paamParameterAssignWith : allPaamParameterAssignWiths)
					{
						if(ObjectUtils.equals(value, paamParameterAssignWith.getAssignWith()))
						{
							parameter.setPaamParameterAssignWith(paamParameterAssignWith);
						}
					}
					break;
				case DEACTIVATE_WITH :
					List<PaamParameterDeactivateWith> allPaamParameterDeactivateWiths = paamGruppenknoten.getAllPaamParameterDeactivateWiths();
					for (PaamParameterDeactivateWith paamParameterDeactivateWith : allPaamParameterDeactivateWiths)
					{
						if(ObjectUtils.equals(value, paamParameterDeactivateWith.getDeactivateWith()))
						{
							parameter.setPaamParameterDeactivateWith(paamParameterDeactivateWith);
						}
					}
					break;
				// For text attributes a null value clears the field. Any other object is stored
				// through toString().
				case TEXT_A:
					if (value == null) {
						parameter.setParameterTextA(null);
					} else {
						parameter.setParameterTextA(value.toString());
					}
					break;
				case TEXT_B:
					if (value == null) {
						parameter.setParameterTextB(null);
					} else {
						parameter.setParameterTextB(value.toString());
					}
					break;
				case TEXT_C:
					if (value == null) {
						parameter.setParameterTextC(null);
					} else {
						parameter.setParameterTextC(value.toString());
					}
					break;
				// Only the strings "true" and "false", ignoring case, change the flag. Null and
				// any other value leave it unchanged. The same applies to every flag case below.
				case KUNDENPARAMETER:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsKundenparameter(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsKundenparameter(false);
						}
					}
					break;
				case PARAMETERKLAERUNG_ABB:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterklaerungAbb(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterklaerungAbb(false);
						}
					}
					break;
				case NICHT_RELEVANTER_PARAMETER:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterNichtRelevant(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterNichtRelevant(false);
						}
					}
					break;
				// Sets the flag for "usually not to be changed", separate from MANUELL below.
				case I_D_R_NICHT_ZU_VERAENDERN:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterManuellNichtVeraendern(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterManuellNichtVeraendern(false);
						}
					}
					break;
				case MANUELL:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterManuell(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterManuell(false);
						}
					}
					break;
				case LEICHT_AUTOMATISIERBAR:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterLeichtAutomatisierbar(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterLeichtAutomatisierbar(false);
						}
					}
					break;
				case LEISTUNGSDATEN_UND_DATENUEBERNAHME:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterLeistungsdatenDatenuebernahme(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterLeistungsdatenDatenuebernahme(false);
						}
					}
					break;
				case IGNORIEREN_BEI_AUSWAHLLISTE:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterIgnorierenBeiAuswahlliste(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterIgnorierenBeiAuswahlliste(false);
						}
					}
					break;
				case OHNE_WERT:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterOhneWert(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterOhneWert(false);
						}
					}
					break;
				case IGNORIEREN_BEI_SUMMENFUNKTION:
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterIgnorierenBeiSummenfunktion(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterIgnorierenBeiSummenfunktion(false);
						}
					}
					break;
				// A value that matches no sequence in the file leaves the current sequence
				// unchanged.
				case SEQUENZ :
					// Sequences are looked up in the parameter's current file, not in the group
					// node. So the file must be set before the sequence, and a parameter without a
					// file cannot take a sequence.
					if (parameter.getPaamParameterFile() == null) {
						break;
					}
					List<PaamParameterSequence> allPaamParameterSequences = parameter.getPaamParameterFile().getAllPaamParameterSequences();
					for (PaamParameterSequence paamParameterSequence : allPaamParameterSequences)
					{
						if(ObjectUtils.equals(value, paamParameterSequence.getSequence()))
						{
							parameter.setPaamParameterSequence(paamParameterSequence);
						}
					}
					break;
				case SCHLUESSEL :
					if (value == null) {
						parameter.setParameterKey(null);
					} else {
						parameter.setParameterKey(value.toString());
					}
					break;
				case POSTFIX :
					if (value == null) {
						parameter.setParameterPostfix(null);
					} else {
						parameter.setParameterPostfix(value.toString());
					}
					break;
				case SEQUENZ_PRAEFIX :
					if (value == null) {
						parameter.setParameterSequencePrefix(null);
					} else {
						parameter.setParameterSequencePrefix(value.toString());
					}
					break;
				case SECTION_START :
					if (value == null) {
						parameter.setParameterSectionStart(null);
					} else {
						parameter.setParameterSectionStart(value.toString());
					}
					break;
				case SEQUENZ_POSTFIX :
					if (value == null) {
						parameter.setParameterSequencePostfix(null);
					} else {
						parameter.setParameterSequencePostfix(value.toString());
					}
					break;
				case SECTION_END :
					if (value == null) {
						parameter.setParameterSectionEnd(null);
					} else {
						parameter.setParameterSectionEnd(value.toString());
					}
					break;
				case TARGET_KEY :
					if (value == null) {
						parameter.setParameterTargetKey(null);
					} else {
						parameter.setParameterTargetKey(value.toString());
					}
					break;
				case COMMENT :
					if (value == null) {
						parameter.setParameterComment(null);
					} else {
						parameter.setParameterComment(value.toString());
					}
					break;
				// The "must read" label for comments maps to setIsParameterComment.
				case COMMENT_PFLICHTLESEN :
					if (value instanceof String) {
						if (((String) value).equalsIgnoreCase("true")) {
							parameter.setIsParameterComment(true);
						} else if (((String) value).equalsIgnoreCase("false")) {
							parameter.setIsParameterComment(false);
						}
					}
					break;
				case LIMITATION :
					if (value == null) {
						parameter.setParameterLimitation(null);
					} else {
						parameter.setParameterLimitation(value.toString());
					}
					break;
				case LOKALER_STANDARD_ZUSATZWERT :
					if (value == null) {
						parameter.setParameterZusatzwertLokalerStandard(null);
					} else {
						parameter.setParameterZusatzwertLokalerStandard(value.toString());
					}
					break;
				case DEFAULT_ZUSATZWERT :
					if (value == null) {
						parameter.setParameterZusatzwertDefault(null);
					} else {
						parameter.setParameterZusatzwertDefault(value.toString());
					}
					break;
				case ZUSATZWERT :
					if (value == null) {
						parameter.setParameterZusatzwert(null);
					} else {
						parameter.setParameterZusatzwert(value.toString());
					}
					break;
				case MINIMUM :
					// A formula-based minimum stays unchanged. Otherwise the processing type is
					// switched to free input first, and then the external value is written or
					// cleared. The same applies to maximum, local standard and default.
					if(!ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypMinimumEnum())) {
						parameter.setParameterVerarbeitungstypMinimumEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
						if (value == null) {
							parameter.setParameterMinimumExtern(null);
						} else {
							parameter.setParameterMinimumExtern(getFreieEingabeValue(value));
						}
					}
					break;
				case MAXIMUM :
					if(!ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypMaximumEnum())) {
						parameter.setParameterVerarbeitungstypMaximumEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
						if (value == null) {
							parameter.setParameterMaximumExtern(null);
						} else {
							parameter.setParameterMaximumExtern(getFreieEingabeValue(value));
						}
					}
					break;
				case LOKALER_STANDARD :
					if(!ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypLokalerStandardEnum())) {
						parameter.setParameterVerarbeitungstypLokalerStandardEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
						if (value == null) {
							parameter.setParameterLokalerStandardExtern(null);
						} else {
							parameter.setParameterLokalerStandardExtern(getFreieEingabeValue(value));
						}
					}
					break;
				case DEFAULT :
					if(!ParameterVerarbeitungstyp.FORMEL.equals(parameter.getParameterVerarbeitungstypDefaultEnum())) {
						parameter.setParameterVerarbeitungstypDefaultEnum(ParameterVerarbeitungstyp.FREIE_EINGABE);
						if (value == null) {
							parameter.setParameterDefaultExtern(null);
						} else {
							parameter.setParameterDefaultExtern(getFreieEingabeValue(value));
						}
					}
					break;
			}
		}

		/**
		 * Converts free input for the minimum, maximum, local standard and default values. Only
		 * the lowercase strings "true" and "false" become Boolean. Other strings are parsed as a
		 * number, for example "2.5" to a double or "7" to a long. If no number is found, the
		 * string is stored unchanged. Values that are not strings are passed through as they are.
		 */
		private Object getFreieEingabeValue(Object value) {
			if(value instanceof String) {
				// This check is case-sensitive, while isTypeOfValueOk accepts any case. So "TRUE"
				// passes validation but reaches the number parsing here. If that finds no number,
				// it is stored as the string "TRUE".
				if(value.equals("true")) {
					return Boolean.TRUE;
				} else if(value.equals("false")){
					return Boolean.FALSE;
				}else {
					// Returns null when the string is not a number, which falls back to storing
					// the text unchanged.
					final Object doubleOrLong = Zahl.getDoubleOrLong((String)value);
					if(doubleOrLong != null) {
						return doubleOrLong;
					} else {
						// toString() has no effect here because value is already a String. The
						// text is returned unchanged.
						return value.toString();
					}
				}
			}
			// Values that are not strings, such as a number object, are stored without conversion.
			return value;
		}
	}

	@Override
	public String toString() {
		// Shows only the number, value and names, not the error or view flags.
		return "ImportDataToSystemObject [nummer=" + nummer + ", value=" + value
				+ ", nummerSystem=" + nummerSystem + ", nameSystem=" + nameSystem
				+ ", nameAnlage=" + nameAnlage + "]";
	}

	@Override
	public int hashCode() {
		// Only the fields that equals compares feed into the hash. These are the icons, names,
		// short codes, nummer, nummerSystem, value and the category and error flags. Id,
		// nummerAlternativ and the three view flags are left out of both methods. If a field is
		// added to one method, it must be added to the other.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((iconAnlage == null) ? 0 : iconAnlage.hashCode());
		result = prime * result + ((iconSystem == null) ? 0 : iconSystem.hashCode());
		result = prime * result + (isKategorie ? 1231 : 1237);
		result = prime * result + (isParameterInDemSystemNichtGefunden ? 1231 : 1237);
		result = prime * result + (isParameterKommtMehrfachVor ? 1231 : 1237);
		result = prime * result + (isUnterelement ? 1231 : 1237);
		result = prime * result + (isWertHatFalschenDatentyp ? 1231 : 1237);
		result = prime * result + (isWertPasstNichtInAuswahlliste ? 1231 : 1237);
		result = prime * result + ((kurzzeichenAnlage == null) ? 0 : kurzzeichenAnlage.hashCode());
		result = prime * result + ((kurzzeichenSystem == null) ? 0 : kurzzeichenSystem.hashCode());
		result = prime * result + ((nameAnlage == null) ? 0 : nameAnlage.hashCode());
		result = prime * result + ((nameSystem == null) ? 0 : nameSystem.hashCode());
		result = prime * result + ((nummer == null) ? 0 : nummer.hashCode());
		// Folds the 64-bit nummerSystem into an int by XORing its high and low halves, as
		// Long.hashCode does. For example, 1L << 32 gives 1 and 1 gives 1, so those two values
		// collide.
		result = prime * result + (int) (nummerSystem ^ (nummerSystem >>> 32));
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Two objects that differ only in id, nummerAlternativ or the view flags count as equal.
		// Because of this, a hash-based collection keeps just one of them.
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}

		// Uses an exact class comparison instead of instanceof, so a subclass instance is never
		// equal to a plain instance.
		if (getClass() != obj.getClass()) {
			return false;
		}

		ImportDataToSystemObject other = (ImportDataToSystemObject) obj;
		if (iconAnlage == null) {
			if (other.iconAnlage != null) {
				return false;
			}
		} else if (!iconAnlage.equals(other.iconAnlage)) {
			return false;
		}

		if (iconSystem == null) {
			if (other.iconSystem != null) {
				return false;
			}
		} else if (!iconSystem.equals(other.iconSystem)) {
			return false;
		}

		if (isKategorie != other.isKategorie) {
			return false;
		}

		if (isParameterInDemSystemNichtGefunden != other.isParameterInDemSystemNichtGefunden) {
			return false;
		}

		if (isParameterKommtMehrfachVor != other.isParameterKommtMehrfachVor) {
			return false;
		}

		if (isUnterelement != other.isUnterelement) {
			return false;
		}

		if (isWertHatFalschenDatentyp != other.isWertHatFalschenDatentyp) {
			return false;
		}

		if (isWertPasstNichtInAuswahlliste != other.isWertPasstNichtInAuswahlliste) {
			return false;
		}

		if (kurzzeichenAnlage == null) {
			if (other.kurzzeichenAnlage != null) {
				return false;
			}
		} else if (!kurzzeichenAnlage.equals(other.kurzzeichenAnlage)) {
			return false;
		}

		if (kurzzeichenSystem == null) {
			if (other.kurzzeichenSystem != null) {
				return false;
			}
		} else if (!kurzzeichenSystem.equals(other.kurzzeichenSystem)) {
			return false;
		}

		if (nameAnlage == null) {
			if (other.nameAnlage != null) {
				return false;
			}
		} else if (!nameAnlage.equals(other.nameAnlage)) {
			return false;
		}

		if (nameSystem == null) {
			if (other.nameSystem != null) {
				return false;
			}
		} else if (!nameSystem.equals(other.nameSystem)) {
			return false;
		}

		if (nummer == null) {
			if (other.nummer != null) {
				return false;
			}
		} else if (!nummer.equals(other.nummer)) {
			return false;
		}

		if (nummerSystem != other.nummerSystem) {
			return false;
		}

		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (!value.equals(other.value)) {
			return false;
		}

		return true;
	}
}
