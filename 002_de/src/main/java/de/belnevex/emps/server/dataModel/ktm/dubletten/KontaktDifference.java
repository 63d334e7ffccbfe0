/*
 * Holds one candidate duplicate pair of contacts, together with the NichtDublette record, if any,
 * that marks the pair as not being duplicates. Values are read through the inherited data map
 * under integer keys, and provideDataMap fills that map from the fields. setNichtDublette creates
 * or removes the record through the data server and keeps the map entry in step. Equality and hash
 * code treat (A,B) and (B,A) as the same pair, which DublettenFinder relies on to drop repeated
 * pairs.
 */
package de.belnevex.emps.server.dataModel.ktm.dubletten;

import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.NichtDublette;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KontaktDifference extends DataCollectionJan<DataServer> {

	private static final Integer MAP_KEY_DUBLETTE = 2;
	private static final Integer MAP_KEY_KONTAKT_A = 3;
	private static final Integer MAP_KEY_KONTAKT_B = 4;

	private KontaktInterface kontaktA;
	private KontaktInterface kontaktB;
	private final NichtDublette dublette = null;

	public KontaktDifference(final DataServer dataServer, final KontaktInterface kontaktA, final KontaktInterface kontaktB) {
		super(dataServer);

		this.kontaktA = kontaktA;
		this.kontaktB = kontaktB;

		updateNichtDublette();
	}

	private void updateNichtDublette() {
		// The entry is reset first, so a pair with no matching record reads as not marked. Only
		// contact A's records are searched, and a record counts if it links the two contacts in
		// either order. The first match wins.
		getDataMap().put(MAP_KEY_DUBLETTE, null);
		final List<de.belnevex.emps.server.dataModel.NichtDublette> nichtDubletten = getKontaktA().getNichtDubletten();
		for (final de.belnevex.emps.server.dataModel.NichtDublette nichtDublette : nichtDubletten) {
			if (nichtDublette.getKontaktA().equals(getKontaktA()) && nichtDublette.getKontaktB().equals(getKontaktB()) ||
					nichtDublette.getKontaktA().equals(getKontaktB()) && nichtDublette.getKontaktB().equals(getKontaktA())) {
				getDataMap().put(MAP_KEY_DUBLETTE, nichtDublette);
				break;
			}
		}
	}

	public KontaktDifference(final Map<Integer, Object> map) {
		super(map);
	}

	public KontaktInterface getKontaktA() {
		return (KontaktInterface) getEMPSObject(MAP_KEY_KONTAKT_A);
	}

	public KontaktInterface getKontaktB() {
		return (KontaktInterface) getEMPSObject(MAP_KEY_KONTAKT_B);
	}

	public String getName() {
		return getKontaktA() + " <> " + getKontaktB();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public Map<Integer, Object> provideDataMap(final DataServer element) {
		final Map<Integer, Object> ret = new HashMap<>();

		ret.put(MAP_KEY_DUBLETTE, this.dublette);
		ret.put(MAP_KEY_KONTAKT_A, this.kontaktA);
		ret.put(MAP_KEY_KONTAKT_B, this.kontaktB);

		return ret;
	}

	public boolean isNichtDublette() {
		return getNichtDublette() != null;
	}

	private de.belnevex.emps.server.dataModel.NichtDublette getNichtDublette() {
		return (NichtDublette) getEMPSObject(MAP_KEY_DUBLETTE);
	}

	public void setNichtDublette(final DataServer dataServer, final boolean nichtDublette) {
		// Only a change of state acts; asking for the current state again creates or removes
		// nothing.
		if (nichtDublette && !isNichtDublette()) {
			final NichtDublette newNichtDublette = dataServer.getGM().createAndGetNichtDublette(getKontaktA(), getKontaktB());
			getDataMap().put(MAP_KEY_DUBLETTE, newNichtDublette);
		}
		else if (!nichtDublette && isNichtDublette()) {
			// The stored record is removed from the system and the map entry is cleared, so
			// isNichtDublette then reports false.
			getNichtDublette().removeFromSystem();
			getDataMap().put(MAP_KEY_DUBLETTE, null);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if ((obj instanceof KontaktDifference)) {
			final KontaktDifference difference = (KontaktDifference) obj;
			if (getKontaktA().equals(difference.getKontaktA()) && getKontaktB().equals(difference.getKontaktB()) ||
					getKontaktA().equals(difference.getKontaktB()) && getKontaktB().equals(difference.getKontaktA())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The sum of the two hash codes is the same in either order, so swapped pairs, which
		// equals treats as equal, share a hash code.
		if (getKontaktA().getId() < getKontaktB().getId()) {
			return getKontaktA().hashCode() + getKontaktB().hashCode();
		}
		else {
			return getKontaktB().hashCode() + getKontaktA().hashCode();
		}
	}

}
