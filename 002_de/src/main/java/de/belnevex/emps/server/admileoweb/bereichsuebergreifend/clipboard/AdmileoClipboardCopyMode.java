package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.clipboard;

/**
 * How a paste handler copies an element into the target.
 */
public enum AdmileoClipboardCopyMode {
	/**
	 * Kopiert nur das einzelne Element selbst
	 */
	COPY_SINGLE,

	/**
	 * Kopiert alle Unterknoten vom gleichen Typ
	 */
	COPY_SUBELEMENTS_OF_SAME_TYPE,

	/**
	 * Kopiert alle Unterknoten
	 */
	COPY_ALL_SUBELEMENTS,

	/**
	 * Erstellt nur eine Verknüpfung zum Element
	 */
	LINK_SINGLE,

	/**
	 * Kopiert alle Unterknoten vom gleichen Typ, erzeugt eine Verknüpfung für die anderen
	 */
	COPY_SUBELEMENTS_OF_SAME_TYPE_AND_CREATE_LINKS_FOR_OTHERS
}
