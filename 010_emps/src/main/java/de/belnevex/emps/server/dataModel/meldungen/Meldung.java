/*
 * A persistent message that ties a status, action, type, priority, text templates and a source
 * object together. It reaches persons through XMeldungPerson link rows and is filled in through
 * XMeldungPlatzhalter placeholder rows. Several mutating calls check isServer() and, on a client,
 * forward themselves with executeOnServer(), so only the server path does the work. On creation
 * the server builds all placeholder rows, and each later attribute change is echoed as a virtual
 * change to every recipient link. Text and subject are produced by the data server's
 * PlatzhalterErsetzerManager, and status values are looked up by their java constants.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.MeldungBean;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Meldung
extends MeldungBean
implements MdmMeldung, MeldungMeldeStatusComparatorInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldung");

	private static final Logger log = LoggerFactory.getLogger(Meldung.class);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The DataServer of this object's store is the only object told when a Meldung is created.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public MeldeStatus getMeldeStatus() {
		// The stored reference is cast, so it must hold a MeldeStatus or a ClassCastException
		// follows.
		return (MeldeStatus) super.getMeldestatusId();
	}

	public MeldeAktion getMeldeAktion() {
		return (MeldeAktion) super.getMeldeaktionId();
	}

	public void setMeldeAktion(MeldeAktion aktion) {
		super.setMeldeaktionId(aktion);
	}

	public MeldeTyp getMeldeTyp() {
		return (MeldeTyp) super.getMeldetypId();
	}

	@Override
	public void removeFromSystem() {
		// On a client the removal is forwarded to the server; only the server branch deletes rows.
		if (! isServer()) {
			executeOnServer();
		}
		else {
			removeFromSystem(getObjectStore());
		}
	}

	public void removeFromSystem(ObjectStore os) {
		// Deletion is refused while other Meldungen reference this one through meldung_id: it logs
		// an error and returns without deleting anything.
		List<Meldung> list = getAllMeldungen();
		if (! list.isEmpty()) {
			log.error("Meldung kann nicht gelöscht werden, da noch andere Meldungen Referenzen darauf haben!");
			return;
		}

		// Recipient links go first, skipping null entries, then placeholder rows, and the message
		// itself last, all in the current thread context.
		for (XMeldungPerson meldungPerson : getPersonen()) {
			if (meldungPerson != null) {
				os.delete(meldungPerson.getId(), getThreadContext());
			}
		}
		for (Long l : getDependants(XMeldungPlatzhalter.class)) {
			os.delete(l, getThreadContext());
		}
		os.delete(getId(), getThreadContext());
	}

	@SuppressWarnings("unchecked")
	public List<Meldung> getAllMeldungen() {
		// Meldungen whose meldung_id column points to this one, the same column that
		// getObjektmeldung reads on the child side.
		return getLazyList(Meldung.class, getDependants(Meldung.class, "meldung_id"));
	}

	@SuppressWarnings("unchecked")
	public List<XMeldungPerson> getPersonen() {
		return getLazyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	@Override
	public String getMeldetext(Translator translator) {
		// The manager builds the body text from this message's placeholders; the translator
		// selects the language.
		PlatzhalterErsetzerManager phem = DataServer.getInstance(getObjectStore()).getPlatzhalterErsetzerManager();
		return phem.generateObjectMessage(this, translator);
	}

	public String getMeldebetreff(Translator translator) {
		PlatzhalterErsetzerManager phem = DataServer.getInstance(getObjectStore()).getPlatzhalterErsetzerManager();
		return phem.generateObjectMessageBetreff(this, translator);
	}

	public XMeldungPerson uebermitteln(Person person) {
		// Each call creates a new link row keyed by meldung_id and person_id and returns it
		// loaded; getXMeldungPerson finds an existing one.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("meldung_id", this);
		map.put("person_id", person);
		return (XMeldungPerson) getObject(createObject(XMeldungPerson.class, map));
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Only the server fans changes out. "archiviert" and "meldestatus_id" (any case) become
		// e.g. "meldestatus_id_virtual" for the links, other names pass unchanged, and null is
		// sent as the value.
		if (isServer()) {
			String attribConv = attribute;
			if (attribConv.equalsIgnoreCase("archiviert") || attribConv.equalsIgnoreCase("meldestatus_id") ) {
				attribConv = attribConv + "_virtual";
			}

			for (XMeldungPerson meldungPerson : getPersonen()) {
				getObjectStore().fireVirtualObjectChange(meldungPerson.getId(), attribConv, null); //TODO: Was für ein newValue?
			}

			// Tested on the unconverted name, so a status change stamps the server date as the
			// last status change.
			if(attribute.equals("meldestatus_id")) {
				setLetzerStatuswechsel(getServerDate());
			}
		}
		// The superclass notification runs on client and server, after any link notifications.
		super.fireObjectChange(attribute, newValue);
	}

	@SuppressWarnings("unchecked")
	public void setArchiviert(Person person, boolean archiv) {
		// The flag is set only when exactly one link matches; zero or several matches leave
		// everything unchanged.
		List<XMeldungPerson> list = getAll(XMeldungPerson.class, "meldung_id=" + getId() + " and person_id=" + person.getId(), null);
		if (list != null && list.size() == 1) {
			list.get(0).setArchiviert(archiv);
		}
	}

	/**
	 * Only NEU moves on: the information flag wins, then a set action gives AKTION, otherwise
	 * GELESEN. Example: NEU, no information flag, an action present gives AKTION. Any other status
	 * is returned unchanged.
	 */
	public MeldeStatus getNextMeldeStatus() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus neu = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
		MeldeStatus aktion = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.AKTION);
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus information = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.INFORMATION);

		if (status.equals(neu)) {
			if (getInformation()) {
				status = information;
			}
			else if (getMeldeAktion() != null) {
				status = aktion;
			} else {
				status = gelesen;
			}
		}
		return status;
	}

	/**
	 * Wechselt zwischen den Status "gelesen" und "in Arbeit".
	 */
	public void toggleGelesenUndInArbeit() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		// Statuses are compared by identity (==), unlike getNextMeldeStatus, which uses equals;
		// any status other than these two is left as it is.
		if(status == gelesen) {
			setMeldeStatus(inArbeit);
		}
		else if(status == inArbeit) {
			setMeldeStatus(gelesen);
		}
	}

	@Override
	public void setMeldungGelesen() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		// Only IN_ARBEIT turns into GELESEN; every other status stays.
		if(status == inArbeit) {
			setMeldeStatus(gelesen);
		}
	}

	@Override
	public void setMeldungInArbeit() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		// Only GELESEN turns into IN_ARBEIT; every other status stays.
		if(status == gelesen) {
			setMeldeStatus(inArbeit);	
		}
	}

	public void setMeldeAktionErledigt() {
		if (! isServer()) {
			executeOnServer();
		}
		else {
			MeldeStatus status = getMeldeStatus();
			MeldeStatus aktion = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.AKTION);
			MeldeStatus neu = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
			MeldeStatus erledigt = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);

			// NEU or AKTION become ERLEDIGT; a message already read, in work or done keeps its
			// status.
			if(status == aktion || status == neu) {
				setMeldeStatus(erledigt);
			}
		}
	}

	@Override
	public void setNextMeldeStatus() {
		// The status is written even when getNextMeldeStatus returns the current one.
		setMeldeStatus(getNextMeldeStatus());
	}

	public void setMeldeStatus(MeldeStatus meldeStatus) {
		super.setMeldestatusId(meldeStatus);
	}

	public Meldeprioritaet getMeldeprioritaet() {
		return (Meldeprioritaet) super.getAMeldeprioritaetId();
	}

	@Override
	protected void fireObjectCreate() {
		// The superclass notification runs first; then, on the server only, all placeholder rows
		// for the new message are built.
		super.fireObjectCreate();
		if (isServer()) {
			createAllXMeldungPlatzhalter();
		}
	}

	public void createAllXMeldungPlatzhalter(){
		if (!isServer()) {
			executeOnServer();
			return;
		}

		DataServer server = DataServer.getInstance(getObjectStore());
		PlatzhalterErsetzerManager phem = server.getPlatzhalterErsetzerManager();
		// A message without a source throws here instead of creating rows, so creating one through
		// fireObjectCreate fails at this point.
		if (getMeldeQuelle() == null){
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}

		// Object messages and person messages use different manager methods to build their
		// placeholder rows.
		if (getIsObjektMeldung()) {
			phem.createAllXMeldungObjektPlatzhalter(this);
		} else {
			phem.createAllXMeldungPersonPlatzhalter(this);
		}
	}

	@SuppressWarnings("unchecked")
	public List<XMeldungPlatzhalter> getAllXMeldungPlatzhalter() {
		// Loaded all at once as a greedy list, unlike the lazy lists used for links and child
		// messages.
		return getGreedyList(XMeldungPlatzhalter.class, getDependants(XMeldungPlatzhalter.class));
	}

	public XMeldungPlatzhalter getXMeldungPlatzhalter(Platzhalter platzhalter) {
		// Linear search by equals; the first match wins and null means no row for that
		// placeholder.
		for (XMeldungPlatzhalter x : getAllXMeldungPlatzhalter()) {
			if (x.getPlatzhalter().equals(platzhalter)) {
				return x;
			}
		}
		return null;
	}

	public Texte getTexte() {
		return (Texte) super.getTexteId();
	}

	public void setTexte(Texte texte) {
		super.setTexteId(texte);
	}
	public Texte getTexteBetreff() {
		return (Texte) super.getTexteIdBetreff();
	}

	public void setTexteBetreff(Texte texte) {
		super.setTexteIdBetreff(texte);
	}

	/**
	 * Client-side cache of the source object; meldeQuelleValid marks it as already looked up.
	 */
	private PersistentEMPSObject meldeQuelle = null;
	private boolean meldeQuelleValid = false;
	public PersistentEMPSObject getMeldeQuelle() {
		// The server reads the source anew on every call; a null Quelle id throws a
		// NullPointerException when unboxed.
		if (isServer()) {
			return getObject(super.getQuelle().longValue());
		}

		// A client looks the source up once and registers a listener that clears the cache when
		// that object is deleted. The flag stays true, so afterwards null is returned instead of a
		// new lookup.
		if(!meldeQuelleValid) {
			meldeQuelleValid = true;
			meldeQuelle = getObject(super.getQuelle().longValue());
			if(meldeQuelle != null) {
				meldeQuelle.addEMPSObjectListener(
						new EMPSObjectAdapter() {
							@Override
							public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
								if(theObject == meldeQuelle) {
									meldeQuelle = null;
								}
							}
						});
			}
		}

		return meldeQuelle;
	}

	private PersistentEMPSObject meldeZuordnung = null;
	private boolean meldeZuordnungValid = false;
	public PersistentEMPSObject getMeldeZuordnung() {
		// Same caching as getMeldeQuelle; getZuordnung returns a primitive long, so there is no
		// unboxing here.
		if (isServer()) {
			return getObject(super.getZuordnung());
		}

		if(!meldeZuordnungValid) {
			meldeZuordnungValid = true;
			meldeZuordnung = getObject(super.getZuordnung());
			if(meldeZuordnung != null) {
				meldeZuordnung.addEMPSObjectListener(
						new EMPSObjectAdapter() {
							@Override
							public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
								if(theObject == meldeZuordnung) {
									meldeZuordnung = null;
								}
							}
						});
			}
		}

		return meldeZuordnung;
	}

	@Deprecated
	@Override
	public Long getQuelle() {
		return super.getQuelle();
	}

	@Deprecated
	@Override
	public long getZuordnung() {
		return super.getZuordnung();
	}

	@Override
	public String getName() {
		return StringUtils.tr("Meldung");
	}

	/**
	 * @param person
	 * @return XMeldungPerson-Objekt, welches der Person und dieser Meldung zugeordnet ist, oder null, wenn keines existiert.
	 */
	public XMeldungPerson getXMeldungPerson(Person person) {
		// Several links may match this query; only the first is returned.
		String selectExpr = "person_id = " + person.getId() + " AND meldung_id = " + getId();
		LazyList<XMeldungPerson> all = getAll(XMeldungPerson.class, selectExpr, null);
		if(all != null && !all.isEmpty()) {
			return all.get(0);
		}
		return null;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();

		// Placeholder rows and child messages (via meldung_id) are added to the superclass
		// dependencies.
		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(XMeldungPlatzhalter.class));
		ret.add(getDependancy(Meldung.class, "meldung_id"));

		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Source, assignment, extra object and text are added even when null, so the list can hold
		// null entries.
		List<PersistentEMPSObject> ret = new LinkedList<>();

		ret.add(getMeldeQuelle());
		ret.add(getMeldeZuordnung());
		ret.add(getExtraobjekt());
		ret.add(getTexte());

		ret.addAll(getAllMeldungen());
		ret.addAll(getAllXMeldungPlatzhalter());

		ret.addAll(super.getInlineObjects());

		return ret;
	}

	@Override
	public boolean isMeldung() {
		return true;
	}

	public Meldung getObjektmeldung() {
		return (Meldung)super.getMeldungId();
	}

	public void setObjektmeldung(Meldung objektmeldung) {
		super.setMeldungId(objektmeldung);
	}

	@Override
	public Person getAusloeser() {
		return (Person)super.getAusloeser();
	}

	public void setAusloeser(Person person) {
		super.setAusloeser(person);
	}

	public void setAdminText(String text) {
		// A null text is stored as an empty string.
		if (text == null) {
			text = "";
		}

		Texte texte = getTexte();
		String ger = texte.getGer();
		// When the German template lacks the marker "%69$s", it is inserted right after the first
		// <body> tag, else after <html>, else at the start. Both tags are six characters, hence
		// index + 6. Example: "<html><body>Hallo" finds <body> at 6, so insertPos is 12 and the
		// result is "<html><body>%69$sHallo".
		if (!ger.contains("%69$s")) {
			int index = ger.toLowerCase().indexOf("<body>");
			if (index < 0) {
				index = ger.toLowerCase().indexOf("<html>");
			}

			// ohne <body>- oder <html>-Tag wird am Anfang eingefuegt
			int insertPos = index + 6;
			if (index < 0) {
				insertPos = 0;
			}

			String gerStart = ger.substring(0, insertPos);
			String gerEnd = ger.substring(insertPos);

			String newGer = gerStart + "%69$s" + gerEnd;
			texte.setGer(newGer);
		}

		DataServer dataserver = DataServer.getInstance(getObjectStore());
		// The placeholder with java constant 69 is looked up; this message's row for it gets the
		// text, or a new row is created through the message management.
		Platzhalter platzhalter = dataserver.getObjectsByJavaConstant(Platzhalter.class, 69);

		String select = "meldung_id = " + getId() + " AND " + "platzhalter_id" + " = " + platzhalter.getId();
		@SuppressWarnings("unchecked")
		List<XMeldungPlatzhalter> search = dataserver.search(XMeldungPlatzhalter.class, select, null);

		if (search != null && !search.isEmpty()) {
			search.get(0).setText(text);
		} else {
			dataserver.getMeldungsmanagement().createXMeldungPlatzhalter(this, platzhalter, text);
		}
	}

	public PersistentEMPSObject getExtraobjekt() {
		// A null column yields null; otherwise the id is resolved to its object.
		Long l = super.getExtraObjekt();
		if (l == null) {
			return null;
		}

		return super.getObject(l);
	}

	@Deprecated
	@Override
	public Long getExtraObjekt() {
		return super.getExtraObjekt();
	}

	/**
	 * Only rebooking reminders are handled, and one counts as repeated only when its source is a
	 * work package flagged as a repeated rebooking reminder. Every other type logs an error and
	 * returns false.
	 */
	public boolean isWiederholteMeldung() {
		// Only the java constant of the type picks the branch; getMeldeQuelle is read twice,
		// served from the cache on a client.
		switch ((int) getMeldeTyp().getJavaConstant()) {
		case MeldeTyp.UMBUCHUNGSERINNERUNG:
			if (getMeldeQuelle() instanceof Arbeitspaket
					&& ((Arbeitspaket) getMeldeQuelle()).getIsUmbuchungserinnerungsWiederholung()) {
				return true;
			}
			return false;
		default:
			log.error("Für diese Art vom Meldung ist die Methode isWiederholteMeldung() nicht implementiert.\n\tBitte erweitere ggf. diese Methode.\n\tMeldung: {}", getName());
			return false;
		}
	}

	public Meldungsdatentyp getMeldungsdatentypEnum() {
		// A null column gives null; a name not in the enum makes valueOf throw
		// IllegalArgumentException.
		if (getMeldungsdatentyp() == null) {
			return null;
		}
		return Meldungsdatentyp.valueOf(getMeldungsdatentyp());
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Warnings name the column (ausloeser, texte_id_betreff, meldung_id, meldeaktion_id); errors
	 * for texte_id, priority, type and status carry no column name.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAusloeser(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "ausloeser", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "texte_id_betreff", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "meldung_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldetypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "meldeaktion_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so this message names no logging targets.
		return Arrays.asList();
	}
}
