/*
 * Maps an object type to the positions of its attribute keys.
 */
package de.belnevex.emps.server.base.objectdata;

import java.util.Map;

public interface KeyOrderProvider {
	
	Map<String, Integer> getKeyOrder(final String type);
}
