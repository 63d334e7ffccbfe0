/*
 * Ties a Bericht to one output ReportType, which is stored as a string and converted on demand.
 * getName combines both for display. Deleting the Bericht is reported as OK, and the Bericht is
 * notified on creation.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BerichtsformatBean;

import java.util.Arrays;
import java.util.List;

public class Berichtsformat extends BerichtsformatBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Berichtsformat");

	@Override
	protected java.util.Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return java.util.Arrays.asList(super.getBerichtId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public String getName() {
		// Combines the Bericht's text with the ReportType's own name, for example "Sales <=> PDF"
		// when that type's getName returns "PDF".
		return getBericht() + " <=> " + getReportTypeEnum().getName();
	}

	public Bericht getBericht() {
		return (Bericht) super.getBerichtId();
	}

	public void setBericht(Bericht bericht) {
		super.setBerichtId(bericht);
	}

	public ReportType getReportTypeEnum() {
		String reportType = super.getReportType();
		// Both null and the empty string map to null; any other value goes through valueOf, which
		// throws IllegalArgumentException for unknown names.
		if (reportType == null || reportType.isEmpty()) {
			return null;
		} else {
			return ReportType.valueOf(reportType);
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
