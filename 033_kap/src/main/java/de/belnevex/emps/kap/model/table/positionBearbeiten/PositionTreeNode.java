/*
 * Adapts one SKvPosition to the tree-node interface so that it can serve as the root row of the
 * position editing table. Each getter reads straight from the wrapped position and takes cost
 * values through its AsDouble accessors.
 */
package de.belnevex.emps.kap.model.table.positionBearbeiten;

import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvPosition;

public class PositionTreeNode extends ATreeNode {
	
	private final SKvPosition position;
	
	public PositionTreeNode(SKvPosition position) {
		this.position = position;
	}

	public SKvPosition getPosition() {
		return position;
	}

	@Override
	public String getBezeichnung() {
		return getPosition().getBezeichnung();
	}

	public String getBeschreibung() {
		return getPosition().getBeschreibung();
	}

	@Override
	public Double getVerteiltePlankosten() {
		return getPosition().getVerteiltePlankostenAsDouble();
	}

	@Override
	public Double getIstkosten() {
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		return getPosition().isPrognoseGemaessPlan();
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		return getPosition().getVerteiltePrognGesamtkostenAsDouble();
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		return getPosition().getVerteiltePrognMehrkostenAsDouble();
	}

	/**
	 * Always null; the table's columns never read this value.
	 */
	public Double getVerteiltePrognRestkosten() {
		return null;
	}
	
}
