package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * The kind of an element of the chart of accounts, with the icon that KontoElement.getIconKey
 * shows for it.
 */
public enum KontoElementTyp {
	KONTO(new TranslatableString("Konto"), "konto",
			new TranslatableString("Ein Konto nimmt Kosten und Erlöse auf.")),
	KONTO_DL_INTERN(new TranslatableString("Konto (interne DL)"), "konto_dl_intern",
			new TranslatableString("Ein Konto, das die Kosten der Arbeitszeit interner Dienstleistungen aufnimmt.")),
	KONTO_DL_EXTERN(new TranslatableString("Konto (externe DL)"), "konto_dl_extern",
			new TranslatableString("Ein Konto, das die Kosten der Arbeitszeit externer Dienstleistungen aufnimmt.")),
	KONTOGRUPPE(new TranslatableString("Kontogruppe"), "kontogruppe",
			new TranslatableString("Eine Kontogruppe fasst Konten und weitere Kontogruppen zusammen.")),
	/**
	 * The icon key differs from the constant's name.
	 */
	BILANZKONTO(new TranslatableString("Bilanzkonto"), "konto_virtual",
			new TranslatableString("Ein Bilanzkonto summiert die Werte der ihm zugewiesenen Konten.")),
	RECHENKONTO(new TranslatableString("Rechenkonto"), "konto_rechen",
			new TranslatableString("Ein Rechenkonto errechnet seine Werte mit Faktoren aus den Werten der ihm zugewiesenen Konten."));

	private final TranslatableString bezeichnung;
	private final String iconKey;
	private final TranslatableString tooltipText;

	KontoElementTyp(TranslatableString bezeichnung, String iconKey, TranslatableString tooltipText) {
		this.bezeichnung = bezeichnung;
		this.iconKey = iconKey;
		this.tooltipText = tooltipText;
	}

	public String getBezeichnung() {
		return bezeichnung.getString();
	}

	/** The description of the kind, for tool tips. */
	public String getTooltipText() {
		return tooltipText.getString();
	}

	/** The name of the kind of the element; null for no element. */
	public static String getBezeichnung(KontoElement kontoElement) {
		return kontoElement == null ? null : getTyp(kontoElement).getBezeichnung();
	}

	public String getIconKey() {
		return iconKey;
	}

	/** The kind of the element, in the same order of precedence as KontoElement.getIconKey. */
	public static KontoElementTyp getTyp(KontoElement kontoElement) {
		// Order matters: a virtual element is always a Bilanzkonto whatever its other flags are,
		// and a Rechenkonto comes next.
		if (kontoElement.getIsVirtual()) {
			return BILANZKONTO;
		} else if (kontoElement.getIsRechenKonto()) {
			return RECHENKONTO;
		} else if (kontoElement.getIskonto() && kontoElement.getIsStundentraeger()) {
			return kontoElement.getIsIntern() ? KONTO_DL_INTERN : KONTO_DL_EXTERN;
		}
		return kontoElement.getIskonto() ? KONTO : KONTOGRUPPE;
	}
}
