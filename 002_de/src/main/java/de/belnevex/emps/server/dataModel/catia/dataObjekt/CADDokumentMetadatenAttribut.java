package de.belnevex.emps.server.dataModel.catia.dataObjekt;

import java.io.Serializable;

/**
 * One parameter of a CAD document's metadata: its name and its value as text.
 */
public class CADDokumentMetadatenAttribut implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String wert;

	public CADDokumentMetadatenAttribut(String name, String wert) {
		this.name = name;
		this.wert = wert;
	}

	public String getName() {
		return name;
	}

	public String getWert() {
		return wert;
	}

	@Override
	public String toString() {
		// Gives "name=wert", e.g. "Laenge=12"; a null part prints as "null".
		return name + "=" + wert;
	}
}
