// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.Fertigstellungsgrad (not available): a degree of completion in percent, shown as a bar.
package de.belnevex.base.ui.table.renderer.types;

public class Fertigstellungsgrad extends Progress {

	private static final long serialVersionUID = 1L;

	public Fertigstellungsgrad(double prozent) {
		super(prozent);
	}
}
