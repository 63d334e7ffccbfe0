/*
 * Wraps either a Planungseinheit or a Fertigung as one table row and resolves name, number, end
 * date and duration by runtime type. For a Fertigung, name, number and end date come from its
 * Planungseinheit and that unit's Werkzeugprojektelement, while the duration comes from the
 * Fertigung itself.
 */
package de.belnevex.emps.msm.old.model.tabelle;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.dataModel.msm.Fertigung;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;

public class BelegungTabelleItem {

	/**
	 * Holds exactly what a constructor was given; each getter branches on its runtime type.
	 */
	private final EMPSObject object;
	public BelegungTabelleItem(Planungseinheit planungseinheit) {
		this.object = planungseinheit;
	}
	public BelegungTabelleItem(Fertigung fertigung) {
		this.object = fertigung;

	}
	public EMPSObject getEMPSObject() {
		return object;
	}
	
	public String getName() {
			if(object instanceof Planungseinheit) {
				final Planungseinheit pe = (Planungseinheit)object;
				return pe.getWerkzeugProjektelement().getName();
			}
			if(object instanceof Fertigung) {
				final Fertigung fe = (Fertigung)object;
				return fe.getPlanungseinheit().getWerkzeugProjektelement().getName();
			}
			// Reached only when a constructor was given null, since each constructor stores one of
			// the two checked types.
			return null;
	}
	public Long getNummer() {
			if(object instanceof Planungseinheit) {
				final Planungseinheit pe = (Planungseinheit)object;
				return pe.getWerkzeugProjektelement().getNummer();
			}
			if(object instanceof Fertigung) {
				final Fertigung fe = (Fertigung)object;
				return fe.getPlanungseinheit().getWerkzeugProjektelement().getNummer();
			}
			return null;
			
	}
	public DateUtil getEndtermin() {
		if(object instanceof Planungseinheit) {
			final Planungseinheit pe = (Planungseinheit)object;
			return pe.getEndtermin();
		}
		if(object instanceof Fertigung) {
			final Fertigung fe = (Fertigung)object;
			return fe.getPlanungseinheit().getEndtermin();
		}
		return null;
	}
	public double getDauer() {
		if(object instanceof Planungseinheit) {
			final Planungseinheit pe = (Planungseinheit)object;
			return pe.getDauer();
		}
		if(object instanceof Fertigung) {
			final Fertigung fe = (Fertigung)object;
			// Unlike the other getters, this uses the Fertigung's own duration, not its
			// Planungseinheit's.
			return fe.getDauer();
		}
		// A null wrapped object yields duration 0.0.
		return 0.0;
	}
}
