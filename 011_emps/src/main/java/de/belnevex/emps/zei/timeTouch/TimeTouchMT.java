// Stand-in for the TimeTouch MT time-recording terminal, a device whose protocol is not in the tree.
package de.belnevex.emps.zei.timeTouch;

import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.TerminalInterface;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens no connection: the control unit and its terminals stay offline and no bookings are read.
 */
public class TimeTouchMT implements TerminalInterface {
	private static final Logger log = LoggerFactory.getLogger(TimeTouchMT.class);

	private final SteuereinheitProxy prozessSteuereinheit;

	/**
	 * zei is not kept. Every instance logs a warning naming its control unit.
	 */
	public TimeTouchMT(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
		this.prozessSteuereinheit = prozessSteuereinheit;
		log.warn("Control unit {}: no connection to TimeTouch MT terminals available", prozessSteuereinheit.getName()); //$NON-NLS-1$
	}

	@Override
	public void openConnection() {
		// No connection is opened; the control unit is only marked offline so it does not appear
		// connected.
		prozessSteuereinheit.changeStatus(Status.OnlineOfflineStatus.Offline);
	}

	@Override
	public void closeConnection() {
	}

	@Override
	public void ladeStammdaten() {
	}

	@Override
	public void run() {
	}

	@Override
	public void terminate(Boolean sofort) {
	}

	@Override
	public void removeTerminal(TerminalProxy prozessTerminal, Boolean deaktivieren) {
		// The removed terminal is set offline; deaktivieren makes no difference.
		prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
	}

	@Override
	public void addTerminal(TerminalProxy prozessTerminal) {
		// An added terminal is only logged; its status is left unchanged.
		log.info("{} was added, Terminaladress: {}", prozessTerminal.getName(), prozessTerminal.getAdresse()); //$NON-NLS-1$
	}

	@Override
	public boolean reset(Steuereinheit.RESET reset) {
		// No reset is performed, and false reports that.
		return false;
	}

	@Override
	public void start() {
	}
}
