package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;

/**
 * A hit of the project search, taken on the server so it can be sent to the client: the project
 * element's id, full project number and name.
 */
public class ProjektSearchDataCollection implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long id;
	private final String projektnummerFull;
	private final String name;

	/**
	 * Values are taken once, here; later changes to the element do not reach this hit.
	 */
	public ProjektSearchDataCollection(ProjektElement projektElement) {
		this.id = projektElement.getId();
		this.projektnummerFull = projektElement.getProjektNummerFull();
		this.name = projektElement.getName();
	}

	public long getId() {
		return id;
	}

	public String getProjektnummerFull() {
		return projektnummerFull;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Shown as number and name separated by a space.
		return projektnummerFull + " " + name;
	}
}
