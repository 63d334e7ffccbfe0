/*
 * Refreshes the hours-overrun flag of one node status from the node's isUeberbuchtStunden.
 * Equality and hash rest solely on the wrapped status, so two checks for the same status count as
 * one.
 */
package de.belnevex.emps.server.dataModel.projekte.ueberwachung;

/**
 * Setzt das Flag "IsPlanVerletzt", wenn die gebuchten Stunden die Planstunden überschreiten.
 */
class CheckPlanVerletzung implements Runnable {
	private final ProjektKnotenStatus pkStatus;

	public CheckPlanVerletzung(ProjektKnotenStatus status) {
		this.pkStatus = status;
	}

	@Override
	public void run() {
		// Written only with a node present, hours monitored, not in planning state and plannable;
		// otherwise the flag is left unchanged.
		if (pkStatus.getProjektKnoten() != null && pkStatus.isPlanUeberwacht() && !pkStatus.isPlanungsZustand() && pkStatus.isPlanbar()) {
			pkStatus.setIsPlanVerletzt(pkStatus.getProjektKnoten().isUeberbuchtStunden());
		}
	}

	@Override
	public int hashCode() {
		return pkStatus == null ? 0 : pkStatus.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CheckPlanVerletzung other = (CheckPlanVerletzung) obj;
		// Null-safe: two checks with null status are equal, consistent with hashCode returning 0.
		return pkStatus == null ? other.pkStatus == null : pkStatus.equals(other.pkStatus);
	}
}
