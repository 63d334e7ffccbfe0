/*
 * Abstract base between StatusDependantAction and the resource-assignment actions; it passes its
 * three constructor forms through and works out which resource companies to offer.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.EfficientArrayList;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public abstract class NewAPZuordnungResourceAction extends StatusDependantAction {

	public NewAPZuordnungResourceAction(PJPGui gui) {
		super(gui);

	}

	public NewAPZuordnungResourceAction(String string, Icon icon, PJPGui gui) {
		super(string, icon, gui);

	}

	public NewAPZuordnungResourceAction(String string, PJPGui gui) {
		super(string, gui);

	}

	/**
	 * Liefert die vordefinierten Ressourcenfirmen ohne die Firmen, unter denen
	 * der Wurzelknoten liegt. Bleibt keine uebrig, wird der Wurzelknoten
	 * geliefert.
	 * 
	 * @param root
	 * @param holder
	 * @return
	 */
	protected List<Company> getSuperCompanies(Company root,
			ProjektSettingsHolder holder) {
		// Removal below goes through this collection's iterator, so the collection the holder
		// returns must support remove.
		Collection<Company> companies = holder.getFirmenFurRessourcen();
		if (!companies.isEmpty()) {
			Iterator<Company> iter = companies.iterator();
			while (iter.hasNext()) {
				Company company = iter.next();
				// Drops every company that root lies beneath; with a null root nothing is dropped.
				if (root != null && root.isChildFrom(company)) {
					iter.remove();
				}
			}
			EfficientArrayList<Company> ret = new EfficientArrayList<Company>(
					companies);
			// For example, if the holder lists only root's parent company, that entry is removed,
			// ret is empty and root alone is returned.
			if (root != null && ret.isEmpty()) {
				ret.add(root);
			}
			return ret;
		}
		// With no configured companies the result is a one-element list of root, which holds null
		// when root is null.
		return Collections.singletonList(root);
	}

}
