/*
 * Holds the data-container settings of a report template read from XML. The parser calls
 * setContentOfTag once per child tag with that tag's text, and each branch forwards the raw string
 * to a setter. The setters for the four enum fields convert the string with the enum's valueOf,
 * path is stored as given, and the filter id is parsed to a long by the shared
 * XmlStringParserHelper. A tag not in the list raises NotSupportedXmlTagException, and getAsString
 * renders all six fields for logging.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlBerichtDatencontainerEnum extends AbstractAdmileoXmlObject {
	/**
	 * Message template whose '{}' placeholder slf4j fills with the target type, and in
	 * setDatencontainer also with the rejected input.
	 */
	private static final String DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN = "Der übergebene String kann nich in ein '{}' gewandelt werden.";

	private static final String CAUGTH_EXCETPTION = "Caugth Excetption"; //$NON-NLS-1$

	private final static Logger log = LoggerFactory.getLogger(XmlBerichtDatencontainerEnum.class);

	/**
	 * Enum and path fields stay null and berichtFilterId stays 0 until the matching tag has been
	 * read.
	 */
	private DatencontainerEnum datencontainer;
	private String path;
	private BerichtAufrufModul berichtAufrufModul;
	private BerichtAufrufObjekt berichtAufrufObjekt;
	private ObjectCollectorType objectCollectorType;
	private long berichtFilterId;

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlBerichtDatencontainerEnum --> Datencontainer: " + getDatencontainer(); //$NON-NLS-1$
		string += "; Pfad: " + getPath(); //$NON-NLS-1$
		string += "; Bericht-Aufruf-Modul: " + getBerichtAufrufModul(); //$NON-NLS-1$
		string += "; Bericht-Aufruf-Objekt: " + getBerichtAufrufObjekt(); //$NON-NLS-1$
		string += "; Object-Collector-Type: " + getObjectCollectorType(); //$NON-NLS-1$
		string += "; Filter-ID: " + getBerichtFilterId(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("datencontainer")) { //$NON-NLS-1$
			setDatencontainer(content);
		}
		else if (aktuellerTag.equals("path")) { //$NON-NLS-1$
			setPath(content);
		}
		else if (aktuellerTag.equals("bericht_aufruf_modul")) { //$NON-NLS-1$
			setBerichtAufrufModul(content);
		}
		else if (aktuellerTag.equals("bericht_aufruf_objekt")) { //$NON-NLS-1$
			setBerichtAufrufObjekt(content);
		}
		else if (aktuellerTag.equals("object_collector_type")) { //$NON-NLS-1$
			setObjectCollectorType(content);
		}
		else if (aktuellerTag.equals("bericht_filter_id")) { //$NON-NLS-1$
			setBerichtFilterId(content);
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public DatencontainerEnum getDatencontainer() {
		return datencontainer;
	}

	/**
	 * A null or empty string is skipped, so an empty tag never clears an earlier value. valueOf
	 * needs the exact constant name, and an unknown name throws IllegalArgumentException, which is
	 * logged here while the field keeps its previous value.
	 */
	public void setDatencontainer(String datencontainer) {
		if (datencontainer != null && !datencontainer.isEmpty()) {
			try {
				this.datencontainer = DatencontainerEnum.valueOf(datencontainer);
			}
			catch (Exception e) {
				// The placeholder gets the class and the input in parentheses, e.g. "class
				// ...DatencontainerEnum (FOO)", so the rejected text is visible in the log.
				log.error(DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN,
						DatencontainerEnum.class + " (" + datencontainer + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				log.error(CAUGTH_EXCETPTION, e);
			}
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public BerichtAufrufModul getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	/**
	 * Same guard and fallback as setDatencontainer, but the log names only the enum class and not
	 * the rejected text.
	 */
	public void setBerichtAufrufModul(String berichtAufrufModul) {
		if (berichtAufrufModul != null && !berichtAufrufModul.isEmpty()) {
			try {
				this.berichtAufrufModul = BerichtAufrufModul.valueOf(berichtAufrufModul);
			}
			catch (Exception e) {
				log.error(DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN, BerichtAufrufModul.class);
				log.error(CAUGTH_EXCETPTION, e);
			}
		}
	}

	public BerichtAufrufObjekt getBerichtAufrufObjekt() {
		return berichtAufrufObjekt;
	}

	public void setBerichtAufrufObjekt(String berichtAufrufObjekt) {
		if (berichtAufrufObjekt != null && !berichtAufrufObjekt.isEmpty()) {
			try {
				this.berichtAufrufObjekt = BerichtAufrufObjekt.valueOf(berichtAufrufObjekt);
			}
			catch (Exception e) {
				log.error(DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN, BerichtAufrufObjekt.class);
				log.error(CAUGTH_EXCETPTION, e);
			}
		}
	}

	public ObjectCollectorType getObjectCollectorType() {
		return objectCollectorType;
	}

	public void setObjectCollectorType(String objectCollectorType) {
		if (objectCollectorType != null && !objectCollectorType.isEmpty()) {
			try {
				this.objectCollectorType = ObjectCollectorType.valueOf(objectCollectorType);
			}
			catch (Exception e) {
				log.error(DER_UEBERGEBENE_STRING_KANN_NICH_IN_EIN_GEWANDELT_WERDEN, ObjectCollectorType.class);
				log.error(CAUGTH_EXCETPTION, e);
			}
		}
	}

	public long getBerichtFilterId() {
		return berichtFilterId;
	}

	/**
	 * Unlike the enum setters there is no null or empty guard here, so what an empty tag produces
	 * depends on the helper.
	 */
	public void setBerichtFilterId(String berichtFilterId) {
		this.berichtFilterId = XmlStringParserHelper.getInstance().createLongFromString(berichtFilterId);
	}

}
