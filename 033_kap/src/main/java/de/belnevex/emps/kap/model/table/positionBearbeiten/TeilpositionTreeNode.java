/*
 * Adapts one SKvTeilPosition to the tree-node interface for a row in the position editing table.
 * Costs and the forecast flag come from the wrapped sub-position, and its booking period serves as
 * the row label.
 */
package de.belnevex.emps.kap.model.table.positionBearbeiten;

import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvTeilPosition;

public class TeilpositionTreeNode extends ATreeNode {
	
	private final SKvTeilPosition teilPosition;
	
	public TeilpositionTreeNode(SKvTeilPosition teilPosition) {
		this.teilPosition = teilPosition;
	}

	public SKvTeilPosition getTeilPosition() {
		return teilPosition;
	}

	@Override
	public String getBezeichnung() {
		// Uses the booking period's toString as the row name. If no period is set, it returns an
		// empty string rather than null.
		return getTeilPosition().getBuchungsPeriode() == null?"":getTeilPosition().getBuchungsPeriode().toString();
	}

	public String getBeschreibung() {
		// Always null: a sub-position row has no description of its own.
		return null;
	}

	@Override
	public Double getVerteiltePlankosten() {
		return getTeilPosition().getVerteiltePlankostenAsDouble();
	}

	@Override
	public Double getIstkosten() {
		return null;
	}

	@Override
	public Boolean isPrognoseGemaessPlan() {
		return getTeilPosition().isPrognoseGemaessPlan();
	}

	@Override
	public Double getVerteiltePrognGesamtkosten() {
		return getTeilPosition().getVerteiltePrognGesamtkostenAsDouble();
	}

	@Override
	public Double getVerteiltePrognMehrkosten() {
		return getTeilPosition().getVerteiltePrognMehrkostenAsDouble();
	}

	public Double getVerteiltePrognRestkosten() {
		return null;
	}
	
}
