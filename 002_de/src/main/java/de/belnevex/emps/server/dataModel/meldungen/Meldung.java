/*
 * Holds a persisted notification whose subject and body come from the data server's placeholder
 * manager, and reaches persons through XMeldungPerson link records. Status values are looked up by
 * Java constant and moved by the status methods. On the server, each attribute change is echoed as
 * a virtual change to every person link, and a status change stamps the time of the last status
 * change. Creating a notification on the server builds its placeholder link records. Deleting it
 * first removes the person and placeholder links. Several operations called off the server are
 * forwarded with executeOnServer. Clients cache the resolved source and assignment objects.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.MeldungBean;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.PlatzhalterErsetzerManager;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Meldung extends MeldungBean implements MdmMeldung, MeldungMeldeStatusComparatorInterface {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldung");
	private final static Logger log = LoggerFactory.getLogger(Meldung.class);

	/**
	 * @return the klassenname
	 */
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server is told when a notification is created.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public MeldeStatus getMeldeStatus() {
		return (MeldeStatus)getMeldestatusId();
	}

	public MeldeAktion getMeldeAktion() {
		return (MeldeAktion) getMeldeaktionId();
	}

	public void setMeldeAktion(MeldeAktion aktion) {
		super.setMeldeaktionId(aktion);
	}

	public MeldeTyp getMeldeTyp() {
		return (MeldeTyp) getMeldetypId();
	}

	@Override
	public void removeFromSystem() {
		// Off the server the call is forwarded. On the server the deletion runs against this
		// object's own store.
		if (!isServer()) {
			executeOnServer();
		} else {
			removeFromSystem(getObjectStore());
		}
	}

	public void removeFromSystem(ObjectStore os) {
		// Deletion is refused while any other notification still points here through meldung_id.
		// Only an error is logged; nothing is deleted and no exception reaches the caller.
		List<Meldung> list = getAllMeldungen();
		if (!list.isEmpty()) {
			log.error("Meldung kann nicht gelöscht werden, da noch andere Meldungen Referenzen darauf haben!");
			return;
		}
		// Abhaengige Personenzuordnungen loeschen
		for (XMeldungPerson meldungPerson : getPersonen()) {
			if(meldungPerson != null ){
				os.delete(meldungPerson.getId(), getThreadContext());
			}
		}

		// Placeholder links are removed before the notification itself, so no placeholder record
		// is left pointing at a deleted id.
		for (Long l : getDependants(XMeldungPlatzhalter.class)) {
			os.delete(l, getThreadContext());
		}

		os.delete(getId(), getThreadContext());
	}

	public List<Meldung> getAllMeldungen() {
		// These are the notifications whose meldung_id column refers to this one, the same column
		// getObjektmeldung reads.
		return getLazyList(Meldung.class,
				getDependants(Meldung.class, "meldung_id"));
	}

	public List<XMeldungPerson> getPersonen(){
		return getLazyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	/**
	 * Gibt die Meldung für eine bestimmte Sprache zurück. Dies umfasst
	 * lediglich die Generierung der Platzhalter.
	 * 
	 */

	@Override
	public String getMeldetext(Translator translator) {
		PlatzhalterErsetzerManager phem = getDataServer().getPlatzhalterErsetzerManager();
		return phem.generateObjectMessage(this, translator);
	}

	/**
	 * Gibt den Betreff für eine bestimmte Sprache zurück. Dies umfasst
	 * lediglich die Generierung der Platzhalter.
	 * 
	 */

	public String getMeldebetreff(Translator translator) {
		PlatzhalterErsetzerManager phem = getDataServer().getPlatzhalterErsetzerManager();
		return phem.generateObjectMessageBetreff(this, translator);
	}

	public XMeldungPerson uebermitteln(Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The keys are column names of the link record; the values are the objects themselves, not
		// their ids.
		map.put("meldung_id", this);
		map.put("person_id", person);
		
		return (XMeldungPerson) getObject(createObject(XMeldungPerson.class, map));
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if(isServer()){
			// Before the change is forwarded to person links, the names archiviert and
			// meldestatus_id (in any case) get the suffix _virtual. Other names pass through
			// unchanged, and the new value is sent as null.
			String attribConv = attribute;
			if(attribConv.equalsIgnoreCase("archiviert") || attribConv.equalsIgnoreCase("meldestatus_id")){
				attribConv += "_virtual";
			}
			
			for (XMeldungPerson meldungPerson : getPersonen()) {
				getObjectStore().fireVirtualObjectChange(meldungPerson.getId(), attribConv, null);
			}
			// Unlike the check above, this compares the original attribute name exactly.
			if (attribute.equals("meldestatus_id")) {
				setLetzerStatuswechsel(getServerDate());
			}
		}
		// The superclass is notified on both client and server, after the server-side forwarding.
		super.fireObjectChange(attribute, newValue);
	}

	public void setArchiviert(Person person, boolean archiv) {
		List<?> list = getAll(XMeldungPerson.class, "meldung_id=" + getId() + " and person_id=" + person.getId(), null);
		// Only an unambiguous link is changed. With zero or several matching links nothing
		// happens.
		if (list != null && list.size() == 1) {
			((XMeldungPerson) list.get(0)).setArchiviert(archiv);
		}
	}

	/**
	 * Only NEU moves on. The information flag wins and gives INFORMATION; otherwise an action
	 * gives AKTION; otherwise the result is GELESEN. For example, NEU with no information flag but
	 * an action gives AKTION. Any other status is returned unchanged.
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
			} else if (getMeldeAktion() != null) {
				status = aktion;
			} else {
				status = gelesen;
			}
		}
		return status;
	}

	/**
	 * Schaltet zwischen GELESEN und IN_ARBEIT hin und her.
	 * Ansonsten passiert nichts.
	 */
	public void toggleGelesenUndInArbeit() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		// These status checks compare by identity, while getNextMeldeStatus uses equals.
		if (status == gelesen) {
			setMeldeStatus(inArbeit);
		} else if (status == inArbeit){
			setMeldeStatus(gelesen);
		}
	}

	/**
	 * Setzt den Status auf GELESEN, sofern der Status derzeit IN_ARBEIT ist
	 * Ansonsten passiert nichts.
	 */
	@Override
	public void setMeldungGelesen() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		if (status == inArbeit) {
			setMeldeStatus(gelesen);
		}
	}

	/**
	 * Setzt den Status der Meldung auf IN_ARBEIT, sofern status derzeit auf
	 * GELESEN ist.
	 */
	@Override
	public void setMeldungInArbeit() {
		MeldeStatus status = getMeldeStatus();
		MeldeStatus gelesen = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.GELESEN);
		MeldeStatus inArbeit = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.IN_ARBEIT);

		if (status == gelesen) {
			setMeldeStatus(inArbeit);
		}
	}

	/**
	 * Setzt den Status der Meldung auf erledigt, sofern status derzeit
	 * auf neu oder Aktion steht.
	 */
	public void setMeldeAktionErledigt() {
		// Forwarded to the server when called elsewhere. Only AKTION or NEU become ERLEDIGT; any
		// other status stays.
		if (!isServer()) {
			executeOnServer();
		} else {

			MeldeStatus status = getMeldeStatus();
			MeldeStatus aktion = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.AKTION);
			MeldeStatus neu = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.NEU);
			MeldeStatus erledigt = getObjectsByJavaConstant(MeldeStatus.class, MeldeStatus.ERLEDIGT);

			if (status == aktion || status == neu) {
				setMeldeStatus(erledigt);
			}
		}
	}

	/**
	 * Setzt den Status auf den nächsten vom Default ab.
	 */
	@Override
	public void setNextMeldeStatus() {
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
		super.fireObjectCreate();
		// Placeholder links are created only on the server, after the superclass has handled
		// creation.
		if(isServer()){
			createAllXMeldungPlatzhalter();
		}

	}

	public void createAllXMeldungPlatzhalter(){
		if(!(isServer())){
			executeOnServer();
		}else{
			PlatzhalterErsetzerManager phem = getDataServer().getPlatzhalterErsetzerManager();
			// A notification without a resolvable source fails here with a NullPointerException.
			// getIsObjektMeldung then chooses between object placeholders and person placeholders.
			if(getMeldeQuelle() == null){
				throw new NullPointerException("Die Quelle der Meldung ist null");
			}else{
				if (getIsObjektMeldung()) {
					phem.createAllXMeldungObjektPlatzhalter(this);
				} else {
					phem.createAllXMeldungPersonPlatzhalter(this);
				}
			}
		}
	}

	public List<XMeldungPlatzhalter> getAllXMeldungPlatzhalter(){
		return getGreedyList(XMeldungPlatzhalter.class, getDependants(XMeldungPlatzhalter.class));
	}

	/**
	 * Scans every link in turn and returns the first whose placeholder equals the argument, or
	 * null if none matches.
	 */
	public XMeldungPlatzhalter getXMeldungPlatzhalter(Platzhalter platzhalter){
		for(XMeldungPlatzhalter x : getAllXMeldungPlatzhalter()){
			if(x.getPlatzhalter().equals(platzhalter)){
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
	 * Client-side cache of the source object. The flag records that the lookup has been done, so a
	 * null result is not looked up again.
	 */
	private PersistentEMPSObject meldeQuelle = null;
	private boolean meldeQuelleValid = false;

	public PersistentEMPSObject getMeldeQuelle() {
		// The server resolves the id on every call, without a cache or listener. On a client, the
		// first call resolves it and registers a deletion listener that clears the cache. The flag
		// stays set, so the cached value is returned even after that deletion.
		if (isServer()) {
			return getObject(super.getQuelle().longValue());
		}
		if (!meldeQuelleValid) {
			meldeQuelleValid = true;
			meldeQuelle = getObject(super.getQuelle().longValue());
			if (meldeQuelle != null) {
				meldeQuelle.addEMPSObjectListener(new EMPSObjectAdapter() {
					@Override
					public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
						if (theObject == meldeQuelle) {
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

	/**
	 * Same caching scheme as getMeldeQuelle, applied to the assignment id.
	 */
	public PersistentEMPSObject getMeldeZuordnung() {
		if (isServer()) {
			return getObject(super.getZuordnung());
		}
		if (!meldeZuordnungValid) {
			meldeZuordnungValid = true;
			meldeZuordnung = getObject(super.getZuordnung());
			if (meldeZuordnung != null) {
				meldeZuordnung.addEMPSObjectListener(new EMPSObjectAdapter() {
					@Override
					public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
						if (theObject == meldeZuordnung) {
							meldeZuordnung = null;
						}
					}
				});
			}
		}
		return meldeZuordnung;
	}

	/**
	 * Returns the raw stored id; getMeldeQuelle resolves it to the object.
	 */
	@Override
	@Deprecated
	public Long getQuelle(){
		return super.getQuelle();
	}
	
	@Override
	@Deprecated
	public long getZuordnung(){
		return super.getZuordnung();
	}

	/**
	 * Builds a label from a marker token. Each step replaces the marker with its text followed by
	 * the marker again, and a final step turns the marker into a period. With a subject 'X', a
	 * timestamp and an author, the result is "'X' vom <date> von <author>." Without any subject
	 * text it starts with a space: " vom <date> von <author>.".
	 */
	@Override
	public String getName() {
		String meldung = "111_xx_y_zz_000";

		if (getTexteBetreff() != null) {

			// The subject text is taken from the first language that gives non-empty text: the
			// object's real language, then the system language, then "ger".
			ISprachen sprache = getRealSprache();
			String text = getTexteBetreff().getText(getRealSprache());
			if (text == null || text.isEmpty()) {
				sprache = getDataServer().getSystemSprache();
				text = getTexteBetreff().getText(sprache);
			}
			if (text == null || text.isEmpty()) {
				sprache = getDataServer().getSpracheByIso2("ger");
				text = getTexteBetreff().getText(sprache);
			}

			if (text != null && !text.isEmpty()) {
				List<XMeldungPerson> xMeldungPersonen = getPersonen();
				// The translator uses the language in which the subject text was actually found.
				OnlineTranslator translator = new OnlineTranslator(getDataServer(), sprache );
				if (xMeldungPersonen != null && !xMeldungPersonen.isEmpty()) {
					// Only the first person link is used to fill in person-specific placeholders.
					text = getDataServer().getPlatzhalterErsetzerManager().generatePersonMessageBetreff(xMeldungPersonen.get(0), translator);
					meldung = meldung.replace("111_xx_y_zz_000", "'" + text + "' 111_xx_y_zz_000");
				} else {
					text = getDataServer().getPlatzhalterErsetzerManager().generateObjectMessageBetreff(this, translator );
					if (text != null && !text.isEmpty()) {
						meldung = meldung.replace("111_xx_y_zz_000", "'" + text + "' 111_xx_y_zz_000");
					} else {
						// This removes the marker itself, so the date, author and period steps add
						// nothing and the label is just "Meldung".
						meldung = meldung.replaceAll("111_xx_y_zz_000", "Meldung");
					}
				}
			}
		}

		if (getZeitstempel() != null) {
			meldung = meldung.replaceAll("111_xx_y_zz_000", " vom " +  SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(getZeitstempel()) + "111_xx_y_zz_000");
		}
		if (getAusloeser() != null) {
			meldung = meldung.replaceAll("111_xx_y_zz_000", " von " +  getAusloeser() + "111_xx_y_zz_000");
		}

		meldung = meldung.replaceAll("111_xx_y_zz_000", ".");


		return meldung;
	}

	public XMeldungPerson getXMeldungPerson(Person person) {
		String selectExpr = "person_id = " + person.getId() +
						 " AND meldung_id = " + getId();

		LazyList<XMeldungPerson> all = getAll(XMeldungPerson.class, selectExpr, null);

		// If several links match, only the first is returned.
		if (all != null && !all.isEmpty())
			return all.get(0);

		return null;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();

		ret.addAll(super.getInlineDependencies());

		// Besides the inherited dependencies, placeholder links and notifications that refer here
		// through meldung_id are treated as inline.
		ret.add(getDependancy(XMeldungPlatzhalter.class));
		ret.add(getDependancy(Meldung.class, "meldung_id"));

		return ret;
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

		// The getters used here can return null, so entries may be null.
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
		return (Meldung) super.getMeldungId();
	}

	public void setObjektmeldung(Meldung objektmeldung) {
		super.setMeldungId(objektmeldung);
	}

	@Override
	public Person getAusloeser() {
		return (Person) super.getAusloeser();
	}

	public void setAusloeser(Person person) {
		super.setAusloeser(person);
	}

	public void setAdminText(String text) {
		// A null text is stored as an empty string.
		if(text == null){
			text = "";
		}
		final Texte texte = getTexte();
		String ger = texte.getGer();
		// Placeholder 69 is put into the German text once, right after the tag "<body>" or
		// "<html>"; without either tag it goes in at the start of the text.
		if(!ger.contains("%69$s")){
			int index = ger.toLowerCase().indexOf("<body>");
			if(index < 0){
				index = ger.toLowerCase().indexOf("<html>");
			}
			// Adding 6, the length of either tag, places the marker right after the tag. For
			// example, "<html><body>Hi" finds "<body>" at 6, so insertAt is 12 and the result is
			// "<html><body>%69$sHi".
			final int insertAt = index < 0 ? 0 : index + 6;

			final String gerStart = ger.substring(0, insertAt);
			final String gerEnd = ger.substring(insertAt);

			final String newGer = gerStart + "%69$s" + gerEnd;

			texte.setGer(newGer);
		}

		DataServer dataserver = DataServer.getInstance(getObjectStore());
		// The text goes into the link record for placeholder 69, which is the same number as the
		// marker inserted into the German text above.
		final Platzhalter platzhalter = dataserver.getObjectsByJavaConstant(Platzhalter.class, 69);
		final String select = "meldung_id = " + getId() + " AND platzhalter_id = " + platzhalter.getId();

		final List<XMeldungPlatzhalter> search = dataserver.search(XMeldungPlatzhalter.class, select, null);
		// The first existing link is updated; if there is none, the notification management
		// creates one.
		if(search != null && !search.isEmpty()){
			search.get(0).setText(text);
		} else{
			dataserver.getMeldungsmanagement().createXMeldungPlatzhalter(this, platzhalter, text );
		}

	}


	public PersistentEMPSObject getExtraobjekt() {
		final Long l = super.getExtraObjekt();
		// No stored id means no extra object, rather than a lookup.
		if(l == null){
			return null;
		}

		return super.getObject(l.longValue());
	}

	@Override
	@Deprecated
	public Long getExtraObjekt() {
		return super.getExtraObjekt();
	}
	
	/**
	 * Prueft, ob es sich bei der Meldung um eine wiederholte Meldung handelt.
	 * Derzeit nur fuer den Meldetyp 38 umgesetzt: wiederholt ist die Meldung,
	 * wenn ihre Quelle ein {@link Arbeitspaket} mit
	 * Umbuchungserinnerungs-Wiederholung ist.
	 * 
	 * @return ob die Meldung eine wiederholte Meldung ist.
	 */
	public boolean isWiederholteMeldung() {
		// Only UMBUCHUNGSERINNERUNG has a rule; it counts as repeated when its source is a work
		// package marked for repeated rebooking reminders. Any other type logs an error and returns
		// false.
		switch ((int) getMeldeTyp().getJavaConstant()) {
		case MeldeTyp.UMBUCHUNGSERINNERUNG:
			return getMeldeQuelle() instanceof Arbeitspaket && ((Arbeitspaket)getMeldeQuelle()).getIsUmbuchungserinnerungsWiederholung();
		default:
			log.error(
					"Für diese Art vom Meldung ist die Methode isWiederholteMeldung() nicht implementiert." + 
					"\n\tBitte erweitere ggf. diese Methode.\n\tMeldung: {}", getName());
			return false;
		}
	}

	/**
	 * Gibt den Meldungsdatentyp als Enum zurück
	 */
	public Meldungsdatentyp getMeldungsdatentypEnum(){
		// A missing value gives null. An unknown name makes Enum.valueOf throw an
		// IllegalArgumentException.
		if(getMeldungsdatentyp() == null){
			return null;
		}

		return Meldungsdatentyp.valueOf(getMeldungsdatentyp());
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}
	
	/**
	 * Deletion checks: the trigger, subject text, referencing notification and action columns give
	 * warnings. The text, priority, type and status columns give errors.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAusloeser(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "ausloeser", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "texte_id_betreff", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldungId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "meldung_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldetypId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "meldeaktion_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: this notification has no logging targets.
		return Arrays.asList();
	}

}
