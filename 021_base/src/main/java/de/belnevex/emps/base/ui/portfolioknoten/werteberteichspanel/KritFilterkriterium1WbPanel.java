/*
 * Cross-table panel for the FK1 criterion. AbstractWbKreuztabelle supplies the list UI, and this
 * subclass tells it which Filterkriterium1 entries can be offered and which are assigned in the
 * dummy value range. Offered entries come from the node's available list when a node is set,
 * otherwise from the data server's complete list.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

public class KritFilterkriterium1WbPanel extends AbstractWbKreuztabelle<Filterkriterium1>
{
	private static final long serialVersionUID = -1899749671077472064L;

	public KritFilterkriterium1WbPanel(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame) {
		super(launcher, module, parentFrame, OrdnungsknotenKriterium.FK1);
	}

	@Override
	protected List<Filterkriterium1> getAllAvaileable() {
		if(ordnungsknoten != null)
			return ordnungsknoten.getAvailableFilterkriterium1();
		
		return launcher.getDataserver().getAllFilterkriterium1();
	}

	@Override
	protected String getListTitle()
	{		
		return translator.translate("Filterkriterium1");
	}

	@Override
	protected List<Filterkriterium1> getZugeordnete() {
		List<Filterkriterium1> fk1 = getDummyWb().getFilterkriterien1();

		if (fk1 == null)
		{
			// A missing list reads as an immutable empty list. Removals go through
			// removeFromZugeordnete, which works on the stored list and only when one exists.
			fk1 = Collections.emptyList();
		}
		
		return fk1;
	}

	@Override
	protected void removeFromZugeordnete(Collection<Filterkriterium1> toBeRemoved)
	{
		if(getDummyWb().getFilterkriterien1() != null)
			getDummyWb().getFilterkriterien1().removeAll(toBeRemoved);
	}

	@Override
	protected void setZugeordnete(List<Filterkriterium1> zugeordnete)
	{
		// Replaces the stored list as a whole instead of merging into it.
		getDummyWb().setFilterkriterium1(zugeordnete);
	}

}
