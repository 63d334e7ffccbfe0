/*
 * Jour-fixe of the milestone trend analysis, tied to a Zeitlinie and from there to its project
 * element. It owns its Zeitmarke link records and two sets of person links, split by the
 * is_for_next_jourfixe flag. Removal runs only on the server: it removes all of these links and
 * then the jour-fixe itself. Jour-fixes are ordered by timestamp, and the first one in the project
 * element's list counts as the basis jour-fixe. Deleting the timeline only warns, while deleting
 * the referenced person is refused.
 */
package de.belnevex.emps.server.dataModel.mta;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.MtaJourfixeBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MtaJourfixe extends MtaJourfixeBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server and the owning timeline are notified when a jour-fixe is created.
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.add(getDataServer());
		retList.add(getZeitlinie());
		return retList;
	}
	
	public void removeFromSystem() {
		// On a client the call is forwarded to the server. On the server, the Zeitmarke links
		// (which remove their own text-field links first) and both person sets are removed before
		// the jour-fixe row they reference.
		if(this.isServer()){
			List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
			toRemove.addAll(getXZeitmarken());
			toRemove.addAll(getXPersonen(false));
			toRemove.addAll(getXPersonen(true));
			
			for (PersistentEMPSObject persistentEMPSObject : toRemove) {
				persistentEMPSObject.removeFromSystem();
			}
			
			this.deleteObject();
		} else {
			this.executeOnServer();
		}
	}
	
	/**
	 * Queries with a built where clause ordered by id; for example, id 42 with true gives
	 * "mta_jourfixe_id=42 AND is_for_next_jourfixe is true".
	 */
	public List<XMtaJourfixePerson> getXPersonen(boolean forNextJourfixe) {
		return (List<XMtaJourfixePerson>) getAll(
				XMtaJourfixePerson.class,
				"mta_jourfixe_id=" + getId()
						+ " AND " + "is_for_next_jourfixe" + " is " +  String.valueOf(forNextJourfixe), Arrays.asList("id"));
	}
	
	public List<XMtajourfixeZeitmarke> getXZeitmarken() {
		List<XMtajourfixeZeitmarke> list = getGreedyList(XMtajourfixeZeitmarke.class, getDependants(XMtajourfixeZeitmarke.class));
		// Sorted with XMtajourfixeZeitmarke.compareTo, which compares the owning jour-fixe
		// timestamps.
		Collections.sort(list);
		return list;
	}
	
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> retList = new ArrayList<Dependency>();
		// Declares the Zeitmarke links, keyed by column mta_jourfixe_id, ahead of the inherited
		// inline dependencies; getInlineObjects lists the same links.
		retList.add(getDependancy(XMtajourfixeZeitmarke.class, "mta_jourfixe_id"));
		retList.addAll(super.getInlineDependencies());
		return retList;
	}
	
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.addAll(getXZeitmarken());
		retList.addAll(super.getInlineObjects());
		return retList;
	}
	
	public Zeitlinie getZeitlinie() {
		return (Zeitlinie) super.getZeitlinieId();
	}
	
	public ProjektElement getProjektelement() {
		return this.getZeitlinie().getProjektElement();
	}
	
	public Person getPerson_2() {
		// Calls super.getPerson rather than getPerson, because getPerson is overridden below to
		// call this method and would otherwise recurse.
		return (Person) super.getPerson();
	}
	
	/**
	 * Jour-fixes compare by timestamp, and other objects fall back to the inherited comparison.
	 */
	public int compareTo(Object o) {
		if(o instanceof MtaJourfixe) {
			return getTimestamp().compareTo(((MtaJourfixe) o).getTimestamp());
		} else {
			return super.compareTo(o);
		}
	}
	
	public boolean isBasisJourfixe() {
		// Requires the project element's jour-fixe list to be non-empty; this jour-fixe is the
		// basis jour-fixe only when it equals the first entry.
		return getProjektelement().getJourFixes().get(0).equals(this);
	}
	
	@Override
	public String getName() {
		return "MtaJourfixe [isBasisJourfixe()=" + isBasisJourfixe() + ", getTimestamp()=" + getTimestamp() + "]";
	}
	
	public TranslatableString getKlassenname() {
		return new TranslatableString("MTA-Jourfixe");
	};

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(DeletionCheckResultEntry parent) {
		// Deleting the timeline only produces a warning, whereas the person column below blocks
		// deletion with the in-use error.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Es sind in der Meilenstein-Trendanalyse Jour fixe angelegt worden"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPerson(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public PersistentEMPSObject getPerson() {
		return getPerson_2();
	}
}
