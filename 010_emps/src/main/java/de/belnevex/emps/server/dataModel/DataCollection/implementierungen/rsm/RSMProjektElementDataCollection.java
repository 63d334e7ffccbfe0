/*
 * Adds the project-element keys that its subclasses fill: the plannable flag, the tree level, the
 * organisation element the row is computed for, the project number and the icon key. Each key is
 * read back by a typed getter.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Map;

public abstract class RSMProjektElementDataCollection extends RSMDataCollectionBase<ProjektElement> {

	protected static final int IS_PLANBAR = 200;
	protected static final int LEVEL = 201;

	protected static final int ORGA_ELEMENT = 202;
	protected static final int PROJEKT_NR = 203;

	protected static final int ICON_KEY = 10240;

	public RSMProjektElementDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	public RSMProjektElementDataCollection(ProjektElement p) {
		super(p);
	}

	public boolean isPlanbar() {
		return getBool(IS_PLANBAR);
	}

	/**
	 * Unboxes without a null check, so LEVEL must hold an Integer.
	 */
	public int getLevel() {
		return (Integer) getDataMap().get(LEVEL);
	}

	public OrganisationsElement getOrgaElement() {
		return (OrganisationsElement) getEMPSObject(ORGA_ELEMENT);
	}

	public String getProjektNr() {
		return getString(PROJEKT_NR);
	}

	public String getIconKey() {
		return getString(ICON_KEY);
	}
}
