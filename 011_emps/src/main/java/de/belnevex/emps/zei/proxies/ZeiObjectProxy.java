/*
 * Shared base for connector proxies holding the online/offline status, two configuration flags, an
 * ordered configuration stage and a persisted alarm-notification flag. Subclasses supply
 * changeStatus() and the parent/child notifications. A stage counts as completed once the current
 * stage is at or beyond it, and the object is configured only at the last enum value.
 */
package de.belnevex.emps.zei.proxies;

import de.belnevex.emps.konnektor.ObjectProxy;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.zei.ZeiKonnektorProzess;

public abstract class ZeiObjectProxy extends ObjectProxy {
	/*
	 * Konfigurationsstufen in aufsteigender Reihenfolge; die letzte Stufe gilt als vollständig konfiguriert.
	 */
	public static enum ConfigurationStage{STAGE0, STAGE1, STAGE2, STAGE3, STAGE4, STAGE5};

	/**
	 * Both flags start false in the constructor and are only changed through their setters.
	 */
	private Boolean isOnlineKonfiguriert;
	private Boolean isOfflineKonfiguriert;

	private ConfigurationStage configurationStage = ConfigurationStage.STAGE0;
	private Status.OnlineOfflineStatus status = Status.OnlineOfflineStatus.Offline;

	public ZeiObjectProxy(ZeiKonnektorProzess zeiKonnektorProzess, Long objectId) {
		super(zeiKonnektorProzess, objectId);
		isOnlineKonfiguriert = false;
		isOfflineKonfiguriert = false;
	}

	public Boolean isOnlineKonfiguriert() {
		return isOnlineKonfiguriert;
	}

	public void setOnlineKonfiguriert(Boolean konfiguriert) {
		isOnlineKonfiguriert = konfiguriert;
	}

	public Boolean isOfflineKonfiguriert() {
		return isOfflineKonfiguriert;
	}

	public void setOfflineKonfiguriert(Boolean konfiguriert) {
		isOfflineKonfiguriert = konfiguriert;
	}

	public abstract void notifyParentStatusChanged();
	protected abstract void notifyChildStatusChanged();

	@Override
	public void setAlarmNotificationSend(Boolean send) {
		// The flag is stored under "alarmnotificationsend" as "true" or "false" and written out
		// only when this call changes it.
		if (isAlarmNotificationSend != send) {
			isAlarmNotificationSend = send;
			properties.setProperty("alarmnotificationsend", isAlarmNotificationSend.toString());
			writeProperties();
		}
	}

	public Status.OnlineOfflineStatus getStatus() {
		return status;
	}

	public void setStatus(Status.OnlineOfflineStatus status) {
		this.status = status;
	}

	public Boolean isConfigurationStageCompleted(ConfigurationStage stage) {
		// Compares by enum order: with the current stage at STAGE3, STAGE2 gives true and STAGE4
		// gives false.
		return configurationStage.compareTo(stage) >= 0;
	}

	public ConfigurationStage getConfigurationStage() {
		return configurationStage;
	}

	public void setConfigurationStage(ConfigurationStage stage) {
		configurationStage = stage;
	}

	public void setConfigured() {
		// Takes the last enum value, STAGE5 here, so appending a stage moves the configured point
		// with it.
		configurationStage = ConfigurationStage.values()[ConfigurationStage.values().length - 1];
	}

	/**
	 * Es wird überprüft, ob die höchst mögliche Stufe erreicht wurde. Wenn dem so ist gilt das objekt als konfiguriert.
	 * @return boolean
	 */
	public boolean isConfigured() {
		return configurationStage.equals(ConfigurationStage.values()[ConfigurationStage.values().length - 1]);
	}

	public abstract void changeStatus(Status.OnlineOfflineStatus neuerStatus);
}
