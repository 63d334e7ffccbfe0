/*
 * Decides, as a task run on a background dispatcher, whether a project node's status should carry
 * the plan-date violation flag, and writes the result back to the shared ProjektKnotenStatus. It
 * first keeps the stored overrun date in step with the work package's own overrun flag. It then
 * treats an overrun in any of a project element's work packages as an overrun. For work packages
 * it holds the violation back until a share of the node's working-day runtime has passed since the
 * overrun began. Any exception is logged and ends only this check.
 */
package de.belnevex.emps.server.dataModel.projekte.ueberwachung;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setzt das Flag "IsPlanTerminVerletzt", wenn die Überschreitung
 * als Verletzung gesehen werden soll.
 */
class CheckPlanTerminVerletzung  implements Runnable{
	private static final Logger log = LoggerFactory.getLogger(CheckPlanTerminVerletzung.class);
	private final ProjektKnotenStatus pkStatus;

	public CheckPlanTerminVerletzung(ProjektKnotenStatus status) {
		this.pkStatus = status;
	}

	@Override
	public void run() {
		try {
			// Unless plan-date monitoring is on and the node is out of the planning state, nothing
			// is touched and the flag keeps its previous value.
			if (pkStatus.isPlanTerminUeberwacht() && !pkStatus.isPlanungsZustand()) {

				DateUtil ueberschreitungsDate = pkStatus.getPlanTerminUeberschreitung();
				boolean isUeberschreitung = false;
				if (pkStatus.getArbeitspaket() != null) {
					APStatus status = pkStatus.getArbeitspaket().getStatus();
					// Only active or rework packages update the overrun date. The first run that
					// sees the package flag set stamps the server date, later runs keep that date,
					// and a cleared flag resets it to null.
					if (status.isAktiv() || status.isNacharbeit()) {

						isUeberschreitung = pkStatus.getArbeitspaket().getIsPlanTerminUeberschreitung();
						if (isUeberschreitung && (ueberschreitungsDate == null)) {
							ueberschreitungsDate = pkStatus.getServerDate();
							pkStatus.setPlanTerminUeberschreitung(ueberschreitungsDate);
						} else if (!isUeberschreitung) {
							pkStatus.setPlanTerminUeberschreitung(null);
						}
					}
				}

				// Hat ein Arbeitspaket des Projektelements eine Überschreitung, so ist es verletzt
				if (pkStatus.isPlanTerminUeberwacht() && pkStatus.isPlanbar()) {
					if (pkStatus.getProjektElement() != null) {
						for (Arbeitspaket ap : pkStatus.getProjektElement().getArbeitspakete()) {
							if (ap.getIsPlanTerminUeberschreitung()) {
								isUeberschreitung = true;
								break;
							}
						}
					}

					// The delay only applies when the node has a work package; for an element an
					// overrun becomes a violation at once.
					if (isUeberschreitung && pkStatus.getArbeitspaket() != null) {
						double laufzeit = pkStatus.getProjektKnoten().getNumberOfWorkingDays();

						ProjektSettings settings = null;
						if (pkStatus.getProjektKnoten() instanceof ProjektSettingsHolder) {
							settings = ((ProjektSettingsHolder)pkStatus.getProjektKnoten()).getSettings();
						}

						Double verzoegerung = null;
						if (settings != null) {
							verzoegerung = ((ProjektSettingsHolder)pkStatus.getProjektKnoten()).getLeistungsUeberwachungMeldungsVerzoegerung();
						}

						if (verzoegerung != null) {
							long tageFuerMeldung = 0;

							// Example: a runtime of 20 working days with a factor of 0.25 gives
							// round(5.0) = 5 days. A factor of zero or less leaves 0, so any
							// overrun counts at once.
							if (verzoegerung > 0) {
								tageFuerMeldung = Math.round(laufzeit * verzoegerung);
							}

							Double tageSeitUeberschreitung = null;
							ProjektElement rootElement = pkStatus.getProjektKnoten().getRootElement();
							// Without a real location the elapsed days stay null, and the
							// comparison below yields false.
							if (rootElement.getRealLocation() != null) {
								WorkingDayModel wdm = rootElement.getRealLocation().getWorkingDayModel();

								if (wdm != null) {
									tageSeitUeberschreitung = wdm.getNumberOfWorkingDays(ueberschreitungsDate, pkStatus.getServerDate());
								} else {
									tageSeitUeberschreitung = (double) DateUtil.differenzInTag(ueberschreitungsDate, pkStatus.getServerDate());
								}
							}

							// Example: an overrun 3 working days ago against 5 required days gives
							// false; after 5 or more days it gives true.
							isUeberschreitung = (tageSeitUeberschreitung != null) && (tageSeitUeberschreitung >= tageFuerMeldung);
						}

					}

					// The overridden setter creates messages only when this value differs from the
					// cached one.
					pkStatus.setIsPlanTerminVerletzt(isUeberschreitung);
				}
			}
		} catch (Exception e) {
			log.warn("Plan date check failed for " + pkStatus, e);
		}
	}

	/**
	 * Two checks for the same status hash alike and compare equal, so collections of tasks see
	 * them as duplicates.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((pkStatus == null) ? 0 : pkStatus.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CheckPlanTerminVerletzung other = (CheckPlanTerminVerletzung) obj;
		if (pkStatus == null) {
			if (other.pkStatus != null)
				return false;
		} else if (!pkStatus.equals(other.pkStatus))
			return false;
		return true;
	}

}
