/*
 * Wraps one part position as a tree node. Label and description come from the position attached to
 * it, if it has one. Plan and forecast figures come straight from the part position's Double
 * accessors. Actual costs and remaining forecast are always null for this node type. The
 * wirdGerechnet flag starts true, and callers can toggle it.
 */
package de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree;

import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

public class TreeNodeTeilPosition extends ATreeNode {
	/**
	 * Not checked for null at construction, but every getter except getIstkosten,
	 * getVerteiltePrognRestkosten and getTreeNodeIconKey dereferences it.
	 */
	private final SKvTeilPosition teilPosition;
	/**
	 * Set to true in the constructor and changed only through setWirdGerechnet; no getter in this
	 * class reads it.
	 */
	private boolean wirdGerechnet;

	public TreeNodeTeilPosition(SKvTeilPosition teilPosition) {
		this.teilPosition = teilPosition;
		this.wirdGerechnet = true;
	}

	public SKvTeilPosition getSKvTeilPosition() {
		return teilPosition;
	}

	@Override
	public String getBezeichnung() {
		// Without a position the label is an empty string, while getBeschreibung returns null in
		// the same case.
		return getSKvTeilPosition().hasPosition() ? getSKvTeilPosition().getPosition().getBezeichnung() : "";
	}

	@Override
	public String getBeschreibung() {
		return getSKvTeilPosition().hasPosition() ? getSKvTeilPosition().getPosition().getBeschreibung() : null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		return getSKvTeilPosition().getVerteiltePlankostenAsDouble();
	}

	@Override
	public Double getIstkosten() {
		// Actual costs are not reported at part-position level.
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		return getSKvTeilPosition().isPrognoseGemaessPlan();
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		return getSKvTeilPosition().getVerteiltePrognGesamtkostenAsDouble();
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		return getSKvTeilPosition().getVerteiltePrognMehrkostenAsDouble();
	}

	@Override
	public Double getVerteiltePrognRestkosten() {
		return null;
	}

	@Override
	public String getTreeNodeIconKey() {
		return "query_vorgang";
	}

	public boolean isWirdGerechnet() {
		return wirdGerechnet;
	}

	public void setWirdGerechnet(boolean wirdGerechnet) {
		this.wirdGerechnet = wirdGerechnet;
	}
}
