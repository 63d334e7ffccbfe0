/*
 * Pairs an evaluation point with a skill for a dialog. The pair is either new, with no XBBBS, or
 * loaded from an existing XBBBS whose point and skill it copies. Only the point can be changed
 * afterward.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;

public class VXBBBS {


	private BewerbungsBewertungsPunkte bewerbungsBewertungsPunkt;
	private final Skills skill;
	private final XBBBS xbbbs;

	public VXBBBS(BewerbungsBewertungsPunkte bewerbungsBewertungsPunkt, Skills skill) {
		this.bewerbungsBewertungsPunkt = bewerbungsBewertungsPunkt;
		this.skill = skill;
		// A null XBBBS marks the pair as new, and getXBBBS then returns null.
		this.xbbbs = null;
	}

	public VXBBBS(XBBBS persistentEMPSObject) {
		this.xbbbs = persistentEMPSObject;
		this.bewerbungsBewertungsPunkt = persistentEMPSObject.getBewerbungsBewertungPunkte();
		this.skill = persistentEMPSObject.getSkills();
	}

	public BewerbungsBewertungsPunkte getBewerbungsBewertungPunkt() {
		return bewerbungsBewertungsPunkt;
	}

	public void setBewerbungsBewertungsPunkt(
			BewerbungsBewertungsPunkte bewerbungsBewertungsPunkt) {
		this.bewerbungsBewertungsPunkt = bewerbungsBewertungsPunkt;
	}

	public Skills getSkill() {
		return skill;
	}

	public XBBBS getXBBBS() {
		return xbbbs;
	}
}
