/*
 * A milestone-trend-analysis jour fixe bound to a Zeitlinie, with link records to timestamps
 * (XMtajourfixeZeitmarke) and to persons (XMtaJourfixePerson). Removal runs on the server, removes
 * those links and then deletes the row itself; the timestamp links are also reported as inline
 * dependencies and inline objects. Jour fixes are ordered by timestamp, and the first entry of the
 * project element's jour-fixe list counts as the base jour fixe. The project element is reached
 * through the Zeitlinie, so getProjektelement, isBasisJourfixe and getName all need a Zeitlinie to
 * be set.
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
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// Creation is announced to the data server and to the owning Zeitlinie.
		retList.add(getDataServer());
		retList.add(getZeitlinie());
		return retList;
	}

	@Override
	public void removeFromSystem() {
		if(!isServer()) {
			// On a client the call is handed to the server, and the cascade below runs only there.
			executeOnServer();
		}
		else {
			List<PersistentEMPSObject> toRemove = new LinkedList<>();
			toRemove.addAll(getXZeitmarken());
			// Both person groups are removed: those for this meeting (false) and those for the
			// next one (true).
			toRemove.addAll(getXPersonen(false));
			toRemove.addAll(getXPersonen(true));
			for (PersistentEMPSObject persistentEMPSObject : toRemove) {
				persistentEMPSObject.removeFromSystem();
			}
			// The row goes last, after every link that refers to its id has been removed.
			deleteObject();
		}
	}

	public List<XMtaJourfixePerson> getXPersonen(boolean forNextJourfixe) {
		// Filters on the jour-fixe id and the flag, ordered by id; for id 42 and false the
		// condition reads "mta_jourfixe_id=42 AND is_for_next_jourfixe is false".
		return getAll(
				XMtaJourfixePerson.class,
				"mta_jourfixe_id=" + this.getId() + " AND is_for_next_jourfixe is " + String.valueOf(forNextJourfixe),
				Arrays.asList("id"));
	}

	public List<XMtajourfixeZeitmarke> getXZeitmarken() {
		List<XMtajourfixeZeitmarke> list = getGreedyList(XMtajourfixeZeitmarke.class, getDependants(XMtajourfixeZeitmarke.class));
		// Sorting uses XMtajourfixeZeitmarke.compareTo, and all links here share this jour fixe's
		// timestamp, so their order comes from the inherited comparison.
		Collections.sort(list);
		return list;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> retList = new ArrayList<Dependency>();
		// The timestamp links are tied to this jour fixe through column mta_jourfixe_id and are
		// listed ahead of the inherited dependencies.
		retList.add(getDependancy(XMtajourfixeZeitmarke.class, "mta_jourfixe_id"));
		retList.addAll(super.getInlineDependencies());
		return retList;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<>();
		retList.addAll(getXZeitmarken());
		retList.addAll(super.getInlineObjects());
		return retList;
	}

	public Zeitlinie getZeitlinie() {
		return (Zeitlinie) super.getZeitlinieId();
	}

	public ProjektElement getProjektelement() {
		return getZeitlinie().getProjektElement();
	}

	public Person getPerson_2() {
		// Must call the inherited getPerson, because the overriding getPerson delegates back to
		// this method and calling it here would recurse.
		return (Person) super.getPerson();
	}

	@Override
	public int compareTo(Object o) {
		if(o instanceof MtaJourfixe) {
			// Objects of other types fall back to the inherited ordering.
			return getTimestamp().compareTo(((MtaJourfixe) o).getTimestamp());
		}
		return super.compareTo(o);
	}

	public boolean isBasisJourfixe() {
		// Compares with element 0 of the project element's jour-fixe list, so the order of that
		// list decides which jour fixe is the base one.
		return getProjektelement().getJourFixes().get(0).equals(this);
	}

	@Override
	public String getName() {
		return "MtaJourfixe [isBasisJourfixe()="
				+ isBasisJourfixe()
				+ ", getTimestamp()=" + getTimestamp() + "]";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("MTA-Jourfixe");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZeitlinieId(
			DeletionCheckResultEntry parent) {
		// Deleting the Zeitlinie only produces a warning that trend-analysis jour fixes exist.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Es sind in der Meilenstein-Trendanalyse Jour fixe angelegt worden"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPerson(
			DeletionCheckResultEntry parent) {
		// A referenced person yields an error entry with the default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public PersistentEMPSObject getPerson() {
		return getPerson_2();
	}

}
