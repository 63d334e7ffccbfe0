/*
 * Gives the connector process and its monitor access to one connector's settings and runtime
 * state. The alarm settings and mail server credentials feed the offline e-mail. The disconnected
 * date and the notification flag track a single outage.
 */
package de.belnevex.emps.konnektor;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;

import java.util.Date;

public interface KonnektorProxyInterface {
	
	public KonnektorInterface getKonnektor();
	
	public Boolean isAktiviert();
	
	public Boolean getAlarmAktiv();
	
	public Integer getAlarmZeit();
	
	/**
	 * Set to true after an offline mail and back to false on reconnect, so each outage gets at
	 * most one mail.
	 */
	public Boolean getAlarmNotificationSend();

	public void setAlarmNotificationSend(Boolean send);
	
	public String getAlarmEmailAdresse();
	
	public String getAlarmEmailServer();
	
	public String getAlarmEmailServerBenutzer();

	public String getAlarmEmailServerPasswort();
	
	public String getAlarmEmailAbsender();
	
	public String getName();
	
	public void fetchObjectFromServer (DataServer server);

	public void aktualisiereLaufzeitinformationAufServer();
	
	public boolean checkConnection();
	
	/**
	 * Null while connected; set when the connection is lost.
	 */
	public void setDisconnectedDate(Date date);
	
	public Date getDisconnectedDate();
	
	public Long getId();
	
	public void remove();

}
