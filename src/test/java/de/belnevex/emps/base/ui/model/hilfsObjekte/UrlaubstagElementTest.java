/*
 * Builds two root nodes of the vacation day tree for two locations that share one ObjectStore
 * without a database. Each location has its own empty rule collection. The test takes the first
 * child of each root and expects that child's children to be exactly that location's collection.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;

/**
 * The vacation day tree: below each location's root node stands that location's model node with
 * that location's vacation rules.
 */
class UrlaubstagElementTest {

	/**
	 * Creates a location tied to the given store whose listener registration always reports
	 * success and whose vacation rules are the given collection itself.
	 */
	private static Location standort(ObjectStore store, Collection<Urlaubsregelung> regelungen) {
		return new Location() {
			private static final long serialVersionUID = 1L;

			@Override
			public ObjectStore getObjectStore() {
				return store;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}

			@Override
			public Collection<Urlaubsregelung> getUrlaubsregelungen() {
				return regelungen;
			}
		};
	}

	@Test
	void zweiterStandortZeigtSeineEigenenUrlaubsregelungen() {
		// Both locations share this store, so the test also shows that the second root does not
		// get the first location's rules through it.
		final ObjectStore store = TestObjectStore.withoutDatabase();
		// Two separate empty lists: their contents are equal, but assertSame still tells them
		// apart.
		final Collection<Urlaubsregelung> regelungenA = new ArrayList<>();
		final Collection<Urlaubsregelung> regelungenB = new ArrayList<>();

		final UrlaubstagElement wurzelA = new UrlaubstagElement("A", null, standort(store, regelungenA), store, null);
		final UrlaubstagElement wurzelB = new UrlaubstagElement("B", null, standort(store, regelungenB), store, null);

		// The first child of each root is taken as that location's model node.
		final UrlaubstagElement modellA = (UrlaubstagElement) wurzelA.getChildren().iterator().next();
		final UrlaubstagElement modellB = (UrlaubstagElement) wurzelB.getChildren().iterator().next();

		// assertSame requires the very collection the location returned, not an equal copy.
		assertSame(regelungenA, modellA.getChildren());
		assertSame(regelungenB, modellB.getChildren());
	}
}
