/*
 * Link record between a jour-fixe and a milestone (Zeitmarke), carrying the milestone's date as of
 * that jour-fixe and owning the text-field links for that pair. Removal runs only on the server
 * and deletes the text-field links first. Records order by their jour-fixe timestamp and never
 * compare as equal. getPredecessor walks the jour-fixe list from getMtaJourfixes to find the
 * record for the same milestone in the previous jour-fixe, and getInlineObjects includes that
 * predecessor. Deleting the milestone produces an in-use warning, while deleting the jour-fixe is
 * allowed.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XMtajourfixeZeitmarkeBean;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class XMtajourfixeZeitmarke extends XMtajourfixeZeitmarkeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation notifies the data server, the milestone and the jour-fixe.
		return Arrays.asList(new PersistentAdmileoObject[]{getDataServer(), getZeitmarke(), getMtaJourfixe()});
	}
	
	@Override
	public void removeFromSystem() {
		// A client forwards the call to the server. The server removes the text-field links before
		// deleting this record, because those links reference it.
		if(this.isServer()){
			List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
			toRemove.addAll(getXMtaTextfelder());
			
			for (PersistentEMPSObject persistentEMPSObject : toRemove) {
				persistentEMPSObject.removeFromSystem();
			}
			
			this.deleteObject();
		} else {
			this.executeOnServer();
		}
	}
	
	public MtaJourfixe getMtaJourfixe() {
		return (MtaJourfixe) super.getMtaJourfixeId();
	}
	
	public Zeitmarke getZeitmarke() {
		return (Zeitmarke) super.getZeitmarkeId();
	}
	
	public List<XMtatextfeldXZeitmarkejourfixe> getXMtaTextfelder() {
		// Text-field links referencing this record by column x_mtajourfixe_zeitmarke_id, ordered
		// by id.
		return getGreedyList(XMtatextfeldXZeitmarkejourfixe.class, getDependants(XMtatextfeldXZeitmarkejourfixe.class, "x_mtajourfixe_zeitmarke_id", Arrays.asList("id")));
	}
	
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> retList = new ArrayList<Dependency>();
		retList.add(getDependancy(XMtatextfeldXZeitmarkejourfixe.class, "x_mtajourfixe_zeitmarke_id"));
		retList.addAll(super.getInlineDependencies());
		return retList;
	}
	
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getZeitmarke());
		ret.add(getMtaJourfixe());
		ret.addAll(getXMtaTextfelder());
		// getPredecessor returns null when there is no earlier jour-fixe or no matching record,
		// and that value is added as it is.
		ret.add(getPredecessor());
		ret.addAll(super.getInlineObjects());
		return ret;
	}
	
	public int compareTo(Object o) {
		if(o instanceof XMtajourfixeZeitmarke) {
			XMtajourfixeZeitmarke xMtajourfixeZeitmarke = (XMtajourfixeZeitmarke) o;
			int ret = getMtaJourfixe().getTimestamp().compareTo(xMtajourfixeZeitmarke.getMtaJourfixe().getTimestamp());
			// Equal timestamps yield 1 instead of 0, so no two records ever compare as equal.
			if(ret == 0) {
				ret = 1;
			}
			return ret;
		} else {
			return super.compareTo(o);
		}
	}
	
	@Override
	public String getName() {
		return "XMtajourfixeZeitmarke [jf date " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(getMtaJourfixe().getTimestamp()) + ", Zeitmarke " + getZeitmarke().getName() 
				+ " " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(getDatumZeitmarke()) + "]";
	}
	
	public XMtajourfixeZeitmarke getPredecessor() {
		XMtajourfixeZeitmarke zm = null;
		
		// The lookup is keyed by this record's jour-fixe.
		List<MtaJourfixe> mtaJourfixes = getDataServer().getPM().getMtaJourfixes(getMtaJourfixe());
		
		MtaJourfixe jourFixe = null;
		// Keeps the jour-fixe seen just before this one. For the list [A, B, C], C yields B and A
		// yields null. If this jour-fixe is not in the list, the last entry is kept.
		for (MtaJourfixe jf : mtaJourfixes) {
			if(jf.equals(getMtaJourfixe())) {
				break;
			}
			jourFixe = jf;
		}
		
		if(jourFixe != null) {
			List<XMtajourfixeZeitmarke> xZeitmarken = jourFixe.getXZeitmarken();
			
			// The loop has no break, so when the previous jour-fixe holds several records for the
			// same milestone, the last one wins.
			for (XMtajourfixeZeitmarke xMtajourfixeZeitmarke : xZeitmarken) {
				if(xMtajourfixeZeitmarke.getZeitmarke().equals(getZeitmarke()) ) {
					zm = xMtajourfixeZeitmarke;
				} 
			}
		}
		
		return zm;
	}
	
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung zwischen Jourfixe und Meilenstein");
	};
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitmarkeId(DeletionCheckResultEntry parent) {
		// Deleting the milestone only warns, using the in-use message from the error class.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMtaJourfixeId(DeletionCheckResultEntry parent) {
		// Deleting the jour-fixe is allowed, since MtaJourfixe.removeFromSystem removes these
		// records itself.
		return new DeletionCheckResultEntryOK(this);
	}

}
