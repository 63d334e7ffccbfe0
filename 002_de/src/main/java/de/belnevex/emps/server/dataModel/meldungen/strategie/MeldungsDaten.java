/*
 * Holds the notification settings for one notification data type inside a container, which links
 * it to a notification strategy and a notification type. It owns the receiver entries, stored with
 * a back reference in column meldungsdaten_id, and four optional text objects: subject and body,
 * each for incoming and outgoing messages. Which system roles, company roles and persons may be
 * chosen as receivers is decided by switching on the java constant of the notification class,
 * reached through container, strategy link and notification type. Removal runs only on the server.
 * It deletes the receivers first, then the object itself, and then each text object that is no
 * longer in use.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.MeldungsdatenBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MeldungsdatenInterface;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeldungsDaten extends MeldungsdatenBean implements MeldungsdatenInterface {
	/**
	 * Class name returned by getKlassenname; built once and shared by all instances.
	 */
	private final static TranslatableString KLASSENNAME = new TranslatableString("Meldungsdaten");
	private static final Logger log = LoggerFactory.getLogger(MeldungsDaten.class);


	/**
	 * No other persistent objects are named as logging targets, so the list is always empty.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * The owning container is the single object told when this object is created.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.<PersistentEMPSObject>singletonList(getMeldungsdatenContainer());
	}



	/**
	 * The label is "<container name> <= MeldungsDaten => <type name>" only when both container and
	 * type are set. Otherwise the inherited name is used.
	 */
	@Override
	public String getName() {
		if(getMeldungsdatenContainer() != null && getMeldungsdatentypEnum() != null)
		{
			return getMeldungsdatenContainer().getName() +" <= MeldungsDaten => " + getMeldungsdatentypEnum().getName();
		}
		else
			return super.getName();
		
	}

	/**
	 * On a client the call is passed to the server and nothing is removed locally.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		// Passing null selects all receivers, incoming and outgoing, so every one is removed
		// before this object goes.
		List<Meldungsempfaenger> list = getMeldungsempfaenger(null);

		for (Meldungsempfaenger meldungsempfaenger : list) {
			meldungsempfaenger.removeFromSystem();
		}

		// The four text references are read before super.removeFromSystem, so they are still held
		// for the cleanup that follows the removal of this object.
		Texte texteBetreffKommend = getTexteBetreffKommend();
		Texte texteKommend = getTexteKommend();

		Texte texteBetreffGehend = getTexteBetreffGehend();
		Texte texteGehend = getTexteGehend();

		super.removeFromSystem();


		// Each text is removed only if getIsTextNochInVerwendung reports it unused, so shared
		// texts survive. Every text has its own try/catch, so a failure on one text is logged and
		// does not stop the others.
		if(texteBetreffKommend != null)
		{
			try{
				if(!texteBetreffKommend.getIsTextNochInVerwendung())
					texteBetreffKommend.removeFromSystem();
			}
			catch(Exception e)
			{
				log.error("Caught Exception", e);
			}
		}

		try{
			if(texteKommend != null && !texteKommend.getIsTextNochInVerwendung())
				texteKommend.removeFromSystem();
		}
		catch(Exception e)
		{
			log.error("Caught Exception", e);
		}

		try{
			if(texteBetreffGehend!= null && !texteBetreffGehend.getIsTextNochInVerwendung())
				texteBetreffGehend.removeFromSystem();
		}
		catch(Exception e)
		{
			log.error("Caught Exception", e);
		}
		try{
			if(texteGehend!= null && !texteGehend.getIsTextNochInVerwendung())
				texteGehend.removeFromSystem();
		}
		catch(Exception e)
		{
			log.error("Caught Exception", e);
		}

	}

	/**
	 * A stored null counts as false, so callers always get a non-null value.
	 */
	@Override
	public Boolean getIsMeldungAnBetroffenePersonSenden () {
		Boolean isMeldungAnBetroffenePersonSenden = super.getIsMeldungAnBetroffenePersonSenden();

		if (isMeldungAnBetroffenePersonSenden == null) {
			return false;
		}

		return isMeldungAnBetroffenePersonSenden;
	}


	/**
	 * Type name as shown in the tree; it relies on the type string being set.
	 */
	public String getMSETreeName() {
		return getMeldungsdatentypEnum().getName();
	}

	/**
	 * Resolved by the chain container, then strategy-type link, then notification type, then
	 * class.
	 */
	public MeldeKlasse getMeldeKlasse() {
		return getMeldeTyp().getMeldeKlasse();
	}


	public MeldeTyp getMeldeTyp() {
		return getXMeldestrategieMeldeTyp().getMeldeTyp();
	}

	public MeldeStrategie getMeldeStrategie() {
		return getXMeldestrategieMeldeTyp().getMeldeStrategie();
	}

	/**
	 * The strategy-type link is taken from the owning container, so all getters built on it need
	 * the container to be set.
	 */
	public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp() {
		return getMeldungsdatenContainer().getXMeldestrategieMeldeTyp();
	}






	/**
	 * The stored container reference is cast to MeldungsDatenContainer.
	 */
	public MeldungsDatenContainer getMeldungsdatenContainer() {
		return (MeldungsDatenContainer) super.getMeldungsdatenContainerId();
	}

	/**
	 * Returns itself to satisfy MeldungsdatenInterface.
	 */
	@Override
	public MeldungsDaten getMeldungsDaten() {
		return this;
	}


	/**
	 * Builds the column map for a new receiver row and creates it through the object store. The
	 * main receiver must be a Firmenrolle, Systemrolle or Person, checked in that order, and any
	 * other type, null included, gives null with nothing created. The alternative receiver is
	 * optional; a null or other type simply leaves the alternative columns out. Example: a Person
	 * with id 7 and no alternative yields person_id=7, the flag and meldungsdaten_id.
	 */
	public Meldungsempfaenger createEmpfaenger(
			final PersistentEMPSObject empfaenger,
			final PersistentEMPSObject alternativEmpfaenger,
			final boolean isKommtEmpfaenger) {
		HashMap<String, Object> attr = new HashMap<String, Object>();

		if(empfaenger instanceof Firmenrolle)
			attr.put("firmenrolle_id", empfaenger.getId());
		else if (empfaenger instanceof Systemrolle)
			attr.put("systemrolle_id", empfaenger.getId());
		else if(empfaenger instanceof Person)
			attr.put("person_id", empfaenger.getId());
		else return null;

		if(alternativEmpfaenger instanceof Firmenrolle)
			attr.put("alternativ_firmenrolle_id", alternativEmpfaenger.getId());
		else if (alternativEmpfaenger instanceof Systemrolle)
			attr.put("alternativ_systemrolle_id", alternativEmpfaenger.getId());
		else if(alternativEmpfaenger instanceof Person)
			attr.put("alternativ_person_id", alternativEmpfaenger.getId());

		attr.put("is_kommt_empfaenger", isKommtEmpfaenger);
		attr.put("meldungsdaten_id", getId());

		return (Meldungsempfaenger) getObject(createObject(Meldungsempfaenger.class, attr));
	}

	/**
	 * Copies main receiver, alternative receiver and direction into a new receiver of this object,
	 * then sets the direction flag again on the new object.
	 */
	public Meldungsempfaenger duplicateMeldungsempfaenger(Meldungsempfaenger old_empfaenger) {
		final Meldungsempfaenger meldungsempfaenger = createEmpfaenger(old_empfaenger.getEmpfaenger(), old_empfaenger.getAlternativEmpfaenger(), old_empfaenger.getIsKommtEmpfaenger());
		meldungsempfaenger.setIsKommtEmpfaenger(old_empfaenger.getIsKommtEmpfaenger());
		return meldungsempfaenger;
	}




	/**
	 * With null every receiver is returned as the lazy list from the dependants query. With TRUE
	 * or FALSE only entries whose getIsKommtEmpfaenger matches are copied into a new list.
	 * Example: three receivers, two incoming, with TRUE give a list of two.
	 */
	public List<Meldungsempfaenger> getMeldungsempfaenger(Boolean isKommendMeldung) {
		List<Meldungsempfaenger> meList =
				getLazyList(Meldungsempfaenger.class, getDependants(Meldungsempfaenger.class, "meldungsdaten_id"));
		if(isKommendMeldung!= null)
		{
			List<Meldungsempfaenger> mepfList = new LinkedList<Meldungsempfaenger>();
			for (Meldungsempfaenger meldungsempfaenger : meList) {
				if(meldungsempfaenger.getIsKommtEmpfaenger() == isKommendMeldung.booleanValue())
				{
					mepfList.add(meldungsempfaenger);
				}
			}
			return mepfList;
		}
		else return meList;
	}


	/**
	 * Queries the store directly with a where-clause on meldungsdaten_id and is_kommt_empfaenger =
	 * 'true', instead of filtering in memory like getMeldungsempfaenger.
	 */
	public List<Meldungsempfaenger> getAllMeldungsempfaengerKommend() {
		return this.getAll(Meldungsempfaenger.class, "meldungsdaten_id = " + getId() + " AND is_kommt_empfaenger = 'true'",null);
	}

	/**
	 * Same query as for incoming receivers, but with is_kommt_empfaenger = 'false'.
	 */
	public List<Meldungsempfaenger> getAllMeldungsempfaengerGehend() {
		return this.getAll(Meldungsempfaenger.class, "meldungsdaten_id = " + getId() + " AND is_kommt_empfaenger = 'false'",null);
	}



	// Unterscheidung nach der Java-Konstante des Meldetyps
	public boolean getIsEigenesPersoenlichesRechtAktiv() {
		// The long java constant is cast to int so it can be used in the switch.
		switch ((int)getMeldeTyp().getJavaConstant()) {
		// For these two types the right is always active.
		case MeldeTyp.BUCHUNGSERINNERUNG:
		case MeldeTyp.PROJEKTROLLEN:
			return true;

		// For these types the setting stored on this object decides, with null treated as false.
		case MeldeTyp.ARBEITSZEITKONFLIKTE:
		case MeldeTyp.KURZFRISTIGE_ABWESENHEITEN:
		case MeldeTyp.AAM_MELDESTRATEGIE:
			return getIsMeldungAnBetroffenePersonSenden();

		// For time data errors the setting is read from the strategy-type link, not from this
		// object.
		case MeldeTyp.ZEITDATENFEHLER:
			return getXMeldestrategieMeldeTyp().getIsMeldungAnBetroffenePersonSenden();


		// Any other notification type has the right switched off.
		default:
			return false;
		}
	}

	/**
	 * The stored reference is cast to Texte; it is null when no text is set.
	 */
	public Texte getTexteKommend() {
		return (Texte) getTexteIdKommend();

	}
	public void setTexteKommend(Texte texte) {
		super.setTexteIdKommend(texte);
	}

	public Texte getTexteGehend() {
		return (Texte) getTexteIdGehend();
	}
	public void setTexteGehend(Texte texte) {
		super.setTexteIdGehend(texte);
	}


	public Texte getTexteBetreffKommend() {
		return (Texte) getTexteIdBetreffKommend();
	}
	public void setTexteBetreffKommend(Texte texte) {
		super.setTexteIdBetreffKommend(texte);
	}

	public Texte getTexteBetreffGehend() {
		return (Texte) getTexteIdBetreffGehend();
	}
	public void setTexteBetreffGehend(Texte texte) {
		super.setTexteIdBetreffGehend(texte);
	}




	/**
	 * Asks the notification type for the standard data that fits this data type and direction; the
	 * last argument is always false here.
	 */
	public StandardDatenMse getStandardDatenMse(boolean isKommend) {
		return getMeldeTyp().getStandardDatenMse(getMeldungsdatentypEnum(), isKommend, false);
	}













	/**
	 * Returns null when there is no standard data or it has no subject text. Otherwise the text is
	 * given in the requested language.
	 */
	public String getStandardBetreff(Sprachen sprache, boolean isKommend) {
		StandardDatenMse standardDatenMse = getStandardDatenMse(isKommend);
		if(standardDatenMse != null)
		{
			Texte texteBetreff = standardDatenMse.getTexteBetreff();
			if(texteBetreff != null)
				return texteBetreff.getText(sprache);
		}

		return null;
	}

	/**
	 * Same lookup as getStandardBetreff, but for the body text of the standard data.
	 */
	public String getStandardMeldetext(Sprachen sprache, boolean isKommend) {
		StandardDatenMse standardDatenMse = getStandardDatenMse(isKommend);
		if(standardDatenMse != null)
		{
			Texte texteMeldetext = standardDatenMse.getTexteMeldetext();
			if(texteMeldetext != null)
				return texteMeldetext.getText(sprache);
		}

		return null;
	}

	/**
	 * A stored null counts as inactive.
	 */
	@Override
	public Boolean getIsAktiv () {
		Boolean isAktiv = super.getIsAktiv();

		if (isAktiv == null) {
			return false;
		}

		return isAktiv;
	}


	/**
	 * Whether this data type is an information message is decided by the notification type.
	 */
	public boolean getIsInfomration() {
		return getMeldeTyp().getIsInformation(this.getMeldungsdatentypEnum());
	}


	/*****sonstige Functionen*******************************************/

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// The inherited dependencies are kept, and the receivers are added as a further
		// dependency.
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());

		ret.add(this.getDependancy(Meldungsempfaenger.class));

		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Collects container, both standard data objects and the four texts before the inherited
		// inline objects. Entries are added as returned, so unset texts or missing standard data
		// appear as null.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.add(getMeldungsdatenContainer());
		ret.add(getStandardDatenMse(true));
		ret.add(getStandardDatenMse(false));
		ret.add(getTexteBetreffKommend());
		ret.add(getTexteBetreffGehend());
		ret.add(getTexteKommend());
		ret.add(getTexteGehend());
		ret.addAll(super.getInlineObjects());
		return ret;
	}

	//################## EMPFANGER ####################//

	public List<Systemrolle> getSystemrollenForMseEmpfaenger() {
		// Assembles the system roles allowed as receivers, depending on the notification class.
		// The list can hold the same role more than once; the check below only uses contains, so
		// that does not change its result.
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		int meldeklassenTyp = (int) getMeldeTyp().getMeldeKlasse().getJavaConstant();

		List<Systemrolle> systemrolleList = new LinkedList<Systemrolle>();

		switch (meldeklassenTyp) {
		case MeldeKlasse.ARBEITSZEIT:
			// Working time allows every system role of the person role types.
			systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.getPersonenSystemrollenTypen()));
			break;
		// Absence and person classes allow no system roles, so the list stays empty.
		case MeldeKlasse.ABWESENHEIT:
		case MeldeKlasse.PERSON:
			break;
		case MeldeKlasse.PROJEKT:
			// Project always allows structure element roles. Own personal access is added only for
			// resource assignment, and work package owner roles only for work package, resource
			// assignment and rebooking reminders.
			List<Systemrolle> mpmStrukturelementRollen = dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
			if(mpmStrukturelementRollen != null && !mpmStrukturelementRollen.isEmpty())
				systemrolleList.addAll(mpmStrukturelementRollen);
			if(Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG.equals(getMeldungsdatentypEnum()))
			{
				systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
			}
			if(Meldungsdatentyp.ARBEITSPAKET.equals(getMeldungsdatentypEnum()) || Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG.equals(getMeldungsdatentypEnum()) ||Meldungsdatentyp.UMBUCHUNGSERINNERUNG.equals(getMeldungsdatentypEnum()) ) {
				systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER));
			}
			break;

		// Customer and supplier adds the person role types here and then also gets everything from
		// the change management case below. Those person role types are therefore added twice.
		case MeldeKlasse.KUNDEN_LIEFERANTEN:
			systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.getPersonenSystemrollenTypen()));
			// kein break: case 9 wird ebenfalls ausgefuehrt
		case MeldeKlasse.AENDERUNS_MANAGEMENT:
			systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER));
			systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.getPersonenSystemrollenTypen()));
			systemrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
			break;

		// Unknown classes are logged and give an empty list.
		default:
			log.error("MeldungsDaten.java ---> getSystemrollenForMseEmpfaenger(MeldungsDaten):\n"
					+ "\tDie MeldeKlasse ist nicht definiert in dieser Methode. Bitte implementieren falls benötigt!\n"
					+ "\tMeldeklasse: {}", getMeldeTyp().getMeldeKlasse().getName());
			break;
		}

		return systemrolleList;
	}

	public List<Firmenrolle> getFirmenrollenForMseEmpfaenger() {
		// Unlike the system role method, most cases replace the list with the one returned by the
		// role management instead of adding to the empty list.
		DataServer dataServer = DataServer.getInstance(getObjectStore());
		int meldeklassenTyp = (int) getMeldeTyp().getMeldeKlasse().getJavaConstant();

		List<Firmenrolle> firmenrolleList = new LinkedList<Firmenrolle>();



		switch (meldeklassenTyp) {
		case MeldeKlasse.ARBEITSZEIT:
			// Working time combines structure element roles with the person role types. If the
			// first lookup returns null, only the second result is used.
			firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
			if(firmenrolleList != null)
				firmenrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.getPersonenSystemrollenTypen()));
			else firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.getPersonenSystemrollenTypen());
			break;
		case MeldeKlasse.ABWESENHEIT:
			firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
			break;
		case MeldeKlasse.PERSON:
			firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE);
			break;
		case MeldeKlasse.PROJEKT:
			firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE);
			break;
		case MeldeKlasse.KUNDEN_LIEFERANTEN:
			firmenrolleList = dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.getPersonenSystemrollenTypen());
			break;
		// Only this case adds both lookups into the empty list created above.
		case MeldeKlasse.AENDERUNS_MANAGEMENT:
			firmenrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.getPersonenSystemrollenTypen()));
			firmenrolleList.addAll(dataServer.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
			break;
		// Unknown classes are logged and the empty list is returned.
		default:
			log.error("MeldungsDaten.java ---> getFirmenrollenForMseEmpfaenger():\n"
					+ "\tDie MeldeKlasse ist nicht definiert in dieser Methode. Bitte implementieren falls benötigt!\n"
					+ "\tMeldeklasse: {}", getMeldeTyp().getMeldeKlasse().getName());
			break;
		}
		return firmenrolleList;
	}

	public boolean getPersonAuswaehlenErlaubt () {
		// Every notification class handled in the switch allows persons, and only an unknown class
		// gives false, along with an error log entry.
		boolean personAuswaehlenErlaubt = false;
		MeldeTyp meldeTyp = getMeldeTyp();

		int meldeklasseInt = (int) meldeTyp.getMeldeKlasse().getJavaConstant();

		switch (meldeklasseInt) {
		case MeldeKlasse.ARBEITSZEIT:
			personAuswaehlenErlaubt = true;
			break;
		case MeldeKlasse.ABWESENHEIT:
			personAuswaehlenErlaubt = true;
			break;
		case MeldeKlasse.PERSON:
			personAuswaehlenErlaubt = true;
			break;
		case MeldeKlasse.PROJEKT:
			personAuswaehlenErlaubt = true;
			break;
		case MeldeKlasse.KUNDEN_LIEFERANTEN:
			personAuswaehlenErlaubt = true;
			break;
		case MeldeKlasse.AENDERUNS_MANAGEMENT:
			personAuswaehlenErlaubt = true;
			break;
		default:
			log.error("MeldungsDaten.java ---> getPersonAuswaehlenErlaubt(MeldungsDaten):\n"
					+ "\tDie MeldeKlasse ist nicht definiert in dieser Methode. Bitte implementieren falls bentigt!\n"
					+ "\tMeldeklasse: {}", meldeTyp.getMeldeKlasse().getName());
			break;
		}
		return personAuswaehlenErlaubt;
	}

	/**
	 * Returns the entries that must not be inserted; an empty result means all are valid. The
	 * allowed role lists and the person flag are computed once before the loop. Each entry is
	 * added at most once, because every failing check either ends with continue or is the last
	 * check. Example: an entry whose main receiver is allowed but whose alternative is a
	 * Systemrolle not in the list is rejected.
	 */
	public List<Meldungsempfaenger> checkInsertOfMeldungsempfaenger(List<Meldungsempfaenger> meldungsempfaengerList) {

		List<Meldungsempfaenger> notInserabelMeldungsempfaenger = new LinkedList<Meldungsempfaenger>();

		// Empfaenger, die für den jeweiligen MSE-Typen insertiert werden dürfen
		List<Systemrolle> systemrollenList = getSystemrollenForMseEmpfaenger();
		// Membership is tested with contains, so it depends on how the role objects define
		// equality.
		List<Firmenrolle> firmenrollenList = getFirmenrollenForMseEmpfaenger();
		boolean personAuswaehlenErlaubt = getPersonAuswaehlenErlaubt();

		for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
			PersistentEMPSObject empfaenger = meldungsempfaenger.getEmpfaenger();
			PersistentEMPSObject alternativEmpfaenger = meldungsempfaenger.getAlternativEmpfaenger();

			// Wenn kein Empfaenger angegeben wurde, wird das angegebene Objekt nicht insertiert
			if (empfaenger == null) {
				notInserabelMeldungsempfaenger.add(meldungsempfaenger);
				continue; // next Meldungsempfaenger
			}

			// Wenn neither Systemrolle, nor Firmenrolle UND (False oder Kein Objekt der Klasse Person), dann wird das Objekt nicht insertiert
			if (!systemrollenList.contains(empfaenger)
					&& !firmenrollenList.contains(empfaenger)
					&& !(empfaenger instanceof Person && personAuswaehlenErlaubt)) {
				notInserabelMeldungsempfaenger.add(meldungsempfaenger);
				continue; // next Meldungsempfaenger
			}


			// Alternativemfaenger analog zum Empfaenger checken:
			if (alternativEmpfaenger != null) {
				// An alternative receiver is optional, but when it is set it must pass the same
				// test as the main receiver.
				if (!systemrollenList.contains(alternativEmpfaenger)
						&& !firmenrollenList.contains(alternativEmpfaenger)
						&& !(alternativEmpfaenger instanceof Person && personAuswaehlenErlaubt)) {
					notInserabelMeldungsempfaenger.add(meldungsempfaenger);
				}
			}
		}

		return notInserabelMeldungsempfaenger;
	}


	/**
	 * A missing buffer day count is reported as -1, not null.
	 */
	@Override
	public Integer getAnzahlTagePufferzeitFehlerA() {
		Integer anzahlTagePufferzeitFehlerA = super.getAnzahlTagePufferzeitFehlerA();
		if (anzahlTagePufferzeitFehlerA == null) {
			return -1;
		}
		return anzahlTagePufferzeitFehlerA;
	}
	/**
	 * Same null handling as buffer A: null becomes -1.
	 */
	@Override
	public Integer getAnzahlTagePufferzeitFehlerB() {
		Integer anzahlTagePufferzeitFehlerB = super.getAnzahlTagePufferzeitFehlerB();
		if (anzahlTagePufferzeitFehlerB == null) {
			return -1;
		}
		return anzahlTagePufferzeitFehlerB;
	}
	/**
	 * Same null handling as buffer A: null becomes -1.
	 */
	@Override
	public Integer getAnzahlTagePufferzeitFehlerC() {
		Integer anzahlTagePufferzeitFehlerC = super.getAnzahlTagePufferzeitFehlerC();
		if (anzahlTagePufferzeitFehlerC == null) {
			return -1;
		}
		return anzahlTagePufferzeitFehlerC;
	}

	/**
	 * The stored type string is looked up with Meldungsdatentyp.valueOf, and a missing string
	 * stays null.
	 */
	public Meldungsdatentyp getMeldungsdatentypEnum()
	{
		if(getMeldungsdatentyp() == null)
			return null;
		else
			return Meldungsdatentyp.valueOf(getMeldungsdatentyp());
	}

	/**
	 * The four text columns and the container column always return an OK entry, so none of these
	 * references ever blocks deletion of this object.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreffGehend(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id_betreff_gehend");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreffKommend(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id_betreff_kommend");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdGehend(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id_gehend");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdKommend(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "texte_id_kommend");
	}

	/**
	 * Unlike the text columns, this entry is created without a column name.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldungsdatenContainerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
