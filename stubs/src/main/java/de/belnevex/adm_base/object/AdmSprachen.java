// Replacement for the maker's library class de.belnevex.adm_base.object.AdmSprachen (not available): a language of the offline time recording, read from its XML element.
package de.belnevex.adm_base.object;

import org.w3c.dom.Node;

import de.belnevex.adm_base.bean.ISprachen;

public class AdmSprachen implements ISprachen {
	private final long id;
	private final String name;
	private final String iso1;
	private final String iso2;
	private final boolean freigegeben;

	public AdmSprachen(Node node) {
		this.id = AdmXml.lng(node, "id");
		this.name = AdmXml.text(node, "name");
		this.iso1 = AdmXml.text(node, "iso1");
		this.iso2 = AdmXml.text(node, "iso2");
		this.freigegeben = AdmXml.bool(node, "is_freigegeben");
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getIso1() {
		return iso1;
	}

	@Override
	public String getIso2() {
		return iso2;
	}

	@Override
	public boolean getIsFreigegeben() {
		return freigegeben;
	}

	/** Whether the language has texts; every language of the offline data has. */
	@Override
	public boolean isInTexte() {
		return true;
	}
}
