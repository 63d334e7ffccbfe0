/*
 * Holds four KeyManager registries, each constructed with the flag true, for selection
 * expressions, sort criteria lists, type lists and GetAllKey instances.
 */
package de.belnevex.emps.server.base.getall;

import de.belnevex.emps.server.base.KeyManager;

import java.util.List;

class GetAllKeyManager {

	private final KeyManager<String> selectionExpressions = new KeyManager<String>(true);
	private final KeyManager<List<String>> sortCriterias = new KeyManager<List<String>>(true);
	private final KeyManager<List<Class>> types = new KeyManager<List<Class>>(true);
	private final KeyManager<GetAllKey> keys = new KeyManager<GetAllKey>(true);

	public GetAllKeyManager() {

	}
}
