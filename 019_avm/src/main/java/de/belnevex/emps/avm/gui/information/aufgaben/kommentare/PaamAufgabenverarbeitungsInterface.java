/*
 * Contract for one row of the comment table: the backing processing record, which may be null, and
 * one formatted value per column. MyPaamAufgabenverarbeitung implements it for both record rows
 * and summary rows.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;

public interface PaamAufgabenverarbeitungsInterface {
	public PaamAufgabenverarbeitung getPaamAufgabenverarbeitung();

	public FormattedValue getErstelltAm();

	public FormattedValue getErsteller();

	public FormattedValue getBearbeiter();

	public FormattedValue getPaamZustand();

	public FormattedValue getPaamZustandExtern();

	/**
	 * A boolean cell where true marks an internal-only comment.
	 */
	public FormattedBoolean getPaamKommentartypEnum();

	public HTMLString getBeschreibung();
}
