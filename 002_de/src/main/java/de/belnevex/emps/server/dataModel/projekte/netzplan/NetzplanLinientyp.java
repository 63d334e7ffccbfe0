/*
 * Line styles for network plan links, each with a label that toString returns, plus a suggested
 * style for each kind of ordering relation.
 */
package de.belnevex.emps.server.dataModel.projekte.netzplan;

public enum NetzplanLinientyp {
	EMPFOHLEN("empfohlen"),
	DIREKT("direkt"),
	ORTHOGONAL_EINFACH("orthogonal einfach"),
	ORTHOGONAL_ERWEITERT("orthogonal erweitert");

	String bezeichnung;


	private NetzplanLinientyp(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	@Override
	public String toString() {
		return bezeichnung;
	}

	/**
	 * Only start-end links get the extended orthogonal style; every other kind, including the
	 * default branch, gets the simple one.
	 */
	public static NetzplanLinientyp getEmpfohlenerLinientyp(NetzplanAnordnungsbeziehungArt art) {
		NetzplanLinientyp empfohlen;
		switch (art) {
		case ANFANG_ANFANG_FOLGE:
		case ENDE_ENDE_FOLGE:
			empfohlen = ORTHOGONAL_EINFACH;
			break;
		case ANFANG_ENDE_FOLGE:
			empfohlen = ORTHOGONAL_ERWEITERT;
			break;
		default:
			empfohlen = ORTHOGONAL_EINFACH;
		}

		return empfohlen;
	}
}
