/*
 * Pairs a person with a company role for a project; its values come only through the setters,
 * since setContentOfTag ignores every tag.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

public class XmlProjektrolle extends AbstractAdmileoXmlObject {
	private XmlPerson person;
	private XmlFirmenrolle firmenrolle;

	@Override
	public String getAsString() {
		String string = "{";

		string += "Person: " + getPerson();
		string += "; Firmenrolle: " + getFirmenrolle();
		string += "}";
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
	}

	public XmlPerson getPerson() {
		return person;
	}

	public void setPerson(XmlPerson person) {
		this.person = person;
	}

	public XmlFirmenrolle getFirmenrolle() {
		return firmenrolle;
	}

	public void setFirmenrolle(XmlFirmenrolle firmenrolle) {
		this.firmenrolle = firmenrolle;
	}
}
