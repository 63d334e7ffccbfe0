/*
 * A persistent language record identified by ISO codes, with release and editing flags. It
 * serializes itself to an XML "sprachen" element and builds a Locale from its iso1 code. Creating
 * a record notifies the DataServer of its object store, whose language list also decides
 * isInTexte.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;

public class Sprachen extends de.belnevex.emps.server.dataModel.beans.SprachenBean
                      implements ISprachen, Sprache {
	public org.w3c.dom.Element getXmlElement(
			final org.w3c.dom.Document document) {
		Element tempNode = document.createElement("sprachen");
		// String.valueOf writes the text "null" when the language has no name.
		tempNode.setAttribute("name", String.valueOf(getName()));
		tempNode.appendChild(DataServer.getNode(document, "id"
				, "" + getId()));
		// The id, iso2 and flag children are always written, while iso1, name_en and
		// name_in_sprache appear only when set, so a reader must treat those three as optional.
		tempNode.appendChild(DataServer.getNode(document, "iso2"
				, getIso2()));
		if (getIso1() != null) {
			tempNode.appendChild(DataServer.getNode(document, "iso1"
					, getIso1()));
		}
		tempNode.appendChild(DataServer.getNode(document, "is_in_bearbeitung"
				, "" + getIsInBearbeitung()));
		tempNode.appendChild(DataServer.getNode(document, "is_quell_sprache"
				, "" + getIsQuellSprache()));
		tempNode.appendChild(DataServer.getNode(document, "is_freigegeben"
				, "" + getIsFreigegeben()));
		tempNode.appendChild(DataServer.getNode(document, "skm_enabled"
				, "" + getSkmEnabled()));
		tempNode.appendChild(DataServer.getNode(document, "is_asc_freigegeben"
				, "" + getIsAscFreigegeben()));
		if (getNameEn() != null) {
			tempNode.appendChild(DataServer.getNode(document, "name_en"
					, getNameEn()));
		}
		if (getNameInSprache() != null) {
			tempNode.appendChild(DataServer.getNode(document, "name_in_sprache"
					, getNameInSprache()));
		}
		return tempNode;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getToBeNotifiedOfCreation()
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public boolean isInTexte() {
		// A language counts as in the texts only if the DataServer of the same object store lists
		// it among all languages.
		return DataServer.getInstance(getObjectStore()).getAllLanguages().contains(this);
	}

	@Override
	public String getToolTipText() {
		return getName() + " (" + getIso2() + ")";
	}

	public Locale getLocale() {
		// The Locale is built from iso1 alone; the Locale constructor throws NullPointerException
		// when iso1 is unset, which the XML export allows.
		return new Locale(getIso1());
	}

	@Override
	public List< ? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Sprache");
	}
}
