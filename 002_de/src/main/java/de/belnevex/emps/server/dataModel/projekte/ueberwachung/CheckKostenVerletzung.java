/*
 * Refreshes the cost-overrun flag of one node status from the node's isUeberbuchtKosten. Equality
 * and hash rest solely on the wrapped status, so two checks for the same status count as one.
 */
package de.belnevex.emps.server.dataModel.projekte.ueberwachung;

/**
 * Setzt das Flag "IsKostenVerletzt", wenn die Istkosten die Plankosten überschreiten.
 */
class CheckKostenVerletzung implements Runnable {
	private final ProjektKnotenStatus pkStatus;

	public CheckKostenVerletzung(ProjektKnotenStatus status) {
		this.pkStatus = status;
	}

	@Override
	public void run() {
		// Otherwise the flag keeps its previous value; there is no reset to false here.
		if (pkStatus.getProjektKnoten() != null && pkStatus.isKostenUeberwacht() && !pkStatus.isPlanungsZustand() && pkStatus.isPlanbar()) {
			pkStatus.setIsKostenVerletzt(pkStatus.getProjektKnoten().isUeberbuchtKosten());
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
		CheckKostenVerletzung other = (CheckKostenVerletzung) obj;
		// Null-safe: two checks with null status are equal, matching the zero hash above.
		return pkStatus == null ? other.pkStatus == null : pkStatus.equals(other.pkStatus);
	}
}
