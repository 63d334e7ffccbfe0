/*
 * Client-side CTI connection, kept as one lazily created instance that exists only while the
 * server config cti.active is true. On creation it reads the line id and popup settings from the
 * module's SETTINGS properties. If a line is found, it registers that line with the server CTI
 * service and subscribes to P2P messages for incoming calls. Changes to the line's monitoring flag
 * and incoming calls on that line are forwarded to the registered CTIListeners, and incoming calls
 * can also raise numbered popups. The setters write their values back into the same properties
 * object.
 */
package de.belnevex.emps.base.cti;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.cti.TelefonLinie;
import de.belnevex.emps.server.dataModel.cti.p2p.CTICall;
import de.belnevex.emps.server.dataModel.cti.p2p.CTIMessageAdapter;
import de.belnevex.emps.server.dataModel.cti.p2p.P2PDomainCTI;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CTIClient implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(CTIClient.class);

	public static String SETTING_LINE = "line";
	public static String SETTING_POPUP_SHOW = "popup_show";
	public static String SETTING_POPUP_TIME = "popup_time";

	/**
	 * Lazily created singleton; it stays null for as long as cti.active is false.
	 */
	private static CTIClient instance = null;

	private final LauncherInterface launcher;
	private final Properties properties;
	private final DataServer dataServer;

	/**
	 * Line being watched; null when none is configured, when the stored id does not resolve to a
	 * line, or after the line was deleted.
	 */
	private TelefonLinie telefonLinie;
	private final List<CTIListener> ctiListeners = new ArrayList<CTIListener>();
	private final P2PDomainCTI p2pDomainCTI;
	private CTIMessageAdapter ctiMessageAdapter;
	private final List<CTIPopUp> ctiPopUps = new ArrayList<CTIPopUp>();
	private boolean showPopUp;
	private int popUpTime;

	/**
	 * Synchronized so that concurrent first calls create only one instance. Once it exists, later
	 * launcher arguments are ignored. While CTI is inactive, every call returns null and reads the
	 * config again.
	 */
	public static synchronized CTIClient getInstance(LauncherInterface launcher) {
		if (instance == null && isActive(launcher)) {
			instance = new CTIClient(launcher);
		}
		return instance;
	}

	public static boolean isActive(LauncherInterface launcher) {
		// Server config value cti.active, defaulting to false.
		return launcher.getDataserver().getKonfig("cti.active", new Object[] { false }).getBool().booleanValue();
	}

	private CTIClient(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();

		properties = launcher.getPropertiesForModule("SETTINGS");

		telefonLinie = getSettingTelefonLinie();
		showPopUp = Boolean.valueOf(properties.getProperty(SETTING_POPUP_SHOW, Boolean.FALSE.toString())).booleanValue();
		// Popup time defaults to 30 seconds; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		popUpTime = Integer.valueOf(properties.getProperty(SETTING_POPUP_TIME, new Integer(30).toString())).intValue();

		p2pDomainCTI = new P2PDomainCTI(dataServer);
		// Without a configured line nothing is registered or subscribed; setTelefonLinie can
		// attach a line later.
		if (telefonLinie != null) {
			p2pDomainCTI.addMessageListener(this.getCTIMessageAdapter());
			dataServer.getCTI().register(telefonLinie);
			log.info("Registered CTI line {}", telefonLinie);
			telefonLinie.addEMPSObjectListener(this);
		}
	}

	public TelefonLinie getTelefonLinie() {
		return telefonLinie;
	}

	public void setTelefonLinie(TelefonLinie telefonLinie) {
		// Passing the current line again does nothing, which avoids an unregister/register round
		// trip.
		if (ObjectUtils.equals(this.telefonLinie, telefonLinie)) {
			return;
		}

		// The old line is fully detached first (server registration, message listener, object
		// listener), so no calls for it reach this client after the switch.
		if (this.telefonLinie != null) {
			dataServer.getCTI().unregister(this.telefonLinie);
			log.info("Unregistered CTI line {}", this.telefonLinie);
			p2pDomainCTI.removeMessageListener(ctiMessageAdapter);
			this.telefonLinie.removeEMPSObjectListener(this);
		}

		this.telefonLinie = telefonLinie;
		// Stores the choice in the properties; null removes the key.
		setSettingTelefonLinie(this.telefonLinie);
		if (this.telefonLinie != null) {
			this.telefonLinie.addEMPSObjectListener(this);
			dataServer.getCTI().register(this.telefonLinie);
			log.info("Registered CTI line {}", telefonLinie);
			p2pDomainCTI.addMessageListener(this.getCTIMessageAdapter());
		}
	}

	/**
	 * Example: "42" returns object 42 if it is a TelefonLinie; "abc", an empty value, or an object
	 * of another type gives null.
	 */
	private TelefonLinie getSettingTelefonLinie() {
		final String property = properties.getProperty(SETTING_LINE);
		if (property == null || property.isEmpty()) {
		    return null;
		}
		
		try {
            final Long id = Long.valueOf(property);
            final PersistentEMPSObject object = launcher.getDataserver().getObject(id);

            if (object != null && object instanceof TelefonLinie) {
                return (TelefonLinie) object;
            }
		} catch (NumberFormatException e) {
			return null;
		}

		return null;
	}

	private void setSettingTelefonLinie(TelefonLinie telefonLinie) {
		if (telefonLinie == null) {
			properties.remove(SETTING_LINE);
		} else {
			properties.setProperty(SETTING_LINE, "" + telefonLinie.getId());
		}
	}

	public void setPopUpShow(boolean showPopUp) {
		this.showPopUp = showPopUp;
		properties.setProperty(SETTING_POPUP_SHOW, new Boolean(showPopUp).toString());
	}

	public boolean getPopUpShow() {
		return showPopUp;
	}

	public void setPopUpTime(int sekunden) {
		this.popUpTime = sekunden;
		properties.setProperty(SETTING_POPUP_TIME, new Integer(sekunden).toString());
	}

	public int getPopUpTime() {
		return popUpTime;
	}

	public boolean isAvailable() {
		// Needs both a line and its monitored flag; AnrufenAction enables itself on this value.
		return telefonLinie != null && telefonLinie.getIsMonitored();
	}

	public void addCTIListener(CTIListener listener) {
		// Duplicates (by equals) are ignored, so each listener is notified once per event.
		if (!ctiListeners.contains(listener)) {
			ctiListeners.add(listener);
		}
	}

	public void removeCTIListener(CTIListener listener) {
		ctiListeners.remove(listener);
	}

	private void notifyCTIListenersAvailibiltyChanged(boolean isAvailable) {
		for (CTIListener listener : ctiListeners) {
			listener.ctiAvailable(isAvailable);
		}
	}

	private void notifyCTIListenersIncomingCall(CTICall call) {
		for (CTIListener listener : ctiListeners) {
			listener.incomingCall(call);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (telefonLinie == null) {
			return;
		}

		// Reacts only to is_monitored changes on this client's own line. When monitoring returns,
		// the line is registered with the server CTI service again. In both cases listeners get
		// the recomputed availability.
		if (telefonLinie.equals(theObject) && "is_monitored".equals(attribute)) {
			if (telefonLinie.getIsMonitored()) {
				dataServer.getCTI().register(telefonLinie);
				log.info("Reregistered CTI line {}", telefonLinie);
			} else {
				log.info("CTI line no longer available");
			}
			notifyCTIListenersAvailibiltyChanged(isAvailable());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Do nothing
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (telefonLinie == null) {
			return;
		}

		// Clearing the reference makes isAvailable return false, and the message adapter then
		// drops further calls.
		if (telefonLinie.equals(theObject)) {
			telefonLinie = null;
		}
	}

	public void call(Telefonnummer telefonnummer) {
		dataServer.getCTI().outgoingCall(telefonLinie, telefonnummer);
	}

	private CTIMessageAdapter getCTIMessageAdapter() {
		// Created once and reused, so setTelefonLinie can remove exactly this instance and add it
		// again.
		if (ctiMessageAdapter == null) {
			ctiMessageAdapter = new CTIMessageAdapter() {
				@Override
				public void incomingCall(CTICall call) {
					// Only calls whose line id equals the current line's id pass; listeners are
					// told first, then the popup is shown.
					if (telefonLinie != null && call.getTelefonLinieID().equals(telefonLinie.getId())) {
						notifyCTIListenersIncomingCall(call);

						showCTIPopUp(call);
					}
				}
			};
		}
		return ctiMessageAdapter;
	}

	private void showCTIPopUp(CTICall call) {
		if (showPopUp) {
			// If no earlier popup is still visible, the list is cleared and numbering restarts:
			// with two visible popups the next one gets 3, and once all are closed the next gets
			// 1.
			boolean anyPopUpVisible = false;
			for (CTIPopUp ctiPopUp : ctiPopUps) {
				if (ctiPopUp.isVisible()) {
					anyPopUpVisible = true;
					break;
				}
			}

			if (!anyPopUpVisible) {
				ctiPopUps.clear();
			}

			ctiPopUps.add(new CTIPopUp(launcher, call, getPopUpTime(), ctiPopUps.size() + 1));
		}
	}
}
