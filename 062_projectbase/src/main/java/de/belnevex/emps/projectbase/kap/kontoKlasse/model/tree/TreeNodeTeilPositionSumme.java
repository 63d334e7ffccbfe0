/*
 * A summary node with a fixed label that sums figures over positions for one Konto class within
 * one booking period. It asks its project element for the "AufPositionen" variants of plan and
 * forecast totals, and for the plan check, passing both the Konto class and the period. All three
 * of project element, Konto class and booking period must be set. If any one is null, those
 * getters return null. Actual costs and remaining forecast are always null, and the description is
 * always null.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

public class TreeNodeTeilPositionSumme extends ATreeNode {
	private final String bezeichnung;

	private SKvProjektElement projektElement;
	private SKontoKlasse sKontoKlasse;
	/**
	 * Narrows each delegated figure to one period; unlike the root node, a missing period alone
	 * makes every figure null.
	 */
	private BuchungsPeriode buchungsPeriode;

	public TreeNodeTeilPositionSumme(String bezeichnung) {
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

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public void setBuchungsPeriode(BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
	}

	@Override
	public String getBezeichnung() {
		return bezeichnung;
	}

	@Override
	public String getBeschreibung() {
		return null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		// All three references must be non-null. For example, an element and class set without a
		// period yields null here rather than an unfiltered total.
		if (getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement()
					.getVerteiltePlankostenAufPositionen(getSKontoKlasse(), getBuchungsPeriode());
		}

		return null;
	}

	@Override
	public Double getIstkosten() {
		// No actual-cost sum is offered at this level, regardless of the fields set.
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		// Calls the two-argument overload with class and period, not the single-argument form used
		// by the root node.
		if (getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement().isPrognoseGemaessPlan(getSKontoKlasse(), getBuchungsPeriode());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement()
					.getVerteiltePrognGesamtkostenAufPositionen(getSKontoKlasse(), getBuchungsPeriode());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		if (getSKvProjektElement() != null && getSKontoKlasse() != null && getBuchungsPeriode() != null) {
			return getSKvProjektElement()
					.getVerteiltePrognMehrkostenAufPositionen(getSKontoKlasse(), getBuchungsPeriode());
		}

		return null;
	}

	@Override
	public Double getVerteiltePrognRestkosten() {
		// Remaining forecast is not summed here and stays null even when all three fields are set.
		return null;
	}

	@Override
	public String getTreeNodeIconKey() {
		return "icon_summe";
	}
}
