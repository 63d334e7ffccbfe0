package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.xml.AbstractXmlFileBuilder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

/**
 * Base of the classes that build the XML data of one report template (XmlVorlage). XmlVorlage sets
 * the call object, the export, the date range and the criteria, and then calls
 * createXmlFileAsString: the translations block comes first, then the content of fillDocument.
 * A template that stops with exitWithWarning returns the error entry that XmlExport passes on to
 * the client instead of a document.
 */
public abstract class AbstractXmlVorlage extends AbstractXmlFileBuilder {
	private static final Logger log = LoggerFactory.getLogger(AbstractXmlVorlage.class);

	/** Marker of an XML file that could not be made; XmlExport looks for it on the client. */
	public static final String FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI = "FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI";
	public static final String ROOT_ELEMENT = "root";

	private final Person loggedOnUser;
	private final Translator translator;
	private PersistentEMPSObject aufrufObjekt;
	private XmlVorlage xmlVorlage;
	private XmlExport xmlExport;
	private DateUtil fromDate;
	private DateUtil toDate;
	private Map<Integer, Object> kriteriumMap;
	private Konfiguration konfiguration;
	private String exitWithWarning;
	private int countableObjectsForProgressBar;
	private int progressbarValue;

	public AbstractXmlVorlage(Person loggedOnUser) throws ParserConfigurationException {
		this(loggedOnUser, false);
	}

	/**
	 * @param eigenesRootElement true when the template creates its root element itself
	 */
	public AbstractXmlVorlage(Person loggedOnUser, boolean eigenesRootElement) throws ParserConfigurationException {
		super();
		this.loggedOnUser = loggedOnUser;
		// Without a logged-on user there is no translator, and changeToStringAndTranslate returns
		// the text untranslated. getServer then falls back to the call object's store.
		this.translator = loggedOnUser == null ? null : new OnlineTranslator(loggedOnUser.getDataServer(), loggedOnUser.getSprache());
		// A template that passes true creates its own root before it inserts any tag.
		if (!eigenesRootElement) {
			createRootElement(ROOT_ELEMENT);
		}
	}

	/** Writes the key/value pairs of the labels that the layout of the template uses. */
	public abstract void addTranslations();

	@Override
	public String createXmlFileAsString() throws Exception {
		// Translations are added before super builds the document. The pointer is then reset to
		// root, so the later content does not land inside the last translation tag.
		addTranslations();
		setTagZeigerAufRoot();
		String xml = super.createXmlFileAsString();
		// The document is still built in full; a non-empty warning then replaces it, for example
		// with "FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI;Keine Daten". An empty warning counts as none.
		if (exitWithWarning != null && !exitWithWarning.isEmpty()) {
			return FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI + ";" + exitWithWarning;
		}
		return xml;
	}

	/** An attribute of the current tag; with toParent, later tags go into the parent of that tag. */
	public void addAttribute(String name, String value, boolean toParent) {
		addAttribute(name, value);
		if (toParent) {
			setTagZeigerAufParent();
		}
	}

	/** The text of a value, or of defaultValue when the value is null. */
	public String changeToString(Object value, Object defaultValue) {
		return changeToString(value == null ? defaultValue : value);
	}

	/** The text of a value in the language of the logged-on user. */
	public String changeToStringAndTranslate(Object value) {
		String text = changeToString(value);
		return translator == null ? text : translator.translate(text);
	}

	/** The number rounded half up to two places after the decimal point; empty for null. */
	public String roundToTwoPosAfterDecimalPoint(Double value) {
		// BigDecimal.valueOf cannot take NaN or infinity, so those and null give "". For example,
		// 2.345 gives "2.35" and 2.0 gives "2.00".
		if (value == null || value.isNaN() || value.isInfinite()) {
			return "";
		}
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Ends the template with a message for the user instead of a document. */
	public void exitWithWarning(String warning) {
		this.exitWithWarning = warning;
		// This only records the warning; loops in the template must check getExitWithWarning
		// themselves to stop.
		log.info("XML-Vorlage {} beendet: {}", getClass().getSimpleName(), warning);
	}

	public String getExitWithWarning() {
		return exitWithWarning;
	}

	/** The number of steps that checkAndSetNextProgressbarValue counts up to. */
	public void setCountableObjectsForProgressBar(int countableObjects) {
		this.countableObjectsForProgressBar = countableObjects;
		// Resets the progress, so a second call starts the bar again from 0.
		this.progressbarValue = 0;
	}

	/** One step further, never past the number of countable objects. */
	public void checkAndSetNextProgressbarValue() {
		// Steps past the count are ignored, so the percentage never exceeds 100.
		if (progressbarValue < countableObjectsForProgressBar) {
			progressbarValue++;
		}
	}

	/** Progress in percent of the countable objects. */
	public int getProgressInPercent() {
		// A count of zero or less reports 100 rather than dividing by zero. The integer division
		// truncates, so 1 of 3 gives 33.
		return countableObjectsForProgressBar <= 0 ? 100 : progressbarValue * 100 / countableObjectsForProgressBar;
	}

	public Object getKriteriumOfMap(int kriterium) {
		// Null both when no criteria map is set and when the key is missing from it.
		return kriteriumMap == null ? null : kriteriumMap.get(kriterium);
	}

	public DataServer getServer() {
		// The user's server takes precedence over the call object's; the result is null when
		// neither is set.
		if (loggedOnUser != null) {
			return loggedOnUser.getDataServer();
		}
		return aufrufObjekt == null ? null : DataServer.getInstance(aufrufObjekt.getObjectStore());
	}

	/** The logged-on user who asked for the export. */
	public Person getPerson() {
		return loggedOnUser;
	}

	public Translator getTranslator() {
		return translator;
	}

	public PersistentEMPSObject getAufrufObjekt() {
		return aufrufObjekt;
	}

	public void setAufrufObjekt(PersistentEMPSObject aufrufObjekt) {
		this.aufrufObjekt = aufrufObjekt;
	}

	public XmlVorlage getXmlVorlage() {
		return xmlVorlage;
	}

	public void setXmlVorlage(XmlVorlage xmlVorlage) {
		this.xmlVorlage = xmlVorlage;
	}

	public XmlExport getXmlExport() {
		return xmlExport;
	}

	public void setXmlExport(XmlExport xmlExport) {
		this.xmlExport = xmlExport;
	}

	public DateUtil getFromDate() {
		return fromDate;
	}

	public void setFromDate(DateUtil fromDate) {
		this.fromDate = fromDate;
	}

	public DateUtil getToDate() {
		return toDate;
	}

	public void setToDate(DateUtil toDate) {
		this.toDate = toDate;
	}

	public Map<Integer, Object> getKriteriumMap() {
		return kriteriumMap;
	}

	public void setKriteriumMap(Map<Integer, Object> kriteriumMap) {
		this.kriteriumMap = kriteriumMap;
	}

	public Konfiguration getKonfiguration() {
		return konfiguration;
	}

	public void setKonfiguration(Konfiguration konfiguration) {
		this.konfiguration = konfiguration;
	}
}
