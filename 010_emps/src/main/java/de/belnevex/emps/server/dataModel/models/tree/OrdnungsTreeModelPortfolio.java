/*
 * Tree model for portfolio management, rooted at either the PORTFOLIO or the PORTFOLIOARCHIV
 * Ordnungsknoten. Below the structure nodes it lists portfolios whose archive flag matches the
 * model's own flag, and below each portfolio its scenarios. In both cases the base model's
 * children are appended after them. getParent walks back from a scenario to its portfolio and from
 * a portfolio to its node. getUserData attaches dates, an active-scenario bold flag and the number
 * of assigned projects. Creating or deleting a portfolio-to-project link marks the portfolio as
 * changed so that count is refreshed.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.XPortfolioProjektelement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrdnungsTreeModelPortfolio extends OrdnungsTreeModel {
	private final DataServer server;
	/**
	 * Integer keys for the user-data map built in getUserData. The client reads the portfolio
	 * start date, end date and assigned-project count under these keys.
	 */
	public final static int DATE_FROM = 1097513;
	public final static int DATE_TO = 1097514;
	public final static int CHILDCOUNT = 1097515;
	private final boolean pfmArchiv;
	private final boolean showProjekttypNodes;

	public OrdnungsTreeModelPortfolio(DataServer server, boolean showProjekte, boolean pfmArchiv) {
		// Future data is always on, archive data and portfolio nodes are off, and only
		// showProjekte comes from the caller.
		super(server, true, false, showProjekte, false, false, false);
		this.server = server;
		this.pfmArchiv = pfmArchiv;
		this.showProjekttypNodes = showProjekte;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent){
		List<IAbstractPersistentEMPSObject> retList = new LinkedList<IAbstractPersistentEMPSObject>();

		// Portfolios are listed under structure nodes only when projects are hidden. With projects
		// shown, a node gets just the base model's children.
		if (parent instanceof Ordnungsknoten && !showProjekte) {
			final List<Portfolio> portfolios = ((Ordnungsknoten) parent).getPortfolios();
			for (Portfolio portfolio : portfolios) {
				// Keeps a portfolio only when its archive flag equals pfmArchiv. For example, an
				// archived portfolio appears in the archive tree only, and a live one appears in
				// the live tree only.
				if ((!pfmArchiv && !portfolio.getIsarchiv() || (pfmArchiv && portfolio.getIsarchiv()))) {
					retList.add(portfolio);
				}
			}
		}
		else if (parent instanceof Portfolio) {
			retList.addAll(((Portfolio)parent).getSzenarien());
		}

		// Base children are always appended after any portfolios or scenarios, so the order is
		// portfolios or scenarios first, then the base model's nodes.
		final List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
		retList.addAll(childrenFor);

		return retList;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		if (child instanceof Portfolio) {
			Portfolio p = (Portfolio) child;

			// A portfolio that has a parent portfolio, such as a scenario, hangs under that
			// portfolio. A top-level portfolio hangs under its current Ordnungsknoten.
			if (p.getPortfolio() != null) {
				return p.getPortfolio();
			}
			else {
				return p.getCurrentOrdnungsknoten();
			}
		}
		else {
			return super.getParent(child);
		}
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();

		if (object instanceof Portfolio) {
			Portfolio p = (Portfolio) object;

			if (p.isSzenario() && p.getIsAktiv()) {
				// Only the presence of the BOLD key marks the node, so its value is null. Only
				// active scenarios are bolded.
				map.put(SimpleTreeNode.KEY.BOLD, null);
			}

			map.put(DATE_FROM, p.getStart());
			map.put(DATE_TO, p.getEnde());
			// The count of assigned projects is taken each time user data is built, which is why
			// link changes must trigger a refresh.
			map.put(CHILDCOUNT, p.getZugewieseneProjekte().size());
		}

		return map;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Runs after the base handling, so the base tree is updated before the portfolio is marked
		// as changed.
		updatePortfolio(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		updatePortfolio(theObject);
	}

	private void updatePortfolio(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XPortfolioProjektelement) {
			XPortfolioProjektelement xPP = (XPortfolioProjektelement) theObject;
			// Reports an attribute change on the linked portfolio so its node, and the project
			// count in its user data, is rebuilt. Objects of other types are ignored.
			super.attributeChanged(xPP.getPortfolio(), "", null);
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof Portfolio) {
			final Portfolio portfolio = (Portfolio)object;
			// Displays the portfolio number and name joined by one space.
			return portfolio.getPortfolionummer() + " " + portfolio.getName();
		}
		else {
			return super.getName(object);
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object){
		return super.getIconKey(object);
	}

	@Override
	public PersistentEMPSObject getRootObject()
	{
		// The archive flag chosen at construction fixes the root for the model's whole life.
		if (pfmArchiv) {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.PORTFOLIOARCHIV);
		}
		else
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.PORTFOLIO);
	}
}
