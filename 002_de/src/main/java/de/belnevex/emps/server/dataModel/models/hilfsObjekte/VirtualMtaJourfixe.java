/*
 * Collects one jour fixe in memory: a person, a timestamp, the actual and the planned
 * participants, and the next date. Participants are added one person at a time through
 * addTeilnehmer or addgeplanterTeilnehmer. Each of these skips a person who is already in its
 * list. Participants are removed in batches.
 */
package de.belnevex.emps.server.dataModel.models.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VirtualMtaJourfixe extends VirtualEMPSObject {
	Person p;
	DateUtil timestamp;
	/**
	 * Both lists are handed out live by the getters and replaced whole by the setters, so callers
	 * share them with this object.
	 */
	private List<VirtualMtaJourfixePerson> teilnehmer = new ArrayList<VirtualMtaJourfixePerson>();
	private List<VirtualMtaJourfixePerson> geplanteTeilnehmer = new ArrayList<VirtualMtaJourfixePerson>();
	private DateUtil nextDate;

	public VirtualMtaJourfixe(Person p, DateUtil timestamp, ObjectStore objectStore) {
		super(objectStore);
		this.p=p;
		this.timestamp = timestamp;
	}
	public Person getPerson_2() {
		return p;
	}

	public void setPerson(Person p) {
		this.p = p;
	}

	public DateUtil getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(DateUtil timestamp) {
		this.timestamp = timestamp;
	}

	public List<VirtualMtaJourfixePerson> getTeilnehmer() {
		return teilnehmer;
	}

	public List<VirtualMtaJourfixePerson> getGeplanteTeilnehmer(){
		return geplanteTeilnehmer;
	}

	public void setTeilnehmer(List<VirtualMtaJourfixePerson> virtPersons) {
		this.teilnehmer = virtPersons;
	}

	public void setGeplanteTeilnehmer(List<VirtualMtaJourfixePerson> virtPersons) {
		this.geplanteTeilnehmer = virtPersons;
	}

	/**
	 * Scans the list and compares each entry's getPerson_2() with p using equals. If p is new, it
	 * creates a VirtualMtaJourfixePerson tied to this object and the same object store, appends it
	 * and returns it. If p is already present, it returns null, so callers must handle null for
	 * duplicates.
	 */
	public VirtualMtaJourfixePerson addTeilnehmer(Person p ){
		boolean exists=false;
		VirtualMtaJourfixePerson virtJourfixePerson = null;

		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : teilnehmer) {
			if(virtualMtaJourfixePerson.getPerson_2().equals(p)){
				exists=true;
				break;
			}
		}

		if(!exists){
			virtJourfixePerson  = new VirtualMtaJourfixePerson(p,this, true, getObjectStore());
			this.teilnehmer.add(virtJourfixePerson);
		}
		return virtJourfixePerson ;
	}

	/**
	 * Works like addTeilnehmer but on the planned list. The two lists are checked separately, so
	 * one person can appear in both.
	 */
	public VirtualMtaJourfixePerson addgeplanterTeilnehmer(Person p ){
		boolean exists=false;
		VirtualMtaJourfixePerson virtJourfixePerson = null;

		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : geplanteTeilnehmer) {
			if(virtualMtaJourfixePerson.getPerson_2().equals(p)){
				exists=true;
				break;
			}
		}

		if(!exists){
			virtJourfixePerson  = new VirtualMtaJourfixePerson(p,this, true, getObjectStore());
			this.geplanteTeilnehmer.add(virtJourfixePerson);
		}
		return virtJourfixePerson ;
	}

	@Override
	public String toString() {
		// Prints only the actual participants, under the label persons. The planned list is left
		// out.
		return "VirtualMtaJourfixe [p=" + p + ", timestamp=" + timestamp + ", persons=" + teilnehmer + "]";
	}

	public void deleteTeilnehmer(List<VirtualMtaJourfixePerson> list) {
		// removeAll drops every element that equals any entry of list, using the equals of
		// VirtualMtaJourfixePerson.
		teilnehmer.removeAll(list);
	}
	public void deleteGeplanteTeilnehmer(List<VirtualMtaJourfixePerson> list) {
		geplanteTeilnehmer.removeAll(list);
	}

	public void setNextJourfixeDate(DateUtil nextDate) {
		this.nextDate = nextDate;
	}

	public DateUtil getNextJourfixeDate() {
		return this.nextDate;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so this object names no persistent logging targets.
		return Arrays.asList();
	}

}
