/*
 * Exposes the language module's two services, one for languages and one for released languages.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache;

import de.belnevex.emps.server.admileoweb.modules.sprache.services.SpracheService;
import de.belnevex.emps.server.admileoweb.modules.sprache.services.SprachenFreigegebenService;

public interface SpracheModule {
	
	SpracheService getSpracheService();
	
	SprachenFreigegebenService getSprachenFreigegebenService();
}
