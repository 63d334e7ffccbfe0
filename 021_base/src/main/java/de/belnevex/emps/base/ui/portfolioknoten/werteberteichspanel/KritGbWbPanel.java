/*
 * Cross-table panel for the GB criterion that binds AbstractWbKreuztabelle to the business areas
 * of the dummy value range. Candidate business areas come from the node when one is set, otherwise
 * from the full list on the data server. The assigned list is read, replaced or trimmed directly
 * on the dummy range.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

public class KritGbWbPanel extends AbstractWbKreuztabelle<Geschaeftsbereich>
{
	private static final long serialVersionUID = -7803840900979451617L;

	public KritGbWbPanel(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame) {
		super(launcher, module, parentFrame, OrdnungsknotenKriterium.GB);
	}

	@Override
	protected List<Geschaeftsbereich> getAllAvaileable() {
		if(ordnungsknoten != null)
			return ordnungsknoten.getAvailableGBs();
		
		return launcher.getDataserver().getAllgeschaeftsbereiche();
	}

	@Override
	protected String getListTitle()
	{		
		return translator.translate("Geschäftsbereiche");
	}

	@Override
	protected List<Geschaeftsbereich> getZugeordnete() {
		if(getDummyWb().getGeschaeftsbereiche() != null)
			return getDummyWb().getGeschaeftsbereiche();
		
		// With no stored list an immutable empty list is returned, so nothing may be added to or
		// removed from the result.
		return Collections.emptyList();
	}

	@Override
	protected void setZugeordnete(List<Geschaeftsbereich> zugeordnete)
	{
		getDummyWb().setGeschaeftsbereiche(zugeordnete);
	}

	@Override
	protected void removeFromZugeordnete(Collection<Geschaeftsbereich> toBeRemoved)
	{
		// Removes the entries from the stored list in place, and does nothing when no list is
		// stored.
		if(getDummyWb().getGeschaeftsbereiche() != null)
			getDummyWb().getGeschaeftsbereiche().removeAll(toBeRemoved);
	}
}
