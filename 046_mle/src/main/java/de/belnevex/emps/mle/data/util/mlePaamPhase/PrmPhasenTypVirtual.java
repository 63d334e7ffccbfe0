/*
 * Wraps one PaamPhasenTyp constant as a virtual object, so that a phase type can be the object of
 * a tree node; its name is the type's name.
 */
package de.belnevex.emps.mle.data.util.mlePaamPhase;

import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;

/**
 * Virtuelles Objekt fuer einen {@link PaamPhasenTyp}
 */
public class PrmPhasenTypVirtual extends VirtualEMPSObject {

	/**
	 * Set once at construction and never changed.
	 */
	private final PaamPhasenTyp paamPhasenTyp;

	public PrmPhasenTypVirtual(PaamPhasenTyp paamPhasenTyp) {
		this.paamPhasenTyp = paamPhasenTyp;
	}

	public PaamPhasenTyp getPaamPhasenTyp() {
		return paamPhasenTyp;
	}

	@Override
	public String getName() {
		return getPaamPhasenTyp().getName();
	}
}
