/*
 * Sends the current local date and time to one terminal, identified by channel and device id,
 * through the shared communication controller. The constructor wraps this object in a
 * ControlleableThread with the given sleep time, and the start, stop and running methods delegate
 * to that thread. The clock is packed into seven bytes: the first two year digits, the last digits
 * of the year, then month, day, hour, minute and second.
 */
package de.belnevex.emps.zei.datafox;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;

import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSynchronisationThread implements Threadable {

	private static final Logger log = LoggerFactory.getLogger(TimeSynchronisationThread.class);

	private final ControlleableThread setSynchronisationThreadCT;
	private final DatafoxComunicationController comController;
	private final int channelId;
	private final int deviceId;

	public TimeSynchronisationThread(int sleepTime, int channelId, int deviceId,
			DatafoxComunicationController comController) {
		this.channelId = channelId;
		this.deviceId = deviceId;
		this.comController = comController;

		this.setSynchronisationThreadCT = new ControlleableThread(
				"TimeSynchronisationThread (Device-ID: " + deviceId + ")", this, sleepTime);
	}

	public void startTimeSynchronisationThread() {
		setSynchronisationThreadCT.start();
	}

	public void stopTimeSynchronisationThread() {
		setSynchronisationThreadCT.stop();
	}

	public boolean isTimeSynchronisationThreadRunning() {
		return setSynchronisationThreadCT.isAlive();
	}

	@Override
	public void doInThread() {
	}

	@Override
	public void doInThreadUntilStop() {
		final LocalDateTime ldt = LocalDateTime.now();

		final String year = "" + ldt.getYear();

		final byte[] dateTime = new byte[7];
		// For 2024 the first byte is 20 from substring(0, 2), and the second is 24 from "024" via
		// substring(1, 4), because parseByte drops the leading zero.
		dateTime[0] = Byte.parseByte(year.substring(0, 2));
		dateTime[1] = Byte.parseByte(year.substring(1, 4));
		dateTime[2] = Byte.parseByte("" + ldt.getMonthValue());
		dateTime[3] = Byte.parseByte("" + ldt.getDayOfMonth());
		dateTime[4] = Byte.parseByte("" + ldt.getHour());
		dateTime[5] = Byte.parseByte("" + ldt.getMinute());
		dateTime[6] = Byte.parseByte("" + ldt.getSecond());

		try {
			comController.setTimeOfTerminal(channelId, deviceId, dateTime);
		} catch (DatafoxException e) {
			comController.reconnect(channelId, deviceId);
		}
	}
}
