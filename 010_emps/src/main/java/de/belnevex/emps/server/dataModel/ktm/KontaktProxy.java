/*
 * Wraps one KontaktInterface, which is either a Person or a Company, and presents both through a
 * single contact API. Most interface methods forward straight to the wrapped object. The name,
 * salutation, title, icon and parent accessors branch on the type read at construction and cast
 * the wrapped object to Person or Company. The first-name and surname setters ignore null or empty
 * input and do nothing for non-person contacts. The parent that getParent finds is stored in a
 * field and reused on later calls, and getParentFirmaName and getTreeParent rely on getParent.
 */
package de.belnevex.emps.server.dataModel.ktm;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.XPrivateransprechpartnerOrganisationselementperson;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class KontaktProxy implements KontaktInterface {

	/**
	 * The wrapped contact, checked for null in the constructor; every forwarded call goes to it.
	 */
	private final KontaktInterface kontakt;
	/**
	 * Contact type read once at construction and used by the switch-based methods. getKontakt_typ,
	 * getPrintableTypeName, getCurrentLocation and getModulIconKey instead ask the wrapped object
	 * each time.
	 */
	private final KONTAKT_TYP kontakt_typ;
	/**
	 * Parent cached by getParent. It stays null until a parent is found, so a lookup that finds
	 * none runs again on the next call.
	 */
	private IAbstractPersistentEMPSObject theParent;

	public KontaktProxy(KontaktInterface k, DataServer ds) {
		super();
		if (k == null) {
			throw new NullPointerException("KontaktInterface darf nicht NULL sein");
		}

		this.kontakt = k;
		this.kontakt_typ = k.getKontakt_typ();
	}

	@Override
	public Aktivitaet createAktivitaet(AktivitaetTyp type, String betreff, String text, Date date,
			IAbstractPersistentEMPSObject kontakt, AktivitaetArt komArt, boolean ausgehend, boolean vertraulich, Date dateEnde, Integer fertigstellung) {

		return this.kontakt.createAktivitaet(type, betreff, text, date, kontakt, komArt, ausgehend, vertraulich, dateEnde, fertigstellung);
	}

	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		return kontakt.getAktivitaeten(typ, zugehoerigkeit);
	}

	@Override
	public List<Adresse> getAllAdressen() {
		return kontakt.getAllAdressen();
	}

	@Override
	public List<String> getAllTelefonTypNummernAsStringList() {
		return kontakt.getAllTelefonTypNummernAsStringList();
	};

	@Override
	public String getIconkey() {
		// Uses the contact's own icon key when it is non-empty. Otherwise a person falls back to
		// its salutation's icon key, a company to the fixed key "company", and any other type to
		// an empty string.
		if (kontakt.getIconkey() != null && !kontakt.getIconkey().isEmpty()) {
			return kontakt.getIconkey();
		}
		else{
			switch (kontakt_typ) {
				case PERSON: return ((Person)kontakt).getSalutation().getIconkey();
				case FIRMA: return "company";
				default: return "";
			}
		}
	}

	@Override
	public long getId() {
		return kontakt.getId();
	}

	@Override
	public KONTAKT_TYP getKontakt_typ() {
		return kontakt.getKontakt_typ();
	}

	@Override
	public String getName() {
		return kontakt.getName();
	}

	@Override
	public IAbstractPersistentEMPSObject getParent() {
		if(theParent != null) {
			return theParent;
		}else {
			// With no cached parent, a person in group KTM or KLM takes its company, and any other
			// person takes its employing company if one is set. The result is cached and returned
			// even when it is null.
			switch (kontakt_typ) {
				case PERSON:
					Person person = (Person)kontakt;
					if(person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KTM		|| person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.KLM) {
						theParent = person.getCompany();
					}else {
						if(person.getAngestelltCompany() != null) {
							theParent = person.getAngestelltCompany();
						}
					}
					return theParent;
				case FIRMA:
					Company company = (Company) kontakt;
					// A parent company counts only when it exists, is not a structure element and
					// has an id other than -1. Only then is it cached; otherwise null is returned
					// and nothing is cached.
					if (company.getCompany() != null
					&& (company.getCompany() != null ? !company.getCompany().getStructure() : false)
					&& company.getCompany().getId() != -1) {
						theParent = company.getCompany();
						return theParent;
					} else {
						return null;
					}
				default:
					// Other types use the wrapped object's own parent, which is not cached here.
					return kontakt.getParent();
			}
		}

	}

	@Override
	public boolean hasChildren() {
		return kontakt.hasChildren();
	}

	@Override
	public boolean isFreierKontakt() {
		return kontakt.isFreierKontakt();
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return kontakt.addEMPSObjectListener(l);
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		kontakt.removeEMPSObjectListener(l);
	}

	public String getVorname() {
		switch (kontakt_typ) {
			case PERSON:
				return ((Person)kontakt).getFirstname();
			default:
				return "";
		}
	}

	@Override
	public List<Telefonnummer> getAllTelefonTypNummern(){
		//versuch, alle doppelten telefonnummern auszufiltern
		Set<Telefonnummer> tempSet = new TreeSet<Telefonnummer>(new Comparator<Telefonnummer>() {
			@Override
			public int compare(Telefonnummer o1, Telefonnummer o2) {
				if(o1 != null && o2 != null) {
					return o1.getTelefonKomplett().compareTo(o2.getTelefonKomplett());
				}
				return Integer.MIN_VALUE;
			}
		});
		List<Telefonnummer> allnummern = kontakt.getAllTelefonTypNummern();
		// addAll drops any number whose complete string equals one already added, keeps the first,
		// and sorts the entries by that string. With three numbers where two read alike, the
		// returned list has two entries.
		tempSet.addAll(allnummern);
		return new LinkedList<>(tempSet);
	}

	public void setVorname(String vorname)
	{
		// Null or empty input is ignored, so an existing first name is never cleared; non-person
		// contacts stay unchanged.
		if ((vorname == null) || (vorname.equals(""))) return;
		switch (kontakt_typ) {
			case PERSON: ((Person)kontakt).setFirstname(vorname);
				break;
			default:
				break;
		}
	}

	public String getNachname() {
		switch (kontakt_typ) {
			case PERSON:
				return ((Person)kontakt).getSurname();
			default:
				return "";
		}
	}

	public void setNachname(String nachname)
	{
		// Same rule as setVorname: empty input never clears a surname, and only persons are
		// changed.
		if ((nachname == null) || (nachname.equals(""))) return;
		switch (kontakt_typ) {
			case PERSON: ((Person)kontakt).setSurname(nachname);
				break;
			default:
				break;
		}
	}


	public void setName(String name) {
		if ((name == null) || (name.equals(""))) return;
			switch (kontakt_typ) {
			case PERSON:
				// "Nachname, Vorname" wird aufgeteilt
				if(name.indexOf(',') != -1) {
				setNachname(name.substring(0, name.indexOf(',')));
				setVorname(name.substring(name.indexOf(',') + 1).trim()
				);
				}else {
					setNachname(name);
				}
				break;
			// A company takes the whole text as its name, commas included.
			case FIRMA: ((Company)kontakt).setName(name);
				break;
			default:
				break;
		}
	}

	public Salutation getSalutation() {
		switch (kontakt_typ) {
		case PERSON: return ((Person)kontakt).getSalutation();
		case FIRMA: return null;
		default:
			return null;
		}
	}

	public void setSalutation(Salutation salutation) {
		if(salutation == null) {
			return;
		}
		switch (kontakt_typ) {
			case PERSON: ((Person)kontakt).setSalutation(salutation);
						 break;
			case FIRMA:
			default:
						 break;

		}
	}

	/**
	 * Returns the person's or company's own list, and an immutable empty list for other types.
	 */
	@Deprecated
	public List<XObjectAdresse> getXObjectAdressen()
	{
		switch (kontakt_typ) {
		case PERSON: return ((Person)kontakt).getXObjectAdressen();
		case FIRMA: return ((Company)kontakt).getXObjectAdressen();
		default:
			return Collections.EMPTY_LIST;
		}
	}

	public Title getTitel()
	{
		switch (kontakt_typ) {
		case PERSON: return ((Person)kontakt).getTitle();
		case FIRMA: return null;
		default:
			return null;
		}
	}

	/**
	 * Unlike the other setters, this passes null through, so a person's title can be cleared.
	 */
	public void setTitel(Title title)
	{
		switch (kontakt_typ) {
		case PERSON: ((Person)kontakt).setTitle(title);
		break;
		case FIRMA:
		break;
		default:
			break;
		}
	}

	/**
	 * Casts the wrapped contact directly, so a contact of another class throws ClassCastException
	 * here, while getAdmileoKontakt returns null in that case.
	 */
	public PersistentEMPSObject getKontakt() {
		return (PersistentEMPSObject)this.kontakt;
	}

	public PersistentAdmileoObject getAdmileoKontakt()
    {
        if(kontakt instanceof PersistentAdmileoObject)
        {
            return (PersistentAdmileoObject)this.kontakt;
        }
        else
        {
            return null;
        }
    }

	public KontaktInterface getKontaktInterface() {
		return this.kontakt;
	}



	public String getParentFirmaName()
	{
		// A person goes through getParent and so fills the cache. A company repeats getParent's
		// parent-company check without touching the cache and returns that company's name or null.
		switch (kontakt_typ) {
		case PERSON:

				IAbstractPersistentEMPSObject parent = getParent();
				if(parent != null)
					return parent.getName();
				else
					return null;

		case FIRMA:
			Company company = (Company) kontakt;
			if (company.getCompany() != null
					&& (company.getCompany() != null ? !company.getCompany().getStructure() : false)
					&& company.getCompany().getId() != -1) {
				return company.getCompany().getName();
			} else
				return null;

		default:
			return null;
		}
	}

	public String getPrintableTypeName() {
		// Capitalises only the first letter of the type name: PERSON becomes "Person" and FIRMA
		// becomes "Firma".
		return kontakt.getKontakt_typ().toString().substring(0, 1) + kontakt.getKontakt_typ().toString().substring(1).toLowerCase();
	}

	public String getNameKomplett() {
		// A person gives "Surname, First" from the name accessors. A company gives its name, plus
		// ", " and its form when one is set. Any other type gives an empty string.
		String ret = "";
		switch (kontakt_typ) {
		case PERSON:
			ret += getNachname() + ", " + getVorname();
			break;
		case FIRMA:
			if(((Company)kontakt).getFormOfCompany() != null) {
				ret += getName() + ", " + ((Company)kontakt).getFormOfCompany();
			}else {
				ret += getName();
			}
			break;
		}
		return ret;
	}

	@Override
	public void removeFromSystem() {
		// Holds the wrapped contact's monitor during removal, so other code synchronizing on that
		// object cannot run at the same time.
		synchronized (kontakt) {
			kontakt.removeFromSystem();
		}
	}

	public Location getCurrentLocation()
	{
		// Returns the currently valid location of a person or company; any other type falls
		// through to null.
		switch (kontakt.getKontakt_typ()) {
		case PERSON: return ((Person)kontakt).getGueltigeLocation();
		case FIRMA: if ((((Company)kontakt).getGueltigeLocation()) != null)
			{return ((Company)kontakt).getGueltigeLocation();}
		}
		return null;
	}

	@Deprecated
	public String getModulIconKey() {
		// A person returns its group name. A company is checked in a fixed order, so one flagged
		// as both FLM company and customer gets FLM. A company with none of the flags gets OGM, or
		// KTM if it is a free contact.
		switch (kontakt.getKontakt_typ()) {
			case PERSON:
				return ((Person)kontakt).getPersonenGruppe().toString();
			case FIRMA:
				if(((Company)kontakt).isFLMCompany()) {
					return "FLM";
				}else if(((Company)kontakt).isMatLieferantCompany()) {
					return "KLM";
				}else if(((Company)kontakt).isLieferant()) {
					return "KLM";
				}else if(((Company)kontakt).isRemCompany()) {
					return "REM";
				}else if(((Company)kontakt).isKunde()) {
					return "KLM";
				}else {
					if(!((Company)kontakt).isFreierKontakt()) {
						return "OGM";
					}else {
						return "KTM";
					}
				}
			default: return "";
		}
	}

	@Override
	public List<XPrivateransprechpartnerOrganisationselementperson> getAllPrivateKontaktFreigaben() {
		return kontakt.getAllPrivateKontaktFreigaben();
	}

	public IAbstractPersistentEMPSObject getTreeParent() {
		// A person hangs under its team unless that team is hidden, otherwise under its employing
		// company unless that is a structure element, otherwise under nothing. A company uses
		// getParent, and other types get null.
		switch (kontakt_typ) {
		case PERSON:
			if(((Person)kontakt).getTeam() != null && (!((Person)kontakt).getTeam().getHidden()))
				return ((Person)kontakt).getTeam();
			else if(((Person)kontakt).getAngestelltCompany() != null && (!((Person)kontakt).getAngestelltCompany().getStructure()))
				return ((Person)kontakt).getAngestelltCompany();
			break;
		case FIRMA:
			return getParent();
		}
		return null;
	}

	public boolean isFirma() {
		if(kontakt_typ.equals(KONTAKT_TYP.FIRMA)) {
			return true;
		}else {
			return false;
		}
	}



	public boolean isPerson() {
		if(kontakt_typ.equals(KONTAKT_TYP.PERSON)) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public List<NichtDublette> getNichtDubletten() {
		return kontakt.getNichtDubletten();
	}

	@Override
	public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben() {
		return kontakt.getAllKontaktOrganisationsElementFreigaben();
	}

	@Override
	public boolean isAvailableFor(ClientConnection clientConnection) {
		return kontakt.isAvailableFor(clientConnection);
	}

	@Override
	public KontaktInterface.ZUGRIFFS_TYP getZugriffsTypEnum()
	{
		return this.kontakt.getZugriffsTypEnum();
	}

	@Override
	public void setZugriffsTyp(KontaktInterface.ZUGRIFFS_TYP typ)
	{
		this.kontakt.setZugriffsTyp(typ);
	}


    public String getSourceForPhoneticMetricName() {
        // Chooses by the object's class, not by the stored type: a person's surname, a company's
        // name, and an empty string otherwise.
        if(kontakt instanceof Person) {
            return ((Person)kontakt).getSurname();
        }else if(kontakt instanceof Company){
            return ((Company)kontakt).getName();
        }
        return "";
    }

    public String getSourceForPhoneticMetricFirstname() {
        // Only persons supply a first name here; companies and other objects give null, unlike
        // getVorname, which returns an empty string.
        if(kontakt instanceof Person) {
            return ((Person)kontakt).getFirstname();
        }else if(kontakt instanceof Company){
            return null;
        }
        return null;
    }

}
