package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.emps.server.dataModel.Activity;

/**
 * Dieses Interface marktiert Klassen, die virtuelle Leistungsarten darstellen. Virtuele Leistungsarten werden nur temporäer angelegt, unter anderem um Buchungen, zu denen keine Leistungsart existiert, darzustellen 
 * 
 *
 */
interface VirtuelleLeistungsart {

	/**
	 * Returns the real activity behind the virtual one, or null when there is none.
	 */
	Activity getActivity();

}
