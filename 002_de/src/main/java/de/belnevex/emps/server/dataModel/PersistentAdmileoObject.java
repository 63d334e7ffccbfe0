/*
 * Base class for persistent business objects that builds on PersistentEMPSObject and adds shared
 * dependent records: multilingual free texts, addresses, phone numbers, e-mails, hyperlinks,
 * activities, follow-ups and documents. Each kind of record is found through a Dependency or a
 * getDependants lookup on a foreign-key column such as object_id, then loaded as a greedy or lazy
 * list. Create methods fill a map from column names to values, pass it to createObject and fetch
 * the new object by the id that call returns. Deletion has two stages: checkDeletion builds a tree
 * of DeletionCheckResultEntry nodes with parallel RecursiveActions, and deleteIncludingDependants
 * deletes that tree in one transaction only if it holds no error. A reflective XML export walks
 * parent objects, attributes and dependants into a DOM document, and several entry points forward
 * client calls to the server through executeOnServer.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.gui.AscHyperlinkEinfuegenDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.admileoweb.search.SearchFacadeWrapper;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.async.AsyncServerMethodContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVerknuepfung;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementObject;
import de.belnevex.emps.server.dataModel.xml.AbstractXmlAttribut;
import de.belnevex.emps.server.dataModel.xml.XmlAttributOffline;
import de.belnevex.emps.server.dataModel.xml.XmlExport;
import de.belnevex.emps.server.dataModel.xml.XmlExportElement;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TimeZone;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Top-Level Klasse fuer alle AdmileoObjekte
 */
public abstract class PersistentAdmileoObject extends PersistentEMPSObject implements ITextMultilanguage {
	/**
	 * Suffix for the name of the configuration number that createFutureWithProgress creates for
	 * each asynchronous server call.
	 */
	protected static final String ASYNC_SERVER_METHOD_POSTFIX = "_ASYNC_SERVER_METHOD";
	/**
	 * Attribute names handed to fireObjectChange; the create and delete free-text names make
	 * fireObjectChange drop the cached FreieTexte dependants of this object.
	 */
	public static final String FREIE_TEXTE = "freieTexte";
	public static final String CREATE_FREIE_TEXTE = "createFreieTexte";
	public static final String DELETE_FREIE_TEXTE = "deleteFreieTexte";
	public static final String HYPERLINK = "hyperlink";
	public static final String CREATE_HYPERLINK = "createHyperlink";
	public static final String DELETE_HYPERLINK = "deleteHyperlink";
	
	private static final Logger log = LoggerFactory.getLogger(PersistentAdmileoObject.class);

    
    /**
     * Binds the object to the given store, which every dependency lookup, createObject call and
     * DataServer.getInstance call in this class later reads through getObjectStore.
     */
    protected PersistentAdmileoObject(ObjectStore theObjectStore) {
    	super(theObjectStore);
    }
    
    protected PersistentAdmileoObject() {}

	@Override
	public List<IFreieTexte> getFreieTexte() {
		// The raw cast exists because getGreedyList yields FreieTexte elements while the interface
		// asks for IFreieTexte. Every other free-text lookup in this class starts from this list
		// and filters it in memory.
		return (List) getGreedyList(FreieTexte.class, getFreieTexteDependency().getDependencies());
	}
	
	/**
	 * Subclasses can override this to change how their free texts are found. getInlineDependencies
	 * also reports this dependency when hasFreieTexte is true. sprachen_id is passed as the extra
	 * column list.
	 */
	protected Dependency getFreieTexteDependency() {
		return getDependancy(FreieTexte.class, "object_id", Arrays.asList("sprachen_id"));
	}
	
	@Override
	public void removeFromSystem() {
		// Goes through deleteObject below. Because each collected dependant is removed through its
		// own removeFromSystem, dependants that share this base class cascade to their own
		// dependants in the same way.
		deleteObject();
	}
	
	@Override
	protected void deleteObject() {
		// All dependants are gathered before anything is deleted, while this object still exists
		// and the lookups by its id still resolve.
		List<PersistentEMPSObject> toRemoveList = new ArrayList<>();
		
		// Concrete custom-field values are found by a query on zfe_explizites_objekt_id, not by a
		// Dependency on object_id.
		toRemoveList.addAll(getZfeKonkreteWerte());
		// The double cast turns the IFreieTexte list into a PersistentEMPSObject collection; the
		// elements come from getGreedyList(FreieTexte.class, ...).
		toRemoveList.addAll((Collection<? extends PersistentEMPSObject>) (Collection) getFreieTexte());
		toRemoveList.addAll(getHyperlinkList());
		toRemoveList.addAll(getWiedervorlagen());
		// Includes every document filed in folders that reference this object, at any depth, as
		// well as the documents attached directly.
		toRemoveList.addAll(getAllDokumente());
		
		// Phone numbers, addresses, activities, e-mails and personnel history are read fresh
		// through getDependants, not through the Dependency getters that the other accessors use.
		toRemoveList.addAll(getGreedyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id")));
		toRemoveList.addAll(getGreedyList(XObjectAdresse.class, getDependants(XObjectAdresse.class, "object_id")));
		
		//Aktivitaet ueber Dependency holen und loeschen
		toRemoveList.addAll(getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id")));
		toRemoveList.addAll(getGreedyList(Email.class, getDependants(Email.class, "object_id")));
		toRemoveList.addAll(getGreedyList(Personalhistory.class, getDependants(Personalhistory.class, "object_id")));
		
		//zuerst wird super.deleteObject() aufgerufen und nur falls dies erfolgreich verlaufen ist, werden alle Objekte in der toRemoveList geloescht
		try {
			// The dependants are removed only after super.deleteObject returns normally. An
			// exception from the parent deletion or from any dependant is logged and ends the
			// loop, so dependants later in the list stay in place.
			super.deleteObject();
			for(PersistentEMPSObject object : toRemoveList) {
				object.removeFromSystem();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		
	}
	
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The cache is cleared only for objects that declare free texts, and only for the create
		// and delete events. Any other attribute change keeps the cached list.
		if(hasFreieTexte() && (Arrays.asList(CREATE_FREIE_TEXTE, DELETE_FREIE_TEXTE).contains(attribute))) {
			// This runs before super.fireObjectChange, so the stale FreieTexte list is gone by the
			// time the change is passed on.
			getDependencyCacheHandler().clearDependants(Long.valueOf(getId()), FreieTexte.class);
		}
		super.fireObjectChange(attribute, newValue);
		// Changing, creating or deleting any object that implements Rollenzuweisung resets the
		// static RrmServer cache, and each of the three fire methods does this after its super
		// call.
		if (this instanceof Rollenzuweisung) {
			RrmServer.resetCache();
		}
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		if (this instanceof Rollenzuweisung) {
			RrmServer.resetCache();
		}
	}

	@Override
	protected void fireObjectDelete(Set<Long> objectsToInformOfDelete) {
		super.fireObjectDelete(objectsToInformOfDelete);
		if (this instanceof Rollenzuweisung) {
			RrmServer.resetCache();
		}
	}

	public List<XObjectAdresse> getXObjectAdressen(){
		// Addresses come from the XObjectAdresse link records whose object_id holds this id, and
		// they come back in the order the dependency gives.
		return getGreedyList(XObjectAdresse.class, getXObjectAdressenDependency().getDependencies());
	}

	protected Dependency getXObjectAdressenDependency() {
		return getDependancy(XObjectAdresse.class, "object_id", null);
	}
	
	public XObjectAdresse getXObjectAdresse(int adressTyp){
		// Resolves the integer Java constant to its AdressTyp object first, then searches with the
		// overload below.
		return getXObjectAdresse(getObjectsByJavaConstant(AdressTyp.class, adressTyp));
	}
	
	/**
	 * Returns the first link whose address type equals the argument. When several links share a
	 * type, the order of getXObjectAdressen decides which one is returned; null means no link has
	 * that type.
	 */
	public XObjectAdresse getXObjectAdresse(final AdressTyp adressTyp){
		final List<XObjectAdresse> list= getXObjectAdressen();
		for (XObjectAdresse objectAdresse : list) {
			if ( objectAdresse.getAdressTyp().equals(adressTyp)){
				return objectAdresse;
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike the single-result overload, this collects every link of the type and returns an empty
	 * list, never null, when none match.
	 */
	public List<XObjectAdresse> getXObjectAdressen(final AdressTyp adressTyp){
		List<XObjectAdresse> list= getXObjectAdressen();
		List<XObjectAdresse> addressList= new ArrayList<XObjectAdresse>();
		for (XObjectAdresse objectAdresse : list) {
			if ( objectAdresse.getAdressTyp().equals(adressTyp)){
				addressList.add(objectAdresse);
			}
		}
		
		return addressList;
	}
	
	/**
	 * Ignores the text type and returns the first free text in the given language. The result is
	 * cast to FreieTexte, so the list must hold only that class.
	 */
	@Deprecated
	public FreieTexte getFreierTexte(final ISprachen sprache){
		List<? extends IFreieTexte> freieTexte= getFreieTexte();
		IFreieTexte ret= null;
		for (IFreieTexte texte : freieTexte) {
			if (texte.getSprache().equals(sprache)){
				ret= texte;
				break;
			}
		}
		return (FreieTexte) ret;
	}

	@Deprecated
	public List<IFreieTexte> getFreieTexte(final ISprachen sprache){
		// Each call returns a new LinkedList. The deprecated name, short-code and description
		// lookups rely on this, because they clear and refill the returned list.
		List<IFreieTexte> ret= new LinkedList<>();
		List<IFreieTexte> freieTexte= getFreieTexte();
		for (IFreieTexte freierTexte : freieTexte) {
			if (freierTexte.getSprache().equals(sprache)){
				ret.add(freierTexte);
			}
		}
		return ret;
	}
	
	@Override
	public List<IFreieTexte> getFreieTexte(final FreieTexte.FreieTexteTyp freieTexteTyp){
		List<IFreieTexte> ret= new LinkedList<>();
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for (FreieTexte freierTexte : freieTexte) {
			// Null entries in the free-text list are skipped here, unlike in the language filters
			// above.
			if (freierTexte != null && ObjectUtils.equals(freieTexteTyp, freierTexte.getFreieTexteTypEnum())){
				ret.add(freierTexte);
			}
		}
		return ret;
	}
	
	/**
	 * Finds the single text for a language and type pair, or null. createFreierText uses it to
	 * avoid creating a second text for the same pair.
	 */
	public FreieTexte getFreieTexte(final ISprachen sprache, final FreieTexte.FreieTexteTyp freieTexteTyp){
		List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
		for (FreieTexte freierTexte : freieTexte) {
			if (ObjectUtils.equals(freieTexteTyp, freierTexte.getFreieTexteTypEnum()) && freierTexte.getSprache().equals(sprache)){
				return freierTexte;
			}
		}
		return null;
	}
	
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp type, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		final List<Aktivitaet> newList = new LinkedList<Aktivitaet>();

		// A null type means any activity type. Both branches still require that the type belongs
		// to the given Zugehoerigkeit, and the result keeps the order of getAllNotizen.
		if (type == null) {
			for (Aktivitaet notiz : getAllNotizen()) {
				if (notiz.getAktivitaetTyp().isZugehoerig(zugehoerigkeit)) {
					newList.add(notiz);
				}
			}
		} else {
			for (Aktivitaet notiz : getAllNotizen()) {
				if(notiz.getAktivitaetTyp().equals(type)	
						&& notiz.getAktivitaetTyp().isZugehoerig(zugehoerigkeit)) {
					newList.add(notiz);
				}
			}
		}

		return newList;
	}
	
	/**
	 * Stores the owner as the raw id under object_id, and the boolean b as the ausgehend column.
	 * The activity is created through createObject and then read back by its new id.
	 */
	public Aktivitaet createAndGetKommunikationsNotiz(AktivitaetTyp type, String text, String betreff, Date date, Person loginPerson, boolean b){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", loginPerson);
		map.put("object_id", getId());
		map.put("ausgehend", b);
		map.put("datum_start", date);
		map.put("a_aktivitaet_typ_id", type);
		map.put("beschreibung", text);
		map.put("betreff", betreff);
		return (Aktivitaet)getObject(createObject(Aktivitaet.class, map));
	}
	
	public Telefonnummer createTelefonnummer(
			TelefonTyp typ,
			Country country,
			String vorwahl,
			String nummer,
			String durchwahl,
			String beschreibung){
		
		// Here object_id holds the object itself, while other create methods store getId();
		// createObject accepts both forms in the shown code.
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("object_id", this);
		attributes.put("a_telefon_typ_id", typ);
		attributes.put("a_country_id", country);
		attributes.put("orts_vorwahl", vorwahl);
		attributes.put("nummer", nummer);
		attributes.put("durchwahl", durchwahl);
		attributes.put("bemerkung", beschreibung);
		
		Telefonnummer newTelefonnummer = (Telefonnummer) getObject(createObject(Telefonnummer.class, attributes));
		
		// The new number is made the default unless another number of the same type is already the
		// default. For example, with a default business phone in place, a second business phone
		// gets false, while the first fax number gets true.
		boolean defaultTelefonnummer = true;
		for(Telefonnummer tmpTelefonnummer : getTelefonNummern()){
			// Numbers without a type are skipped here, so they never block a new default.
			if(tmpTelefonnummer.getTelefonTyp() != null
					&&tmpTelefonnummer.getTelefonTyp().equals(newTelefonnummer.getTelefonTyp())
					&& tmpTelefonnummer.getDefaultTelefonnummer()){
				defaultTelefonnummer = false;
			}
		}
		newTelefonnummer.setDefaultTelefonnummer(defaultTelefonnummer);
		
		return newTelefonnummer;
	}
	
	public XObjectAdresse createXObjectAdresse(Adresse adresse, AdressTyp adressTyp){
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("object_id", getId());
		map.put("adresse_id", adresse);
		map.put("a_adresse_typ_id", adressTyp);
		
		return (XObjectAdresse)getObject(createObject(XObjectAdresse.class, map));
	}
	
	
	@Override
	public IFreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp){
		// The interface variant sets no short code, name or description and never creates a
		// system-language copy.
		return createFreierText(sprache, freieTexteTyp, null, null, null, false);
	}

	public FreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp, boolean isSystemspracheAutomatischMitErzeugen){
		return createFreierText(sprache, freieTexteTyp, null, null, null, isSystemspracheAutomatischMitErzeugen);
	}
	
	public FreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp, final String name){
		return createFreierText(sprache, freieTexteTyp, null, name, null, false);
	}
	
	public FreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp, final String name, boolean isSystemspracheAutomatischMitErzeugen){
		return createFreierText(sprache, freieTexteTyp, null, name, null, isSystemspracheAutomatischMitErzeugen);
	}

	public FreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp, final String name, final String beschreibung, boolean isSystemspracheAutomatischMitErzeugen){
		return createFreierText(sprache, freieTexteTyp, null, name, beschreibung, isSystemspracheAutomatischMitErzeugen);
	}
	
	public FreieTexte createFreierText(final ISprachen sprache, final FreieTexteTyp freieTexteTyp, final String kuerzel, final String name, final String beschreibung, boolean isSystemspracheAutomatischMitErzeugen){
		// The map is built before the existence check even though it is used only when no text
		// exists for this language and type yet.
		HashMap<String, Object> map = new HashMap<>();
		map.put("sprachen_id", sprache);
		map.put("zugehoerigkeit", freieTexteTyp);
		map.put("object_id", getId());
		map.put("kuerzel", kuerzel);
		map.put("name", name);
		map.put("beschreibung", beschreibung);
		
		// If a text already exists for this language and type, it is returned unchanged. The
		// passed short code, name and description are then not written to it.
		FreieTexte freieTexte = getFreieTexte(sprache, freieTexteTyp);
		if(freieTexte == null) {
			freieTexte = (FreieTexte)getObject(createObject(FreieTexte.class, map));
		}
		
		// With the flag set, the method also makes sure a text of the same type exists in the
		// system language. For example, a request in English on a system whose language is German
		// creates the English text and, when missing, a German copy with the same values, and
		// still returns the English text.
		if(isSystemspracheAutomatischMitErzeugen) {
			Sprachen systemSprache = DataServer.getInstance(getObjectStore()).getSystemSprache();
			
			// If the system-language text already exists, the method returns at once. A null
			// language or the system language itself also needs no copy, because the text created
			// above already covers it.
			if(getFreieTexte(systemSprache, freieTexteTyp) != null) {
				//Wen der Text fuer die Systemsprache schon vorhanden ist, dann wird nicht versucht auf sprache zu schauen,
				//falls die sprache auch systemspracher wie z.B. ger, usw. waere
				return freieTexte;
			} else if (sprache == null || sprache.equals(systemSprache)) {
				//wenn wir schon in der systemsprache sind hat das createObject oben ja schon einen text erzeugt 
				return freieTexte;
			} else {
				// The copy takes the short code, name and description of the requested text. It is
				// not returned, and only its stored record matters.
				map = new HashMap<>();
				map.put("sprachen_id", systemSprache);
				map.put("zugehoerigkeit", freieTexteTyp);
				map.put("object_id", getId());
				map.put("kuerzel", kuerzel);
				map.put("name", name);
				map.put("beschreibung", beschreibung);
				FreieTexte systemFreieTexte = getFreieTexte(systemSprache, freieTexteTyp);
				if(systemFreieTexte == null) {
					systemFreieTexte = (FreieTexte)getObject(createObject(FreieTexte.class, map));
				}
			}
		}
		return freieTexte;
	
	}
	
	protected Dependency getAllNotizenDependency() {
		// Activities of this object are found through object_id, with datum_start as the extra
		// column of the dependency.
		return getDependancy(Aktivitaet.class, "object_id", Collections.singletonList("datum_start"));
	}

	public List<Aktivitaet> getAllNotizen() {
		// Feeds getAktivitaeten, which filters this list by type and Zugehoerigkeit.
		return getGreedyList(Aktivitaet.class, getAllNotizenDependency().getDependencies());
	}



	
	
	/*****   XML-Export  *****/
	

	
	public String getAsXmlString(List<XmlExportElement> elemente, List<String> fehler) {
		// On a client, the whole export runs on the server with the same element list and fault
		// list, and only the resulting string comes back.
		if( !isServer() ) {
			return (String)executeOnServer(elemente,  fehler);
		}
		try {
			//XML-Doument erzeugen
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = builder.newDocument();
			
			// A document may have only one document element, so with more than one export element
			// every node is attached under a synthetic root element instead.
			boolean mehrere = false;
			//Falls mehr als ein Element, root-Objekt im Dokument anlegen
			if(elemente.size() > 1) {
				mehrere = true;
				document.appendChild(document.createElement("root"));
			}
			for( XmlExportElement element : elemente) {
				Node temp = null;
				// For a company, an element whose table is person exports every person of the
				// company instead of the company itself, and each person node goes under a root
				// element that is created here if needed.
				if(element != null && element.getDatenbankname().equalsIgnoreCase("person") && this instanceof Company) {
					List<Person> personenList = ((Company)this).getAllPersonen();
					if(!mehrere) document.appendChild(document.createElement("root"));//es werden mehr als nur ein Element ausgegeben, deshalb wird hier das tag "root" erzeugt.
					for(Person pers : personenList) {
						temp = pers.getAsXml(document, element, fehler);
						if( temp != null ) {
							document.getFirstChild().appendChild(temp);
						}
					}
				}else {
					// With several elements, null elements are skipped. With a single element,
					// even null is passed on, and getAsXml then exports every stored attribute
					// under the table name.
					if(mehrere) {
						if(element != null) {
							temp = this.getAsXml(document, element, fehler);
						}
					} else {
						temp = this.getAsXml(document, element, fehler);
					}
					if( temp != null ) {
						if( mehrere ) {
							document.getFirstChild().appendChild(temp);
						}else {						
							document.appendChild(temp);
						}
					}
				}
			}
			
			//Dokument transformieren
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The default transformer writes the whole DOM tree into the in-memory stream, which
			// then becomes the string that is returned.
			DOMSource source = new DOMSource(document);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			StreamResult result = new StreamResult(os);
			transformer.transform(source, result);
			
			os.close();
			
			// The bytes are decoded as UTF-8, the transformer's default output encoding. Any failure
			// is logged and null is returned, and the list of faults may be partly filled.
			return new String(os.toByteArray(), StandardCharsets.UTF_8);
		}
		catch(Exception e) {
			log.error("Caught Exception", e);
		}
		return null;
	}
 	
	public List<DokumentenVorlage> getDokumentenVorlagen() {
		// Document templates are found through object_id; checkDeletion checks the same records.
		return getGreedyList(DokumentenVorlage.class, getDokumentenVorlagenDependency().getDependencies());
	}
	
	public Dependency getDokumentenVorlagenDependency() {
		return getDependancy(DokumentenVorlage.class, "object_id", null);
	}
	
	public List<Dokument> getAllDokumente() {
		// Direct documents are found through ref_id. The greedy list is then extended with the
		// documents of every folder that references this object, each folder walked recursively.
		LazyList<Dokument> ret = getGreedyList(Dokument.class, getDependants(Dokument.class, "ref_id"));
		List<DokumentenOrdner> ordner = getGreedyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class, "ref_id"));
		for (DokumentenOrdner dokumentenOrdner : ordner) {
			ret.addAll(dokumentenOrdner.getAllDokumenteRekursiv());
		}
		return ret;
	}
	
	public List<DokumentVerknuepfung> getAllDokumentVerknuepfungen() {
		// Direct document links use the referenz_id column, while folders are still matched
		// through ref_id.
		LazyList<DokumentVerknuepfung> ret = getGreedyList(DokumentVerknuepfung.class, getDependants(DokumentVerknuepfung.class, "referenz_id"));
		List<DokumentenOrdner> ordner = getGreedyList(DokumentenOrdner.class, getDependants(DokumentenOrdner.class, "ref_id"));
		for (DokumentenOrdner dokumentenOrdner : ordner) {
			ret.addAll(dokumentenOrdner.getAllDokumentVerknuepfungenRekursiv());
		}
		return ret;
	}
	
	public List<EmailVorlage> getEmailVorlage() {
		// E-mail templates are found through object_id, in the order the dependency gives.
		return getGreedyList(EmailVorlage.class, getEmailVorlageDependency().getDependencies());
	}

	public Dependency getEmailVorlageDependency() {
		return getDependancy(EmailVorlage.class, "object_id", null);	
	}
	
	/**
	 * Decides whether instances of klasse can point at object. The getter names of the direct
	 * superclass of klasse are computed and stored in the map under the table name of klasse, and
	 * then the check looks for the object's simple class name in lower case followed by "id". For
	 * example, an object of class Person gives "personid", which matches a getter named
	 * getPersonId.
	 */
	private boolean spalteVorhanden(Map<String, List<String>> tabellenFremdSchluessel, Class klasse, PersistentEMPSObject object) {
		List<String> schluessel;
		if( (schluessel = tabellenFremdSchluessel.get(klasse)) == null) {
			schluessel = existiertSpalte(klasse);
			tabellenFremdSchluessel.put(getTableForType(klasse), schluessel);
		}
		//ueberpruefen ob die referenz auf das Objekt vorhanden ist.
		String name = object.getClass().getName().toLowerCase();
		name = name.substring(name.lastIndexOf(".")+1)+"id";
		if(schluessel.contains(name)) return true;
		return false;
	}
	
	/**
	 * Only methods declared directly on the immediate superclass are read, not those of klasse
	 * itself or of further ancestors. Each getter name loses its "get" prefix and is lower-cased,
	 * so getObjectId becomes "objectid".
	 */
	private List<String> existiertSpalte(Class klasse) {
		List<String> schluessel = new LinkedList<String>();
		Class superklasse = klasse.getSuperclass();
		Method[] method = superklasse.getDeclaredMethods();
		for(Method element: method) {
			String name = element.getName();
			if( name.startsWith("get") ) {
				schluessel.add(name.substring(3).toLowerCase());
			}
		}
		return schluessel;
	}
	
	/**
	 * Exports the dependants that belong to an export element. The element's table is resolved to
	 * a class, dependants of that class are loaded only if they can reference this object, and
	 * each one is exported in follow mode. A table without a class adds the element's name to the
	 * fault list.
	 */
	private Node addUnterElemente(Document dom, XmlExportElement element, List<String> fehler, Map<String, List<String>> tabellenFremdSchluessel) {
		List<PersistentAdmileoObject> elem;
		Node temp = null;
		Class klasse = getTypeForTable(element.getDatenbankname());
		if(klasse != null) {
			// Any exception while checking or loading is treated as having no dependants, so one
			// broken relation does not stop the export.
			try {
				if(spalteVorhanden(tabellenFremdSchluessel, klasse, this))
					elem = this.getLazyList(klasse, getDependants(klasse));
				else
					elem = Collections.EMPTY_LIST;
			}catch(Exception e) {
				elem = Collections.EMPTY_LIST;
			}
			
			// The wrapper tag, named after the tag name or else the table name, is created only
			// when at least one dependant exists. With none, null is returned and the caller adds
			// nothing.
			if(elem.size() > 0) {
				if(element.getTagname() == null) {
					temp = dom.createElement(element.getDatenbankname());
				}else {
					temp = dom.createElement(element.getTagname());
				}
			}
			int anz = elem.size();
			for(int x=0; x < anz; x++) {
				//Zeitabhaengige Objekte
				Node inhalt = elem.get(x).getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, true);
				// Dependants whose own export returns null, for example because the time filter
				// excludes them, are left out of the wrapper.
				if( inhalt != null && temp != null ) {
					temp.appendChild(inhalt);
				}
			}
		}else{
			if( fehler != null ) {
				fehler.add(element.getName());
			}
		}
		return temp;
	}
	
	/**
	 * Erzeugt ein XML-Element auf der Basis der &uuml;bergebenen Beschreibung.
	 * @param dom - Document-Object
	 * @param element - Beschreibung des Elements
	 * @param fehler - List, in die Fehler eingetragen werden
	 * @return erzeugter Knoten oder null
	 */
	public Node getAsXml(Document dom, XmlExportElement element, List<String> fehler) {
		// The ancestors of this object are exported first and nested from the top down, and this
		// object's own data goes under the innermost of them.
		Node temp = null;
		Map<String, List<String>> tabellenFremdSchluessel = new HashMap<String, List<String>>();
		boolean firstKind = true;
		if(element != null) {
			PersistentAdmileoObject root = this;
			Stack<PersistentAdmileoObject> eltern = new Stack<PersistentAdmileoObject>();
			// Ancestors are followed only when instances of this class can reference this object.
			// Otherwise the stack stays empty and no parent nodes are built.
			if(spalteVorhanden(tabellenFremdSchluessel, this.getClass(), this))
				root = root.getRootObject();
			else
				root = null;
			//Verfolgen der Parent-Beziehungen und Objekte auf den Stack legen,
			//Abbruch wenn das Parent-Objekt sich nicht mehr geaendert hat.
			PersistentEMPSObject vorher = null;
			// The walk stops when getRootObject returns the object it was called on. For example,
			// with C whose root is B, B whose root is A and A whose root is A, the stack receives
			// B and then A.
			while(root != null && !root.equals(vorher)) {
				eltern.push(root);
				vorher = root;
				root = root.getRootObject();		
			}
			
			//Knoten Des Tree zusammensetzen
			while(!eltern.isEmpty()) {
				// The stack pops the topmost ancestor first, and its node becomes the result. The
				// next ancestor becomes its child, and any later ones go under the last child of
				// the result at that moment.
				root = eltern.pop();
				if(temp == null) {
					temp = root.getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, false);
				} else {
					if(firstKind) {
						temp.appendChild(root.getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, false));
						firstKind = false;
					} else {
						temp.getLastChild().appendChild(root.getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, false));
					}
				}
			}
		}
		// When the element describes another table, this object's dependants are exported through
		// getUnterElement. Otherwise this object's own attributes are exported in follow mode.
		// Either result is attached under the innermost ancestor node when ancestors were built.
		if( element != null && !element.getDatenbankname().equals(getTableForType(this.getClass())) ) {
			if(temp == null) {
				temp = getUnterElement(dom, element, fehler, tabellenFremdSchluessel);
			} else {
				if(!firstKind && element != null) {
					Node erg = getUnterElement(dom, element, fehler, tabellenFremdSchluessel);
					if( erg != null ) {
						temp.getLastChild().appendChild(erg);
					}
				} else {
					// In this branch, when the nested path was not taken, getAttributDaten is
					// called with an element whose table differs from this class's table, so it
					// returns a node only through dependants of its own class.
					Node erg =  getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, true);
					if( erg != null) {
						temp.appendChild(erg);
					}
				}
			}
		} else {
			if( temp == null ){
				temp =  getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, true);
			} else {
				if(!firstKind && element != null) {
					temp.getLastChild().appendChild(getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, true));
				} else {
					temp.appendChild(getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, true));
				}
			}
		}
		return temp;
	}
	
	private Node getUnterElement(Document dom, XmlExportElement element, List<String> fehler, Map<String, List<String>> tabellenFremdSchluessel) {
		// Walks a same-class hierarchy. Every object of this class that depends on this one is
		// searched recursively, and then the element's own dependants are added through
		// addUnterElemente.
		Node temp = null;
		List<PersistentAdmileoObject> elem;
		
		try {
			if(spalteVorhanden(tabellenFremdSchluessel, this.getClass(), this))
				elem = this.getLazyList((Class)this.getClass(), getDependants(this.getClass()));
			else
				elem = Collections.EMPTY_LIST;
		}catch(Exception e) {
			elem = Collections.EMPTY_LIST;
		}
		for(int i = 0; i < elem.size(); i++) {
			//Eine Komplette tabelle durchgehen
			if(temp == null) {
				// The first non-null subtree becomes the container, and every later subtree and
				// the final addUnterElemente result are appended to it.
				temp = elem.get(i).getUnterElement(dom, element, fehler, tabellenFremdSchluessel);
			} else {
				Node temp2 = elem.get(i).getUnterElement(dom, element, fehler, tabellenFremdSchluessel);
				if(temp2 != null) {
					temp.appendChild(temp2);
				}
			}
		}
		if(temp == null) {
			temp = addUnterElemente(dom, element, fehler, tabellenFremdSchluessel);
		} else {
			Node temp2 = addUnterElemente(dom, element, fehler, tabellenFremdSchluessel);
			if (temp2 != null) {
				temp.appendChild(temp2);
			}
		}
		return temp;
	}
	
	/**
	 * Only interfaces declared directly on the given class are checked, by simple name ignoring
	 * case. An interface that is inherited only through a superclass is not found.
	 */
	public boolean implementAKtObjectInterfaceXMLZeitanhaengig(Class klasse) {
		Class[] allInterfaces = klasse.getInterfaces();
		for (Class iface : allInterfaces) {
			//ueber alle interfaces iterieren und vergleichen ob es sich dadrunter befindet
			if (iface.getSimpleName().equalsIgnoreCase("XMLZeitabhaengig")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An object is left out only when it is time dependent, its export defines both bounds, and
	 * neither its getXMLVon nor its getXMLBis value lies in that range according to
	 * DateUtil.between.
	 */
	private boolean sollZeitabhaengigExportiertWerden(XmlExportElement element) {
		Class klasse = this.getClass();
		
		if (implementAKtObjectInterfaceXMLZeitanhaengig(this.getClass())) {
			//als erstes muessen den get von und get bis methoden heraus gesucht werden für das erzeugte object
			
			try  {
				XmlExport export = element.findExport();
				Date von = export.getXmlvon();
				Date bis = export.getXmlbis();
					
				// With either bound missing, no time filter applies and the object is exported.
				if (von == null || bis == null) {
					//falls keine Grenzen vorhanden sind werden die entsprechenden Objekte exporitert
					return true;
				}
				// A null parameter array is treated as an empty one by getMethod and invoke, so
				// the two getters without arguments are looked up and called.
				Method getvon = klasse.getMethod("getXMLVon", null);
				Method getbis = klasse.getMethod("getXMLBis", null);
				Object tempgetvon = getvon.invoke(this, null);
				Object tempgetbis = getbis.invoke(this, null);
				// If either getter returns something other than a Date, the object is exported.
				if (tempgetvon instanceof Date && tempgetbis instanceof Date) {
					if (!DateUtil.between((Date) tempgetvon, von, bis) && !DateUtil.between((Date) tempgetbis, von, bis)) {
						return false;
					} 
				} 
				//alle anderen werden exportiert
				return true;
				
			} catch (SecurityException e) {
				// Every reflection failure is logged and control falls through to the final
				// return, so the object is then exported.
				log.error("Caught Exception", e);
			} catch (NoSuchMethodException e) {
				log.error("Caught Exception", e);
			} catch (IllegalArgumentException e) {
				log.error("Caught Exception", e);
			} catch (IllegalAccessException e) {
				log.error("Caught Exception", e);
			} catch (InvocationTargetException e) {
				log.error("Caught Exception", e);
			}
		} 
		return true;
	}

	/**
	 * Builds the node for one object. With no element, every stored column is exported under the
	 * table name. With an element of another table, or one excluded by the time filter, no own
	 * node is built. Otherwise each described attribute present in getObjectData becomes a child
	 * tag, and in follow mode the element's sub-elements are exported as dependants.
	 */
	private Node getAttributDaten(Document dom, XmlExportElement element, List<String> fehler, Map<String, List<String>> tabellenFremdSchluessel, boolean verfolgen) {
		
		List attribute = null;
		/* Bei Vererbung muss alleXmlAttribute verwendet werden */
		if(element != null) {
			attribute = element.getAttribute();
		} else {
			attribute = getAllXMLAttribute();
		}
		Node temp = dom.getFirstChild();
		if (element != null && (!element.getDatenbankname().equals(getTableForType(this.getClass())) || !sollZeitabhaengigExportiertWerden(element)) ) {
			temp = null;		//Wenn element nicht leer ist und der Name vom Element und der Name von der Tabelle nicht gleich sind,
								//muessen temp auf null gesetzt werde, temp muss null sein bevor die Daten in temp gespeichert werden, 
								//denn ansonsten wird eine leere Zeile ausgegeben.
		} else {
			if(element != null) {
				if(element.getTagname() != null) {
					temp = dom.createElement(element.getTagname());
				} else {
					temp = dom.createElement(element.getDatenbankname());
				}
			} else {
				temp = dom.createElement(getTableForType(this.getClass()));
			}
			Map<String, Object> attributDaten = getObjectData();
			for(int i = 0; i < attribute.size(); i++) {
				AbstractXmlAttribut object = (AbstractXmlAttribut)attribute.get(i);
				// Only attributes whose column exists in this object's data are exported. A
				// missing column adds its name to the fault list instead.
				if(object != null && attributDaten.containsKey(object.getDatenbankname())) {
					Element elem;
					if(object.getTagname() != null) {						
						elem = dom.createElement(object.getTagname());
					}else {
						elem = dom.createElement(object.getDatenbankname());
					}
					// An attribute with its own sub-export holds the id of another object. That
					// object's ancestors are exported under a root child of the tag, and then the
					// referenced object itself is appended.
					if(object.getUnterXmlExportElement() != null) {
						Object value = attributDaten.get(object.getDatenbankname());
						Node help = null;
						if(value != null) {
							// The column value is parsed from its string form as a long id, so it
							// must hold a number.
							PersistentAdmileoObject parent = (PersistentAdmileoObject)getObject(Long.parseLong(value.toString()));
							PersistentAdmileoObject root = parent;
							Stack<PersistentAdmileoObject> eltern = new Stack<PersistentAdmileoObject>();
							if(spalteVorhanden(tabellenFremdSchluessel, parent.getClass(), parent)) {
								root = root.getRootObject();
							}
							else {
								root = null;
							}
							//Verfolgen der Parent-Beziehungen und Objekte auf den Stack legen,
							//Abbruch wenn das Parent-Objekt sich nicht mehr geaendert hat.
							PersistentEMPSObject vorher = null;
							while(root != null && !root.equals(vorher)) {
								eltern.push(root);
								vorher = root;
								root = root.getRootObject();
							}
							
							//Knoten Des Tree zusammensetzen
							Node hilfsElement = null;
							// The root wrapper is created only when the referenced object has
							// ancestors to place in it.
							if(!eltern.isEmpty())
								hilfsElement = elem.appendChild(dom.createElement("root"));
							while(!eltern.isEmpty() && hilfsElement != null) {
								root = eltern.pop();
								if(root != null)
									help = root.getAttributDaten(dom,object.getUnterXmlExportElement(), fehler, tabellenFremdSchluessel, verfolgen);
								if(help != null) {
									hilfsElement.appendChild(help);
								}
							}
													
							// The referenced object itself always follows its ancestors, as a
							// direct child of the attribute tag.
							help = getAdmileoObject(Long.parseLong(value.toString())).getAttributDaten(dom,object.getUnterXmlExportElement(), fehler, tabellenFremdSchluessel, verfolgen);
							if(help != null) {
								elem.appendChild(help);
							}
						}
					}else if (attributDaten.get(object.getDatenbankname()) != null){
						// Dates are written with German formatting, a short date plus a medium
						// time. Every other value uses toString.
						Object daten = attributDaten.get(object.getDatenbankname());
						if(daten instanceof Date) {
							DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,Locale.GERMANY);
							elem.setTextContent(df.format(daten));
						} else
						{
							elem.setTextContent(daten.toString());
						}
					}
					// The tag is appended even when the value is null, in which case an empty
					// element appears in the output.
					temp.appendChild(elem);
				} else if( fehler != null && object != null){
					fehler.add(object.getDatenbankname());					
				}
			}
			// Sub-elements are exported only in follow mode. The ancestor nodes built by getAsXml
			// use false, so they carry only their own attributes.
			if(verfolgen && element != null) {
				List<XmlExportElement> xmlElemente = element.getElemente();
				for(int i = 0; i < xmlElemente.size(); i++) {
					Node inhalt = addUnterElemente(dom, xmlElemente.get(i),fehler, tabellenFremdSchluessel);
					if(inhalt != null) {
						temp.appendChild(inhalt);
					}
				}
			} 
		}
		
		/*Erhalten von Unterdaten bei Vererbung ODER per Dependency ermittelten daten*/
		
		Map<String, List<String>> keys = getKeys();
		// Dependants of the same class, found through a "<table>_id" column, are exported
		// recursively. This only happens in follow mode, and getKeys() must hold this table. When
		// the first branch above set temp to null, found dependants are skipped.
		List<String> spalten = keys.get(getTableForType(this.getClass()));
		if(verfolgen && spalten.contains(getTableForType(this.getClass()) + "_id")) {
			List<Long> dep = getDependants(this.getClass(), getTableForType(this.getClass()) + "_id");
			for(int i = 0; i < dep.size(); i++) {
				Node temp2 = getAdmileoObject(dep.get(i).longValue()).getAttributDaten(dom, element, fehler, tabellenFremdSchluessel, verfolgen);
				if(temp2 != null && temp != null) {
					temp.appendChild(temp2);
				}	
			}
		}
		
		return temp;
	}

	/**
	 * Liefert eine neue Liste mit allen Atrributen zurueck, die ohne Bezug auf eine Darstellung auskommt.
	 */
	private List<AbstractXmlAttribut> getAllXMLAttribute() {
		// Each column key of getObjectData becomes an offline attribute, so an export without an
		// element includes every stored column.
		List<AbstractXmlAttribut> ret = new LinkedList<AbstractXmlAttribut>();
		Map<String, Object> objectData = this.getObjectData();
		for(String attribut : objectData.keySet()){
			ret.add(new XmlAttributOffline(attribut));
		}
		
		return ret;
	}
	
	protected PersistentAdmileoObject getAdmileoObject(long id) {
		// The cast fails with a ClassCastException if the store returns an object of another base
		// class for this id.
		return (PersistentAdmileoObject)super.getObject(id);
	}
	
	/**
	 * Narrows the return type so the export code can walk parent chains and call the XML methods
	 * of the parents.
	 */
	@Override
	public PersistentAdmileoObject getRootObject() {
		return (PersistentAdmileoObject)super.getRootObject();
	}
	
	/**
	 * The hyperlink type is stored as the name of its enum constant. A null type throws a
	 * NullPointerException before anything is created.
	 */
	public Hyperlink createAndGetHyperlink(final String name, final String address, AscHyperlinkEinfuegenDialog.HyperlinkType hyperlinkType) {
		final HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("name", name);
		map.put("address",address );
		map.put("hyperlink_typ", hyperlinkType.name());
		
		map.put("object_id", getId());
		
		return (Hyperlink)getObject(createObject(Hyperlink.class, map));
	}
	
	public List<Hyperlink> getHyperlinkList() {
		return getGreedyList(Hyperlink.class, getHyperlinkDependency().getDependencies());
	}
	
	/**
	 * Builds an HTML page with a translated heading and one list item per link showing name and
	 * address. When there are no links, it returns the translated message as plain text, not HTML.
	 */
	public String getHyperlinksAsHTMLString(Translator translator){
 		List<Hyperlink> hyperlinkList = getHyperlinkList();
 		if(hyperlinkList != null && !hyperlinkList.isEmpty()){
			String hyperlinksAsHTMLString = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>" + translator.translate("Linkliste") + ":</b></p><ul>";
 			for(Hyperlink hyperlink : hyperlinkList){
 				hyperlinksAsHTMLString += "<li><p style=\"margin-top: 0\" align=\"left\">" + hyperlink.getName()+ ": " + hyperlink.getAddress() + "</p></li>";
 			}
 			hyperlinksAsHTMLString += "</ul><p style=\"margin-top: 0\" align=\"left\"></p></body></html>";
 			return hyperlinksAsHTMLString;
 		} else{
 			return translator.translate("Keine Links vorhanden");
 		}
 	}
 	
	
	/**
	 * Builds one line in the form of the translated label followed by "name => address; " for each
	 * link. For example, two links give "Linkliste: A => x; B => y; " with a trailing separator.
	 */
	public String getHyperlinksAsString(Translator translator){
		List<Hyperlink> hyperlinkList = getHyperlinkList();
 		if(hyperlinkList != null && !hyperlinkList.isEmpty()){
 			String hyperlinksAsHTMLString = translator.translate("Linkliste") + ": ";
			for(Hyperlink hyperlink : hyperlinkList){
 				hyperlinksAsHTMLString += hyperlink.getName() +" => " + hyperlink.getAddress() + "; ";
			}
 			return hyperlinksAsHTMLString;
 		} else{
 			return translator.translate("Keine Links vorhanden");
 		}
 	}

 	private Dependency getHyperlinkDependency() {
 		// The name column is passed as the extra column list of this dependency.
 		return getDependancy(Hyperlink.class, "object_id", Arrays.asList("name"));
 	}

 	public List<Telefonnummer> getTelefonNummern(){
 		// Phone numbers are loaded lazily. getDefaultNummerByTelefonTyp and createTelefonnummer
 		// both scan this list.
 		return getLazyList(Telefonnummer.class, getTelefonnummerDependency().getDependencies());
 	}
 	
 	private Dependency getTelefonnummerDependency(){
 		return getDependancy(Telefonnummer.class, "object_id");
 	}
 	
 	public List<Email> getEmailAdressen(){
 		return getLazyList(Email.class, getEMailDependency().getDependencies());
 	}
 	
 	private Dependency getEMailDependency(){
 		return getDependancy(Email.class, "object_id");
 	}
 	
 	/**
 	 * When the new address is marked as default, every existing default with the same business
 	 * flag is cleared first. For example, with a default private and a default business address
 	 * present, adding a new default business address clears only the old business default.
 	 */
 	public Email createEmail(final String sEmail, final boolean geschaeftlich, final boolean default_email) {

		//keine zwei default Mailadressen fuer den gleichen geschaeftlichen Mailtyp:
 		if(default_email){
 			List<Email> emailAdressen = getEmailAdressen();
 			for(Email email: emailAdressen){
 				if(email.getDefaultEmail() && (email.isGeschaeftlich()==geschaeftlich)){
 					email.setDefaultEmail(false);
 				}
 			}
 		}
 		
		// The new address is created after the old defaults are cleared, so it is then the only
		// default of its kind among the loaded addresses.
		Map<String, Object> map = new HashMap<>();
		map.put("object_id", this);
		map.put("email", sEmail);
		map.put("geschaeftlich", geschaeftlich);
		map.put("default_email", default_email);
		
		return (Email) getObject(createObject(Email.class, map));
	}

	/**
	 * 
	 * @return Konkrete Instanz der Klasse DataServer, anhand des Objectstores dieses Objekts.
	 */
    public DataServer getDataServer(){
    	return DataServer.getInstance(getObjectStore());
    }
    
	/**
	 * Returns null for objects without free texts, and falls back to the language-only lookup when
	 * the type is null. Otherwise it returns the name in the requested language if that name is
	 * non-empty, or else the name of the first text of this type found in the other released
	 * languages, even if that name is empty.
	 */
	public String getNameOfFreiTexteObject(ISprachen sprache, FreieTexteTyp freieTexteTyp) {
		if(!hasFreieTexte()) {
			return null;
		}
		if(freieTexteTyp == null) {
			return getNameOfFreiTexteObject(sprache);
		}
		FreieTexte freieText = getFreieTexte(sprache, freieTexteTyp);
		if(freieText != null && freieText.getName() != null && !freieText.getName().isEmpty()) {
			return freieText.getName();
		}
		// The released languages are copied before the requested language is removed, so the list
		// from getSprachenFreigegeben itself is left unchanged.
		List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
		systemSprachen.remove(sprache);
		
		for(Sprachen sprachen : systemSprachen) {
			freieText = getFreieTexte(sprachen, freieTexteTyp);
			if(freieText != null) {
				return freieText.getName();
			}
		}
		return null;
	}
	
	/**
	 * Uses the first text in the given language, whatever its type. A null name, but not an empty
	 * one, falls back to the system language, then to the language with ISO code "ger", then to
	 * the first non-empty name over all released languages. Without any text in the language, the
	 * first other released language that has texts supplies its first name.
	 */
	@Deprecated
	public String getNameOfFreiTexteObject(ISprachen sprache){
		if(!hasFreieTexte()) {
			return null;
		}
 		List<IFreieTexte> freieTexteList = getFreieTexte(sprache);
		if (freieTexteList != null && !freieTexteList.isEmpty()) {
			String name = freieTexteList.get(0).getName();
			if (name == null) {
				FreieTexte freierTexte = getFreierTexte(getDataServer().getSystemSprache());
				if(freierTexte != null && freierTexte.getName() != null && !freierTexte.getName().isEmpty()){
					return freierTexte.getName();
				}
				freierTexte = getFreierTexte(getDataServer().getSpracheByIso2("ger"));
				if(freierTexte != null && freierTexte.getName() != null && !freierTexte.getName().isEmpty()){
					return freierTexte.getName();
				}
				List<Sprachen> systemSprachen = getDataServer().getSprachenFreigegeben();
				// The list came from getFreieTexte(ISprachen), which builds a new list on each
				// call, so clearing and refilling it changes nothing else.
				freieTexteList.clear();
				for(Sprachen sprachen : systemSprachen){
					freieTexteList.addAll(getFreieTexte(sprachen));
				}
				for(IFreieTexte freieTexte : freieTexteList){
					if(freieTexte != null && freieTexte.getName() != null && !freieTexte.getName().isEmpty()){
						return freieTexte.getName();
					}
				}
			}
			return name;
		} else {
			List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
			systemSprachen.remove(sprache);
			
			for(Sprachen sprachen : systemSprachen){
				freieTexteList = getFreieTexte(sprachen);
				if (freieTexteList != null && !freieTexteList.isEmpty()) {
					return freieTexteList.get(0).getName();
				} 
			}
		}
		return null;
	}
	
	/**
	 * Follows the same steps as the typed name lookup, but for the short code, with the same null
	 * and empty-string rules.
	 */
	public String getKuerzelOfFreiTexteObject(ISprachen sprache, FreieTexteTyp freieTexteTyp) {
		if(!hasFreieTexte()) {
			return null;
		}
		if(freieTexteTyp == null) {
			return getKuerzelOfFreiTexteObject(sprache);
		}
		FreieTexte freieText = getFreieTexte(sprache, freieTexteTyp);
		if(freieText != null && freieText.getKuerzel() != null && !freieText.getKuerzel().isEmpty()) {
			return freieText.getKuerzel();
		}
		List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
		systemSprachen.remove(sprache);
		
		for(Sprachen sprachen : systemSprachen) {
			freieText = getFreieTexte(sprachen, freieTexteTyp);
			if(freieText != null) {
				return freieText.getKuerzel();
			}
		}
		return null;
	}
	
	/**
	 * Follows the same fallback order as the deprecated name lookup, but for the short code: first
	 * the system language, then "ger", then all released languages.
	 */
	@Deprecated
 	public String getKuerzelOfFreiTexteObject(ISprachen sprache) {
		if(!hasFreieTexte()) {
			return null;
		}
 		List<FreieTexte> freieTexteList = (List<FreieTexte>) (List) getFreieTexte(sprache);
		if (freieTexteList != null && !freieTexteList.isEmpty()) {
			String kuerzel = freieTexteList.get(0).getKuerzel();
			if (kuerzel == null) {
				FreieTexte freierTexte = getFreierTexte(getDataServer().getSystemSprache());
				if(freierTexte!= null && freierTexte.getKuerzel() != null && !freierTexte.getKuerzel().isEmpty()){
					return freierTexte.getKuerzel();
				}
				freierTexte = getFreierTexte(getDataServer().getSpracheByIso2("ger"));
				if(freierTexte != null && freierTexte.getKuerzel() != null && !freierTexte.getKuerzel().isEmpty()){
					return freierTexte.getKuerzel();
				}
				List<Sprachen> systemSprachen = getDataServer().getSprachenFreigegeben();
				freieTexteList.clear();
				for(Sprachen sprachen : systemSprachen){
					List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte(sprachen);
					freieTexteList.addAll(freieTexte);
				}
				for(FreieTexte freieTexte :freieTexteList){
					if(freieTexte != null && freieTexte.getKuerzel() != null && !freieTexte.getKuerzel().isEmpty()){
						return freieTexte.getKuerzel();
					}
				}
			}
			return kuerzel;
		} else {
			List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
			systemSprachen.remove(sprache);
			
			for(Sprachen sprachen : systemSprachen){
				freieTexteList = (List<FreieTexte>) (List) getFreieTexte(sprachen);
				if (freieTexteList != null && !freieTexteList.isEmpty()) {
					return freieTexteList.get(0).getKuerzel();
				} 
			}
		}
		return null;
	}
 	
	/**
	 * Follows the same steps as the typed name lookup, but for the description.
	 */
	public String getBeschreibungOfFreiTexteObject(ISprachen sprache, FreieTexteTyp freieTexteTyp) {
		if(!hasFreieTexte()) {
			return null;
		}
		if(freieTexteTyp == null) {
			return getBeschreibungOfFreiTexteObject(sprache);
		}
		FreieTexte freieText = getFreieTexte(sprache, freieTexteTyp);
		if(freieText != null && freieText.getBeschreibung() != null && !freieText.getBeschreibung().isEmpty()) {
			return freieText.getBeschreibung();
		}
		List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
		systemSprachen.remove(sprache);
		
		for(Sprachen sprachen : systemSprachen) {
			freieText = getFreieTexte(sprachen, freieTexteTyp);
			if(freieText != null) {
				return freieText.getBeschreibung();
			}
		}
		return null;
	}
 	/**
 	 * Follows the same fallback order as the deprecated name lookup, but for the description.
 	 */
 	@Deprecated
 	public String getBeschreibungOfFreiTexteObject(ISprachen sprache) {
		if(!hasFreieTexte()) {
			return null;
		}
 		List<FreieTexte> freieTexteList = (List<FreieTexte>) (List) getFreieTexte(sprache);
		if (freieTexteList != null && !freieTexteList.isEmpty()) {
			String beschreibung = freieTexteList.get(0).getBeschreibung();
			if (beschreibung == null) {
				FreieTexte freierTexte = getFreierTexte(getDataServer().getSystemSprache());
				if(freierTexte!= null && freierTexte.getBeschreibung() != null && !freierTexte.getBeschreibung().isEmpty()){
					return freierTexte.getBeschreibung();
				}
				freierTexte = getFreierTexte(getDataServer().getSpracheByIso2("ger"));
				if(freierTexte != null && freierTexte.getBeschreibung() != null && !freierTexte.getBeschreibung().isEmpty()){
					return freierTexte.getBeschreibung();
				}
				List<Sprachen> systemSprachen = getDataServer().getSprachenFreigegeben();
				freieTexteList.clear();
				for(Sprachen sprachen : systemSprachen){
					List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte(sprachen);
					freieTexteList.addAll(freieTexte);
				}
				for(FreieTexte freieTexte :freieTexteList){
					if(freieTexte != null && freieTexte.getBeschreibung() != null && !freieTexte.getBeschreibung().isEmpty()){
						return freieTexte.getBeschreibung();
					}
				}
			}
			return beschreibung;
		} else {
			List<Sprachen> systemSprachen = new ArrayList<Sprachen>(getDataServer().getSprachenFreigegeben());
			systemSprachen.remove(sprache);
			
			for(Sprachen sprachen : systemSprachen){
				freieTexteList = (List<FreieTexte>) (List) getFreieTexte(sprachen);
				if (freieTexteList != null && !freieTexteList.isEmpty()) {
					return freieTexteList.get(0).getBeschreibung();
				} 
			}
		}
		return null;
	}

	/**
	 * Subclasses that keep free texts override this to return true. Only then do getName,
	 * getKurzzeichen, getBeschreibung, the inline collections and the cache clearing in
	 * fireObjectChange use the texts.
	 */
	public boolean hasFreieTexte(){
 		return false;
 	}
 	
 	/**
 	 * Like the other has methods, this defaults to false, and only getInlineDependencies reads it
 	 * in the shown code.
 	 */
 	public boolean hasEmails(){
 		return false;
 	}
 	
 	public boolean hasTelefonnummern(){
 		return false;
 	}
 	
 	public boolean hasHyperlinks(){
 		return false;
 	}
 	
 	/**
 	 * Only free texts and hyperlinks are returned as inline objects. Phone numbers and e-mails
 	 * show up only as dependencies in getInlineDependencies.
 	 */
 	@Override
   public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<>();
		
		if(hasFreieTexte()) {
			List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
			retList.addAll(freieTexte);
		}
		
		if(hasHyperlinks()) {
			retList.addAll(getHyperlinkList());
		}
		
		return retList;
	}
	
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> retList = new ArrayList<>();
		
		if(hasFreieTexte()) {
			retList.add(getFreieTexteDependency());
		}
		
		if(hasTelefonnummern()) {
			retList.add(getTelefonnummerDependency());
		}
		
		if(hasEmails()) {
			retList.add(getEMailDependency());
		}
		
		if(hasHyperlinks()) {
			retList.add(getHyperlinkDependency());
		}
		return retList;
	}
	
	/**
	 * The name comes from the free texts in the logged-on user's language, or in the system
	 * language when no user is logged on. An empty string replaces null, and objects without free
	 * texts fall back to the superclass name.
	 */
	@Override
 	public String getName(){
 		if(hasFreieTexte()){
 			Person loggedOnUser = DataServer.getInstance(getObjectStore()).getLoggedOnUser();
 			if(loggedOnUser != null) {
 				String nameOfFreiTexteObject = getNameOfFreiTexteObject(loggedOnUser.getSprache());
 				if(nameOfFreiTexteObject!=null){
 					return nameOfFreiTexteObject;
 				} else{
 					return "";
 				}
 			} else {
 				String nameOfFreiTexteObject = getNameOfFreiTexteObject(DataServer.getInstance(getObjectStore()).getSystemSprache());
 				if(nameOfFreiTexteObject!=null){
 					return nameOfFreiTexteObject;
 				} else{
 					return "";
 				}
 			}
 		} else {
 			return super.getName();
 		}
 	}
 	
 	/**
 	 * Uses the same language choice as getName but can return null, because no empty-string
 	 * substitute is applied.
 	 */
 	public String getKurzzeichen(){
 		if(hasFreieTexte()){
 			Person loggedOnUser = DataServer.getInstance(getObjectStore()).getLoggedOnUser();
 			if(loggedOnUser != null) {
 				return getKuerzelOfFreiTexteObject(loggedOnUser.getSprache());
 			} else {
 				return getKuerzelOfFreiTexteObject(DataServer.getInstance(getObjectStore()).getSystemSprache());
 			}
 		}
 		return null;
 	}
 	
 	/**
 	 * Uses the same language choice as getName and, like getKurzzeichen, can return null.
 	 */
 	public String getBeschreibung(){
 		if(hasFreieTexte()){
 			Person loggedOnUser = DataServer.getInstance(getObjectStore()).getLoggedOnUser();
 			if(loggedOnUser != null) {
 				return getBeschreibungOfFreiTexteObject(loggedOnUser.getSprache());
 			} else {
 				return getBeschreibungOfFreiTexteObject(DataServer.getInstance(getObjectStore()).getSystemSprache());
 			}
 		}
 		return null;
 	}
 	
 	public Telefonnummer getDefaultFaxNummer(){
 		// A number without a type would throw in getDefaultNummerByTelefonTyp.
 		return getDefaultNummerByTelefonTyp(getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.FAX_GESCHAEFTLICH));
 	}
 	
 	/**
 	 * Looks up the business telephone type by its Java constant and returns the default number of
 	 * that type, or null.
 	 */
 	public Telefonnummer getDefaultTelefonNummer(){
 		return getDefaultNummerByTelefonTyp(getObjectsByJavaConstant(TelefonTyp.class, TelefonTyp.TELEFON_GESCHAEFTLICH));
 	}
 	
 	/**
 	 * Returns the first number of the given type that is flagged as default, in the order of
 	 * getTelefonNummern.
 	 */
 	private Telefonnummer getDefaultNummerByTelefonTyp(TelefonTyp telefonTyp){
 		for(Telefonnummer tmpTelefonnummer: getTelefonNummern()){
 			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp) && tmpTelefonnummer.getDefaultTelefonnummer()){
 				return tmpTelefonnummer;
 			}
 		}
 		return null;
 	}

	/**
	 * Picks the logged-on user's language, otherwise the system language, and as a last resort the
	 * language with ISO code "ger".
	 */
	public ISprachen getRealSprache() {
		final Person loggedOnUser = getDataServer().getLoggedOnUser();
		
		ISprachen sprache = null;
		if(loggedOnUser != null) {
			sprache = loggedOnUser.getSprache();
		} else {
			if (getDataServer().getSystemSprache() != null){
				sprache = getDataServer().getSystemSprache();
			} else {
				sprache = getDataServer().getSpracheByIso2("ger");
			}
		}
		return sprache;
	}
	
	@Override
	protected FutureWithProgress<?> createFutureWithProgress() {
		
		// The two longs are added as numbers before the string is joined, so the name is their sum
		// followed by the suffix. For example, a server time of 1000 and a nanoTime of 5 give
		// "1005_ASYNC_SERVER_METHOD".
		final String name = getServerDate().getTime() + System.nanoTime() + ASYNC_SERVER_METHOD_POSTFIX;
		final Konfiguration theKonfig = getDataServer().createKonfigZahl(name, null);
		// The id of the new configuration record identifies the client-side future, which also
		// receives this object's store.
		final ClientFutureWithProgress<?> ret = new ClientFutureWithProgress<>(theKonfig.getId());
		ret.setObjectStore(getObjectStore());
		return ret;
	}
	
	@Override
	public AsyncServerMethodContext createAsyncFor(FutureWithProgress<?> future) {
		// Client futures are bound to this object's store and wrapped in the class-specific
		// context, while every other future is handled by the superclass.
		if(future instanceof ClientFutureWithProgress) {
			ClientFutureWithProgress<?> clientFuture = (ClientFutureWithProgress<?>)future;
			clientFuture.setObjectStore(getObjectStore());
			return new AdmileoAsyncServerMethodContext((ClientFutureWithProgress<?>)future);
		} else {
			return super.createAsyncFor(future);
		}
	}

	public List<ZfeKonkreterWert> getZfeKonkreteWerte() {
		// Selects by a condition string on zfe_explizites_objekt_id. This is the same column the
		// deletion check uses for these values.
		return getAll(ZfeKonkreterWert.class, "zfe_explizites_objekt_id="+getId(), Collections.EMPTY_LIST);
	}

	/**
	 * Erzeugt eine Wiedervorlage
	 */
	public Wiedervorlage createWiedervorlage(Person person, DateUtil erinnerung, String betreff, boolean emailBenachrichtigung) {
		// Throws on the server, because the follow-up stores the time zone of the JVM that creates
		// it. The given person becomes both the recipient and the initiator.
		if(isServer()) {
			throw new RuntimeException("Wiedervorlagen dürfen nur auf dem Client angelegt werden, " +
										"damit ein Offset für die Zeitzonenverschiebung berechnet werden kann.");
		}
		
		// Calendar.getInstance uses the default time zone of the running JVM, and only its ID is
		// stored.
		TimeZone timeZone = Calendar.getInstance().getTimeZone();
		String id = timeZone.getID();
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("object_id", this);
		map.put("erinnerung", erinnerung);
		map.put("person_id", person);
		map.put("betreff", betreff);
		map.put("timezone", id);
		map.put("e_mail_benachrichtigung", emailBenachrichtigung);
		map.put("initiator_person_id", person);
		
		return (Wiedervorlage)getObject(createObject(Wiedervorlage.class, map));
		
	}
	
	private Dependency getWiedervorlagenDependancies() {
		return getDependancy(Wiedervorlage.class, "object_id");
	}
	
	/**
	 * Fragt alle Wiedervorlage-Objekte ab, die diesem Objekt zugeordnet sind
	 * @return Liste mit allen Wiedervorlagen zu diesem Objekt
	 */
	public List<Wiedervorlage> getWiedervorlagen() {
		// Follow-ups are loaded lazily through object_id.
		return getLazyList(Wiedervorlage.class,	getWiedervorlagenDependancies().getDependencies());
	}

	public boolean hasWiedervorlagen() {
		// Loads the whole follow-up list just to test whether it is empty.
		return !getWiedervorlagen().isEmpty();
	}

	public boolean darfWiedervorlagenHaben() {
		// Defaults to false; subclasses whose objects may carry follow-ups return true.
		return false;
	}
		
	public TranslatableString getKlassenname() {
		// Wraps the simple runtime class name, so subclasses report their own name without
		// overriding this.
		return new TranslatableString(this.getClass().getSimpleName());
	}
	
	/**
	 * Loeschen eines eigens erstellten Objektes
	 */
	public void delete() {
		deleteObjectNew();
	}
	
	public void deleteReferenceForColumn(String columnName) {
		// Writes null into the given column directly through the store, which removes this
		// object's reference stored in that column.
		getObjectStore().changeAttribute(getId(), columnName, null);
	}

	
	public DeletionCheckResultEntry checkDeletion() {
		// On a client, the whole check runs on the server and only the resulting tree comes back.
		if(!isServer()) {
			return (DeletionCheckResultEntry) executeOnServer();
		} else {
			
			// The tree starts from an OK entry for this object, and the recursive check hangs one
			// child entry under it for each dependant it accepts.
			DeletionCheckResultEntry root = new DeletionCheckResultEntryOK(this);

			int nThreads = Runtime.getRuntime().availableProcessors();
			// The pool is sized to the number of available processors, shut down after the
			// recursive check returns, and then awaited with no practical time limit.
			ForkJoinPool forkJoinPool = new ForkJoinPool(nThreads);
			checkDeletion(forkJoinPool, root);
			forkJoinPool.shutdown();
			try {
				forkJoinPool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			/* Wenn der Benutzer ein Admin ist und ein Fehler festgestellt wurde, soll dieser nur als warnung angezeigt werden.
			 * So ist es moeglich trotz Fehler das Objekt zu loeschen.
			 */
			if (getDataServer().getRechtePerson()!= null && getDataServer().getRechtePerson().isAdministrator() && root.hasError())
				changeErrorToWarning(root);
			
			return root;
		}
	}
	
	/**
	 * Walks the whole result tree, turning every error status into a warning while leaving other
	 * statuses as they are.
	 */
	private void changeErrorToWarning(DeletionCheckResultEntry root){
		if (root.isStatusError())
			root.setStatus(DeletionCheckResultEntry.DeletionCheckResultStatus.WARNING);
		root.getChildren().forEach(child -> changeErrorToWarning(child));
	}
	
	@SuppressWarnings("unchecked")
	public FutureWithProgress<DeletionCheckResultEntry> checkDeletionAsync() {
		if(!isServer()) {
			return (FutureWithProgress<DeletionCheckResultEntry>) executeOnServerAsync();
		} else {
			// On the server, the check runs synchronously and its finished result is wrapped in a
			// future.
			return getAsync().wrapResult(checkDeletion());
		}
	}
	
	/**
	 * Each dependant type gets its own action. An action lists that type's dependants, asks each
	 * one for a check entry against this object's entry, and continues recursively into a
	 * dependant only when addChild accepts its entry. invokeAll returns after all actions have
	 * finished.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		
		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Aktivitaet> aktivitaetList = getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
				for (Aktivitaet aktivitaet : aktivitaetList) {
					DeletionCheckResultEntry child = aktivitaet.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						aktivitaet.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<DokumentenVorlage> dokumentenVorlageList = getGreedyList(DokumentenVorlage.class, getDependants(DokumentenVorlage.class, "object_id"));
				for (DokumentenVorlage dokumentenVorlage : dokumentenVorlageList) {
					DeletionCheckResultEntry child = dokumentenVorlage.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						dokumentenVorlage.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Email> emailList = getGreedyList(Email.class, getDependants(Email.class, "object_id"));
				for (Email email : emailList) {
					DeletionCheckResultEntry child = email.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						email.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<EmailVorlage> emailVorlageList = getGreedyList(EmailVorlage.class, getDependants(EmailVorlage.class, "object_id"));
				for (EmailVorlage emailVorlage : emailVorlageList) {
					DeletionCheckResultEntry child = emailVorlage.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						emailVorlage.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<FreieTexte> freieTexteListe = getGreedyList(FreieTexte.class, getDependants(FreieTexte.class, "object_id"));
				for (FreieTexte freieTexte : freieTexteListe) {
					DeletionCheckResultEntry child = freieTexte.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						freieTexte.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<FremdSystemMapping> fremdSystemMappingList = getGreedyList(FremdSystemMapping.class, getDependants(FremdSystemMapping.class, "object_id"));
				for (FremdSystemMapping fremdSystemMapping : fremdSystemMappingList) {
					DeletionCheckResultEntry child = fremdSystemMapping.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						fremdSystemMapping.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Hyperlink> hyperlinkList = getGreedyList(Hyperlink.class, getDependants(Hyperlink.class, "object_id"));
				for (Hyperlink hyperlink : hyperlinkList) {
					DeletionCheckResultEntry child = hyperlink.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						hyperlink.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Personalhistory> personalhistorieList = getGreedyList(Personalhistory.class, getDependants(Personalhistory.class, "object_id"));
				for (Personalhistory personalhistory : personalhistorieList) {
					DeletionCheckResultEntry child = personalhistory.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						personalhistory.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Telefonnummer> telefonnummerList = getGreedyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));
				for (Telefonnummer telefonnummer : telefonnummerList) {
					DeletionCheckResultEntry child = telefonnummer.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						telefonnummer.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<Wiedervorlage> wiedervorlageList = getGreedyList(Wiedervorlage.class, getDependants(Wiedervorlage.class, "object_id"));
				for (Wiedervorlage wiedervorlage : wiedervorlageList) {
					DeletionCheckResultEntry child = wiedervorlage.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						wiedervorlage.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<XObjectAdresse> xObjectAdresseList = getGreedyList(XObjectAdresse.class, getDependants(XObjectAdresse.class, "object_id"));
				for (XObjectAdresse xObjectAdresse : xObjectAdresseList) {
					DeletionCheckResultEntry child = xObjectAdresse.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						xObjectAdresse.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<XWorkflowElementObject> xWorkflowElementObjectList = getGreedyList(XWorkflowElementObject.class, getDependants(XWorkflowElementObject.class, "object_id"));
				for (XWorkflowElementObject xWorkflowElementObject : xWorkflowElementObjectList) {
					DeletionCheckResultEntry child = xWorkflowElementObject.checkDeletionForColumnObjectId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						xWorkflowElementObject.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Custom-field values reference the object through zfe_explizites_objekt_id, so
				// they use a separate check method for that column.
				LazyList<ZfeKonkreterWert> zfeKonkreterWertList = getGreedyList(ZfeKonkreterWert.class, getDependants(ZfeKonkreterWert.class, "zfe_explizites_objekt_id"));
				for (ZfeKonkreterWert zfeKonkreterWert : zfeKonkreterWertList) {
					DeletionCheckResultEntry child = zfeKonkreterWert.checkDeletionForColumnZfeExplizitesObjektId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						zfeKonkreterWert.checkDeletion(forkJoinPool, child);
				}
			}
		});
		
		// Runs all thirteen actions and waits for them, so the entry tree is complete when this
		// method returns.
		RecursiveAction.invokeAll(actions);
	}
	
	/**
	 * Geht die Abhängigkeiten für nicht einzeln erstellte Objekte durch und löscht falls möglich die Objekte.
	 */
	public boolean deleteIncludingDependants() {	
		
		// On a client, the check and the deletion both run on the server, and only the boolean
		// result comes back.
		if(!isServer()) {
			return ((Boolean) executeOnServer()).booleanValue();
		}
		
		DeletionCheckResultEntry deletionCheckResultRoot = checkDeletion();
		
		// Nothing is deleted if the check found an error. Because checkDeletion turns errors into
		// warnings for administrators, their deletions pass this test.
		if (deletionCheckResultRoot.hasError()) {
			return false;
		}
		
		
		//Alle geprueften Objekte reihenfolgerichtig loeschen
		boolean success = executeInTransaction(()->deletionCheckResultRoot.deleteIncludingChildren(getDataServer()));
		
		// The store is synchronized after the transaction whether it succeeded or not.
		getObjectStore().synchronize();
		
		return success;
	}
	 
	public void setDataElement(String key, Object value, boolean isLink)
	{
		 // Objects on the logging blacklist are changed without a log entry. All others go through
		 // setDataElementAndLog, which also receives the isLink flag.
		 if(getDataServer().getLoggingBlacklistHandler().isObjectOnBlacklist(this)){
	        	super.setDataElement(key, value);
	     } else{
	        	super.setDataElementAndLog(key, value, isLink);
	     }
	 }

	protected void updateSearchIndex(long id) {
		// Passes this id to the search facade of this object's DataServer, so the search index is
		// updated for it.
		SearchFacadeWrapper searchFacade = getDataServer().getSearchFacade();
		searchFacade.update(id);
	}

	
}
