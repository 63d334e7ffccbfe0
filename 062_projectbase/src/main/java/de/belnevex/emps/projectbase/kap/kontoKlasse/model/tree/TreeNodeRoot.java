/*
 * A tree node with a fixed label whose cost and forecast figures come from a project element,
 * filtered by one Konto class. Both the project element and the Konto class have to be set through
 * their setters before any figure is available. Until both are set, every figure getter returns
 * null. Each getter reads the two fields again when called, so changing either one later changes
 * what the node reports.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

public class TreeNodeRoot extends ATreeNode {
	/**
	 * Fixed at construction and returned as-is by getBezeichnung.
	 */
	private final String bezeichnung;

	/**
	 * Optional until set; if either this or sKontoKlasse is null, every figure getter returns
	 * null.
	 */
	private SKvProjektElement projektElement;
	private SKontoKlasse sKontoKlasse;

	public TreeNodeRoot(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public SKvProjektElement getSKvProjektElement() {
		return projektElement;
	}

	public void setSKvProjektElement(SKvProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	public void setSKontoKlasse(SKontoKlasse sKontoKlasse) {
		this.sKontoKlasse = sKontoKlasse;
	}

	@Override
	public String getBezeichnung() {
		return bezeichnung;
	}

	@Override
	public String getBeschreibung() {
		// The root never has a description, whatever is set.
		return null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		// Both references are checked so the delegated call never runs on a null element. A null
		// Konto class is never passed on either. The same guard repeats in each figure getter
		// below.
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().getVerteiltePlankosten(getSKontoKlasse());
		}

		return null;
	}

	@Override
	public Double getIstkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().getIstkosten(getSKontoKlasse());
		}

		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().isPrognoseGemaessPlan(getSKontoKlasse());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().getVerteiltePrognGesamtkosten(getSKontoKlasse());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().getVerteiltePrognMehrkosten(getSKontoKlasse());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognRestkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null) {
			return getSKvProjektElement().getVerteiltePrognRestkosten(getSKontoKlasse());
		}

		return null;
	}
}
