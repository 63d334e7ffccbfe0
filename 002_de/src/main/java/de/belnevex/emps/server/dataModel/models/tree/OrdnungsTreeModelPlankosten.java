/*
 * Extends the project tree down to plan costs. A project element with no child elements shows its
 * project accounts, excluding the Stundenträger accounts, and each account shows its plan costs; a
 * project element that has children shows those children sorted instead. getParent reverses both
 * of these steps, from plan cost to account and from account to project element. Labels, icons and
 * child counts are given for the two added node types, and user data is always empty.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Modell für Plankosten-Tree
 *
 */
public class OrdnungsTreeModelPlankosten extends OrdnungsTreeModel {

	public OrdnungsTreeModelPlankosten(final DataServer server, final boolean zukunft,
			final boolean archiv, final boolean showProjekte,
			final boolean showAP, final boolean showLLT, final boolean showPortfolioknoten) {
		super(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten);
	}

	public OrdnungsTreeModelPlankosten(final DataServer server,
			final boolean zukunft, final boolean archiv,
			final boolean showProjekte, final boolean showAP, final boolean showLLT,
			final boolean showPortfolioknoten, final boolean showZuordnungen) {
		// Passes showZuordnungen through and adds a fixed false for a further superclass flag.
		super(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, false);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof ProjektElement) {
			ProjektElement element = (ProjektElement) parent;

			// Only leaf elements show accounts, so an element that has child elements never shows
			// its own accounts here.
			if (element.getChildCount() == 0) {
				return new LinkedList<IAbstractPersistentEMPSObject>(element.getXProjektKontenAusserStundenträger());
			} else {
				return element.getChildrenSorted();
			}
		}
		else if(parent instanceof XProjektKonto) {
			return ((XProjektKonto) parent).getPlankostenAusserStundentraeger();
		}

		return super.getChildrenFor(parent);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if(child instanceof XProjektKonto) {
			XProjektKonto xProjektKonto = (XProjektKonto) child;
			// orElseThrow throws NoSuchElementException when the account has no project element.
			return (IAbstractPersistentEMPSObject) xProjektKonto.getProjektElement().orElseThrow();
		}
		else if(child instanceof Plankosten) {
			return ((Plankosten) child).getXProjektKonto();
		}

		return super.getParent(child);
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if(object instanceof XProjektKonto) {
			return ((XProjektKonto) object).getKontoElement().getName();
		}
		else if(object instanceof Plankosten) {
			final Plankosten plankosten = ((Plankosten) object);
			// The description is trimmed first, so a value like "  " counts as empty and is shown
			// as the translatable "unbenannt".
			final String beschreibung = plankosten.getBeschreibung().trim();
			if(beschreibung.length() == 0) {
				return new TranslatableString("unbenannt");
			}
			return beschreibung;
		}

		return super.getName(object);
	}

	@Override
	public List<Integer> getChildCountComponents(final ThreadContext con, final IAbstractPersistentEMPSObject parent) {
		// This overload returns null for every parent.
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent){
		// Plan nodes get no count. Other nodes get one only if it is positive: 3 children give
		// [3], while 0 gives null.
		if (parent instanceof Plan) {
			return null;
		}

		final int numberOfChildren = getChildrenFor(parent).size();
		if (0 < numberOfChildren) {
			return Arrays.asList(numberOfChildren);
		}
		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if(object instanceof XProjektKonto) {
			return "account";
		}
		else if(object instanceof Plankosten) {
			return "plankosten";
		}

		return super.getIconKey(object);
	}

	@Override
	public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
		// A new empty map is returned on each call, so no superclass user data reaches these
		// nodes.
		return new HashMap<>();
	}
}
