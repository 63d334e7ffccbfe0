/*
 * Parses an XML template file into a tree of XmlMeldeklasse objects through the start, content and
 * end callbacks inherited from XmlReader. The constructor starts parsing at once, so a finished
 * instance already holds every message class that was read. foundStartElement creates a fresh
 * object for each recognised element and registers the element with the name of its enclosing
 * element. foundContent routes text to the object that matches the current container, and
 * foundEndElement attaches the finished object to its parent, which is held in another "current"
 * field. The resulting list is exposed through iterator() and logged level by level by print().
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.AbstractAdmileoXmlObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlAbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlFirmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldeklasse;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldeprioritaet;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldestrategie;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldestrategieMeldetyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldetyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldungsdaten;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldungsdatenContainer;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldungsdatenTyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlMeldungsempfaenger;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlSystemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlText;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlTexte;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Iterable over the parsed message classes. The two constant interfaces are implemented only to
 * bring their names into scope.
 */
public class XmlObjectCreator extends XmlReader implements Iterable<XmlMeldeklasse>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {
	private static final Logger log = LoggerFactory.getLogger(XmlObjectCreator.class);

	/**
	 * Message class being built. It is replaced at each TAG_MELDEKLASSE start and appended to the
	 * list at that element's end.
	 */
	private XmlMeldeklasse xmlMeldeklasse;
	/**
	 * Receives each completed message class at its end tag, so iteration follows document order.
	 * It stays empty if parsing fails before any TAG_MELDEKLASSE is closed.
	 */
	private final List<XmlMeldeklasse> xmlMeldeklasseList;
	/**
	 * Each of these fields holds the object for the most recently opened element of its kind. It
	 * is read at its own end tag, when it is attached to its parent, and at the end tags of its
	 * children, when they attach to it. A second element of the same kind nested inside the first
	 * would overwrite the outer object.
	 */
	private XmlMeldestrategie xmlMeldestrategie;
	private XmlMeldestrategieMeldetyp xmlMeldestrategieMeldetyp;
	private XmlMeldetyp xmlMeldetyp;
	private XmlMeldeprioritaet xmlMeldeprioritaet;
	private XmlMeldungsdatenContainer xmlMeldungsdatenContainer;
	private XmlMeldungsdaten xmlMeldungsdaten;
	private XmlMeldungsdatenTyp xmlMeldungsdatenTyp;
	/**
	 * Shared by both "message" and "subject". The end tag decides whether the object becomes a
	 * message text or a subject.
	 */
	private XmlTexte xmlTexte;
	private XmlText xmlText;
	private XmlMeldungsempfaenger xmlMeldungsempfaenger;
	private XmlFirmenrolle xmlFirmenrolle;
	private XmlSystemrolle xmlSystemrolle;
	private XmlPerson xmlPerson;
	private XmlAbwesenheitsartAnTag xmlAbwesenheitsartAnTag;

	/**
	 * Attributes of the last "text" element or unrecognised element. Only the "text" branch reads
	 * them back.
	 */
	private Map<String, String> attr;

	/**
	 * Parsing runs inside the constructor. ParserConfigurationException, SAXException and
	 * IOException are logged rather than thrown, so a caller gets an instance whose list may be
	 * partial or empty.
	 */
	public XmlObjectCreator(String xmlFilename) {
		super(xmlFilename, "root_xml_vorlage");
		// Must be created before start(), because foundEndElement adds to this list while parsing
		// runs.
		xmlMeldeklasseList = new ArrayList<XmlMeldeklasse>();
		try {
			super.start();
		} catch (ParserConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (SAXException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Logs the whole tree once per message class, indenting each nesting level with one more tab.
	 * The order is strategies, their message-type links, priorities, the optional message type and
	 * its priorities, data containers with their data, texts and recipients, and then the
	 * container's Abwesenheitsart.
	 */
	public void print() {
		for (XmlMeldeklasse xmlMeldeklasse : this) {
			log.info(xmlMeldeklasse.toString());
			List<XmlMeldestrategie> allXmlMeldestrategie = xmlMeldeklasse.getAllXmlMeldestrategie();
			for (XmlMeldestrategie xmlMeldestrategie : allXmlMeldestrategie) {
				log.info("\t{}",xmlMeldestrategie.toString());
				List<XmlMeldestrategieMeldetyp> allXmlMeldestrategieMeldetyp = xmlMeldestrategie.getAllXmlMeldestrategieMeldetyp();
				for (XmlMeldestrategieMeldetyp xmlMeldestrategieMeldetyp : allXmlMeldestrategieMeldetyp) {
					log.info("\t\t{}",xmlMeldestrategieMeldetyp.toString());
					List<XmlMeldeprioritaet> allXmlMeldeprioritaet = xmlMeldestrategieMeldetyp.getAllXmlMeldeprioritaet();
					for (XmlMeldeprioritaet xmlMeldeprioritaet : allXmlMeldeprioritaet) {
						log.info("\t\t\t{}",xmlMeldeprioritaet.toString());
					}

					// The message type is set only when a message_type element was closed inside
					// this link, so it can be absent.
					if (xmlMeldestrategieMeldetyp.getXmlMeldetyp() != null) {
						XmlMeldetyp xmlMeldetyp = xmlMeldestrategieMeldetyp.getXmlMeldetyp();
						log.info("\t\t\t{}",xmlMeldetyp.toString());
						allXmlMeldeprioritaet = xmlMeldetyp.getAllXmlMeldeprioritaet();
						for (XmlMeldeprioritaet xmlMeldeprioritaet : allXmlMeldeprioritaet) {
							log.info("\t\t\t\t"+xmlMeldeprioritaet.toString());
						}
					}

					List<XmlMeldungsdatenContainer> allXmlMeldungsdatenContainer = xmlMeldestrategieMeldetyp.getAllXmlMeldungsdatenContainer();
					for (XmlMeldungsdatenContainer xmlMeldungsdatenContainer : allXmlMeldungsdatenContainer) {
						log.info("\t\t\t{}",xmlMeldungsdatenContainer.toString());
						List<XmlMeldungsdaten> allXmlMeldungsdaten = xmlMeldungsdatenContainer.getAllXmlMeldungsdaten();
						for (XmlMeldungsdaten xmlMeldungsdaten : allXmlMeldungsdaten) {
							log.info("\t\t\t\t{}", xmlMeldungsdaten.toString());
							// The data type is optional in the same way, because it is only set at
							// a message_data_type end tag.
							XmlMeldungsdatenTyp xmlMeldungsdatenTyp = xmlMeldungsdaten.getXmlMeldungsdatenTyp();
							if (xmlMeldungsdatenTyp != null) {
								log.info("\t\t\t\t\t{}", xmlMeldungsdatenTyp.toString());
							}
							List<XmlTexte> allMeldetext = xmlMeldungsdaten.getAllMeldetext();
							for (XmlTexte xmlTexte : allMeldetext) {
								log.info("\t\t\t\t\tMeldetext: {}", xmlTexte.toString());
								List<XmlText> allText = xmlTexte.getAllText();
								for (XmlText xmlText : allText) {
									log.info("\t\t\t\t\t\t{}",xmlText.toString());
								}
							}
							List<XmlTexte> allBetreff = xmlMeldungsdaten.getAllBetreff();
							for (XmlTexte xmlTexte : allBetreff) {
								log.info("\t\t\t\t\tBetreff: {}", xmlTexte.toString());
								List<XmlText> allText = xmlTexte.getAllText();
								for (XmlText xmlText : allText) {
									log.info("\t\t\t\t\t\t{}",xmlText.toString());
								}
							}
							List<XmlMeldungsempfaenger> allXmlMeldungsempfaengerList = xmlMeldungsdaten.getAllXmlMeldungsempfaengerList();
							for (XmlMeldungsempfaenger xmlMeldungsempfaenger : allXmlMeldungsempfaengerList) {
								log.info("\t\t\t\t\t{}",xmlMeldungsempfaenger.toString());
								// Main and alternative recipients are filled by the intern_role,
								// system_role or person end tags. Either may stay null.
								AbstractAdmileoXmlObject empfaenger = xmlMeldungsempfaenger.getEmpfaenger();
								if (empfaenger !=  null) {
									log.info("\t\t\t\t\t\tEmpfänger: {}",empfaenger.toString());
								}
								AbstractAdmileoXmlObject alternativEmpfaenger = xmlMeldungsempfaenger.getAlternativEmpfaenger();
								if (alternativEmpfaenger != null) {
									log.info("\t\t\t\t\t\tAlternativer Empfänger: {}",alternativEmpfaenger.toString());
								}
							}
						}
						// One optional Abwesenheitsart per container, set at the end of
						// TAG_ABWESENHEITSART_AN_TAG.
						XmlAbwesenheitsartAnTag xmlAbwesenheitsartAnTag = xmlMeldungsdatenContainer.getXmlAbwesenheitsartAnTag();
						if (xmlAbwesenheitsartAnTag != null) {
							log.info("\t\t\t\t{}",xmlAbwesenheitsartAnTag.toString());
						}


					}
				}
			}
		}
	}

	@Override
	protected void foundStartElement(String elementName, Attributes attributes) throws SAXException {
		// The root element keeps whatever container is current as its parent. The element name and
		// the parent passed to setAktuellerTag are what later getAktuellerContainer and getParent
		// calls report.
		if (elementName.equals("root_xml_vorlage")){

			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		}else if (elementName.equals("TAG_MELDEKLASSE")){
			// Each structural element names its fixed enclosing element as parent and starts a new
			// empty object for foundContent to fill.
			super.setAktuellerTag(elementName, "root_xml_vorlage", true);
			xmlMeldeklasse = new XmlMeldeklasse();

		}else if (elementName.equals("TAG_MELDESTRATEGIE")){
			super.setAktuellerTag(elementName, "TAG_MELDEKLASSE", true);
			xmlMeldestrategie = new XmlMeldestrategie();

		}else if (elementName.equals("TAG_X_MELDESTRATEGIE_MELDETYP")){
			super.setAktuellerTag(elementName, "TAG_MELDESTRATEGIE", true);
			xmlMeldestrategieMeldetyp = new XmlMeldestrategieMeldetyp();

		}else if (elementName.equals("message_type")){
			super.setAktuellerTag(elementName, "TAG_X_MELDESTRATEGIE_MELDETYP", true);
			xmlMeldetyp = new XmlMeldetyp();

		}else if (elementName.equals("message_priority")){
			// A priority can sit under a message-type link or under message_type, and the current
			// container decides which. If it is neither, no tag is registered, but a new priority
			// object is still created.
			if (super.getAktuellerContainer().equals("TAG_X_MELDESTRATEGIE_MELDETYP")){
				super.setAktuellerTag(elementName, "TAG_X_MELDESTRATEGIE_MELDETYP", true);
			}else if (super.getAktuellerContainer().equals("message_type")){
				super.setAktuellerTag(elementName, "message_type", true);
			}
			xmlMeldeprioritaet = new XmlMeldeprioritaet();

		}else if (elementName.equals("TAG_MELDUNGSDATEN_CONTAINER")){
			super.setAktuellerTag(elementName, "TAG_X_MELDESTRATEGIE_MELDETYP", true);
			xmlMeldungsdatenContainer = new XmlMeldungsdatenContainer();

		}else if (elementName.equals("TAG_MELDUNGSDATEN")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN_CONTAINER", true);
			xmlMeldungsdaten = new XmlMeldungsdaten();

		}else if (elementName.equals("TAG_ABWESENHEITSART_AN_TAG")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN_CONTAINER", true);
			xmlAbwesenheitsartAnTag = new XmlAbwesenheitsartAnTag();

		}else if (elementName.equals("message_data_type")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN", true);
			xmlMeldungsdatenTyp = new XmlMeldungsdatenTyp();

		}else if (elementName.equals("message")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN", true);
			xmlTexte = new XmlTexte();

		}else if (elementName.equals("subject")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN", true);
			xmlTexte = new XmlTexte();

		}else if (elementName.equals("text")){
			// A "text" element counts as belonging to "message" only when that is the current
			// container. Every other case is registered under "subject".
			if (super.getAktuellerContainer().equals("message")){
				super.setAktuellerTag(elementName, "message", true);
			}else{
				super.setAktuellerTag(elementName, "subject", true);
			}
			xmlText = new XmlText();
			// Each attribute is stored as a field of the text. For example, an attribute pair
			// a="b" leads to xmlText.setContentOfTag("a", "b").
			attr = super.getAttributes(attributes);
			for (Map.Entry<String,String> entry : attr.entrySet()){
				xmlText.setContentOfTag(entry.getKey(), entry.getValue());
			}

		}else if (elementName.equals("TAG_MELDUNGSEMPFAENGER")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSDATEN", true);
			xmlMeldungsempfaenger = new XmlMeldungsempfaenger();

		}else if (elementName.equals("TAG_EMPFAENGER")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSEMPFAENGER", true);

		}else if (elementName.equals("TAG_ALTERNATIV_EMPFAENGER")){
			super.setAktuellerTag(elementName, "TAG_MELDUNGSEMPFAENGER", true);

		}else if (elementName.equals("intern_role")){
			// Role and person elements take the current container as parent. That container is
			// TAG_EMPFAENGER or TAG_ALTERNATIV_EMPFAENGER when they are nested as expected.
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlFirmenrolle = new XmlFirmenrolle();

		}else if (elementName.equals("system_role")){
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlSystemrolle = new XmlSystemrolle();

		}else if (elementName.equals("person")){
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlPerson = new XmlPerson();
		}else{
			// Any unrecognised element is treated as a field of the current container. It is
			// registered without the flag and under the same container, so its text is later
			// delivered to that container's object with this element's name as the tag.
			attr = super.getAttributes(attributes);
			super.setAktuellerTag(elementName, getAktuellerContainer());
		}
	}

	@Override
	protected void foundContent(String content) throws SAXException {
		// Text that arrives before any container is registered is dropped, so content outside the
		// recognised structure is ignored.
		if (super.getAktuellerContainer()==null)
			return;
		// Content is dispatched by container name. The current tag name becomes the key passed to
		// setContentOfTag.
		if (this.getAktuellerContainer().equals("TAG_MELDEKLASSE")){
			xmlMeldeklasse.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_MELDESTRATEGIE")){
			xmlMeldestrategie.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_X_MELDESTRATEGIE_MELDETYP")){
			xmlMeldestrategieMeldetyp.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("message_type")){
			xmlMeldetyp.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("message_priority")){
			xmlMeldeprioritaet.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_MELDUNGSDATEN_CONTAINER")){
			xmlMeldungsdatenContainer.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_ABWESENHEITSART_AN_TAG")){
			xmlAbwesenheitsartAnTag.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_MELDUNGSDATEN")){
			xmlMeldungsdaten.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("message_data_type")){
			xmlMeldungsdatenTyp.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("message")){
			// "message" and "subject" both write into the shared xmlTexte, which was freshly
			// created at their start tag.
			xmlTexte.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("subject")){
			xmlTexte.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("text")){
			xmlText.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("TAG_MELDUNGSEMPFAENGER")){
			xmlMeldungsempfaenger.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("intern_role")){
			xmlFirmenrolle.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("system_role")){
			xmlSystemrolle.setContentOfTag(this.getAktuellerTag(), content);
		}else if (this.getAktuellerContainer().equals("person")){
			xmlPerson.setContentOfTag(this.getAktuellerTag(), content);
		}
	}

	@Override
	protected void foundEndElement(String elementName) throws SAXException {
		// Each end tag links the current object into the current object of its parent kind.
		// Children are therefore attached before their parent, and the parent is still filled in
		// by reference.
		if (elementName.equals("TAG_MELDEKLASSE")){
			xmlMeldeklasseList.add(xmlMeldeklasse);

		}else if (elementName.equals("TAG_MELDESTRATEGIE")){
			xmlMeldeklasse.addXmlMeldestrategie(xmlMeldestrategie);

		}else if (elementName.equals("TAG_X_MELDESTRATEGIE_MELDETYP")){
			xmlMeldestrategie.addXmlMeldestrategieMeldetyp(xmlMeldestrategieMeldetyp);

		}else if (elementName.equals("message_type")){
			xmlMeldestrategieMeldetyp.setXmlMeldetyp(xmlMeldetyp);

		}else if (elementName.equals("message_priority")){
			// getParent reports the parent that was registered at the start tag. That value
			// decides whether the priority goes to the message type or to the link, and the link
			// is the fallback when no parent is known.
			if (getParent("message_priority") != null && getParent("message_priority").equals("message_type")){
				xmlMeldetyp.addXmlMeldeprioritaet(xmlMeldeprioritaet);
			}else{
				xmlMeldestrategieMeldetyp.addXmlMeldeprioritaet(xmlMeldeprioritaet);
			}
		}else if (elementName.equals("TAG_MELDUNGSDATEN_CONTAINER")){
			// Attached to the current message-type link, which is added to its strategy only at
			// TAG_X_MELDESTRATEGIE_MELDETYP end.
			xmlMeldestrategieMeldetyp.addXmlMeldungsdatenContainer(xmlMeldungsdatenContainer);

		}else if (elementName.equals("TAG_ABWESENHEITSART_AN_TAG")){
			xmlMeldungsdatenContainer.setXmlAbwesenheitsartAnTag(xmlAbwesenheitsartAnTag);

		}else if (elementName.equals("TAG_MELDUNGSDATEN")){
			xmlMeldungsdatenContainer.addXmlMeldungsdaten(xmlMeldungsdaten);

		}else if (elementName.equals("message_data_type")){
			xmlMeldungsdaten.setXmlMeldungsdatenTyp(xmlMeldungsdatenTyp);

		}else if (elementName.equals("message")){
			// Message texts and subjects are kept in separate lists on the same data object.
			xmlMeldungsdaten.addMeldetext(xmlTexte);

		}else if (elementName.equals("subject")){
			xmlMeldungsdaten.addBetreff(xmlTexte);

		}else if (elementName.equals("text")){
			xmlTexte.addText(xmlText);

		}else if (elementName.equals("TAG_MELDUNGSEMPFAENGER")){
			xmlMeldungsdaten.addXmlMeldungsempfaengerList(xmlMeldungsempfaenger);

		}else if (elementName.equals("intern_role")){
			// Treated as the main recipient when getParent("TAG_EMPFAENGER") is non-null and the
			// role's own parent is TAG_EMPFAENGER. Every other case sets the alternative
			// recipient.
			if (getParent("TAG_EMPFAENGER") != null && getParent("intern_role").equals("TAG_EMPFAENGER")){
				xmlMeldungsempfaenger.setEmpfaenger(xmlFirmenrolle);
			}else{
				xmlMeldungsempfaenger.setAlternativEmpfaenger(xmlFirmenrolle);
			}
		}else if (elementName.equals("system_role") && !super.getAktuellerContainer().equals("intern_role")){
			if (getParent("TAG_EMPFAENGER") != null && getParent("system_role").equals("TAG_EMPFAENGER")){
				xmlMeldungsempfaenger.setEmpfaenger(xmlSystemrolle);
			}else{
				xmlMeldungsempfaenger.setAlternativEmpfaenger(xmlSystemrolle);
			}
		}else if (elementName.equals("person")){
			// Person follows the same slot rule. Whichever of role or person ends last for a slot
			// is the one that stays set.
			if (getParent("TAG_EMPFAENGER") != null && getParent("person").equals("TAG_EMPFAENGER")){
				xmlMeldungsempfaenger.setEmpfaenger(xmlPerson);
			}else{
				xmlMeldungsempfaenger.setAlternativEmpfaenger(xmlPerson);
			}
		}
	}

	/**
	 * Iterates the internal list directly, in the order in which the message classes were closed
	 * in the file.
	 */
	@Override
	public Iterator<XmlMeldeklasse> iterator() {
		return xmlMeldeklasseList.iterator();
	}


}
