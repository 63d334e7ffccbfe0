/*
 * Receives callbacks, as a Serializable listener, when the reference language, an additional
 * language or the create-if-missing flag changes.
 */
package de.belnevex.emps.server.dataModel.paam.util;

import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.Serializable;

public interface SprachenWaehlenListener extends Serializable {
	void referenzSpracheChanged(Sprachen neuReferenzsprache);
	void weitereSpracheChanged(Sprachen sprache);
	void spracheAnlegenFallsNichtVorhandenChanged(boolean spracheAnlegenFallsNichtVorhanden);
}
