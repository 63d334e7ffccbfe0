/*
 * Represents a target-time exception for one date of the logged-in person. It is built either from
 * an XML node or directly by AdmPerson.createSollzeitAusnahme. All fields are final. Removal
 * clears the exception on the day record of XmlMonat and in the person's cache, then writes the
 * day back through Adm.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import org.w3c.dom.Node;

public class AdmSollzeitAusnahme implements ISollzeitAusnahme {
	private final Duration sollzeit;
	private final String bemerkung;
	private final long id;
	private final DateUtil datum;
	private final AdmPerson person;
	private final IXMLHolder xmlHolder;

	public AdmSollzeitAusnahme(Node aXmlNode, IXMLHolder xmlHolder) {
		this.xmlHolder = xmlHolder;
		final Long attrLong = XmlUtils.getAttrLong(aXmlNode, "id");
		// A missing id attribute yields -1, the same id the direct constructor sets.
		if (attrLong == null) {
			this.id = -1L;
		}
		else {
			this.id = attrLong;
		}

		final Long personId = XmlUtils.getAttrLong(aXmlNode, "person_id");
		final Adm adm = Adm.getInstance();
		final IPerson loginPerson = adm.getLauncher().getLoginPerson();
		// Only objects belonging to the login person are accepted; any other person_id aborts
		// construction with a RuntimeException. The login person is then cast to AdmPerson.
		if (personId.equals(loginPerson.getId())) {
			this.person = (AdmPerson) loginPerson;
		}
		else {
			throw new RuntimeException("Objekt gehört nicht zur Login-Person");
		}

		this.sollzeit = XmlUtils.getAttrDuration(aXmlNode, "sollzeit_minuten");
		this.bemerkung = XmlUtils.getAttr(aXmlNode, "bemerkung");
		this.datum = XmlUtils.getAttrDate(aXmlNode, "datum");
	}

	AdmSollzeitAusnahme(Duration sollzeit, String bemerkung, DateUtil datum, AdmPerson person, IXMLHolder xmlHolder) {
		this.person = person;
		this.xmlHolder = xmlHolder;
		this.id = -1L;
		this.sollzeit = sollzeit;
		this.bemerkung = bemerkung;
		this.datum = datum;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		// Uses the toString of the target duration as the display name.
		return getSollzeit().toString();
	}

	public Duration getSollzeit() {
		return sollzeit;
	}

	@Override
	public String getBemerkung() {
		return bemerkung;
	}

	@Override
	public DateUtil getDatum() {
		return datum;
	}

	@Override
	public void removeFromSystem() {
		final Adm adm = Adm.getInstance();
		final XmlMonat xmlMonat = XmlMonat.getInstance(adm, adm.getLauncher(), xmlHolder);
		final TagErfSchnittstelle schnittstelle = xmlMonat.getTag(datum);
		schnittstelle.setSollzeitAusnahme(null);
		// Putting null leaves the date in the map with a null value, so getSollzeitAusnahme for
		// that date returns null afterwards.
		getPerson().putSollzeitAusnahme(datum, null);
		adm.erfassZurueckschreiben(schnittstelle);
	}

	@Override
	public AdmPerson getPerson() {
		return person;
	}

}
