/*
 * Serves as the entry object for portfolio operations on a DataServer. It registers the idea and
 * portfolio tree models under the names of TreeModelTyp and hands them out wrapped in a
 * SimpleTreeModel. It finds portfolios by number through an SQL filter and copies or deletes
 * portfolio branches of Ordnungsknoten trees. Copying runs on the server, and a client call is
 * forwarded there with the same arguments. The object itself refuses deletion checks and names no
 * logging target.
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

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Einstiegspunkt für Methoden rund um das Portfoliomanagement.
 */
public class Portfoliomanagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(Portfoliomanagement.class);

	/**
	 * Both fields are set once in the constructor and marked transient, so they are not part of
	 * the serialized state.
	 */
	private final transient DataServer server;

	private final transient ObjectStore objectStore;

	/**
	 * Each constant's name is the key under which registerTreeModels stores a model and
	 * getTreeModel looks it up.
	 */
	public enum TreeModelTyp {
		IDEE, IDEE_ARCHIV, PORTFOLIO_OHNE_PROJEKTE, PORTFOLIO_MIT_PROJEKTEN, PORTFOLIO_ARCHIV_MIT_PROJEKTEN, PORTFOLIO_ARCHIV_OHNE_PROJEKTE;
	}

	public Portfoliomanagement(DataServer server) {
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
	 * The first flag of OrdnungsTreeModelPortfolio is true exactly for the MIT_PROJEKTEN keys and
	 * the second exactly for the ARCHIV keys, so the four portfolio keys cover all four
	 * combinations.
	 */
	public void registerTreeModels() {
		this.registerTreeModel(TreeModelTyp.IDEE.name(), new OrdnungsTreeModelIdee(server));
		this.registerTreeModel(TreeModelTyp.IDEE_ARCHIV.name(), new OrdnungsTreeModelIdeeArchiv(server));
		this.registerTreeModel(TreeModelTyp.PORTFOLIO_OHNE_PROJEKTE.name(), new OrdnungsTreeModelPortfolio(server, false, false));
		this.registerTreeModel(TreeModelTyp.PORTFOLIO_MIT_PROJEKTEN.name(), new OrdnungsTreeModelPortfolio(server, true, false));
		this.registerTreeModel(TreeModelTyp.PORTFOLIO_ARCHIV_MIT_PROJEKTEN.name(), new OrdnungsTreeModelPortfolio(server, true, true));
		this.registerTreeModel(TreeModelTyp.PORTFOLIO_ARCHIV_OHNE_PROJEKTE.name(), new OrdnungsTreeModelPortfolio(server, false, true));
	}

	/**
	 * Builds a new SimpleTreeModel around the root stored under the enum name, so the key must
	 * have been registered by registerTreeModels.
	 */
	public SimpleTreeModel getTreeModel(final TreeModelTyp treeModelTyp) {
		return new SimpleTreeModel(this.getTreeModelRoot(null, treeModelTyp.name()));
	}

	/**
	 * A null pfid becomes the text null through String.valueOf and is then matched literally.
	 */
	public List<Portfolio> getPortfoliosByNummer(final String pfid) {
		// Hochkommata verdoppeln, damit die Nummer im SQL-Literal bleibt
		return this.getAll(Portfolio.class, "portfolionummer = '" + String.valueOf(pfid).replace("'", "''") + "'", null);
	}

	/**
	 * For each portfolio node below quelle, the path from the root is walked and every
	 * Ordnungsknoten after quelle is copied once under its copied parent, with ziel taking
	 * quelle's place. Example: paths R,Q,A,B and R,Q,A,C give one copy A' under ziel, with B' and
	 * C' both under A', because the second path finds A in matchMap.
	 */
	public void copyPortfolioTreeParts(final Ordnungsknoten quelle, final Ordnungsknoten ziel) {
		if(!isServer()) {
			this.executeOnServer(quelle, ziel);
		} else {
			// Seeding quelle with ziel makes the first node after quelle attach to ziel.
			final HashMap<Ordnungsknoten, Ordnungsknoten> matchMap = new HashMap<>();
			matchMap.put(quelle, ziel);

			final List<Ordnungsknoten> portfolioOrdnungsknoten = quelle.getPortfolioOrdnungsknoten();
			for(final Ordnungsknoten ordnungsknoten : portfolioOrdnungsknoten) {
				final List<Ordnungsknoten> allToRootElement = ordnungsknoten.getAllToRootElement(true);
				Ordnungsknoten parent = null;

				Collections.reverse(allToRootElement);
				for(final Ordnungsknoten ok : allToRootElement) {
					// PTYP nodes are never copied and leave parent unchanged, so their children
					// attach to the nearest copied ancestor.
					if(ok.getOrdnungsknotenKriterium() != OrdnungsknotenKriterium.PTYP) {
						// Nodes above quelle are not in matchMap and lie before quelle in the path, so
						// kopie stays null and parent becomes null again; this branch then falls back to
						// ziel for the next node.
						if(parent == null) {
							parent = ziel;
						}

						Ordnungsknoten kopie = matchMap.get(ok);
						if(kopie == null) {
							// Only nodes after quelle in the path are copied; nodes before it
							// leave kopie null.
							if(ok != quelle && allToRootElement.indexOf(ok) > allToRootElement.indexOf(quelle)) {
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

	/**
	 * Logs and then removes each node returned by getPortfolioOrdnungsknoten in turn; unlike
	 * copyPortfolioTreeParts it has no client-to-server branch.
	 */
	public void loeschePortfolioknoten(final Ordnungsknoten ok) {
		final List<Ordnungsknoten> portfolioOrdnungsknoten = ok.getPortfolioOrdnungsknoten();

		for(Ordnungsknoten ordnungsknoten : portfolioOrdnungsknoten) {
			log.info("Lösche Ordnungsknoten {} ({})", ordnungsknoten.getName(), ordnungsknoten.getId());
			ordnungsknoten.removeFromSystem();
		}
	}

	/**
	 * Always throws, so a deletion check on this object never adds a result entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent) {
		throw new UnsupportedOperationException("Deletion of " + this.getClass() + " not allowed");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
