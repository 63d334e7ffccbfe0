/*
 * VFertigungsverfahrenBeinhalter is a virtual, non-persistent object that satisfies the
 * IFertigungsverfahrenBeinhalter type. It holds no data and has no object store. Every method
 * throws UnsupportedOperationException, so it can be passed where the type is needed, but no query
 * on it returns a value.
 */
package de.belnevex.emps.server.dataModel.msm.msm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.XObjectFertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.util.MsmVirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.io.Serializable;
import java.util.List;

public class VFertigungsverfahrenBeinhalter extends MsmVirtualEMPSObject implements Serializable, IFertigungsverfahrenBeinhalter {

	private static final long serialVersionUID = 4305539692162850952L;

	public VFertigungsverfahrenBeinhalter() {
		// No object store is passed to the virtual base.
		super(null);
	}

	@Override
	public List<Fertigungsverfahren> getAllFertigungsverfahren() {
		// Like every method here, this throws instead of returning a list of procedures.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<XObjectFertigungsverfahren> getListXObjectFertigungsverfahren() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<PersistentAdmileoObject> getListXObjcetFertigungsverfahrenInterface(List<Fertigungsverfahren> zugeordneteFertigungsverfahren) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addFertigungsverfahren(List<Fertigungsverfahren> selectedObjects) {
		// Adding procedures is not supported either; nothing is recorded.
		throw new UnsupportedOperationException();
	}

	@Override
	public Double getAnteilSummeFertigungsverfahren() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getKapazitaetFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil ersterTagInKW, DateUtil addDay) {
		// Capacity queries throw as well, so callers cannot compute capacity from this object.
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getSchichtzeit(DateUtil startDate, DateUtil endDate) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelemente() {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<IWerkzeugProjektelement> getAllAuslastungsWerkzeugProjektelementeImZeitraum(DateUtil startDate, DateUtil endDate) {
		// Utilisation queries for a time range throw as well.
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getAuslastungFuerFertigungsverfahrenImZeitraum(Fertigungsverfahren fertigungsverfahren, DateUtil startDate, DateUtil endDate) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Duration getAuslastungImZeitraum(DateUtil startDate, DateUtil endDate) {
		// The total utilisation query throws as well.
		throw new UnsupportedOperationException();
	}
}
