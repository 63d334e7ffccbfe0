/*
 * Checks the control units of a connector proxy for alarm conditions, on top of the inherited
 * connector process monitoring. The helper walks every control unit of the connector and considers
 * only activated units that have an EMPS object and an active alarm. If an alarm time and a
 * recipient are set, it compares the disconnect time plus the alarm minutes with the current time
 * to set the unit's alarm-notification flag.
 */
package de.belnevex.emps.zei;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.konnektor.KonnektorProxyInterface;
import de.belnevex.emps.konnektor.KonnektorProzess;
import de.belnevex.emps.konnektor.KonnektorProzessUeberwachung;
import de.belnevex.emps.zei.proxies.KonnektorProxy;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;

import java.util.Date;

/**
 * Überwacht die Steuereinheiten dieses Konnektors.
 *
 */
public class ZeiKonnektorProzessUeberwachung extends KonnektorProzessUeberwachung  implements Threadable {

	public ZeiKonnektorProzessUeberwachung(KonnektorProzess konnektor) {
		super(konnektor);
	}

	private void nachgelagerteElementePruefen(KonnektorProxyInterface konnektorProxy) {
		// The cast requires the passed proxy to be this package's KonnektorProxy; any other
		// implementation ends the check with a ClassCastException.
		KonnektorProxy prozessKonnektor = (KonnektorProxy) konnektorProxy;
		for (SteuereinheitProxy prozessSteuereinheit : prozessKonnektor.getSteuereinheiten()) {

			if(prozessSteuereinheit.hasEMPSObject() && prozessSteuereinheit.isAktiviert() && prozessSteuereinheit.getSteuereinheit().getAlarmAktiv()) {

				if(prozessSteuereinheit.getSteuereinheit().getAlarmZeit() != null && prozessSteuereinheit.getSteuereinheit().getAlarmEmpfaengerPerson() != null) {
					DateUtil dateUtil = new DateUtil(prozessSteuereinheit.getDisconnectedDate());

					if(dateUtil.addMinute(prozessSteuereinheit.getSteuereinheit().getAlarmZeit()).after(new Date())) {
						prozessSteuereinheit.setAlarmNotificationSend(true);
					}
				}
			}
		}
	}
}
