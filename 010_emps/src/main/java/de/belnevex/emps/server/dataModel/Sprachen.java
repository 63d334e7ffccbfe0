/*
 * Represents one language. It writes itself as a "sprachen" XML element, notifies its store's data
 * server on creation and reports whether the data server lists it among all languages.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SprachenBean;

import java.util.Arrays;
import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Sprachen extends SprachenBean implements ISprachen {

	public Element getXmlElement(Document document)
	{
		Element tempNode = document.createElement("sprachen");
		// String.valueOf turns a null name into the text "null" rather than failing.
		tempNode.setAttribute("name", String.valueOf(getName()));

		// Appending "" turns id and flag values into their text form for the child nodes.
		tempNode.appendChild(DataServer.getNode(document, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(document, "iso2", getIso2()));
		// iso2 is always written, while iso1, name_en and name_in_sprache are written only when
		// set.
		if(getIso1() != null)
			tempNode.appendChild(DataServer.getNode(document, "iso1", getIso1()));
		tempNode.appendChild(DataServer.getNode(document, "is_in_bearbeitung", getIsInBearbeitung() + ""));
		tempNode.appendChild(DataServer.getNode(document, "is_quell_sprache", getIsQuellSprache() + ""));
		tempNode.appendChild(DataServer.getNode(document, "is_freigegeben", getIsFreigegeben() + ""));
		tempNode.appendChild(DataServer.getNode(document, "skm_enabled", getSkmEnabled() + ""));
		tempNode.appendChild(DataServer.getNode(document, "is_asc_freigegeben", getIsAscFreigegeben() + ""));

		if(getNameEn() != null)
			tempNode.appendChild(DataServer.getNode(document, "name_en", getNameEn()+ ""));
		if(getNameInSprache() != null)
			tempNode.appendChild(DataServer.getNode(document, "name_in_sprache", getNameInSprache()+ ""));




		return tempNode;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A fixed-size list with the data server as its only element.
		return Arrays.<PersistentEMPSObject> asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public boolean isInTexte()
	{
		// Membership is decided by the collection's contains, that is, by equals on the language
		// objects.
		return DataServer.getInstance(getObjectStore()).getAllLanguages().contains(this);
	}
	
	@Override
	public String getToolTipText() {
		// Shows name and two-letter code, e.g. "Deutsch (de)".
		return getName()+" ("+getIso2()+")";
	}
}
