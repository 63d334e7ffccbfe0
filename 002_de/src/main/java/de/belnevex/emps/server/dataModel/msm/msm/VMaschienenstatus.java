/*
 * VMaschienenstatus is an in-memory machine status that implements the same IMaschinenstatus
 * accessors as the persistent class, with plain fields. Each setter stores a value only when
 * ObjectUtils.equals reports a difference, and then calls attributeChanged on every registered
 * VirtualEMPSObjectListener with an attribute key and the newly stored value. Validity dates are
 * reduced to their date part before they are stored.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.util.MsmVirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.io.Serializable;
import java.util.Date;

public class VMaschienenstatus extends MsmVirtualEMPSObject implements Serializable, IMaschinenstatus {

	private static final long serialVersionUID = -3720691696372750429L;

	private String kommentar;
	private Costcentre costcentre;
	private double stundensatz;
	private MsmPlanungsmethode planungsmethode;
	private Schichtplan schichtplan;
	private Location location;

	private DateUtil startDate;
	private DateUtil endDate;


	public VMaschienenstatus(ObjectStore objectStore) {
		super(objectStore);
	}

	@Override
	public String getKommentar() {
		return kommentar;
	}

	@Override
	public void setKommentar(String kommentar) {
		// Setting the value it already holds notifies no one; a real change notifies each listener
		// once.
		if(!ObjectUtils.equals(this.kommentar, kommentar)) {
			this.kommentar = kommentar;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("kommentar", this.kommentar);
			}
		}
	}

	@Override
	public Costcentre getKostenstelle() {
		return costcentre;
	}

	@Override
	public void setKostenstelle(Costcentre costcentre) {
		if(!ObjectUtils.equals(this.costcentre, costcentre)) {
			this.costcentre = costcentre;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				// The listener key is the column-style name "a_costcentre_id", not the field name,
				// as are the keys for the shift plan, the location and the dates.
				listener.attributeChanged("a_costcentre_id", this.costcentre);
			}
		}
	}

	@Override
	public double getStundensatz() {
		return stundensatz;
	}

	@Override
	public void setStundensatz(double stundensatz) {
		// The primitives are boxed so that the same ObjectUtils.equals comparison as the other
		// setters can be used.
		if(!ObjectUtils.equals(Double.valueOf(this.stundensatz), Double.valueOf(stundensatz))) {
			this.stundensatz = stundensatz;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("stundensatz", this.stundensatz);
			}
		}
	}

	@Override
	public MsmPlanungsmethode getPlanungsmethode() {
		return planungsmethode;
	}

	@Override
	public void setPlanungsmethode(MsmPlanungsmethode planungsmethode) {
		if(!ObjectUtils.equals(this.planungsmethode, planungsmethode)) {
			this.planungsmethode = planungsmethode;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("planungsmethode", this.planungsmethode);
			}
		}
	}

	@Override
	public Schichtplan getSchichtplan() {
		return schichtplan;
	}

	@Override
	public void setSchichtplan(Schichtplan schichtplan) {
		if(!ObjectUtils.equals(this.schichtplan, schichtplan)) {
			this.schichtplan = schichtplan;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("schichtplan_id", this.schichtplan);
			}
		}
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void setLocation(Location location) {
		if(!ObjectUtils.equals(this.location, location)) {
			this.location = location;
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("location_id", this.location);
			}
		}
	}

	@Override
	public DateUtil getGueltigkeitBeginn() {
		return startDate;
	}

	@Override
	public void setGueltigkeitBeginn(Date startDate) {
		if(!ObjectUtils.equals(this.startDate, startDate)) {
			if(startDate != null) {
				// Only the date part is kept, so any time of day in the argument is dropped;
				// listeners receive the truncated value.
				this.startDate = new DateUtil(startDate).getOnlyDate();
			} else {
				this.startDate = null;
			}
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("gueltigkeit_beginn", this.startDate);
			}
		}
	}

	@Override
	public DateUtil getGueltigkeitEnde() {
		return endDate;
	}

	@Override
	public void setGueltigkeitEnde(Date endDate) {
		if(!ObjectUtils.equals(this.endDate, endDate)) {
			if(endDate != null) {
				// The end is truncated to its date like the begin; null is stored as no end.
				this.endDate = new DateUtil(endDate).getOnlyDate();
			} else {
				this.endDate = null;
			}
			for(VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
				listener.attributeChanged("gueltigkeit_ende", this.endDate);
			}
		}
	}
}
