/*
 * Builds a read-only snapshot of one Lebenslauf entry for a single language: the period text and
 * dates come straight from the entry, while name and description come from the free texts chosen
 * by the given Sprachen.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.Serializable;

public class LebenslaufSerializable implements Serializable {
	private static final long serialVersionUID = -6516762520802693758L;
	private final String vonBisText;
	private String name;
	private String beschreibung;
	private final DateUtil von;
	private final DateUtil bis;

	public String getVonBisText() {
		return vonBisText;
	}

	public String getName() {
		return name;
	}

	public String getBeschreibung() {
		return beschreibung;
	}

	public DateUtil getVon() {
		return von;
	}

	public DateUtil getBis() {
		return bis;
	}

	public LebenslaufSerializable(Lebenslauf lebenslauf, Sprachen sprache) {
		this.vonBisText = lebenslauf.getVonBisText();
		this.von = lebenslauf.getVon();
		this.bis = lebenslauf.getBis();
		FreieTexte freieTexte = lebenslauf.getFreierTexte(sprache);
		// With no free texts for that language, or a null name or description inside them, the
		// matching field stays null.
		if(freieTexte != null) {
			if(freieTexte.getName() != null) {
				this.name = freieTexte.getName();
			}
			if(freieTexte.getBeschreibung() != null) {
				this.beschreibung = freieTexte.getBeschreibung();
			}
		}
	}
}
