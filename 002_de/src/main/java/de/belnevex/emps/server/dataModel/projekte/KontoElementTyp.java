package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * The kind of an element of the chart of accounts, with the icon that KontoElement.getIconKey
 * shows for it.
 */
public enum KontoElementTyp {
	KONTO(new TranslatableString("Konto"), "konto"),
	KONTO_DL_INTERN(new TranslatableString("Konto (interne DL)"), "konto_dl_intern"),
	KONTO_DL_EXTERN(new TranslatableString("Konto (externe DL)"), "konto_dl_extern"),
	KONTOGRUPPE(new TranslatableString("Kontogruppe"), "kontogruppe"),
	BILANZKONTO(new TranslatableString("Bilanzkonto"), "konto_virtual"),
	RECHENKONTO(new TranslatableString("Rechenkonto"), "konto_rechen");

	private final TranslatableString bezeichnung;
	private final String iconKey;

	KontoElementTyp(TranslatableString bezeichnung, String iconKey) {
		this.bezeichnung = bezeichnung;
		this.iconKey = iconKey;
	}

	public String getBezeichnung() {
		return bezeichnung.getString();
	}

	public String getIconKey() {
		return iconKey;
	}

	/** The kind of the element, in the same order of precedence as KontoElement.getIconKey. */
	public static KontoElementTyp getTyp(KontoElement kontoElement) {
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
