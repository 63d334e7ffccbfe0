/*
 * Models one clock-in or clock-out booking read from an XML node for a given day. The constructor
 * decides the kind from aStartBooking and reads the matching time attribute, combining it with the
 * day into the stamp time. The activity is resolved through the system data of Adm. Setters let
 * the stamp, activity, change flag and XML id be changed afterwards.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.Adm;

import org.w3c.dom.Node;

/**
 *
 * Implementiert eine Zeitbuchung
 *
 */
public class AdmTimeBooking implements ITimeBooking {
	private DateUtil stempelzeit; // Uhrzeit
	private Integer buchungsartConstante; // 2 oder 3 für kommen oder gehen
	private boolean aussendiensttool; // Aussendiensttool
	private ITaetigkeit taetigkeit; // Tätigkeit
	private boolean geaendert;
	private Integer xmlId; // ID aus dem XML

	public AdmTimeBooking(Node aXmlNode, DateUtil aDay, boolean aStartBooking) {
		// The kind is set before the node check, so a null node still gives a booking of the right
		// kind with every other field unset.
		if (aStartBooking)
			buchungsartConstante = 2;
		else
			buchungsartConstante = 3;

		if (aXmlNode != null && aXmlNode.getAttributes() != null) {
			xmlId = XmlUtils.getAttrInteger(aXmlNode,"ID");
			geaendert = XmlUtils.getAttrBool(aXmlNode,"iNet");

			if (aStartBooking) {
				TimeUtil time = XmlUtils.getAttrTime(aXmlNode,"k");
				if (time!= null) {
					// The time from attribute "k" (or "g" for an end booking) is placed onto a new
					// DateUtil built from aDay, keeping its date; a missing attribute leaves the
					// stamp null.
					stempelzeit = new DateUtil(aDay);
					stempelzeit.setTimeKeepDate(time);
				}
				else
					stempelzeit=null;
			} else {
				TimeUtil time = XmlUtils.getAttrTime(aXmlNode,"g");
				if (time!= null) {
					stempelzeit = new DateUtil(aDay);
					stempelzeit.setTimeKeepDate(time);
				}
				else
					stempelzeit=null;
			}
			Long taetigkeitId = XmlUtils.getAttrLong(aXmlNode,"la");
			// The activity is taken from the system data's activity map by the id in attribute
			// "la".
			taetigkeit = Adm.getInstance().getXmlSystemDaten().getTaetigkeiten().get(taetigkeitId);	
			aussendiensttool = XmlUtils.getAttrBool(aXmlNode,"aussendiensttool");
		}
	}

	public DateUtil getStempelzeit() {
		return stempelzeit;
	}

	public Integer getABuchungsartConstante() {
		return buchungsartConstante;
	}

	public boolean getAussendiensttool() {
		return aussendiensttool;
	}

	public TimeUtil getUhrzeit() {
		if (getStempelzeit() == null) {
			return null;
		} else {
			return new TimeUtil(getStempelzeit());
		}
	}

	public void setStempelzeit(DateUtil date) {
		stempelzeit =  date;		
	}

	public void setTaetigkeit(ITaetigkeit taetigkeit) {
		this.taetigkeit = taetigkeit;		
	}

	public ITaetigkeit getTaetigkeit() {
		return taetigkeit;
	}

	public void setGeaendert(boolean geaendert) {
		this.geaendert = geaendert;		
	}

	public boolean isGeaendert() {
		return geaendert;
	}

	public Integer getXmlId() {
		return xmlId;
	}

	public void setId(Integer xmlId) {
		this.xmlId = xmlId;
	}

	public long getId() {
		// Always throws; the booking's identifier is available through getXmlId instead.
		throw new RuntimeException();
	}

	public String getName() {
		return fdate.format(getStempelzeit()) + ", "
				+ ftime.format(getStempelzeit());
	}

	@Override
	public String toString() {
		return getName();
	}
}
