/*
 * Handles a record of the FINGER table by reading its Personalnummer field and passing that number
 * to the fingerprint controller. Only the record and the fingerprint controller are kept, and the
 * other setters discard their arguments. Both of these must therefore be set before handle() is
 * called.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.DfDatensatzFeld;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxDatensatzHandlerFinger implements DatafoxDatensatzHandler {

	private static final Logger LOG = LoggerFactory.getLogger(DatafoxDatensatzHandlerFinger.class);

	private DfDatensatz dfDatensatz;
	private FingerprintController fingerprintController;

	@Override
	public void setDatafoxDatensatz(DfDatensatz dfDatensatz) {
		this.dfDatensatz = dfDatensatz;
	}

	@Override
	public void setDatafoxComController(DatafoxComunicationController dfComController) {
		// Anmerkung: Wird nicht benötigt
	}

	@Override
	public void setDeviceId(int deviceId) {
		// Anmerkung: Wird nicht benötigt
	}

	@Override
	public void setZeiKonnektorProzess(ZeiKonnektorProzess zei) {
		// Anmerkung: Wird nicht benötigt
	}

	@Override
	public void setTerminalAddressProzessTerminalMap(Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap) {
		// Anmerkung: Wird nicht benötigt
	}

	@Override
	public void setFingerprintController(FingerprintController fingerprintController) {
		this.fingerprintController = fingerprintController;
	}

	@Override
	public boolean handle() {
		// Takes the first field named exactly Personalnummer; a record without such a field is
		// logged and rejected with false.
		Optional<DfDatensatzFeld> personalnummerFeld = dfDatensatz.getDatensatzFelder().stream()
				.filter(dfFeld -> dfFeld.getFeldName().equals("Personalnummer")).findFirst();

		if (!personalnummerFeld.isPresent()) {
			LOG.error("Das Optional Personalnummer hatte keinen Inhalt");
			return false;
		}

		// A non-numeric value throws NumberFormatException out of handle().
		final int personalnummer = Integer.valueOf(personalnummerFeld.get().getValueAsString());

		fingerprintController
				.alleFingerprintEinerPersonVomTerminalAufDenServerUebertragenUndGeloeschteEntfernen(personalnummer);

		// Returns true as soon as the controller call returns, without checking any outcome of
		// that call.
		return true;
	}

}
