/*
 * Keeps editable person data apart from the stored Person, as a form-side copy. Most setters save
 * the value and then tell every registered listener which field changed. setPerson loads a Person
 * into the fields, either replacing them or merging with them. The to* methods write the fields
 * back to a new or the linked Person through the DataServer of launcherInterface, in separate
 * variants for a plain person, an applicant or resume person, and a contact. The data-language
 * table starts out holding the launcher's system language.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.JxImageIcon;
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

/**
 * Virtuelle Spiegelung von {@link KontaktInterface}
 *
 */
public class VPerson implements IPersonalNummer, HasSprache {
	private static final Logger log = LoggerFactory.getLogger(VPerson.class);
	/**
	 * Listeners are told in the order they were added. The same listener can be added twice and is
	 * then told twice. remove drops only its first entry.
	 */
	private final List<IVirtualObjectChangeListener> listListener = new LinkedList<IVirtualObjectChangeListener>();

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
	 * Languages the person's data is kept in. toPerson and createBewerberResumee turn this table
	 * into XPersonDatensprache links on the Person. setPerson fills it from those links.
	 */
	private final ListTableModel<ISprachen> datenSprachen = new ListTableModel<ISprachen>();
	private final LauncherInterface launcherInterface;

	private boolean festangestellter;
	private boolean freiberufler;
	private KontaktInterface.ZUGRIFFS_TYP zugriffsTyp;
	private Image foto;
	private boolean freigabeResuemee;
	private String localeCountry;

	/**
	 * Data language of this object itself. toPerson writes it last, so it replaces the system
	 * language set earlier in that method, even when it is null.
	 */
	private Sprachen sprache;

	private VEmail emailGeschaeftlich;
	private VEmail emailPrivat;

	/**
	 * The system language is added here and this fires VPERSON_DATENSPRACHE. listListener is still
	 * empty at that point, so no one is told.
	 */
	public VPerson(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		addDatenSprache(launcherInterface.getSystemSprache());
	}

	/**
	 * Only links the Person. The fields stay empty and no listener is told; call setPerson to copy
	 * the Person's values in.
	 */
	public VPerson(Person person, LauncherInterface launcherInterface) {
		this(launcherInterface);
		this.person = person;
	}

	public void addIVirtualObjectChangeListener(IVirtualObjectChangeListener listner) {
		listListener.add(listner);
	}

	public void removeIVirtualObjectChangeListener(IVirtualObjectChangeListener listner) {
		listListener.remove(listner);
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
	 * Runs synchronously over the LinkedList. A listener that adds or removes listeners inside
	 * changed makes the iterator throw ConcurrentModificationException.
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
		this.festangestellter = b;
		fireListner(VirtualObjectFeld.VPERSON_FESTANGESTELLTER);
	}

	public void setFreiberufler(boolean b) {
		this.freiberufler = b;
		fireListner(VirtualObjectFeld.VPERSON_FREIBERUFLER);
	}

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
	 * A new Person is created when none is linked. Otherwise the linked one is overwritten from
	 * the fields. Either way the Person's languages end up matching datenSprachen, and the Person
	 * is returned.
	 */
	public Person toPerson() {
		Person createdPerson;
		Sprachen systemSprache = launcherInterface.getDataserver().getSystemSprache();
		if(getPerson() == null) {
			// The new Person gets one language link for each table entry, so no syncing is needed
			// in this branch.
			createdPerson = launcherInterface.getDataserver().createPerson(vorname,  zusatz, nachname, personalNummer, anrede, freigabeResuemee, systemSprache);
			for (ISprachen element : getDatenSprachen()) {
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

			// Lists the languages the Person had before this call. Links created in the next loop
			// are left out of the list, so the removal loop cannot delete them.
			List<Sprachen> sprachen = new LinkedList<Sprachen>();

			for (XPersonDatensprache element : createdPerson.getAllXPersonDatensprachen()) {
				sprachen.add(element.getSprache());
			}

			for (ISprachen element : getDatenSprachen()) {
				if(!sprachen.contains(element)) {
					createdPerson.createXPersonDatensprache(element);
				}
			}

			// Removes the links of languages no longer in the table. For example, if the Person
			// had DE and EN and the table holds DE and FR, FR is created above and the EN link is
			// removed here. The break removes just the first link found for a language.
			for (ISprachen element : sprachen) {
				if(!getDatenSprachen().contains(element)) {
					for (XPersonDatensprache xElement : createdPerson.getAllXPersonDatensprachen()) {
						if(element.equals(xElement.getSprache())) {
							xElement.removeFromSystem();
							break;
						}
					}
				}
			}
		}

		// Both branches reach this point, so these fields are written whether the Person is new or
		// updated.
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
	 * Builds the Person as createBewerberResumee does. It then sets the applicant status found
	 * under Java constant 0. An application is created only when a job posting is passed.
	 */
	public Person toBewerber(Stellenausschreibung stellenausschreibung) {
		Person createdPerson = createBewerberResumee();

		BewerberStatus bewerbersStatus = (BewerberStatus) launcherInterface.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 0);

		createdPerson.setBewerberStatus(bewerbersStatus);

		if(stellenausschreibung != null) {
			stellenausschreibung.createAndGetBewerbung(createdPerson);
		}
		return createdPerson;
	}

	/**
	 * Differs from toPerson. A new Person gets a null personal number and resume release set to
	 * true. An existing Person keeps its stored personal number. Languages are only added, never
	 * removed.
	 */
	private Person createBewerberResumee() {
		Person createdPerson;
		Sprachen systemSprache = launcherInterface.getDataserver().getSystemSprache();
		if(getPerson() == null) {
			createdPerson = launcherInterface.getDataserver().createPerson(vorname,  zusatz, nachname, null, anrede, true, systemSprache);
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

		for (ISprachen element : getDatenSprachen()) {
			if(!sprachen.contains(element)) {
				createdPerson.createXPersonDatensprache(element);
			}
		}

		createdPerson.setTitle(titel);
		// The photo is re-encoded through JxImageIcon. It is stored only if the bytes fit in 100 *
		// 1024 = 102400. A 150 KB result is dropped without notice and the Person keeps its old
		// picture.
		if(foto != null) {
			ImageIcon imageIcon = new ImageIcon(foto);
			JxImageIcon jxImageIcon = new JxImageIcon(imageIcon);
			byte[] byte1;
			byte1 = jxImageIcon.getByte();
			if(byte1.length <= 100 * 1024) {
				createdPerson.setPrivatePic(byte1);
			}
		}
		// Each call links the Person to the company that employs the logged-in user and stamps the
		// capture date with the server's date, not the client clock.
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
	 * Makes a contact person for a company. A new Person is built from a map keyed by attribute
	 * name; createObject's result is passed to getObject to load the Person. An existing Person
	 * only gets its name fields and company updated.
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
	 * Always creates a new contact through the GM and never looks at the linked Person. The cast
	 * throws ClassCastException if createKontakt returns something other than a Person for
	 * KONTAKT_TYP.PERSON.
	 */
	public Person toAnsprechpartnerKTM(Company company) {
		DataServer dataserver = launcherInterface.getDataserver();
		KontaktInterface kontaktInterface = dataserver.getGM().createKontakt(anrede, titel, vorname, zusatz, nachname, KontaktInterface.KONTAKT_TYP.PERSON, zugriffsTyp, company);

		return (Person)kontaktInterface;
	}

	/**
	 * Creates a contact with no company, or updates the linked Person and marks it as a free
	 * contact. Then an address link of the AdressTyp under Java constant 0 is attached to it by
	 * id, so the Person must have an id at this point.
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

		XObjectAdresse xObjectAdresse = dataserver.createXObjectAdresse(adresse, (AdressTyp) dataserver.getObjectsByJavaConstant(AdressTyp.class, 0));

		xObjectAdresse.setObjectId(person.getId());

		return person;
	}

	public Person toResumeeperson() {
		Person createdPerson = createBewerberResumee();

		return createdPerson;
	}

	/**
	 * With override the Person's values replace the fields; null clears them. Without override,
	 * first name, surname and personal number come from the Person whenever it has them. The other
	 * fields are filled only where still null. Listeners get one VPERSON_PERSON event instead of
	 * one event per field.
	 */
	public void setPerson(Person person, boolean override) {
		this.person = person;
		if(override) {
			// Languages, employment flags, access type, language, locale country and emails are
			// left unchanged here.
			if(person == null) {
				anrede = null;
				titel = null;
				vorname = null;
				nachname = null;
				zusatz = null;
				personalNummer = null;
				geburtsname = null;
				geburtstag = null;
				nationalitaet = null;
				familienstand = null;
				foto = null;
			} else {
				anrede = person.getSalutation();
				titel = person.getTitle();
				vorname = person.getFirstname();
				nachname = person.getSurname();
				zusatz = person.getNameaffix();
				personalNummer = person.getPersonelnumber();
				geburtsname = person.getMaedchenname();
				geburtstag = person.getPrivateBirthday();
				nationalitaet = person.getNationalitaet();
				familienstand = person.getFamilystatus();
				InputStream is = null;
				// If the Person has no picture, the previous foto is kept. ImageIO.read returns
				// null for bytes it cannot decode, so foto can end up null. On IOException the
				// error is only logged.
				if(person.getPrivatePic() != null) {
					is = new ByteArrayInputStream(person.getPrivatePic());
					if (is != null) {
						try {
							BufferedImage picture = ImageIO.read(is);
							this.foto = picture;
						} catch (IOException e) {
							log.error("Caught Exception", e);
						}
					}
				}

				// In override mode the table is rebuilt from the Person's links, so languages
				// added earlier are lost.
				getDatenSprachen().clear();
				List<XPersonDatensprache> allXPersonDatensprachen = person.getAllXPersonDatensprachen();
				for (XPersonDatensprache xPersonDatensprache : allXPersonDatensprachen) {
					getDatenSprachen().add(xPersonDatensprache.getSprache());
				}
			}
		} else {
			if(person != null) {
				if(anrede == null) {
					anrede = person.getSalutation();
				}

				if(titel == null) {
					titel = person.getTitle();
				}

				// Unlike most fields, a non-null value from the Person replaces the local one
				// here. The same holds for surname and personal number.
				if(person.getFirstname() != null) {
					vorname = person.getFirstname();
				}

				if(person.getSurname() != null) {
					nachname = person.getSurname();
				}

				if(zusatz == null) {
					zusatz = person.getNameaffix();
				}

				if(person.getPersonelnumber() != null) {
					personalNummer = person.getPersonelnumber();
				}

				if(geburtsname == null) {
					geburtsname = person.getMaedchenname();
				}

				if(geburtstag == null) {
					geburtstag = person.getPrivateBirthday();
				}

				if(nationalitaet == null) {
					nationalitaet = person.getNationalitaet();
				}

				if(familienstand == null) {
					familienstand = person.getFamilystatus();
				}

				// Adds the Person's languages the table lacks; the contains check stops
				// duplicates.
				for (XPersonDatensprache element : person.getAllXPersonDatensprachen()) {
					Sprachen sprache = element.getSprache();
					if(!getDatenSprachen().contains(sprache)) {
						getDatenSprachen().add(sprache);
					}
				}
			} else {
				// Unlinking without override clears only the personal number and keeps all other
				// fields.
				personalNummer = null;
			}
		}
		fireListner(VirtualObjectFeld.VPERSON_PERSON);
	}

	public KontaktInterface.ZUGRIFFS_TYP getZugriffsTyp(){
		return this.zugriffsTyp;
	}

	public void setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP zugriffstyp){
		this.zugriffsTyp = zugriffstyp;
		fireListner(VirtualObjectFeld.VPERSON_ZUGRIFFSTYP);
	}

	public void setFoto(Image foto) {
		this.foto = foto;
		fireListner(VirtualObjectFeld.VPERSON_FOTO);
	}

	public Image getFoto()	{
		return this.foto;
	}

	@Override
	public void setLocaleCountry(String localeCountry) {
		this.localeCountry = localeCountry;
		fireListner(VirtualObjectFeld.VPERSON_LOCALE_COUNTRY);
	}

	@Override
	public ISprachen getSprache() {
		return sprache;
	}

	@Override
	public String getLocaleCountry() {
		return localeCountry;
	}

	@Override
	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
		fireListner(VirtualObjectFeld.VPERSON_SPRACHE);
	}

	/**
	 * The two email setters do not notify listeners, unlike the other setters.
	 */
	public void setEmailGeschaeftlich(VEmail vEmailGeschaeftlich) {
		this.emailGeschaeftlich = vEmailGeschaeftlich;
	}

	public void setEmailPrivat(VEmail vEmailPrivat) {
		this.emailPrivat = vEmailPrivat;
	}

	public VEmail getEmailGeschaeftlich() {
		return emailGeschaeftlich;
	}

	public VEmail getEmailPrivat() {
		return emailPrivat;
	}

}
