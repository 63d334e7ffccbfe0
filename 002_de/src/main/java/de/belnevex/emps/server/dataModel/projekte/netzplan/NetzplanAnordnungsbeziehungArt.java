package de.belnevex.emps.server.dataModel.projekte.netzplan;

/**
 * Diese Enumeration stellt alle Anordnungsbeziehungen eines Netzplanes dar.
 *
 * @see Netzplan
 * @see NetzplanAblaufelement
 *
 */
public enum NetzplanAnordnungsbeziehungArt {
	/** Muss ich fertig sein, wenn der Nachfolger beginnen soll */
	ENDE_ANFANG_FOLGE("Ende-Anfang-Folge", "EA", "Normalfolge", "NF"),
	/** Muss ich beginnen, wenn der Nachfolger beginnen soll */
	ANFANG_ANFANG_FOLGE("Anfang-Anfang-Folge", "AA", "Anfangsfolge", "AF"),
	/** Muss ich fertig sein, wenn der Nachfolger fertig sein soll */
	ENDE_ENDE_FOLGE("Ende-Ende-Folge", "EE", "Endfolge", "EF"),
	/** Muss ich beginnen, wenn der Nachfolger fertig sein soll */
	ANFANG_ENDE_FOLGE("Anfang-Ende-Folge", "AE", "Sprungfolge", "SF");

	private String bezeichnung;
	private String abkuerzung;

	/**
	 * Both alternative labels are accepted but not stored, so only bezeichnung and abkuerzung can
	 * be read.
	 */
	private NetzplanAnordnungsbeziehungArt(String bezeichnung, String abkuerzung, String alternativeBezeichnung, String alternativeAbkuerzung) {
		this.bezeichnung = bezeichnung;
		this.abkuerzung = abkuerzung;
	}

	/**
	 * Liefert die Abkürzung der Anordnungsbeziehung
	 */
	public String getAbkuerzung() {
		return abkuerzung;
	}
	@Override
	public String toString() {
		return bezeichnung;
	}

	/**
	 * Diese Enumeration beschreibt die Seite, auf der die Anordnungsbeziehung liegen sollte. Entweder auf der Linken
	 * Seite des Ablaufelements, oder auf der Rechten seite.
	 *
	 *
	 */
	public enum Seite {
		LINKS, RECHTS;

		/**
		 * Diese Methode liefert die Seite, auf der das Startelement des Pfeiles liegen sollte
		 * @return LINKS bei Anfang-Anfang- und Anfang-Ende-Folge, RECHTS sonst.
		 */
		public static Seite getSeiteWennStart(NetzplanAnordnungsbeziehungArt art) {
			Seite seite;

			switch (art) {
				case ANFANG_ANFANG_FOLGE:
				case ANFANG_ENDE_FOLGE:
					seite = LINKS;
					break;
				default:
					seite = RECHTS;
			}
			return seite;
		}

		/**
		 * Diese Methode liefert die Seite, auf der das Zielelement des Pfeiles liegen sollte
		 * @return LINKS bei Anfang-Anfang- und Ende-Anfang-Folge, RECHTS sonst.
		 */
		public static Seite getSeiteWennZiel(NetzplanAnordnungsbeziehungArt art) {
			Seite seite;

			switch (art) {
				case ANFANG_ANFANG_FOLGE:
				case ENDE_ANFANG_FOLGE:
					seite = LINKS;
					break;
				default:
					seite = RECHTS;
			}
			return seite;
		}
	}
}
