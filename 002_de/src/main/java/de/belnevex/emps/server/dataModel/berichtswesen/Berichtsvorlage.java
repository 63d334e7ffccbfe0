/*
 * Holds a report template: its bytes, a ReportMethode, a report engine name and a request body.
 * For REST templates, the request body caches the template's dynamic filters as JSON. These
 * filters are determined by the data server's BerichtswesenManagement from the template bytes and
 * serialized through DynamicFilterHandler. Storing new template bytes clears the cache, and the
 * next getDynamicFilters rebuilds it. Operations that change state are delegated to the server
 * when called on a client. Removal also removes every dependent Bericht.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.context.shared.berichtswesen.DynamicFilter;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.BerichtsvorlageBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Berichtsvorlage extends BerichtsvorlageBean implements ITextMultilanguage {
	private static final String CAUGHT_EXCEPTION = "Caught Exception";
	private static final Logger log = LoggerFactory.getLogger(Berichtsvorlage.class);

	@Override
	protected java.util.Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return java.util.Arrays.asList(super.getDataServer());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}

		List<PersistentEMPSObject> list = new java.util.ArrayList<PersistentEMPSObject>();

		// Dependent Berichte are collected and removed one by one before the template itself is
		// removed.
		list.addAll(getAllBerichte());

		for (PersistentEMPSObject o : list) {
			o.removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(
		        getRealSprache(),
		        FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL
		        );
	}

	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(
		        getRealSprache(),
		        FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL
		        );
	}

	private java.util.List<Bericht> getAllBerichte() {
		return this.<Bericht> getGreedyList(
		        Bericht.class,
		        getDependants(Bericht.class)
		        );
	}

	public ReportMethode getReportMethodeEnum() {
		if (super.getMethode() != null) {
			return ReportMethode.valueOf(super.getMethode());
		} else {
			return null;
		}
	}

	public void setReportMethodeEnum(ReportMethode selectedItem) {
		// A null selection is ignored and the stored method stays unchanged; otherwise the enum
		// constant's name is stored, which getReportMethodeEnum reads back with valueOf.
		if (selectedItem != null) {
			super.setMethode(selectedItem.name());
		}
	}

	@Override
	public void setBerichtsvorlage(byte[] berichtsvorlage) {
		if (!isServer()) {
			executeOnServer(berichtsvorlage);
		} else {
			// Clearing the request body invalidates the cached filters for the new bytes; for a
			// REST template, the next getDynamicFilters then recomputes them.
			super.setBerichtsvorlage(berichtsvorlage);
			super.setRequestBody(null);
		}
	}

	public java.util.List<BerichtFilter> getAllBerichtFilter() {
		return this.<BerichtFilter> getGreedyList(
		        BerichtFilter.class,
		        getDependants(BerichtFilter.class)
		        );
	}

	public ReportEngineType getReportEngineType() {
		// Enum.valueOf throws NullPointerException for a null engine string and
		// IllegalArgumentException for an unknown one.
		return ReportEngineType.valueOf(this.getReportEngine());
	}

	public List<DynamicFilter> getDynamicFilters() {
		// The cache is filled first because deserialize rejects a null request body with
		// NullPointerException.
		updateDynamicFiltersIfNecessary();
		return new DynamicFilterHandler().deserialize(super.getRequestBody());
	}

	public void updateDynamicFilters() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// On the server, any failure is logged and swallowed, and the request body keeps its
			// previous value because the setter is never reached.
			try {
				updateDynamicFilters(getBerichtsvorlage());
			} catch (Exception e) {
				log.error("failed to update dynamic filters", e);
            }
		}
	}

	private void updateDynamicFilters(byte[] berichtsvorlage) throws Exception {
		if(isRESTVorlage()) {
			// Filters are always determined for ReportType.XLSX from the given template bytes.
			List<DynamicFilter> dynamicFilters = getDataServer().getBerichtswesenManagement().determineDynamicFilters(ReportType.XLSX, berichtsvorlage);
			String dynamicFiltersStr = (new DynamicFilterHandler()).serialize(dynamicFilters);
			super.setRequestBody(dynamicFiltersStr);
		}
		else {
			// A non-REST template has no dynamic filters, so its request body is cleared.
			super.setRequestBody(null);
		}
	}

	private boolean isRESTVorlage() {
		return ReportMethode.REST.equals(getReportMethodeEnum());
	}

	public void updateDynamicFiltersIfNecessary() {
		if (isDynamicFiltersUpdateNeeded()) {
			updateDynamicFilters();
		}
	}

	private boolean isDynamicFiltersUpdateNeeded() {
		// A recompute is needed only for REST templates whose body is null; a cached empty list
		// "[]" is not null, so it is not recomputed.
		return isRESTVorlage() && super.getRequestBody() == null;
	}

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
