/*
 * Fixed-label tree node. All its cost and status values are null, and it always reports the same
 * icon key. It stores an element, an account class and a period for whoever handles the node, but
 * none of its own getters read them.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;

public class TreeNodePositionAnlegen extends ATreeNode{
	/**
	 * Final, so the label set in the constructor never changes; setBezeichnung on this node still
	 * fires events but leaves the text as it is.
	 */
	private final String bezeichnung;

	private SKvProjektElement projektElement;
	private SKontoKlasse sKontoKlasse;
	private BuchungsPeriode buchungsPeriode;

	public TreeNodePositionAnlegen(final String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public SKvProjektElement getSKvProjektElement() {
		return projektElement;
	}

	/**
	 * Plain context setters: no events fire, and nothing in this node depends on these values.
	 */
	public void setSKvProjektElement(final SKvProjektElement projektElement) {
		this.projektElement = projektElement;
	}

	public SKontoKlasse getSKontoKlasse() {
		return sKontoKlasse;
	}

	public void setSKontoKlasse(final SKontoKlasse sKontoKlasse) {
		this.sKontoKlasse = sKontoKlasse;
	}

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public void setBuchungsPeriode(final BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
	}

	@Override
	public String getBezeichnung() {
		return bezeichnung;
	}

	@Override
	public String getBeschreibung() {
		// No description, so getTooltipText yields null and the node has no tooltip.
		return null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		return null;
	}

	@Override
	public Double getIstkosten() {
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		return null;
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		return null;
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		return null;
	}

	@Override
	public Double getVerteiltePrognRestkosten() {
		return null;
	}

	@Override
	public String getTreeNodeIconKey() {
		// Constant key, independent of the stored element, account class and period.
		return "query_mehrung";
	}
}
