package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sun.awt.datatransfer.DataTransferer;

/**
 *  Diese Klasse repraesentiert eine reale Person.
*/
public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, 
	Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource{
	private static final Logger log = LoggerFactory.getLogger(Person.class);
	@Override
	public boolean hasChildren() {
		// Personen haben keine Kinder!
		return false;
	}

	
	@Override
	public List<Adresse> getAllAdressen() {
		List<Adresse> retList = new LinkedList<Adresse>();
		// The set removes duplicate addresses reached through several links; the order of the
		// result is not defined.
		Set<Adresse> tempRetList = new HashSet<Adresse>();
		
		for (XObjectAdresse adresse : getXObjectAdressen()) {
			tempRetList.add(adresse.getAdresse());
		}
		retList.addAll(tempRetList);
		return retList;
	}

	
	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return KONTAKT_TYP.PERSON;
	}

	
	@Override
	public boolean isFreierKontakt() {
		return super.getFreierkontakt();
	}

	
	@Override
	public List<Telefonnummer> getAllTelefonTypNummern() {
		// The own numbers and the numbers of all linked addresses are merged without duplicates;
		// the order is not defined.
		Set<Telefonnummer> retSet = new HashSet<Telefonnummer>();
		retSet.addAll(getTelefonNummern());
		
		for (XObjectAdresse xOAdresse : getXObjectAdressen()) {
			if (!(xOAdresse.getAdresse().getTelefonNummern() == null) && !xOAdresse.getAdresse().getTelefonNummern().isEmpty()) {
				retSet.addAll(xOAdresse.getAdresse().getTelefonNummern());
			}
		}
		
		return new LinkedList<Telefonnummer>(retSet);
	}

	
	public static DataFlavor getDataFlavour() {
		String mimeType = "application/x-java-jvm-local-objectref; class="
				+ Person.class.getCanonicalName();
		
		try {
			// Returns null if the class named in the MIME type cannot be loaded.
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
	
	
	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (isDataFlavorSupported(flavor)) {
			String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
			
			String mimeTypePlainText = "text/plain; charset=unicode";
			DataFlavor textPlainUnicodeFlavor = DataFlavor.getTextPlainUnicodeFlavor();
			
			// The exact MIME string selects the format: the object-ref flavor returns this Person,
			// and the plain-unicode text flavors return the name as a String or as a byte stream.
			if (flavor.getMimeType().equals(mimeTypeJavaObject)) {
				return this;
			} else if (flavor.getMimeType().equals(mimeTypePlainText)) {
				return getName();
			} else if (flavor.getMimeType().equals(textPlainUnicodeFlavor.getMimeType())) {
				
				// The name is encoded in the charset the requested flavor names, so the receiver
				// can decode the stream with that charset.
				String textCharset = DataTransferer.getTextCharset(flavor);
				byte[] bytes = getName().getBytes(textCharset);
				InputStream stream = new ByteArrayInputStream(bytes);
				stream.toString();
				return stream;
			}
		}
		throw new UnsupportedFlavorException(flavor);
	}

	
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
		
		String mimeTypePlainText = "text/plain; charset=unicode";
		DataFlavor textPlainUnicodeFlavor = DataFlavor.getTextPlainUnicodeFlavor();
		
		try {
			DataFlavor flavorJavaObject = new DataFlavor(mimeTypeJavaObject);
			return new DataFlavor[] {flavorJavaObject, textPlainUnicodeFlavor};
		}
		catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		}
		

		// Null is returned only when the object-ref flavor cannot be built.
		return null;
	}

	
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {		
		String mimeTypeJavaObject = "application/x-java-jvm-local-objectref; class=" + this.getClass().getCanonicalName();
		
		String mimeTypePlainText = "text/plain; charset=unicode";
		
		// Only the object-ref flavor and the plain-unicode text flavor are accepted; any other
		// flavor ends in UnsupportedFlavorException in getTransferData.
		return flavor.getMimeType().equals(mimeTypeJavaObject) || flavor.getMimeType().equals(DataFlavor.getTextPlainUnicodeFlavor().getMimeType());
		
	}
	
	
	/**
	 * 
	 * @param date 
	 * @return Ist diese Person an dem übergebenen Datum buchungspflichtig (Abhängig vom WZS-Modell)?
	 */
	public boolean isBuchungspflichtigAnTag(DateUtil date) {
		
		boolean isArbeitstag = false;
	
		//Arbeitstag laut Model
		Location location = getLocationAtDate(date);
		if (location != null) {
			int type = location.getWorkingDayModel().getDayType(date);
			if (type == 10 || type == 17) { //Feiertage sind keine Arbeitstage, und interessieren ergo nicht mehr
				//Normaler Arbeitstag oder halber Arbeitstag
				isArbeitstag = true;
			}
		}
		
			Urlaub abw = getAbwesenheit(date);
			// An exception entry for the day overrides the absence, so the result from the
			// working-day model stands unchanged.
			if (abw != null && getUrlaubAusnahme(date) == null) { //Ausnahme-Eintrag hat Vorrang!!!
				// With an absence, the day stays bookable only if the absence type requires
				// booking and the model already marked it a working day; otherwise the result is
				// false.
				if (abw.getAbwesenheitsartAnTag().getBuchungspflicht() && isArbeitstag) {
					//Buchungspflichtig nur, wenn die Abwesenheitsart buchungspflichtig ist und laut Model ein Arbeitstag vorliegt
					isArbeitstag = true;
				}
				else {
					isArbeitstag = false;
				}
			}
		return isArbeitstag;
		
	}
	
	/**
	 * 
	 * @return Liste der zugeordneten Workflows
	 */
	public List<XPersonWorkflow> getXPersonWorkflow(){
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		// Workflow links are sorted by id.
		return getLazyList(XPersonWorkflow.class, getDependants(XPersonWorkflow.class, sort));
	}
	
	/**
	 * 
	 * @param workflow
	 * @return Koppelung zwischen Person und Workflow
	 * 
	 * 
	 */
	public XPersonWorkflow createAndXPersonWorkflow(Workflow workflow){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("workflow_id", workflow);
		return (XPersonWorkflow) getObject(createObject(XPersonWorkflow.class, map));
	}
	
	
	
	/**
	 * @param date
	 * @return Bankholiday-Zuordnung der Location der Person an dem Datum, oder null ohne Location
	 */
	public XBankholidayLocation getXBankholidayLocation(DateUtil date){
		Location location = getLocationAtDate(date);
		if (location == null) return null;
		return location.getXBankholidayLocation(date);
	}
	
	
	/**
	 * 
	 * @param einschaltDatum
	 * @param ausschaltDatum
	 * @param einschaltPerson 
	 * 
	 * legt ein neues Protokollierungs-Objekt an, wenn das Einschaltdatum nicht null ist,
	 * sonst wird der offene Eintrag mit dem Ausschaltdatum abgeschlossen
	 */
	public void createProtokollierungEintrag (DateUtil einschaltDatum, DateUtil ausschaltDatum, Person einschaltPerson){
    	HashMap<String, Object> attributes= new HashMap<String, Object>();
    	attributes.put("person_id", getId());
    	if (einschaltDatum != null){
    		attributes.put("einschaltdatum", einschaltDatum); 
    	}
    	if (ausschaltDatum != null){
    		attributes.put("ausschaltdatum", ausschaltDatum);
    	}
    	if (einschaltPerson != null){
    		attributes.put("einschaltperson_id", einschaltPerson.getId());
    	}
    	
		// A start date always creates a new entry. Without one, an end date closes the newest open
		// entry, meaning the one with no end date, ordered by start date descending.
		if (einschaltDatum != null){
    	createObject(Protokollierung.class, attributes);
		}else {
		if (ausschaltDatum != null){
			//search by person id: 
			List<Protokollierung> list = getAll(Protokollierung.class,
					"person_id="+getId() + " AND " + "ausschaltdatum" + " is NULL ", Arrays.asList("einschaltdatum" + " DESC "));
			if ( list!= null){
				if (!list.isEmpty()){
				Protokollierung protokollierung = list.get(0);
				if (protokollierung != null){
					protokollierung.setAusschaltdatum(ausschaltDatum);
				}
				} else {
		    	createObject(Protokollierung.class, attributes);
				}
		}
		}
		}
	}
	
	/**
	 * Setzt die Personalnummer der Person und aktualisiert die Template-Id der Fingerprints
	 * 
	 * @param personelnumber Personalnummer
	 */
	@Override
	public void setPersonelnumber(String personelnumber) {
		super.setPersonelnumber(personelnumber);
		try {
			// Fingerprint template ids follow the personnel number only when it parses as a long.
			// A non-numeric number keeps the old template ids but is still stored by the super
			// call.
			final long templateId = Long.parseLong(personelnumber);
			
			for (Fingerprint fingerprint : getAllFingerprints()) {
				fingerprint.setTemplateId(templateId);
			}
		} catch (NumberFormatException e) {
			// keine numerische Personalnummer
		}
	}
	
	
	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return getLazyList(XPrivateransprechpartnerOrganisationselementperson.class, getDependants(XPrivateransprechpartnerOrganisationselementperson.class, "privater_ansprechpartner_id"));
	}
	
	
	/**
	 * 
	 * @return Liste aller NichtDublette-Einträge, in denen diese Person vorkommt
	 */
	@Override
	public List<NichtDublette> getNichtDubletten(){
		List<NichtDublette> ret = new LinkedList<NichtDublette>();
		
		// Entries where the person is object1 and where it is object2 are both collected. An entry
		// listing the person on both sides would appear twice.
		LazyList<NichtDublette> greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object1_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		greedyList = getGreedyList(NichtDublette.class, getDependants(NichtDublette.class, "object2_id"));
		for (NichtDublette dubletten : greedyList) {
			ret.add(dubletten);
		}
		return ret;
	}

	
	/**
	 * @return the locale of the person
	 */
	public Locale getLocale() {
		final String language = getSprache().getIso1();
		final String localeCountry = getLocaleCountry();
		// The locale needs an exact language match. Without a stored country, only a locale with
		// an empty country matches, otherwise the countries must match case-insensitively. If
		// nothing matches, the JVM default locale is returned.
		for (Locale locale : Locale.getAvailableLocales()) {
			if (locale.getLanguage().equalsIgnoreCase(language)) {
				if (localeCountry == null) {
					if (locale.getCountry() == null || locale.getCountry().isEmpty()) {
						return locale;
					}
				} else {
					if (locale.getCountry().equalsIgnoreCase(localeCountry)) {
						return locale;
					}
				}
			}
		}

		return Locale.getDefault();
	}
	
	private Reference<byte[]> privatePic;
	private boolean hasPic = true;
	private List<PaamGruppenknoten> allPaamGruppenknotenGueltigList;
	
	@Override
	public void setPrivatePic(byte[] privatePic) {
		if (!isServer()) {
			executeOnServer(privatePic);
		} else {
			super.setPrivatePic(privatePic);
		}
		
		// Cache refresh.
		if (this.privatePic != null) {
			this.privatePic = null;
		}
	}

	
	@Override
	public byte[] getPrivatePic() {
		// The picture is loaded again only if no reference is held or the soft reference was
		// cleared under memory pressure, and only while hasPic is still true.
		if (hasPic && (privatePic == null || privatePic.get() == null)) {
			byte[] data = null;
			if (!isServer()) {
				data = (byte[]) executeOnServer();
			} else {
				data = new byte[0];
				// On the server the picture is read straight from the person row; with no row,
				// data stays an empty array, which is then treated as "no picture".
				List<Map> eval = getObjectStore().evaluate(Collections.singletonList("private_pic"), Collections.singletonList("person"), "id=" + getId());
				for (Map map : eval) {
					data = (byte[]) map.get("private_pic");
				}
				
			}
			
			// An empty or missing picture sets hasPic to false, so later calls return null without
			// asking the server again until this object is recreated.
			if (data == null || data.length == 0) {
				hasPic = false;
			} else {
				if (isServer()) {
					privatePic = new SoftReference<byte[]>(data);
				} else {
					
					
					privatePic = new SoftReference<byte[]>(data);
				}
			}
		}
		// The soft reference can be cleared between the load above and this read, so a null from
		// get() falls through to returning null.
		if (hasPic && privatePic != null) {
			byte[] bs = privatePic.get();
			if (bs != null) {
				return bs;
			}
		}
		return null;
	}
	
	/**
	 * Prüft ob der Benutzer ein Systemuser ist
	 *  - Administrator
	 *  - ASC-Administrator
	 *  - persnummer kleiner 0
	 *  
	 * @return ob Systemuser
	 */
	public boolean isSystemUser()
	{
		boolean isSystemUser = false;
		
		if(getIsAdmin() || getIsAscAdmin())
		{
			isSystemUser = true;
		}
		else
		{
			// A personnel number that is not numeric, or missing, counts as 0 and so is not a
			// system user; only negative numbers qualify.
			Long personelNumber = 0L;
			try {
				personelNumber = Long.valueOf(getPersonelnumber());
			}catch (NumberFormatException e) {
				//nicht tragisch
			}
			
			isSystemUser = (personelNumber < 0);
		}
		
		
		return isSystemUser;
	}
	
	/**
	 * @see Person#getXProjektLLA(java.util.Date, java.util.Date, boolean)
	 */
	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = getLazyList(XPersonXProjektLieferLeistungsart.class, getDependants(XPersonXProjektLieferLeistungsart.class));
		if (!includeArchiv) {
			//Bei Bedarf archivierte Aufträge rausfiltern
			ret = new ArrayList<XPersonXProjektLieferLeistungsart>(ret); //Kopiere liste, da mögliche Modifikation
			for (Iterator<XPersonXProjektLieferLeistungsart> iter = ret.iterator();iter.hasNext();) {
				XPersonXProjektLieferLeistungsart next = iter.next();
				if (next.getRootElement().getIsarchiv()) {
					iter.remove();
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Liefert alle zugewiesenen Lieferleistungsarten im bestimmten Zeitraum.
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @param includeArchiv
	 * @return Liste der im Zeitraum überlappenden Lieferleistungsarten
	 */
	public List<XPersonXProjektLieferLeistungsart> getXProjektLLA(Date laufzeitStart, Date laufzeitEnde, boolean includeArchiv) {
		List<XPersonXProjektLieferLeistungsart> ret = new EfficientArrayList();
		
		for (XPersonXProjektLieferLeistungsart leistungsart : getXProjektLLA(includeArchiv)) {
			// Only assignments whose real start and end overlap the requested period are kept,
			// after the archive filter is applied.
			if (DateUtil.zeitraumUeberlappend(leistungsart.getRealDatumStart(), leistungsart.getRealDatumEnde(), laufzeitStart, laufzeitEnde)) {
				ret.add(leistungsart);
			}
		}
		return ret;
	}
	
	
	/**
	 * 
	 * @return private Standard-Email-Adresse, sonst die erste private Email-Adresse oder null
	 */
	public String getPrivateEmail() {
		
		LinkedList<Email> tempList = new LinkedList<Email>(getEmails(false));
		for (Email email : tempList) {
			if (email.getDefaultEmail()){
				return email.getEmail();
			}
		}
		if (tempList.isEmpty()){
			return null;
		}
		// Without a private default, the lowest id among the private addresses is returned.
		return tempList.getFirst().getEmail();
	}
	
	/**
	 * @param geschaeftlich gewünscht?
	 * @return Standardemail-Adresse
	 */
	public Email getDefaultEmail(boolean geschaeftlich){
		List<Email> linkedList = getEmails(geschaeftlich);
		for (Email email : linkedList) {
			if (email.getDefaultEmail()) {
				return email;
			}
		}
		return null;
	}
	
	public void setPrivateEmail(final String em) {
		// The business email is not touched here. If a private address exists, the first private
		// address by id is overwritten, or deleted when em is empty, even if another address is
		// the private default.
		if (getPrivateEmail() != null) {
			final LinkedList<Email> emailList = new LinkedList<Email>(getEmails(false));
			Email tempmail = emailList.getFirst();
			if (em != null && !em.isEmpty()) {
				tempmail.setEmail(em);
			} else {
				tempmail.removeFromSystem();
			}
			
		} else {
			if (em != null && !em.isEmpty()) {
				createEmail(em, false, false);
			}
		}
	}
	
	public List<Email> getEmails(boolean geschaeftlich) {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());
		if (geschaeftlich == true) {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext())
				if (!i.next().isGeschaeftlich())
					i.remove();
		} else {
			Iterator<Email> i = retList.iterator();
			while (i.hasNext())
				if (i.next().isGeschaeftlich())
					i.remove();
		}
		// Sortierung nach Id
		Collections.sort(retList, (o1, o2) -> {
			long retLong = 0l;
			// The id difference is a long and is clamped to the int range before the cast. A plain
			// cast of a difference of 2^32 + 1 would give 1 and could flip the sign for larger
			// gaps.
			retLong = ((de.belnevex.emps.server.dataModel.Email) o1).getId()
					- ((de.belnevex.emps.server.dataModel.Email) o2).getId();
			if (retLong < Integer.MIN_VALUE)
				return Integer.MIN_VALUE;
			if (retLong > Integer.MAX_VALUE)
				return Integer.MAX_VALUE;
			return (int) retLong;
		});
		
		return retList;
	}
	
	/**
	 * @return the default business mail of the person.
	 * If there is no default business mail, returns the first of all mail addresses.
	 */
	public String getEmail() {
		LinkedList<Email> tempList = new LinkedList<Email>(getGeschaeftlicheEmails());
		for (Email email : tempList) {
			if(email.getDefaultEmail()) {
				return email.getEmail();
			}
		}
		
		List<Email> allEmailAdressen = getEmailAdressen();
		if(allEmailAdressen.isEmpty()) {
			return null;
		}
		
		// The fallback takes the first of all addresses in stored order, private ones included,
		// not only business addresses.
		return new LinkedList<Email>(allEmailAdressen).getFirst().getEmail();
	}
	
	/**
	 * Set or remove the default business mail address of the person. 
	 * 
	 * @param em the new default business mail of the person
	 */
	@Deprecated
	public void setEmail(String em) {
		// Only the default business address is replaced or deleted. Without a default, a new
		// default business address is created, provided em is not empty.
		if(getEmail() != null) {
			for (Email email : getGeschaeftlicheEmails()) {
				if(email.getDefaultEmail()) {
					if (em != null && !em.isEmpty()) {
						email.setEmail(em);
					} else {
						email.removeFromSystem();
					}
					
					return;
				}
			}
		}
		if(em != null && !em.isEmpty()){
			createEmail(em, true, true);
		}
	}
	
	public List<Email> getGeschaeftlicheEmails(){
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());
		Iterator<Email> i = retList.iterator();
		while (i.hasNext())
		    if (!i.next().isGeschaeftlich()) i.remove();
		// Sortierung nach Id
		Collections.sort(retList, (o1, o2) -> {
			long retLong = 0l;
			// Same clamped id comparison as in getEmails: ids 10 and 3 give 7, a positive result,
			// so 3 sorts first.
			retLong = ((de.belnevex.emps.server.dataModel.Email )o1).getId() - ((de.belnevex.emps.server.dataModel.Email)o2).getId();;
			if (retLong < Integer.MIN_VALUE) return Integer.MIN_VALUE;
			if (retLong > Integer.MAX_VALUE) return Integer.MAX_VALUE;
			return (int) retLong;
		});
		
		return retList;
	}
	
	/**
	 * 
	 * @return Liefert private Telefonnummer von Person
	 */
	public Telefonnummer getPrivateDefaultTelefonnummer() {
		List<Telefonnummer> telefonNummern = getTelefonNummern();
		for (Telefonnummer telefonnummer : telefonNummern) {
			// Only a number that is both default and of a private phone type counts; business
			// defaults are skipped.
			if (telefonnummer.getDefaultTelefonnummer() && telefonnummer.getTelefonTyp().isTelefonPrivat()) {
				return telefonnummer;
			}
		}
		return null;
	}
	
	/**
	 * Zugehörige Arbeitspakete je AP-Art
	 * @param apTyp
	 * @return Arbeitspakete der Person mit dem übergebenen Typ
	 */
	public List<Arbeitspaket> getAPZuordnungenByAPTyp(APTyp apTyp){
		List<APZuordnungPerson> apZuordnungen = getAPZuordnungen();
		List<Arbeitspaket> ret = new ArrayList<Arbeitspaket>();
		for (APZuordnungPerson abstractBuchbareAPZuordnung : apZuordnungen) {
			Arbeitspaket ap = abstractBuchbareAPZuordnung.getArbeitspaket();
			// Assignments are kept in list order; an AP whose type equals apTyp is added once per
			// assignment.
			if (ap.getTyp().equals(apTyp)){
				ret.add(ap);
			}
		}
		return ret;
	}

	
	public ErrorLog createErrorLog(String inhalt) { 
		Map<String, Object> objectData = new HashMap<String, Object>();
		// The person itself is stored as the reference, while other creators here pass getId().
		objectData.put("person_id", this);
		objectData.put("log_inhalt", inhalt);
		objectData.put("datum", getServerDate());
		
		return (ErrorLog) getObject(createObject(ErrorLog.class, objectData));
	}

	public List<ErrorLog> getErrorLogs() {
		// Newest error logs come first.
		return getLazyList(ErrorLog.class, getDependants(ErrorLog.class, Collections.singletonList("datum" + " DESC")));
	}
	
	public boolean isEinloggenErlaubt() {
		boolean einloggenErlaubt = true;
		
		// A login lock always wins. Team visibility is checked only for users who are not FLM at
		// the current server date.
		if (Boolean.TRUE.equals(getLoginGesperrt())) {
			// das einloggen ist auf jeden fall gesperrt
			einloggenErlaubt = false;
		} else if (!isFLM(getServerDate())) {
			// nur reguläre Benutzer wird geprüft, ob das Team des Benutzers inkativ ist
			final Team team = getTeam();
			// A hidden team blocks login; a person without a team may log in.
			if (team != null && Boolean.TRUE.equals(team.getHidden())) {
				einloggenErlaubt = false;
			}
		}

		return einloggenErlaubt;
	}
}
