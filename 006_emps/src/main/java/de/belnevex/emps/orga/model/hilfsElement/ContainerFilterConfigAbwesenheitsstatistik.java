package de.belnevex.emps.orga.model.hilfsElement;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Container in dem die Config der Filter gespeichert wird
 */
public class ContainerFilterConfigAbwesenheitsstatistik extends LinkedList<FilterConfigAbwesenheitsstatistik> implements Serializable {
	/**
	 * Holds the saved filter configurations in order.
	 */
	private static final long serialVersionUID = 1L;

}
