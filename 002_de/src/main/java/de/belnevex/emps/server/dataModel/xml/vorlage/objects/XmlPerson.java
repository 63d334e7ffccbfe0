/*
 * Holds one person read from XML together with lists of related child objects. setContentOfTag
 * fills the scalar fields: names and title are stored raw, cost center and name token pass through
 * createStringFromString, the id is parsed to a long, and the hour-like values are parsed to
 * doubles whose setters turn a null result into 0.0. The five child lists and the team are filled
 * by other code through the add methods and setTeam. getResturlaubUndStatusByYear then searches
 * the remaining-leave list by year.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.List;

public class XmlPerson extends AbstractAdmileoXmlObject {

	private long id;
	private String vorname;
	private String nachname;
	private String personalnummer;
	private String titel;
	private double krankheit;
	private double gleitzeitEinerWoche;
	private double urlaubEinerWoche;
	private double feiertag;
	/**
	 * The lists are final and created with the object, so they are never null. Getters return the
	 * live list, so changes a caller makes through it change this person.
	 */
	private final List<XmlTageszeitbuchung> xmlTageszeitbuchungList = new ArrayList<XmlTageszeitbuchung>();
	private final List<XmlProjektElement> projektelementList = new ArrayList<XmlProjektElement>();
	private final List<XmlProjektuntertyp> xmlProjektuntertypList = new ArrayList<XmlProjektuntertyp>();
	private double freistellung;
	private double freistellungMehrarbeit;
	private final List<XmlArbeitspaket> xmlArbeitspaketList = new ArrayList<XmlArbeitspaket>();
	private XmlTeam xmlTeam;
	private String kostenstelle;
	private String kurzzeichenName;
	private final List<XmlResturlaubUndStatus> resturlaubUndStatusList = new ArrayList<XmlResturlaubUndStatus>();

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlPerson --> Vorname: " + getVorname(); //$NON-NLS-1$
		string += "; Nachname: " + getNachname(); //$NON-NLS-1$
		string += "; Personalnummer: " + getPersonalnummer(); //$NON-NLS-1$
		string += "; Titel: " + getTitel(); //$NON-NLS-1$
		string += "; Kurzzeichen Name: " + getKurzzeichenName(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("forename")) { //$NON-NLS-1$
			setVorname(content);
		}
		else if (aktuellerTag.equals("surname")) { //$NON-NLS-1$
			setNachname(content);
		}
		else if (aktuellerTag.equals("personnel_number")) { //$NON-NLS-1$
			setPersonalnummer(content);
		}
		else if (aktuellerTag.equals("title")) { //$NON-NLS-1$
			setTitel(content);
		}
		else if (aktuellerTag.equals("TAG_FEIERTAG")) { //$NON-NLS-1$
			setFeiertag(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("TAG_URLAUBSTAGE_EINER_WOCHE")) { //$NON-NLS-1$
			setUrlaubEinerWoche(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("TAG_GLEITZEIT_EINER_WOCHE")) { //$NON-NLS-1$
			setGleitzeitEinerWoche(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("ill")) { //$NON-NLS-1$
			setKrankheit(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("TAG_FEISTELLUNG")) { //$NON-NLS-1$
			setFreistellung(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("TAG_FEISTELLUNG_MEHRARBEIT")) { //$NON-NLS-1$
			setFreistellungMehrarbeit(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		}
		else if (aktuellerTag.equals("cost_center")) { //$NON-NLS-1$
			setKostenstelle(XmlStringParserHelper.getInstance().createStringFromString(content));
		}
		else if (aktuellerTag.equals("name_token")) { //$NON-NLS-1$
			setKurzzeichenName(XmlStringParserHelper.getInstance().createStringFromString(content));
		}
		else if (aktuellerTag.equals("id")) { //$NON-NLS-1$
			// The helper's result is passed to setId(long), which takes a primitive value.
			setId(XmlStringParserHelper.getInstance().createLongFromString(content));
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKostenstelle() {
		return kostenstelle;
	}

	public void setKostenstelle(String kostenstelle) {
		this.kostenstelle = kostenstelle;
	}

	public double getKrankheit() {
		return krankheit;
	}

	/**
	 * The boxed parameter takes the helper's result, and a null is replaced with 0.0 before the
	 * primitive field is assigned. For example, if the helper yields null for an empty ill tag,
	 * krankheit becomes 0.0. The five setters below follow the same rule.
	 */
	public void setKrankheit(Double krankheit) {
		if (krankheit == null) {
			krankheit = 0.0;
		}
		this.krankheit = krankheit;
	}

	public double getFreistellung() {
		return freistellung;
	}

	public void setFreistellung(Double freistellung) {
		if (freistellung == null) {
			freistellung = 0.0;
		}
		this.freistellung = freistellung;
	}

	public double getFreistellungMehrarbeit() {
		return freistellungMehrarbeit;
	}

	public void setFreistellungMehrarbeit(Double freistellungMehrarbeit) {
		if (freistellungMehrarbeit == null) {
			freistellungMehrarbeit = 0.0;
		}
		this.freistellungMehrarbeit = freistellungMehrarbeit;
	}

	public double getGleitzeitEinerWoche() {
		return gleitzeitEinerWoche;
	}

	public void setGleitzeitEinerWoche(Double gleitzeitEinerWoche) {
		if (gleitzeitEinerWoche == null) {
			gleitzeitEinerWoche = 0.0;
		}
		this.gleitzeitEinerWoche = gleitzeitEinerWoche;
	}

	public double getUrlaubEinerWoche() {
		return urlaubEinerWoche;
	}

	public void setUrlaubEinerWoche(Double urlaubEinerWoche) {
		if (urlaubEinerWoche == null) {
			urlaubEinerWoche = 0.0;
		}
		this.urlaubEinerWoche = urlaubEinerWoche;
	}

	public double getFeiertag() {
		return feiertag;
	}

	public void setFeiertag(Double feiertag) {
		if (feiertag == null) {
			feiertag = 0.0;
		}
		this.feiertag = feiertag;
	}

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getPersonalnummer() {
		return personalnummer;
	}

	public void setPersonalnummer(String personalnummer) {
		this.personalnummer = personalnummer;
	}

	public String getTitel() {
		return titel;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public XmlTeam getXmlTeam() {
		return xmlTeam;
	}

	/**
	 * No tag sets the team; it is only assigned here, and the value is read back through
	 * getXmlTeam.
	 */
	public void setTeam(XmlTeam xmlTeam) {
		this.xmlTeam = xmlTeam;
	}

	public String getKurzzeichenName() {
		return kurzzeichenName;
	}

	public void setKurzzeichenName(String kurzzeichenName) {
		this.kurzzeichenName = kurzzeichenName;
	}

	/**
	 * Appends without a null or duplicate check; the other add methods behave the same way.
	 */
	public void addXmlTageszeitbuchungList(XmlTageszeitbuchung xmlTageszeitbuchung) {
		getXmlTageszeitbuchungList().add(xmlTageszeitbuchung);
	}

	public List<XmlTageszeitbuchung> getXmlTageszeitbuchungList() {
		return xmlTageszeitbuchungList;
	}

	public List<XmlProjektElement> getProjektelementList() {
		return projektelementList;
	}

	public void addProjektelement(XmlProjektElement projektelement) {
		getProjektelementList().add(projektelement);
	}

	public List<XmlProjektuntertyp> getXmlProjektuntertypList() {
		return xmlProjektuntertypList;
	}

	public void addProjektuntertyp(XmlProjektuntertyp projektuntertyp) {
		getXmlProjektuntertypList().add(projektuntertyp);
	}

	public List<XmlArbeitspaket> getXmlArbeitspaketList() {
		return xmlArbeitspaketList;
	}

	public void addArbeitspaket(XmlArbeitspaket arbeitspaket) {
		xmlArbeitspaketList.add(arbeitspaket);
	}

	public void addResturlaubUndStatus(XmlResturlaubUndStatus resturlaubUndStatus) {
		resturlaubUndStatusList.add(resturlaubUndStatus);
	}

	public List<XmlResturlaubUndStatus> getResturlaubUndStatusList() {
		return resturlaubUndStatusList;
	}

	/**
	 * Linear scan in insertion order. If two entries share a year, the one added first is
	 * returned; if no entry matches, the result is null.
	 */
	public XmlResturlaubUndStatus getResturlaubUndStatusByYear(int jahr) {
		for (XmlResturlaubUndStatus resturlaubUndStatus : getResturlaubUndStatusList()) {
			if(resturlaubUndStatus.getJahr() == jahr) {
				return resturlaubUndStatus;
			}
		}
		return null;
	}

}
