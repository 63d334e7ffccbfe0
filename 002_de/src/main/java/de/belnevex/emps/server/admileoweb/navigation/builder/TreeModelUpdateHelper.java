package de.belnevex.emps.server.admileoweb.navigation.builder;

import de.belnevex.context.shared.contentobject.ContentObjectKey;

/**
 * Schnittstelle, die nur dem TreeModelBuilder ermöglicht, an dem TreeModel Änderungen vorzunehmen.
 *
 */
public interface TreeModelUpdateHelper {

	/**
	 * Wenn nicht klar ist, ob sich Kinder geändert haben oder wenn die Kindmenge sich verändert hat, muss diese
	 * Methode auf der Wurzel des Änderungsbereich aufgerufen werden. Ist die Wurzel des Änderungsbereichs der Root,
	 * reicht diese Methode alleine aus.
	 * 
	 * @param contentObjectKey Knoten bei dem die Struktur geändert wurde
	 * @param includeChildren Falls das Subtree geändert wurde
	 */
	void structureMaybeChanged(ContentObjectKey contentObjectKey, boolean includeChildren);

	/**
	 * Entspricht structureMaybeChanged(ContentObjectKey, false)
	 * 
	 * @param contentObjectKey Knoten bei dem die Struktur geändert wurde
	 */
	default void structureMaybeChanged(ContentObjectKey contentObjectKey) {
		// Without includeChildren only the given node is reported, not its subtree.
		structureMaybeChanged(contentObjectKey, false);
	}

	/**
	 * Teilt Clients mit, dass der ganze Baum geändert wurde.
	 */
	void wholeStructureMaybeChanged();

}
