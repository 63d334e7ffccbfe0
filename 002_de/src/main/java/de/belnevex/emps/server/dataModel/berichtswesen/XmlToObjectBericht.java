/*
 * Reads an XML report template with callbacks from XmlReader and builds a new persisted report
 * from it: the report itself, its report template, filters, allowed formats, data containers,
 * rights and free texts. Parsing runs inside the constructor. Each known start element creates a
 * domain object through the DataServer, or a temporary Xml holder. Content callbacks fill that
 * object according to the current container and tag. End callbacks turn holders into persistent
 * objects and then clear them. The callbacks share the current-object fields and the filter id
 * map, so a report must open before its children, and filters must be read before data containers
 * that refer to them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlBerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlBerichtRecht;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlFirmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlFreieTexte;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlSystemrolle;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlToObjectBericht extends XmlReader implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	/**
	 * One log message reused by every handler that logs a caught exception with its stack trace.
	 */
	private static final String CAUGHT_EXCEPTION = "Caught Exception"; //$NON-NLS-1$
	private static final Logger log = LoggerFactory.getLogger(XmlToObjectBericht.class);

	/**
	 * Source of the report management, languages and stored objects looked up by id.
	 */
	private final DataServer dataServer;
	/**
	 * The report template content file whose name and bytes go into the created template; it is
	 * not the XML file being parsed.
	 */
	private final File berichtsvorlageFile;

	/**
	 * The report created by the most recent bericht start element; all filters, formats, data
	 * containers and rights are attached to it.
	 */
	private Bericht bericht;
	private XmlFreieTexte freieTexte;
	private Berichtsvorlage berichtsvorlage;
	private BerichtFilter berichtFilter;
	/**
	 * Maps a filter id written in the XML to the id of the filter created for it in this run. For
	 * example, if XML filter 7 is created as filter 12345, a data container with filter id 7 is
	 * linked to filter 12345.
	 */
	private final Map<Long, Long> filterIdMapping;
	private Berichtsformat berichtsformat;
	/**
	 * Loaded once in the constructor before parsing starts, so it holds the templates that existed
	 * before this import.
	 */
	private final List<Berichtsvorlage> allBerichtsvorlagen;
	private XmlBerichtDatencontainerEnum berichtDatencontainerEnum;
	private XmlBerichtRecht berichtRecht;
	private XmlPerson person;
	private XmlFirmenrolle firmenrolle;
	private XmlSystemrolle systemrolle;

	/**
	 * Passes "root_xml_vorlage" to XmlReader as the root element name, then parses at once. Parse
	 * errors are logged and not thrown, so the constructor returns even after a failed parse, and
	 * any objects already created stay in place.
	 */
	public XmlToObjectBericht(String xmlFilename, DataServer dataServer, File berichtsvorlageFile) {
		super(xmlFilename, "root_xml_vorlage");


		this.dataServer = dataServer;
		this.berichtsvorlageFile = berichtsvorlageFile;

		filterIdMapping = new HashMap<>();
		allBerichtsvorlagen = this.dataServer.getBerichtswesenManagement().getAllBerichtsvorlagen();

		try {
			// Runs the whole parse, which drives foundStartElement, foundContent and
			// foundEndElement below.
			super.start();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			log.error("Fehler beim Parsen der XML-Datei. Die Daten konnten nicht eingelesen werden", e); //$NON-NLS-1$
		}
	}

	/**
	 * 
	 * @return Berichtsvorlage-Datei (nicht die XML-Vorlagendatei)
	 */
	public File getBerichtsvorlageFile() {
		return berichtsvorlageFile;
	}

	public List<Berichtsvorlage> getAllBerichtsvorlagen() {
		return allBerichtsvorlagen;
	}

	/**
	 * Elements set with the flag true become containers, and content inside them is routed by
	 * container name. Any other element becomes a plain tag inside the current container.
	 */
	protected void foundStartElement(String elementName, Attributes attributes) throws SAXException {

		if(elementName.equals("root_xml_vorlage")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if(elementName.equals("bericht")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			// The report is created with the placeholder name "???". The code then waits 500 ms
			// before reading the report's formats.
			setBericht(dataServer.getBerichtswesenManagement().createBericht("???", null, false)); //$NON-NLS-1$
			sleep(500);

			// Every existing format is disallowed first, so only the ReportTypes listed in
			// berichtsformat elements end up allowed. foundContent sets each of those back to
			// true.
			final List<Berichtsformat> allBerichtsformate = getBericht().getAllBerichtsformate();
			if(allBerichtsformate != null) {
				for(Berichtsformat berichtsformat : allBerichtsformate) {
					getBericht().setBerichtsformatErlaubt(berichtsformat.getReportTypeEnum(), false);
				}
			}

		} else if(elementName.equals("freie_texte")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setFreieTexte(new XmlFreieTexte());

		} else if(elementName.equals("berichtsvorlage")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			// Needs an open bericht, because the new template is linked to getBericht(); a
			// template before any report would fail on null.
			setBerichtsvorlage(createBerichtsvorlage());
			getBericht().setBerichtsvorlage(getBerichtsvorlage());

		} else if(elementName.equals("bericht_filter_gruppe")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if(elementName.equals("bericht_filter")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			// Created with the default filter type and the placeholder name. A later filter_typ
			// tag replaces the type.
			setBerichtFilter(getBericht().createBerichtFilter(BerichtFilterType.VON_BIS__TAG_MONAT_JAHR, "???", null)); //$NON-NLS-1$

		} else if(elementName.equals("berichtsformat_gruppe")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if(elementName.equals("berichtsformat")) {
			// Creates no object here; the allowed format is switched on directly in foundContent
			// when report_typ is read.
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

		} else if(elementName.equals("bericht_datencontainer_enum_gruppe")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if(elementName.equals("bericht_datencontainer_enum")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setBerichtDatencontainerEnum(new XmlBerichtDatencontainerEnum());

		} else if(elementName.equals("bericht_recht_gruppe")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if(elementName.equals("bericht_recht")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setBerichtRecht(new XmlBerichtRecht());

		} else if(elementName.equals("person")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setPerson(new XmlPerson());

		} else if(elementName.equals("intern_role")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setFirmenrolle(new XmlFirmenrolle());

		} else if(elementName.equals("system_role")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

			setSystemrolle(new XmlSystemrolle());

		} else {
			// Unknown elements do not change the container, so their text is handled by the
			// enclosing container's branch or ignored.
			super.setAktuellerTag(elementName, getAktuellerContainer());
		}
	}

	/**
	 * Dispatches on the current container first and then on the tag. Tags that no branch matches
	 * are ignored without a log entry.
	 */
	protected void foundContent(String content) throws SAXException {

		if(super.getAktuellerContainer().equals("bericht")) {
			if(super.getAktuellerTag().equals("is_active")) {
				getBericht().setIsAktiv(XmlStringParserHelper.getInstance().createBooleanFromString(content));
			}
		} else if(super.getAktuellerContainer().equals("freie_texte")) {
			// The free-text holder receives every tag in its container and decides itself which
			// tags it keeps.
			getFreieTexte().setContentOfTag(getAktuellerTag(), content);

		} else if(super.getAktuellerContainer().equals("berichtsvorlage")) {
			if(super.getAktuellerTag().equals("dateiname")) {
				getBerichtsvorlage().setDateiname(content);
			} else if(super.getAktuellerTag().equals("ursprungsdateipfad")) {
				getBerichtsvorlage().setUrsprungsdateipfad(content);
			} else if(super.getAktuellerTag().equals("methode")) {
				try {
					// valueOf checks the text against the enum and stores its name. An unknown
					// value throws, the error is logged, and the method EDB set in
					// createBerichtsvorlage stays.
					getBerichtsvorlage().setMethode(ReportMethode.valueOf(content).name());
				} catch (Exception e) {
					log.error("ReportMethode ist nicht vorhanden. Bericht: " + (getBericht() == null ? "?" : getBericht().getName()) + "; Berichtsvorlage: " + (getBerichtsvorlage() == null ? "?" : getBerichtsvorlage().getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			} else if(super.getAktuellerTag().equals("report_engine")) {
				try {
					// Same check for the report engine. An invalid value leaves the engine as the
					// created template had it.
					getBerichtsvorlage().setReportEngine(ReportEngineType.valueOf(content).name());
				} catch (Exception e) {
					log.error("ReportEngine ist nicht vorhanden. Bericht: " + (getBericht() == null ? "?" : getBericht().getName()) + "; Berichtsvorlage: " + (getBerichtsvorlage() == null ? "?" : getBerichtsvorlage().getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

		} else if(super.getAktuellerContainer().equals("bericht_filter")) {
			if(super.getAktuellerTag().equals("id")) {
				// Records the XML id against the id of the filter created at this element's start,
				// so the id tag must be inside bericht_filter. If two filters use the same XML id,
				// the later one replaces the earlier one in the map.
				getFilterIdMapping().put(XmlStringParserHelper.getInstance().createLongFromString(content), getBerichtFilter().getId());
			} else if(super.getAktuellerTag().equals("filter_typ")) {
				try {
					getBerichtFilter().setFilterType(BerichtFilterType.valueOf(content).name());
				} catch (Exception e) {
					log.error("FilterType ist nicht vorhanden. Bericht: " + (getBericht() == null ? "?" : getBericht().getName()) + "; FilterType: " + (getBerichtFilter() == null ? "?" : getBerichtFilter().getName())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

		} else if(super.getAktuellerContainer().equals("berichtsformat")) {
			if(super.getAktuellerTag().equals("report_typ")) {
				try {
					// Re-allows one format after the start element disallowed all of them. An
					// unknown type is logged and stays disallowed.
					getBericht().setBerichtsformatErlaubt(ReportType.valueOf(content), true);
				} catch (Exception e) {
					log.error("ReportType für das Berichtsformat kann nicht gefunden werden. Bericht: " + (getBericht() == null ? "?" : getBericht().getName()) + "; gewünschter ReportType: " + content); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}

		} else if(super.getAktuellerContainer().equals("bericht_datencontainer_enum")) {
			getBerichtDatencontainerEnum().setContentOfTag(getAktuellerTag(), content);
		} else if(super.getAktuellerContainer().equals("bericht_recht")) {
			if(super.getAktuellerTag().equals("bericht_aufruf_modul")) {
				// Rights read only the bericht_aufruf_modul tag. The person and role come from
				// their own nested container elements.
				getBerichtRecht().setContentOfTag(getAktuellerTag(), content);
			}
		} else if(super.getAktuellerContainer().equals("person")) {
			getPerson().setContentOfTag(getAktuellerTag(), content);
		} else if(super.getAktuellerContainer().equals("intern_role")) {
			getFirmenrolle().setContentOfTag(getAktuellerTag(), content);
		} else if(super.getAktuellerContainer().equals("system_role")) {
			getSystemrolle().setContentOfTag(getAktuellerTag(), content);
		}
	}

	/**
	 * End elements turn holders into persistent objects, or just close the current object so that
	 * later content cannot reach it.
	 */
	protected void foundEndElement(String elementName) throws SAXException {
		if(elementName.equals("freie_texte")) {
			PersistentAdmileoObject objectToHandle = null;
			// The owner of the free text is chosen from the container that the reader reports when
			// freie_texte closes, which is one of the report, the template or the filter.
			if(super.getAktuellerContainer().equals("bericht")) {
				if(getBericht() != null) {
					objectToHandle = getBericht();
				}
			} else if(super.getAktuellerContainer().equals("berichtsvorlage")) {
				if(getBerichtsvorlage() != null) {
					objectToHandle = getBerichtsvorlage();
				}
			} else if(super.getAktuellerContainer().equals("bericht_filter")) {
				if(getBerichtFilter() != null) {
					objectToHandle = getBerichtFilter();
				}
			} else {
				log.error("Keinen passenden Container gefunden, in dem sich das Objekt befindet, dem der freie Text angehängt werden soll."); //$NON-NLS-1$
			}

			final XmlFreieTexte freierText = getFreieTexte();

			if(objectToHandle != null && freierText != null) {
				// The language is looked up by its two-letter ISO code. Without a match, no text
				// is written.
				final ISprachen sprache = dataServer.getSpracheByIso2(freierText.getSpracheIso2());
				FreieTexte.FreieTexteTyp freieTexteTyp = null;

				// A missing or empty type leaves the type null. An unknown type is logged and also
				// gives null.
				if(freierText.getType() != null && !freierText.getType().isEmpty()) {
					try {
						freieTexteTyp = FreieTexte.FreieTexteTyp.valueOf(freierText.getType());
					} catch (Exception e) {
						log.error("Der String '{}' konnte nicht in einen FreieTexteTyp aufgelöste werden.", freierText.getType()); //$NON-NLS-1$
					}
				}

				if(sprache != null) {
					// An existing text for the same language and type is updated in place.
					// Otherwise a new one is created, so re-importing does not duplicate texts.
					FreieTexte objectfreieTexte = objectToHandle.getFreieTexte(sprache, freieTexteTyp);

					if(objectfreieTexte == null) {
						objectfreieTexte = objectToHandle.createFreierText(sprache, freieTexteTyp, false);
						sleep(100);
					}

					// Name, description and short code are overwritten with the XML values,
					// including nulls.
					objectfreieTexte.setName(freierText.getName());
					objectfreieTexte.setBeschreibung(freierText.getBeschreibung());
					objectfreieTexte.setKuerzel(freierText.getKurzzeichen());

				} else {
					log.error("Die Sprache '{}' konnte nicht gefunden werden.", freierText.getSpracheIso2()); //$NON-NLS-1$
				}
			} else {
				log.error("Das Objekt, dem ein freier Text angehängt werden soll oder der freie Text (XmlFreieTexte) ist null."); //$NON-NLS-1$
			}

			// Cleared whether or not the text was applied, so no holder is left over for later
			// content.
			setFreieTexte(null);
		} else if(elementName.equals("bericht_filter")) {
			setBerichtFilter(null);
		} else if(elementName.equals("berichtsformat")) {
			// This field is only ever set to null; berichtsformat elements never create a
			// Berichtsformat object.
			setBerichtsformat(null);
		} else if(elementName.equals("bericht_datencontainer_enum")) {
			final DatencontainerEnum datencontainer = getBerichtDatencontainerEnum().getDatencontainer();
			final BerichtAufrufModul berichtAufrufModul = getBerichtDatencontainerEnum().getBerichtAufrufModul();
			final BerichtAufrufObjekt berichtAufrufObjekt = getBerichtDatencontainerEnum().getBerichtAufrufObjekt();
			final ObjectCollectorType objectCollectorType = getBerichtDatencontainerEnum().getObjectCollectorType();
			final String path = getBerichtDatencontainerEnum().getPath();
			final long berichtFilterId = getBerichtDatencontainerEnum().getBerichtFilterId();
			// Translates the XML filter id through the map filled while the filters were read.
			final Long id = getFilterIdMapping().get(berichtFilterId);
			BerichtFilter berichtFilter = null;

			// A filter is only linked when the XML id is positive and was mapped. For example,
			// filter id 0 or an id with no matching filter gives a data container with no filter.
			if(berichtFilterId > 0 && id != null && id > 0) {
				try {
					// If the object is missing or is not a BerichtFilter, the exception is logged
					// and the container is created without a filter.
					berichtFilter = (BerichtFilter) dataServer.getObject(id.longValue());
				} catch (Exception e) {
					log.error("Der Berichtsfilter konnten nicht gesetzt werden, es wurde kein passender Filter in der Datenbank gefunden."); //$NON-NLS-1$
					log.error(CAUGHT_EXCEPTION, e);
				}
			}

			try {
				// A failed creation is logged and parsing goes on, so one bad data container does
				// not stop the import.
				getBericht().createBerichtDatencontainer(datencontainer, berichtAufrufModul, berichtAufrufObjekt, objectCollectorType, path, berichtFilter);
			} catch (Exception e) {
				log.error(CAUGHT_EXCEPTION, e);
			}

			setBerichtDatencontainerEnum(null);
		} else if(elementName.equals("bericht_recht")) {
			getBerichtRecht().setPerson(getPerson());
			getBerichtRecht().setFirmenrolle(getFirmenrolle());
			getBerichtRecht().setSystemrolle(getSystemrolle());

			PersistentEMPSObject recht = null;

			// Only one holder decides the right: person first, then company role, then system
			// role. The XML id is used directly as the DataServer object id. If none is present,
			// null is passed.
			if(getPerson() != null) {
				recht = dataServer.getObject(getPerson().getId());
			} else if(getFirmenrolle() != null) {
				recht = dataServer.getObject(getFirmenrolle().getId());
			} else if(getSystemrolle() != null) {
				recht = dataServer.getObject(getSystemrolle().getId());
			}

			try {
				getBericht().createBerichtRecht(getBerichtRecht().getBerichtAufrufModul(), recht);
			} catch (Exception e) {
				log.error("Das Recht konnte nicht gesetzt werden."); //$NON-NLS-1$
				log.error(CAUGHT_EXCEPTION, e);
			}

			// Reset after every right, so the next bericht_recht does not inherit a person or role
			// from the previous one.
			setPerson(null);
			setFirmenrolle(null);
			setSystemrolle(null);
			setBerichtRecht(null);
		}
	}

	/**
	 * Stores the content file's name and bytes in a new template with the placeholder name and
	 * method EDB. If reading the file throws IOException, the error is logged and the field keeps
	 * its earlier value, which is what is returned.
	 */
	private Berichtsvorlage createBerichtsvorlage() {
		try {
			berichtsvorlage = dataServer.getBerichtswesenManagement().createBerichtsvorlage("???", null, berichtsvorlageFile.getName(), JxFile.fileToByte(berichtsvorlageFile), ReportMethode.EDB); //$NON-NLS-1$
		} catch (IOException e) {
			log.error("Caught exception", e); //$NON-NLS-1$
		}

		sleep(100);

		return berichtsvorlage;
	}

	/**
	 * An interrupt ends the pause early. The interrupt flag is set again so that code higher up
	 * can still see it.
	 */
	private void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			log.error(CAUGHT_EXCEPTION, e);
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the live map, not a copy. Changes made through it affect how data containers resolve
	 * their filters.
	 */
	public Map<Long, Long> getFilterIdMapping() {
		return filterIdMapping;
	}

	public void setBericht(Bericht bericht) {
		this.bericht = bericht;
	}

	public Bericht getBericht() {
		return bericht;
	}

	public void setFreieTexte(XmlFreieTexte freieTexte) {
		this.freieTexte = freieTexte;
	}

	public XmlFreieTexte getFreieTexte() {
		return freieTexte;
	}

	public void setBerichtsvorlage(Berichtsvorlage berichtsvorlage) {
		this.berichtsvorlage = berichtsvorlage;
	}

	public Berichtsvorlage getBerichtsvorlage() {
		return berichtsvorlage;
	}

	public void setBerichtFilter(BerichtFilter berichtFilter) {
		this.berichtFilter = berichtFilter;
	}

	public BerichtFilter getBerichtFilter() {
		return berichtFilter;
	}

	public void setBerichtsformat(Berichtsformat berichtsformat) {
		this.berichtsformat = berichtsformat;
	}

	public Berichtsformat getBerichtsformat() {
		return berichtsformat;
	}

	public void setBerichtDatencontainerEnum(XmlBerichtDatencontainerEnum berichtDatencontainerEnum) {
		this.berichtDatencontainerEnum = berichtDatencontainerEnum;
	}

	public XmlBerichtDatencontainerEnum getBerichtDatencontainerEnum() {
		return berichtDatencontainerEnum;
	}

	public void setBerichtRecht(XmlBerichtRecht berichtRecht) {
		this.berichtRecht = berichtRecht;
	}

	public XmlBerichtRecht getBerichtRecht() {
		return berichtRecht;
	}

	public void setPerson(XmlPerson person) {
		this.person = person;
	}

	public XmlPerson getPerson() {
		return person;
	}

	public void setFirmenrolle(XmlFirmenrolle firmenrolle) {
		this.firmenrolle = firmenrolle;
	}

	public XmlFirmenrolle getFirmenrolle() {
		return firmenrolle;
	}

	public void setSystemrolle(XmlSystemrolle systemrolle) {
		this.systemrolle = systemrolle;
	}

	public XmlSystemrolle getSystemrolle() {
		return systemrolle;
	}
}
