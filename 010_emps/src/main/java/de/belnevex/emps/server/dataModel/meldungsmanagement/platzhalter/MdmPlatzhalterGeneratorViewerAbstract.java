/*
 * Base for placeholder handlers: each holds a DataServer and a placeholder type and saves computed
 * values as MdmMeldungsdatenPlatzhalter records. Subclasses implement generatePlatzhalter, usually
 * by calling createMdmMeldungsdatenPlatzhalter, and viewPlatzhalter to render a stored record.
 * createMdmMeldungsdatenPlatzhalter puts the value in a column chosen by its Java type, asks the
 * DataServer to create the record, then fetches it back by the returned result. setType must be
 * called first, because every record stores the type's name.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenPlatzhalter;

import java.util.Date;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MdmPlatzhalterGeneratorViewerAbstract implements MdmPlatzhalterGeneratorViewerInterface<MdmPlatzhalter> {
	private static final Logger log = LoggerFactory.getLogger(MdmPlatzhalterGeneratorViewerAbstract.class);
	
	private final DataServer dataServer;
	/**
	 * Stays null until setType is called, and getType().name() then throws a NullPointerException.
	 */
	private MdmPlatzhalter type;
	
	public MdmPlatzhalterGeneratorViewerAbstract(DataServer dataServer) {
		this.dataServer = dataServer;
	}
	
	public DataServer getDataServer() {
		return dataServer;
	}
	
	@Override
	public MdmPlatzhalter getType() {
		return type;
	}

	@Override
	public void setType(MdmPlatzhalter type) {
		this.type = type;
	}
	
	public MdmMeldungsdatenPlatzhalter createMdmMeldungsdatenPlatzhalter(MdmMeldungsdaten meldungsdaten, Object wert) {
		return createMdmMeldungsdatenPlatzhalter(meldungsdaten, wert, false);
	}
	
	/**
	 * With null meldungsdaten it returns null and creates nothing. The value fills one column:
	 * String to text, Long or Integer to zahl, Float or Double to gleitkommazahl, Date to
	 * zeitstempel, Duration to zahl as getMinutenAbsolut, Boolean to wahrheitswert, and null to an
	 * empty text. Any other type is only logged, and the record is still created, without a value.
	 */
	public MdmMeldungsdatenPlatzhalter createMdmMeldungsdatenPlatzhalter(MdmMeldungsdaten meldungsdaten, Object wert, boolean isFehler) {
		if(meldungsdaten == null) {
			return null;
		} else {
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("is_fehler", isFehler);
			attributes.put("mdm_meldungsdaten_id", meldungsdaten.getId());
			attributes.put("platzhalter", getType().name());
			
			if(wert instanceof String) {
				attributes.put("text", wert);
			} else if(wert instanceof Long || wert instanceof Integer) {
				attributes.put("zahl", wert);
			} else if(wert instanceof Float || wert instanceof Double) {
				attributes.put("gleitkommazahl", wert);
			} else if(wert instanceof Date) {
				attributes.put("zeitstempel", wert);
			} else if(wert instanceof Duration) {
				attributes.put("zahl", ((Duration)wert).getMinutenAbsolut());
			} else if(wert instanceof Boolean) {
				attributes.put("wahrheitswert", wert);
			} else if(wert == null) {
				attributes.put("text", "");
			} else {
				log.error("FEHLER: MdmPlatzhalterGeneratorViewerAbstract.java ---> "
						+ "createMdmMeldungsdatenPlatzhalter(MdmMeldungsdaten, MdmPlatzhalter, Object):\n"
						+ "\tDer Wert Konnte nicht eingefügt werden. Evtl. muss ein weiterer Datentyp eingefügt werden!!!\n"
						+ "\t WICHTIG: Der 'MdmMeldungsdatenPlatzhalter' wurde trotzdem erzeugt!!!");
			}

			
			return (MdmMeldungsdatenPlatzhalter) getDataServer().getObject(getDataServer().createObject(MdmMeldungsdatenPlatzhalter.class, attributes));
		}
	}

	public Sprachen getSprache() {
		// Falls back to the "ger" lookup whenever the DataServer reports no system language.
		Sprachen sprache = getDataServer().getSpracheByIso2("ger");

		if(getDataServer().getSystemSprache() != null) {
			sprache = getDataServer().getSystemSprache();
		}

		return sprache;
	}
}
