/*
 * Holds the values of a person form apart from any stored Person and turns them into stored
 * objects on request. Each setter stores its value and then tells every registered listener which
 * field changed. setPerson loads a stored Person into the fields, either replacing them or only
 * filling gaps, and remembers it. The to* methods then update that Person or, when none is set,
 * create a new one through the data server; each writes a different subset of the fields, so a
 * value set here is persisted only by the methods that copy it.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.IPersonalNummer;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Familystatus;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VPerson implements IPersonalNummer, HasSprache{
	private static final Logger log = LoggerFactory.getLogger(VPerson.class);
	
	/**
	 * Notified in registration order; a listener added twice is called twice, and remove takes out
	 * only one entry.
	 */
	private final List<IVirtualObjectChangeListener> listListener = new LinkedList<IVirtualObjectChangeListener>();
	/**
	 * The stored person that the to* methods update; null makes them create a new one instead.
	 */
	private Person person;
	private Salutation anrede;
	private Title titel;
	private String vorname;
	private String zusatz;
	private String nachname;
	private String personalNummer;
	private DateUtil geburtstag;
	private String geburtsname;
	private Country nationalitaet;
	private Familystatus familienstand;
	/**
	 * Live list returned as is by getDatenSprachen; changes made through that reference skip the
	 * VPERSON_DATENSPRACHE event that addDatenSprache and removeSprache fire.
	 */
	private final ListTableModel<ISprachen> datenSprachen = new ListTableModel<ISprachen>();
	private final LauncherInterface launcherInterface;
	private boolean festangestellter;
	private boolean freiberufler;
	private KontaktInterface.ZUGRIFFS_TYP zugriffsTyp;
	/**
	 * Held as an Image; only createBewerberResumee writes it to the person, re-encoded to bytes.
	 */
	private Image foto;
	private boolean freigabeResuemee;
	private String localeCountry;
	private Sprachen sprache;
	
	private VEmail emailGeschaeftlich;
	private VEmail emailPrivat;

	
	/**
	 * Seeds the data languages with the launcher's system language; the event this fires reaches
	 * nobody, since no listener can be registered yet.
	 */
	public VPerson(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		addDatenSprache(launcherInterface.getSystemSprache());
	}
	
	/**
	 * Only remembers the person: its values are not copied into the fields and no event fires,
	 * unlike setPerson.
	 */
	public VPerson(Person person,LauncherInterface launcherInterface) {
		this(launcherInterface);
		this.person = person;
	}
	
	public void addIVirtualObjectChangeListener(IVirtualObjectChangeListener listner) {
		this.listListener.add(listner);
	}

	public void removeIVirtualObjectChangeListener(IVirtualObjectChangeListener listner) {
		this.listListener.remove(listner);
	}
	
	public Salutation getAnrede() {
		return anrede;
	}
	
	public Title getTitel() {
		return titel;
	}
	
	public String getFullName() {
		return Person.getFullName(getVorname(), getNachname(), getZusatz());
	}
	
	public String getVorname() {
		return vorname;
	}
	
	public String getZusatz() {
		return zusatz;
	}
	
	public String getNachname() {
		return nachname;
	}
	
	@Override
	public String getPersonalNummer() {
		return personalNummer;
	}
	
	public DateUtil getGeburtstag() {
		return geburtstag;
	}
	
	public String getGeburtsName() {
		return geburtsname;
	}
	
	public Country getNationalitaet() {
		return nationalitaet;
	}
	
	public Familystatus getFamilienstand() {
		return familienstand;
	}
	
	public boolean getFestangestellter() {
		return festangestellter;
	}
	
	public boolean getFreiberufler() {
		return freiberufler;
	}
	
	public ListTableModel<ISprachen> getDatenSprachen() {
		return datenSprachen;
	}
	
	public void setAnrede(Salutation anrede) {
		this.anrede = anrede;
		
		fireListner(VirtualObjectFeld.VPERSON_ANREDE);
	}
	
	public void setTitel(Title title) {
		this.titel = title;
		
		fireListner(VirtualObjectFeld.VPERSON_TITLE);
	}
	
	public void setVorname(String vorname) {
		this.vorname = vorname;
		
		fireListner(VirtualObjectFeld.VPERSON_VORNAME);
	}
	
	public void setNachname(String nachname) {
		this.nachname = nachname;
		
		fireListner(VirtualObjectFeld.VPERSON_NACHNAME);
	}
	
	public void setZusatz(String zusatz) {
		this.zusatz = zusatz;
		
		fireListner(VirtualObjectFeld.VPERSON_ZUSATZ);
	}
	
	@Override
	public void setPersonalNummer(String personalNummer) {
		this.personalNummer = personalNummer;
	
		fireListner(VirtualObjectFeld.VPERSON_PERSONALNUMMER);
	}
	
	public void setFreigabeResumee(boolean b) {
		this.freigabeResuemee = b;
		
		fireListner(VirtualObjectFeld.VPERSON_FREIGABERESUMEE);
	}
	
	public boolean getFreigabeResumee() {
		return freigabeResuemee;
	}
	
	/**
	 * Listeners are called synchronously; one that adds or removes a listener during the call
	 * makes the LinkedList iterator throw ConcurrentModificationException.
	 */
	private void fireListner(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener listner : listListener) {
			listner.changed(feld);
		}
	}
	
	public void setGeburtsname(String geburtsname) {
		this.geburtsname = geburtsname;
		
		fireListner(VirtualObjectFeld.VPERSON_GEBURTSNAME);
	}
	
	public void setGeburtstag(DateUtil date) {
		this.geburtstag = date;
		
		fireListner(VirtualObjectFeld.VPERSON_GEBURTSTAG);
	}
	
	public void setNationalitaet(Country nationalitaet) {
		this.nationalitaet = nationalitaet;
		
		fireListner(VirtualObjectFeld.VPERSON_NATIONALITAET);
	}
	
	public void setFamilienstand(Familystatus familienstand) {
		this.familienstand = familienstand;
		
		fireListner(VirtualObjectFeld.VPERSON_FAMILIENSTAND);
	}
	
	public void setFestangestellter(boolean b) {
		festangestellter = b;
		
		fireListner(VirtualObjectFeld.VPERSON_FESTANGESTELLTER);
	}
	
	public void setFreiberufler(boolean b) {
		freiberufler = b;
		
		fireListner(VirtualObjectFeld.VPERSON_FREIBERUFLER);
	}
	
	/**
	 * Adds without checking for an existing entry, unlike the merge in setPerson.
	 */
	public void addDatenSprache(Sprachen sprache) {
		getDatenSprachen().add(sprache);
		
		fireListner(VirtualObjectFeld.VPERSON_DATENSPRACHE);
	}
	
	public void removeSprache(Sprachen sprache) {
		getDatenSprachen().remove(sprache);
		
		fireListner(VirtualObjectFeld.VPERSON_DATENSPRACHE);
	}
	
	public Person getPerson() {
		return person;
	}
	
	/**
	 * When no person is set, createPerson makes a new one; otherwise the stored person has its
	 * names, personal number, salutation and release flag overwritten. The model's sprache is
	 * written last, so it replaces the system language passed or set earlier.
	 */
	public Person toPerson() {
		Person createdPerson;
		Sprachen systemSprache = launcherInterface.getDataserver().getSystemSprache();
		
		if(getPerson() == null) {
			createdPerson = launcherInterface.getDataserver().createPerson(vorname, zusatz, nachname, personalNummer, anrede, freigabeResuemee, systemSprache);

			for(ISprachen element : getDatenSprachen()) {
				createdPerson.createXPersonDatensprache(element);
			}
		} else {
			createdPerson = getPerson();

			createdPerson.setFirstname(vorname);
			createdPerson.setNameaffix(zusatz);
			createdPerson.setSurname(nachname);
			createdPerson.setPersonelnumber(personalNummer);
			createdPerson.setSalutation(anrede);
			createdPerson.setFreigabeResuemee(freigabeResuemee);
			createdPerson.setSprache(systemSprache);

			// Syncs the language links with the model. For example, links DE and EN with a model
			// holding DE and FR gives a new FR link, removes the EN link and leaves DE untouched.
			List<Sprachen> sprachen = new LinkedList<Sprachen>();
			for (XPersonDatensprache element : createdPerson.getAllXPersonDatensprachen()) {
				sprachen.add(element.getSprache());
			}
			
			for(ISprachen element : getDatenSprachen()) {
				if(!sprachen.contains(element)) {
					createdPerson.createXPersonDatensprache(element);
				}
			}
			
			for(ISprachen element : sprachen) {
				if (!getDatenSprachen().contains(element)) {
					// Removes only the first link carrying that language, then stops scanning.
					for (XPersonDatensprache xElement : createdPerson.getAllXPersonDatensprachen()) {
						if (element.equals(xElement.getSprache())) {
							xElement.removeFromSystem();
							break;
						}
					}
				}
			}
		}

		createdPerson.setTitle(titel);
		createdPerson.setPrivateBirthday(geburtstag);
		createdPerson.setMaedchenname(geburtsname);
		createdPerson.setNationalitaet(nationalitaet);
		createdPerson.setFamilystatus(familienstand);

		createdPerson.setSprache(sprache);
		createdPerson.setLocaleCountry(localeCountry);

		return createdPerson;
	}
	
	/**
	 * Builds the person through createBewerberResumee, then gives it the BewerberStatus under Java
	 * constant 0 and, only when a posting is passed, an application for that posting.
	 */
	public Person toBewerber(Stellenausschreibung stellenausschreibung) {
		Person createdPerson = createBewerberResumee();
		
		BewerberStatus bewerbersStatus = launcherInterface.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 0);
		createdPerson.setBewerberStatus(bewerbersStatus); 
		
		if(stellenausschreibung != null) {
			stellenausschreibung.createAndGetBewerbung(createdPerson);
		}
		
		return createdPerson;
	}
	
	/**
	 * Shared by toBewerber and toResumeeperson. A new person gets no personal number and a release
	 * flag of true, whatever the field holds; an existing person keeps its personal number and
	 * takes the field's flag. Languages are only added here, never removed as in toPerson, and
	 * sprache and localeCountry are not written.
	 */
	private Person createBewerberResumee() {
		Person createdPerson;
		Sprachen systemSprache = launcherInterface.getDataserver().getSystemSprache();

		if (getPerson() == null) {
			createdPerson = launcherInterface.getDataserver().createPerson(vorname, zusatz, nachname, null, anrede, true, systemSprache);

		} else {
			createdPerson = getPerson();

			createdPerson.setFirstname(vorname);
			createdPerson.setNameaffix(zusatz);
			createdPerson.setSurname(nachname);
			createdPerson.setSalutation(anrede);
			createdPerson.setFreigabeResuemee(freigabeResuemee);
			createdPerson.setSprache(systemSprache);
		}
		
		List<Sprachen> sprachen = new LinkedList<Sprachen>();
		for (XPersonDatensprache element : createdPerson.getAllXPersonDatensprachen()) {
			sprachen.add(element.getSprache());
		}
		
		for(ISprachen element : getDatenSprachen()) {
			if(!sprachen.contains(element)) {
					createdPerson.createXPersonDatensprache(element);
			}
		}
	
		createdPerson.setTitle(titel);

		// The photo is re-encoded through JxImageIcon and stored only if it is at most 102400
		// bytes (100 × 1024); a larger one is dropped without notice, and the person keeps any
		// picture it had.
		if(foto != null) {
			ImageIcon imageIcon = new ImageIcon(foto);
			JxImageIcon jxImageIcon = new JxImageIcon(imageIcon);
			byte [] byte1 = jxImageIcon.getByte();

			// Bild nur bis 100 KByte uebernehmen
			if(byte1.length <= 102400)
				createdPerson.setPrivatePic(byte1);
		}

		// Links the logged-in person's employing company and stamps the server date as capture
		// date on every call, also for an existing person.
		Company company = launcherInterface.getLoginPerson().getAngestelltCompany();
 
		createdPerson.createXFirmaPerson(company);
		createdPerson.setErfassungsDatum(launcherInterface.getDataserver().getServerDate());
		createdPerson.setBereitAlsFestangestellterZuArbeiten(festangestellter);
		createdPerson.setBereitAlsFreiberuflerZuArbeiten(freiberufler);
		createdPerson.setPrivateBirthday(geburtstag);
		createdPerson.setFamilystatus(familienstand);
		createdPerson.setNationalitaet(nationalitaet);
		createdPerson.setMaedchenname(geburtsname);
		return createdPerson;
	}
	
	/**
	 * A new contact is built from an attribute map keyed by column names, fetched back by the
	 * value createObject returns, and given CRM access rights for the data server's rights person.
	 * An existing one only gets its names, salutation, title and company updated; neither branch
	 * writes languages, personal data or zugriffsTyp.
	 */
	public Person toAnsprechpartner(Company company) {
		Person person = getPerson();
		
		if(person == null) {
			HashMap<String, Object> attrMap = new HashMap<String, Object>();
			attrMap.put("salutation_id", anrede);
			attrMap.put("title_id", titel);
			attrMap.put("firstname", vorname);
			attrMap.put("nameaffix", zusatz);
			attrMap.put("surname", nachname);
			attrMap.put("sprachen_id", launcherInterface.getDataserver().getSystemSprache());
			attrMap.put("company_id", company);
			person = (Person) launcherInterface.getDataserver().getObject(launcherInterface.getDataserver().createObject(Person.class, attrMap));
			person.createCRMZugriffsrechte(launcherInterface.getDataserver().getRechtePerson());
		} else {
			person.setSalutation(anrede);
			person.setTitle(titel);
			person.setFirstname(vorname);
			person.setSurname(nachname);
			person.setNameaffix(zusatz);
			person.setCompany(company);
		}

		return person;
	}
	
	/**
	 * Always creates a new contact, even when a person is set, and writes no languages or personal
	 * data; the cast requires the created contact to be a Person.
	 */
	public Person toAnsprechpartnerKTM(Company company) {
		DataServer dataserver = launcherInterface.getDataserver();
		KontaktInterface kontaktInterface = dataserver.getGM().createKontakt(anrede, titel, vorname, zusatz, nachname, KontaktInterface.KONTAKT_TYP.PERSON,  zugriffsTyp, company);
		return (Person)kontaktInterface;
	}
	
	/**
	 * Creates the contact only when no person is set; an existing one is updated and marked as a
	 * free contact with the model's zugriffsTyp. Each call creates a new address link of the
	 * AdressTyp under Java constant 0 and points it at the person's id.
	 */
	public Person toAnsprechpartnerKTM(Adresse adresse) {
		Person person = getPerson();
		
		DataServer dataserver = launcherInterface.getDataserver();
		
		if(person == null) {
			person = (Person) dataserver.getGM().createKontakt(anrede, titel, vorname, zusatz, nachname, KontaktInterface.KONTAKT_TYP.PERSON, zugriffsTyp, null);
		} else {
			person.setSalutation(anrede);
			person.setTitle(titel);
			person.setFirstname(vorname);
			person.setNameaffix(zusatz);
			person.setSurname(nachname);
			person.setFreierkontakt(true);
			person.setZugriffsTyp(zugriffsTyp);
		}
		XObjectAdresse xObjectAdresse = dataserver.createXObjectAdresse(adresse, dataserver.getObjectsByJavaConstant(AdressTyp.class, 0));
		xObjectAdresse.setObjectId(person.getId());
		
		return person;
	}
	
	/**
	 * Same as toBewerber, without the applicant status and the application.
	 */
	public Person toResumeeperson() {
		return createBewerberResumee();
	}
	
	/**
	 * With override, a null person clears the personal fields and the photo but not the flags,
	 * languages, zugriffsTyp, sprache, localeCountry or e-mails, while a Person replaces them from
	 * its values. Without override, null clears only the personal number. Only VPERSON_PERSON
	 * fires, whatever changed.
	 */
	public void setPerson(Person person, boolean override) {
		this.person = person;
		
		if(override) {
			if(person == null) {
				this.anrede = null;
				this.titel = null;
				this.vorname = null;
				this.nachname = null;
				this.zusatz = null;
				this.personalNummer = null;
				this.geburtsname = null;
				this.geburtstag = null;
				this.nationalitaet = null;
				this.familienstand = null;
				this.foto = null;
				
			} else {
				this.anrede = person.getSalutation();
				this.titel = person.getTitle();
				this.vorname = person.getFirstname();
				this.nachname = person.getSurname();
				this.zusatz = person.getNameaffix();
				this.personalNummer = person.getPersonelnumber();
				this.geburtsname = person.getMaedchenname();
				this.geburtstag = person.getPrivateBirthday();
				this.nationalitaet = person.getNationalitaet();
				this.familienstand = person.getFamilystatus();
		
				// The photo changes only when the person has picture bytes; without them the
				// previous photo stays. A read error is logged and also leaves it, and bytes
				// ImageIO cannot recognise set it to null.
				InputStream is = null;
				if(person.getPrivatePic() != null) {
					is = new ByteArrayInputStream(person.getPrivatePic());
				
			        if(is != null){
			            try {
			            	BufferedImage picture = ImageIO.read(is);
			            	this.foto = picture;
			            } catch (IOException e) {
			                log.error("Caught Exception", e);
			            }
			        }
				}
				
				// Languages become exactly the person's linked ones, so the system language seeded
				// by the constructor is dropped unless it is linked.
				getDatenSprachen().clear();
				List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
				for (XPersonDatensprache xPersonDatensprache : allXPersonDatensprachen) {
					getDatenSprachen().add(xPersonDatensprache.getSprache());
				}
			}
				
		} else {
			if(person != null) {
				// Most fields are filled only where the model holds null, but first name, surname
				// and personal number take the person's value whenever it is non-null. For
				// example, model first name A with person B gives B, while model affix x with
				// person y keeps x.
				if(anrede == null) this.anrede = person.getSalutation();
				if(titel == null) this.titel = person.getTitle();

				if(person.getFirstname() != null) this.vorname = person.getFirstname();
				if(person.getSurname() != null) this.nachname = person.getSurname();

				if(zusatz == null) this.zusatz = person.getNameaffix();
				if(person.getPersonelnumber() != null) this.personalNummer = person.getPersonelnumber();

				if(geburtsname == null) this.geburtsname = person.getMaedchenname();
				if(geburtstag == null) this.geburtstag = person.getPrivateBirthday();

				if(nationalitaet == null) this.nationalitaet = person.getNationalitaet();
				if(familienstand == null) this.familienstand = person.getFamilystatus();				

				// Adds only the languages the model lacks, so this merge creates no duplicates.
				for(XPersonDatensprache element : person.getAllXPersonDatensprachen()) {
					Sprachen sprache = element.getSprache();
					if(! getDatenSprachen().contains(sprache) ) {
						getDatenSprachen().add(sprache);
					}
				}
			} else {
				personalNummer = null;
			}
		}
		


		fireListner(VirtualObjectFeld.VPERSON_PERSON);
	}
	
	public KontaktInterface.ZUGRIFFS_TYP getZugriffsTyp() {
		return zugriffsTyp;
	}
	
	public void setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP zugriffstyp) {
		this.zugriffsTyp = zugriffstyp;
		fireListner(VirtualObjectFeld.VPERSON_ZUGRIFFSTYP);
	}
	
	public void setFoto(Image foto) {
		this.foto = foto;
		
		fireListner(VirtualObjectFeld.VPERSON_FOTO);
	}
	
	public Image getFoto() {
		return foto;
	}

	@Override
	public void setLocaleCountry(String localeCountry) {
		this.localeCountry = localeCountry;

		fireListner(VirtualObjectFeld.VPERSON_LOCALE_COUNTRY);
	}
	
	@Override
	public ISprachen getSprache() {
		return this.sprache;
	}
	@Override
	public String getLocaleCountry() {
		return this.localeCountry;
	}
	@Override
	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
		fireListner(VirtualObjectFeld.VPERSON_SPRACHE);
	}
	
	/**
	 * Unlike the other setters, neither e-mail setter fires an event, and no to* method here reads
	 * these values.
	 */
	public void setEmailGeschaeftlich(VEmail vEmailGeschaeftlich){
		this.emailGeschaeftlich = vEmailGeschaeftlich;
	}

	public void setEmailPrivat(VEmail vEmailPrivat){
		this.emailPrivat = vEmailPrivat;
	}
	
	public VEmail getEmailGeschaeftlich(){
		return this.emailGeschaeftlich;
	}
	
	public VEmail getEmailPrivat(){
		return this.emailPrivat;
	}
	
}
