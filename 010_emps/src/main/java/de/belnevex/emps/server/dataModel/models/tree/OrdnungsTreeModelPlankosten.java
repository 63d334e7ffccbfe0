/*
 * Tree model for planned costs. It extends the structure tree with two extra levels: a project
 * element that has no children of its own lists its project accounts, and each account lists its
 * Plankosten entries. Staff-hour carrier accounts and costs are left out at both levels. getParent
 * mirrors getChildrenFor so the client can walk back up, and the name, icon and child-count
 * overrides describe the two added node types.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrdnungsTreeModelPlankosten extends OrdnungsTreeModel {


	public OrdnungsTreeModelPlankosten(DataServer server, boolean zukunft,
			boolean archiv, boolean showProjekte, boolean showAP,
			boolean showLLT, boolean showPortfolioknoten) {

		// The flags are passed to the base unchanged. This lets callers choose future or archive
		// data and which node kinds appear.
		super(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten);
	}
	
	public OrdnungsTreeModelPlankosten(DataServer server, boolean zukunft, boolean archiv, boolean showProjekte, boolean showAP, boolean showLLT, boolean showPortfolioknoten, boolean showZuordnungen) {
		// The final base flag is fixed to false, and showZuordnungen is the only extra choice.
		super(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, false);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof ProjektElement) {
			ProjektElement element = ((ProjektElement) parent);
			// Only leaf project elements expand into accounts. A project element with sub-elements
			// keeps showing those, sorted, and its accounts are never listed.
			if (element.getChildCount() == 0) {
				return new LinkedList<XProjektKonto>(element.getXProjektKontenAusserStundenträger());
			}
			return element.getChildrenSorted();
		}
		else if (parent instanceof XProjektKonto) {
			// Plankosten have no children of their own here and fall through to the base model.
			return ((XProjektKonto) parent).getPlankostenAusserStundentraeger();
		}
		else {
			return super.getChildrenFor(parent);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof XProjektKonto) {
			return ((XProjektKonto) child).getProjektElement();
		}
		else if (child instanceof Plankosten) {
			return ((Plankosten) child).getXProjektKonto();
		}
		else {
			return super.getParent(child);
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof XProjektKonto) {
			return ((XProjektKonto)object).getKontoElement().getName();
		}
		else if (object instanceof Plankosten){
			// A description that is empty after trimming is shown as the translatable text
			// "unbenannt", so no node gets a blank label.
			final String beschreibung = ((Plankosten)object).getBeschreibung().trim();
			return beschreibung.length() == 0
					? new TranslatableString("unbenannt") : beschreibung;
		}
		else {
			return super.getName(object);
		}
	}

	@Override
	public List<Integer> getChildCountComponents(ClientConnection con, IAbstractPersistentEMPSObject parent) {
		// The per-connection variant reports no count components for any parent.
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Plan parents report no count. For any other parent the child list is built in full just
		// to count it: three accounts give [3], and zero children give null instead of [0].
		if (parent instanceof Plan) {
			return null;
		}
		final int numberOfChildren = getChildrenFor(parent).size();
		if (0 < numberOfChildren) {
			return Arrays.asList(numberOfChildren);
		}
		else {
			return null;
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		// Returns fixed icon keys for the two added node types. Every other type uses the base
		// model's key.
		if (object instanceof XProjektKonto) {
			return "account";
		}
		else if (object instanceof Plankosten) {
			return "plankosten";
		}
		return super.getIconKey(object);
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		// An empty map, so these nodes carry no user data, not even what the base model would add.
		return new HashMap<Object, Object>();
	}
}
