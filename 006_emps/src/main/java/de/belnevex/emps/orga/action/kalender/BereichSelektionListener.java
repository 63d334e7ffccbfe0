/*
 * Callback that receives the day time bookings of a selected calendar range.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.List;

public interface BereichSelektionListener {
	public void bereichSelectionPerformed(List<Tageszeitbuchung> tzb);
}
