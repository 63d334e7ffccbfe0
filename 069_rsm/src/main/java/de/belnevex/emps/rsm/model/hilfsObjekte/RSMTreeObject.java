/*
 * Adapts one RSMDataCollectionBase to AbstractRSMTreeObject so tree code can handle every
 * collection subtype through one type. Most getters delegate straight to the wrapped collection,
 * and dates are rewrapped in DateUtil. The real-object, done and plannable answers depend on the
 * collection's runtime subtype. Equality and hash code rest only on the wrapped collection, so
 * wrappers of equal collections act as the same key.
 */
package de.belnevex.emps.rsm.model.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Date;
import java.util.List;

public class RSMTreeObject<T extends PersistentEMPSObject>  implements AbstractRSMTreeObject {

	private final RSMDataCollectionBase<T> collection;

	public RSMTreeObject(final RSMDataCollectionBase<T> collection) {
		// Rejected up front because every getter dereferences the collection without a check of
		// its own.
		if(collection == null) {
			throw new NullPointerException();
		}
		this.collection = collection;
	}

	@Override
	public RSMDataCollectionBase<T> getObject() {
		return collection;
	}

	@Override
	public int hashCode() {

		final int PRIME = 31;
		int result = 1;
		// The collection is set in the constructor, so the result is 31 plus its hash; for
		// example, a collection hash of 7 gives 31 + 7 = 38.
		result = PRIME * result + ((collection == null) ? 0 : collection.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a subclass wrapper never equals a plain RSMTreeObject
		// over the same collection. Because the type argument is erased, the cast below cannot
		// check T.
		if (getClass() != obj.getClass())
			return false;
		RSMTreeObject<T> other = (RSMTreeObject<T>) obj;
		if (collection == null) {
			if (other.collection != null)
				return false;
		} else if (!collection.equals(other.collection))
			return false;
		return true;
	}

	@Override
	public DateUtil getDatumEnde() {

		// Null when the collection has no end date; otherwise a new DateUtil is built on each
		// call.
		if(collection.getEndDate() != null){
			return new DateUtil(collection.getEndDate());
		}

		return null;
	}

	@Override
	public DateUtil getDatumStart() {

		if(collection.getStartDate() != null){
			return new DateUtil(collection.getStartDate());
		}

		return null;
	}

	@Override
	public boolean isUeberbucht() {

		return collection.isUeberbucht();
	}

	@Override
	public Duration getNochZuLeisten() {
		return collection.getNochZuLeisten();
	}

	@Override
	public Duration getGeleistet() {
		// When isZukunft holds, null is returned instead of the collection's IstStunden.
		if(collection.isZukunft()) {
			return null;
		}
		return collection.getIstStunden();
	}

	@Override
	public List<Date> getUrlaub() {
		return collection.getUrlaub();
	}

	@Override
	public List<Date> getAbwesenheiten() {
		return collection.getAbwesenheiten();
	}

	@Override
	public String toString() {
		return getObject().toString();
	}

	@Override
	public OrganisationsElement getRealObject() {

		// Only RSMOrgaDataCollection supplies a real object, cast to OrganisationsElement; every
		// other subtype yields null.
		if(getObject() instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection orgaCollection = (RSMOrgaDataCollection) getObject();
			return (OrganisationsElement) orgaCollection.getRealObject();
		}

		return null;
	}

	@Override
	public boolean isErledigt() {
		// Only RSMApZuordnungDataCollection carries a done state, taken from its AP status; every
		// other subtype reports false.
		if(getObject() instanceof RSMApZuordnungDataCollection) {
			return ((RSMApZuordnungDataCollection) getObject()).getAPStatus().isErledigt();
		}
		return false;
	}

	@Override
	public long getID() {
		return collection.getID();
	}

	@Override
	public boolean isPlanbar() {

		// RSMProjektElementDataCollection and RSMApZuordnungDataCollection answer for themselves,
		// and RSMMoreInfoPEPEntryDataCollection and RSMXProjektLLADataCollection are always
		// plannable. Any other subtype is not plannable.
		if(getObject() instanceof RSMProjektElementDataCollection) {
			return ((RSMProjektElementDataCollection) getObject()).isPlanbar();
		} else if(getObject() instanceof RSMApZuordnungDataCollection) {
			return ((RSMApZuordnungDataCollection) getObject()).isPlanbar();
		} else if(getObject() instanceof RSMMoreInfoPEPEntryDataCollection) {
			return true;
		} else if(getObject() instanceof RSMXProjektLLADataCollection) {
			return true;
		}

		return false;
	}

	@Override
	public Duration getPlan() {
		return collection.getPlanStunden();
	}

}
