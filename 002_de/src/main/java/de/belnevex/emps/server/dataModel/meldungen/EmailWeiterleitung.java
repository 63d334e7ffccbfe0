/*
 * Models an e-mail forwarding owned by one person, together with its links to notification classes
 * (XMeldeklasseEmailWeiterleitung rows), each of which can carry a priority threshold in
 * kleiner_als_prioritaet. A link is created through createObject with a column map that points
 * back here through email_id. The priority getter and setter find a link through getAll, filtered
 * on meldeklasse_id and email_id, and then read or change it. Removal runs on the server and
 * deletes every link before the forwarding itself.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.EmailWeiterleitungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class EmailWeiterleitung extends EmailWeiterleitungBean {
	private static final TranslatableString KLASSENNAME = new de.belnevex.base.multilingual.TranslatableString("E-Mail-Weiterleitung");
	/**
	* Ein Integer mit diesem Wert sorgt dafür, dass keine E-Mails versendet werden
	*/
	public static final int KEINE_MAILS_SENDEN = -1;
	/**
	* Ein Integer mit diesem Wert sorgt dafür, dass standardmäßig keine Prioritaet mehr aussortiert wird (alle werden versendet)
	*/
	public static final int ALLE_MAILS_SENDEN = -2;
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Names the owning person as the only entry in the base class's list of objects to notify
		// on creation.
		return Arrays.asList(getPerson_2());
	}

	@Override
	public void removeFromSystem() {
		// On a client the call is handed to executeOnServer. Only the server branch deletes, first
		// each link and then this object, so no link is left referring to it through email_id.
		if(!isServer()) executeOnServer();
		else{
			for(XMeldeklasseEmailWeiterleitung znzg:getMeldeklassenZuordnungen())
				znzg.removeFromSystem();
			deleteObject();
		}
	}

	@Override
	public String getName() {
		// The translated pattern receives the person and the e-mail address value through %s, so
		// both appear in their string form.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("E-Mail-Weiterleitung von '%s' (%s)"),getPerson_2(), getEmailAdressen());
	}

	public Person getPerson_2() {
		// getPersonId returns the referenced object, which is cast to Person here.
		return (Person)getPersonId();
	}

	/**
	* Gibt alle gespeicherten Meldeklassen-Zuordnungen dieser E-Mail-Weiterleitung zurück
	* @return Alle gespeicherten Meldeklassen-Zuordnungen dieser E-Mail-Weiterleitung zurück
	*/
	public List<XMeldeklasseEmailWeiterleitung> getMeldeklassenZuordnungen(){
		return getLazyList(XMeldeklasseEmailWeiterleitung.class, getDependants(XMeldeklasseEmailWeiterleitung.class, "email_id"));
	}

	/**
	 * Keys in the map are database column names. This overload leaves kleiner_als_prioritaet out,
	 * so the new link has no threshold set.
	 */
	public XMeldeklasseEmailWeiterleitung createMeldeklassenZuordnung(MeldeKlasse meldeKlasse){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("email_id", this);
		// The result of createObject is resolved through getObject and cast to the link type.
		return (XMeldeklasseEmailWeiterleitung)getObject(createObject(XMeldeklasseEmailWeiterleitung.class, map));
	}

	public XMeldeklasseEmailWeiterleitung createMeldeklassenZuordnung(MeldeKlasse meldeKlasse, int prioritaet){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("meldeklasse_id", meldeKlasse);
		map.put("email_id", this);
		// The threshold may be one of the constants above, such as ALLE_MAILS_SENDEN (-2) or
		// KEINE_MAILS_SENDEN (-1), or an ordinary priority.
		map.put("kleiner_als_prioritaet", prioritaet);
		return (XMeldeklasseEmailWeiterleitung)getObject(createObject(XMeldeklasseEmailWeiterleitung.class, map));
	}
	
	public XMeldeklasseEmailWeiterleitung getMeldeklassenZuordnung(MeldeKlasse meldeKlasse){
		// The filter is built from the two ids. If several rows match, only the first one is
		// returned.
		List<XMeldeklasseEmailWeiterleitung> resultList = getAll(XMeldeklasseEmailWeiterleitung.class,
				"meldeklasse_id = " + meldeKlasse.getId() + " AND email_id = " + this.getId(),
				null);
		if(resultList == null || resultList.isEmpty()){
			return null;
		}
		return resultList.get(0);
	}
	
	public int getPrioritaetOfMeldeklasse(MeldeKlasse meldeKlasse){
		List<XMeldeklasseEmailWeiterleitung> resultList = getAll(XMeldeklasseEmailWeiterleitung.class,
				"meldeklasse_id = " + meldeKlasse.getId() + " AND email_id = " + this.getId(),
				null);
		// -1 is returned both when no link exists and when its threshold is unset. It equals
		// KEINE_MAILS_SENDEN, so the value alone does not tell these cases apart.
		int prio = -1;
		if(resultList == null || resultList.isEmpty())
			return prio;
		else{
			// A link made by the overload without a priority has a null threshold here and also
			// yields -1.
			Integer p = resultList.get(0).getKleinerAlsPrioritaet();
			if(p == null)
				return prio;
			return p;
		}
	}
	
	public void setPrioritaetOfMeldeklasse(MeldeKlasse meldeKlasse, int prioritaet){
		List<XMeldeklasseEmailWeiterleitung> resultList = getAll(XMeldeklasseEmailWeiterleitung.class,
				"meldeklasse_id = " + meldeKlasse.getId() + " AND email_id = " + this.getId(),
				null);
		// Creates the link with the threshold when none exists yet, otherwise overwrites the
		// threshold of the first matching link.
		if(resultList == null || resultList.isEmpty())
			createMeldeklassenZuordnung(meldeKlasse, prioritaet);
		else{
			resultList.get(0).setKleinerAlsPrioritaet(prioritaet);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// The deletion check for the person column always reports OK for this class.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
