/*
 * Holds one export definition read from XML. setContentOfTag converts each known tag's text into a
 * field via the XmlStringParserHelper singleton. It rejects a null tag with NullPointerException
 * and any other unknown tag with NotSupportedXmlTagException. Name and description are localized:
 * they land in maps under whatever language code setSpracheIso2 last set. Templates, rights and
 * modules are not tags but child objects, added through the add methods into lists that exist from
 * construction, and getAsString walks all of it for a readable dump.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlExport
extends AbstractAdmileoXmlObject {

	/**
	 * Name and description are keyed by the language code set through setSpracheIso2 at the moment
	 * the text tag is read.
	 */
	private final Map<String, String> spracheIso2Name = new HashMap<String, String>();
	private final Map<String, String> spracheIso2Beschreibung = new HashMap<String, String>();
	private String programm;
	private boolean isAscProgramm;
	private String parameter;
	private int exportaufrufEbeneStatus;
	private int vonExportaufrufEbene;
	private int bisExportaufrufEbene;
	private boolean isSaExorte;
	private String xmlDateiname;
	private boolean isActive;
	private int moduleinstellung;
	/**
	 * A wrapper rather than a primitive, so the field stays null while the tag is unread;
	 * isRechteEinheitlichKonfigurieren reports that case as true.
	 */
	private Boolean rechteEinheitlichKonfigurieren;

	/**
	 * The three child lists are final and built with the object. The add methods therefore never
	 * meet null, and the getters never return null.
	 */
	private final List<XmlVorlage> xmlVorlageList = new ArrayList<XmlVorlage>();
	private final List<XmlExportrecht> xmlExportrechtList = new ArrayList<XmlExportrecht>();
	private final List<XmlExportmodul> xmlExportmodulList = new ArrayList<XmlExportmodul>();
	/**
	 * The current language code. It is null until setSpracheIso2 is called, and it stays in force
	 * for all following text tags until changed.
	 */
	private String spracheIso2;

	public XmlExport() {
	}

	/**
	 * The name shown is the one stored under the key ger, so it reads null when no text exists for
	 * that code. Child objects follow on new tab-indented lines via their toString: templates
	 * first, then rights, then modules, each in insertion order.
	 */
	@Override
	public String getAsString() {
		String string = "{";
		string += "XmlExport --> Name: " + getName("ger");
		string += " ; Programm: " + getProgramm();
		string += " ; ASC Programm: " + isAscProgramm();
		string += " ; Parameter: " + getParameter();
		string += " ; Exportaufruf Ebene Status: " + getExportaufrufEbeneStatus();
		string += " ; Von Exportaufruf Ebene: " + getVonExportaufrufEbene();
		string += " ; Bis Exportaufruf Ebene: " + getBisExportaufrufEbene();
		string += " ; SA Export: " + isSaExort();
		string += " ; XML-Dateiname: " + getXmlDateiname();
		string += " ; Aktiv: " + isActive();
		string += " ; Moduleinstellung: " + getModuleinstellung();
		string += " ; Einheitliche Rechtekonfiguration: " + isRechteEinheitlichKonfigurieren();

		for (XmlVorlage xmlVorlage : this.xmlVorlageList) {
			string += "\n\t" + xmlVorlage;
		}

		for (XmlExportrecht xmlExportrecht : this.xmlExportrechtList) {
			string += "\n\t" + xmlExportrecht;
		}

		for (XmlExportmodul xmlExportmodul : this.xmlExportmodulList) {
			string += "\n\t" + xmlExportmodul;
		}

		string += "}";
		return string;
	}

	/**
	 * The branches call equals on aktuellerTag itself, so a null tag would fail anyway; this check
	 * turns that into a NullPointerException with a message. Every tag that is neither null nor
	 * listed raises NotSupportedXmlTagException.
	 */
	public void setContentOfTag(final String aktuellerTag, final String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!");
		}
		// Uses the language code current at this moment; setSpracheIso2 must be called before the
		// name or description tag is read, or the text is stored under a null key.
		if (aktuellerTag.equals("TAG_FREIE_TEXTE_NAME")) {
			setName(this.spracheIso2, content);
		}
		else if (aktuellerTag.equals("TAG_FREIE_TEXTE_BESCHREIBUNG")) {
			setBeschreibung(this.spracheIso2, content);
		}
		else if (aktuellerTag.equals("TAG_PROGRAMM")) {
			setProgramm(content);
		}
		else if (aktuellerTag.equals("TAG_IS_ASC_PROGRAMM")) {
			setAscProgramm(content);
		}
		else if (aktuellerTag.equals("TAG_PARAMETER")) {
			setParameter(content);
		}
		else if (aktuellerTag.equals("TAG_EXPORTAUFRUF_EBENE_STATUS")) {
			setExportaufrufEbeneStatus(content);
		}
		else if (aktuellerTag.equals("TAG_VON_EXPORTAUFRUF_EBENE")) {
			setVonExportaufrufEbene(content);
		}
		else if (aktuellerTag.equals("TAG_BIS_EXPORTAUFRUF_EBENE")) {
			setBisExportaufrufEbene(content);
		}
		else if (aktuellerTag.equals("TAG_IS_SA_EXPORT")) {
			setSaExorte(content);
		}
		else if (aktuellerTag.equals("TAG_XML_DATEINAME")) {
			setXmlDateiname(content);
		}
		else if (aktuellerTag.equals("is_active")) {
			setActive(content);
		}
		else if (aktuellerTag.equals("TAG_MODULEINSTELLUNG")) {
			setModuleinstellung(content);
		}
		else if (aktuellerTag.equals("TAG_RECHTE_EINHEITLICH_KONFIGURIERT")) {
			setRechteEinheitlichKonfigurieren(content);
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	/**
	 * Returns null when no name was stored for that code. A HashMap accepts a null key, so text
	 * stored while no language was set is found with getName(null).
	 */
	public String getName(final String spracheIso2) {
		return this.spracheIso2Name.get(spracheIso2);
	}

	/**
	 * A second name for the same code replaces the first.
	 */
	public void setName(final String spracheIso2, final String name) {
		this.spracheIso2Name.put(spracheIso2, name);
	}

	public String getBeschreibung(final String spracheIso2) {
		return this.spracheIso2Beschreibung.get(spracheIso2);
	}

	public void setBeschreibung(final String spracheIso2, final String beschreibung) {
		this.spracheIso2Beschreibung.put(spracheIso2, beschreibung);
	}

	public String getProgramm() {
		return programm;
	}

	public void setProgramm(final String programm) {
		this.programm = programm;
	}

	public boolean isAscProgramm() {
		return isAscProgramm;
	}

	public void setAscProgramm(final String isAscProgramm) {
		this.isAscProgramm =
			XmlStringParserHelper.getInstance().createBooleanFromString(isAscProgramm);
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(final String parameter) {
		this.parameter = parameter;
	}

	public int getExportaufrufEbeneStatus() {
		return exportaufrufEbeneStatus;
	}

	public void setExportaufrufEbeneStatus(final String exportaufrufEbeneStatus) {
		this.exportaufrufEbeneStatus =
			XmlStringParserHelper.getInstance().createIntegerFromString(exportaufrufEbeneStatus);
	}

	public int getVonExportaufrufEbene() {
		return vonExportaufrufEbene;
	}

	public void setVonExportaufrufEbene(final String vonExportaufrufEbene) {
		this.vonExportaufrufEbene =
			XmlStringParserHelper.getInstance().createIntegerFromString(vonExportaufrufEbene);
	}

	public int getBisExportaufrufEbene() {
		return bisExportaufrufEbene;
	}

	public void setBisExportaufrufEbene(final String bisExportaufrufEbene) {
		this.bisExportaufrufEbene =
			XmlStringParserHelper.getInstance().createIntegerFromString(bisExportaufrufEbene);
	}

	public boolean isSaExort() {
		return isSaExorte;
	}

	public void setSaExorte(final String isSaExorte) {
		this.isSaExorte =
			XmlStringParserHelper.getInstance().createBooleanFromString(isSaExorte);
	}

	public String getXmlDateiname() {
		return xmlDateiname;
	}

	public void setXmlDateiname(final String xmlDateiname) {
		this.xmlDateiname = xmlDateiname;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(final String isActive) {
		this.isActive =
			XmlStringParserHelper.getInstance().createBooleanFromString(isActive);
	}

	public int getModuleinstellung() {
		return moduleinstellung;
	}

	public void setModuleinstellung(final String moduleinstellung) {
		this.moduleinstellung =
			XmlStringParserHelper.getInstance().createIntegerFromString(moduleinstellung);
	}

	/**
	 * Defaults to true: when the tag is absent the field is null and the check yields true. Once
	 * the tag is read, the converted value is returned unchanged.
	 */
	public Boolean isRechteEinheitlichKonfigurieren() {
		return this.rechteEinheitlichKonfigurieren == null ? true : this.rechteEinheitlichKonfigurieren;
	}

	public void setRechteEinheitlichKonfigurieren(final String rechteEinheitlichKonfigurieren) {
		this.rechteEinheitlichKonfigurieren = XmlStringParserHelper.getInstance().createBooleanFromString(rechteEinheitlichKonfigurieren);
	}

	public void addXmlVorlage(final XmlVorlage xmlVorlage) {
		this.xmlVorlageList.add(xmlVorlage);
	}

	/**
	 * Returns the internal list itself, so a caller's additions or removals change this export and
	 * its getAsString output. The same holds for the other two getAll methods.
	 */
	public List<XmlVorlage> getAllXmlVorlage() {
		return this.xmlVorlageList;
	}

	public void addXmlExportrecht(final XmlExportrecht xmlExportrecht) {
		this.xmlExportrechtList.add(xmlExportrecht);
	}

	public List<XmlExportrecht> getAllXmlExportrecht() {
		return this.xmlExportrechtList;
	}

	public void addXmlExportmodul(final XmlExportmodul xmlExportmodul) {
		this.xmlExportmodulList.add(xmlExportmodul);
	}

	public List<XmlExportmodul> getAllXmlExportmodul() {
		return this.xmlExportmodulList;
	}

	/**
	 * Example: after setSpracheIso2("en"), a name tag with content Export A is stored under en. It
	 * can then be retrieved only through getName("en").
	 */
	public void setSpracheIso2(final String spracheIso2) {
		this.spracheIso2 = spracheIso2;
	}

}
