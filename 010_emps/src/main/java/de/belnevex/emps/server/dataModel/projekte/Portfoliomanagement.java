/*
 * Server-side singleton that works on the portfolio ordering trees. It registers six tree models,
 * each under the name of a TreeModelTyp constant, and builds a SimpleTreeModel from the root found
 * under such a name. It also looks up portfolios by number and copies or removes the portfolio
 * nodes below an Ordnungsknoten, using the DataServer and ObjectStore it kept when it was built.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelIdee;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelIdeeArchiv;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelPortfolio;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Portfoliomanagement extends PersistentAdmileoObject {
	private static final Logger log = LoggerFactory.getLogger(Portfoliomanagement.class);

	/**
	 * Set by the first call to create and kept afterwards, so the server passed to any later call
	 * is ignored.
	 */
	private static Portfoliomanagement instance;

	/**
	 * The constant names are the keys for both registerTreeModels and getTreeModel, so renaming a
	 * constant changes the key.
	 */
	public static enum TreeModelTyp {
		IDEE, IDEE_ARCHIV, PORTFOLIO_OHNE_PROJEKTE, PORTFOLIO_MIT_PROJEKTEN, PORTFOLIO_ARCHIV_MIT_PROJEKTEN, PORTFOLIO_ARCHIV_OHNE_PROJEKTE
	};

	private final transient DataServer server;
	private final transient ObjectStore objectStore;

	public static Portfoliomanagement create(DataServer server) {
		if (instance == null) {
			instance = new Portfoliomanagement(server);
		}
		return instance;
	}

	private Portfoliomanagement(DataServer server) {
		this.server = server;
		this.objectStore = server.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * The first boolean of OrdnungsTreeModelPortfolio follows MIT_PROJEKTEN and the second follows
	 * ARCHIV; for example, PORTFOLIO_ARCHIV_OHNE_PROJEKTE gets false, true.
	 */
	public void registerTreeModels() {
		registerTreeModel(TreeModelTyp.IDEE.name(), new OrdnungsTreeModelIdee(server));
		registerTreeModel(TreeModelTyp.IDEE_ARCHIV.name(), new OrdnungsTreeModelIdeeArchiv(server));
		registerTreeModel(TreeModelTyp.PORTFOLIO_OHNE_PROJEKTE.name(), new OrdnungsTreeModelPortfolio(server, false, false));
		registerTreeModel(TreeModelTyp.PORTFOLIO_MIT_PROJEKTEN.name(), new OrdnungsTreeModelPortfolio(server, true, false));
		registerTreeModel(TreeModelTyp.PORTFOLIO_ARCHIV_MIT_PROJEKTEN.name(), new OrdnungsTreeModelPortfolio(server, true, true));
		registerTreeModel(TreeModelTyp.PORTFOLIO_ARCHIV_OHNE_PROJEKTE.name(), new OrdnungsTreeModelPortfolio(server, false, true));
	}

	public SimpleTreeModel getTreeModel(TreeModelTyp treeModelTyp) {
		return new SimpleTreeModel(getTreeModelRoot(null, treeModelTyp.name()));
	}

	/**
	 * String.valueOf turns a null number into the text null, so a null argument searches for that
	 * text instead of failing.
	 */
	public List<Portfolio> getPortfoliosByNummer(String pfid) {
		// Hochkommas verdoppeln, damit die Nummer das SQL-Literal nicht verlassen kann
		return getAll(Portfolio.class, "portfolionummer = '" + String.valueOf(pfid).replace("'", "''") + "'", null);

	}

	/**
	 * A client passes the call to the server. On the server, each portfolio node below quelle is
	 * copied together with its path from quelle, and quelle itself maps to ziel. matchMap links
	 * each source node to its copy, so nodes shared by several paths are copied only once.
	 */
	public void copyPortfolioTreeParts(Ordnungsknoten quelle, Ordnungsknoten ziel) {
		if (!isServer()) {
			executeOnServer(quelle, ziel);
		} else {
			HashMap<Ordnungsknoten, Ordnungsknoten> matchMap = new HashMap<Ordnungsknoten, Ordnungsknoten>();
			matchMap.put(quelle, ziel);
			List<Ordnungsknoten> portfolioOrdnungsknoten = quelle.getPortfolioOrdnungsknoten();
			for (Ordnungsknoten ordnungsknoten : portfolioOrdnungsknoten) {
				List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(true);
				Ordnungsknoten parent = null;
				// Reversed so the path runs from the root down, and each copy is made under the
				// copy of the node before it. Example: for the path R, quelle, A, B, R lies above
				// quelle and is not copied; quelle maps to ziel; A is copied under ziel and B
				// under the copy of A.
				Collections.reverse(allToRootElement);

				for (Ordnungsknoten ok : allToRootElement) {
					// PTYP nodes are skipped without changing parent, so their children attach to
					// the copy of the nearest non-PTYP node above them.
					if (ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PTYP) {
						// parent is null at the start of a path and after a node above quelle, so
						// it falls back to ziel.
						if (parent == null) {
							parent = ziel;
						}
						Ordnungsknoten kopie = matchMap.get(ok);
						if (kopie == null) {
							// Neither the source nor a node above it is copied; the source maps to
							// the target through the initial entry.
							if (ok != quelle && allToRootElement.indexOf(ok) > allToRootElement.indexOf(quelle)) {
								log.info("Kopiere Ordnungsknoten {} ({})", ok.getName(), ok.getId());
								kopie = ok.copy(parent);
								matchMap.put(ok, kopie);
							}
						}
						parent = kopie;

					}

				}
			}
		}

	}

	public void loeschePortfolioknoten(Ordnungsknoten ok) {
		// lösche ab dem Portfolioknoten alle Daten.
		List<Ordnungsknoten> portfolioOrdnungsknoten = ok.getPortfolioOrdnungsknoten();
		for (Ordnungsknoten ordnungsknoten : portfolioOrdnungsknoten) {
			log.info("Lösche Ordnungsknoten {} ({})", ordnungsknoten.getName(), ordnungsknoten.getId());
			ordnungsknoten.removeFromSystem();
		}

	}

	/**
	 * The singleton may not be deleted, so the check throws instead of returning a result entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		throw new UnsupportedOperationException("Deletion of " + getClass() + " not allowed");
	}
}
