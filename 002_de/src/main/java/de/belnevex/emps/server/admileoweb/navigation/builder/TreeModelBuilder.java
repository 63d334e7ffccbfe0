package de.belnevex.emps.server.admileoweb.navigation.builder;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;

import java.util.List;
import java.util.Optional;

/**
 * Baut einen Navigationsbaum auf.
 *
 */
public interface TreeModelBuilder {

	/**
	 * Liefert die Wurzel des Navigationsbaums.
	 * 
	 * @return Wurzel des Navigationsbaums (optional nichts)
	 */
	Optional<ContentObjectKey> getRoot();

	/**
	 * Liefert die Kinder eines gegebenen Elements.
	 * 
	 * @param contentObjectKey Schlüssel zum Element dessen Kinder geliefert werden sollen
	 * @return Kinder des gegebenen Elements
	 */
	List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey);

	/**
	 * Prüfe ob eine gegebene Inhaltsklasse betroffen ist.
	 * 
	 * @param contentClassKey Schlüssel zur Inhaltsklasse
	 * @return true wenn der Baumbauer diese Inhaltsklasse betroffen ist, sonst false
	 */
	boolean containsContentClass(ContentClassKey contentClassKey);

	/**
	 * Mitteilung, dass ein Objekt angelegt wurde.
	 * 
	 * @param contentObjectKey Schlüssel zum angelegten Objekt
	 * @param treeModelUpdateHelper Der Helfer, um an den Navigationsbaum eine Nachricht zu senden
	 */
	void objectCreated(ContentObjectKey contentObjectKey, TreeModelUpdateHelper treeModelUpdateHelper);

	/**
	 * Mitteilung, dass ein Objekt aktualisiert wurde.
	 * 
	 * @param contentObjectKey Schlüssel zum aktualisierten Objekt
	 * @param attributeNames Liste aller veränderten Attribute des Objekts
	 * @param treeModelUpdateHelper Der Helfer, um an den Navigationsbaum eine Nachricht zu senden
	 */
	void objectUpdated(ContentObjectKey contentObjectKey, List<String> attributeNames, TreeModelUpdateHelper treeModelUpdateHelper);

	/**
	 * Prueft ob die Oragnisationshierarchie angezeigt werden soll.
	 * 
	 * @return true wenn die Hierarchie angezeigt wird, sonst false
	 */
	boolean isOrgaHierarchisch();

	/**
	 * Liste der möglichen P2P Domains
	 * 
	 * @return Liste der möglichen P2P Domains als String
	 */
	List<String> getP2PDomains();

	/**
	 * Übergibt dem Baumbauer eine P2P-Nachricht.
	 * 
	 * @param p2pDomain P2P-Domäne der Nachricht
	 * @param key Schlüssel der Nachricht
	 * @param message Inhalt der Nachricht
	 * @param treeModelUpdateHelper Der Helfer, um an den Navigationsbaum eine Nachricht zu senden
	 */
	void sendP2PMessage(String p2pDomain, Object key, Object message, TreeModelUpdateHelper treeModelUpdateHelper);

}
