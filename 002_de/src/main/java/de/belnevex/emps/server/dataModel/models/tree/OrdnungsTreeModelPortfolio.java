/*
 * Shows portfolios below the portfolio Ordnungsknoten, choosing the PORTFOLIO or PORTFOLIOARCHIV
 * root by pfmArchiv. When projects are hidden, an Ordnungsknoten lists those portfolios whose
 * archive state matches pfmArchiv, and a portfolio lists its scenarios; the superclass children
 * are appended in both cases. A portfolio's parent is its owning portfolio if it has one,
 * otherwise its current Ordnungsknoten. User data carries the start date, end date, the number of
 * assigned projects and a bold marker. Creating or deleting a portfolio-project link refreshes the
 * portfolio it points to.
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
	 * DATE_FROM, DATE_TO and CHILDCOUNT are keys into the map built by getUserData.
	 */
	public static final int DATE_FROM = 1097513; // Anfangsdatum
	public static final int DATE_TO = 1097514; // Enddatum
	public static final int CHILDCOUNT = 1097515; // Childcount

	private final boolean pfmArchiv;
	private final boolean showProjekttypNodes;

	public OrdnungsTreeModelPortfolio(final DataServer server,
			final boolean showProjekte, final boolean pfmArchiv) {
		super(server, true, false, showProjekte, false, false, false);
		this.server = server;
		this.pfmArchiv = pfmArchiv;
		this.showProjekttypNodes = showProjekte;

	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			final IAbstractPersistentEMPSObject parent) {


		List<IAbstractPersistentEMPSObject> retList = new LinkedList<>();

		// showProjekte is inherited; portfolios are listed under an Ordnungsknoten only while
		// project display is off.
		if(parent instanceof Ordnungsknoten && !showProjekte) {
			List<Portfolio> portfolios = ((Ordnungsknoten) parent).getPortfolios();

			for (Portfolio portfolio : portfolios) {
				// A portfolio is kept only if its archive state equals pfmArchiv, e.g. pfmArchiv
				// false with an archived portfolio means it is skipped.
				if ((!pfmArchiv && !portfolio.getIsarchiv()) || (pfmArchiv && portfolio.getIsarchiv())) {
					retList.add(portfolio);
				}
			}
		}
		else if (parent instanceof Portfolio) {
			retList.addAll(((Portfolio)parent).getSzenarien());
		}
		// The superclass children come after the portfolios and scenarios, so they appear last.
		List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
		retList.addAll(childrenFor);

		return retList;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			final IAbstractPersistentEMPSObject child) {
		if(child instanceof Portfolio) {
			final Portfolio portfolio = (Portfolio) child;
			// A portfolio with an owning portfolio hangs below it, which matches getSzenarien in
			// getChildrenFor; other portfolios hang below their Ordnungsknoten.
			if(portfolio.getPortfolio() != null) {
				return portfolio.getPortfolio();
			}
			return portfolio.getCurrentOrdnungsknoten();
		}

		return super.getParent(child);
	}

	@Override
	public Map<?, ?> getUserData(
			final IAbstractPersistentEMPSObject object) {
		final HashMap<Object, Object> map = new HashMap<>();
		if (object instanceof Portfolio) {
			final Portfolio p = (Portfolio) object;

			if(p.isSzenario()) {
				if(p.getIsAktiv()){
					// The BOLD key maps to null, so the key's presence is the flag; it is set only
					// for active scenarios.
					map.put(SimpleTreeNode.KEY.BOLD, null);
				}
			}
			map.put(DATE_FROM, p.getStart());
			map.put(DATE_TO, p.getEnde());
			// CHILDCOUNT holds the number of assigned projects, not the number of tree children.
			map.put(CHILDCOUNT, p.getZugewieseneProjekte().size());
		}
		return map;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		updatePortfolio(theObject);
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		updatePortfolio(theObject);
	}

	private void updatePortfolio(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof XPortfolioProjektelement) {
			final XPortfolioProjektelement xPP = (XPortfolioProjektelement) theObject;
			// Reports an attribute change with an empty name on the linked portfolio, so that its
			// assigned-project count, shown via CHILDCOUNT, is refreshed.
			super.attributeChanged(xPP.getPortfolio(), "", null);
		}
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {

		if (object instanceof Portfolio) {
			final Portfolio portfolio = (Portfolio) object;

			// The label is the portfolio number, a space, then the name.
			return portfolio.getPortfolionummer() + " " + portfolio.getName();
		}

		return super.getName(object);
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		return super.getIconKey(object);
	}

	@Override
	public PersistentEMPSObject getRootObject(){
		// The root is chosen by pfmArchiv on each call.
		if(pfmArchiv) {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.PORTFOLIOARCHIV);
		}
		else {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.PORTFOLIO);
		}

	}
}
