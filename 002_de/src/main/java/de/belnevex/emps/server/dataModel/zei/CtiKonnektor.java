/*
 * Models a CTI connector that tracks whether a client connection is attached and owns the
 * telephone lines it monitors. setConnectionDetails binds the connector to the calling thread's
 * connection, records that connection's id and registers this object as its listener. When that
 * same connection closes, connectionClosed stores the server time and marks the connector offline.
 * Going offline through setIsOnline also switches monitoring off on every line, and removing the
 * connector removes its lines first. Null stored values fall back to false, empty text or null.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.CtiKonnektorBean;
import de.belnevex.emps.server.dataModel.cti.TelefonLinie;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CtiKonnektor extends CtiKonnektorBean implements KonnektorInterface, ClientConnectionListener {
    /**
     * Id of the bound connection, held only in this object rather than in a bean column. It is
     * null before binding and again after that connection closes.
     */
    private Long connectionID = null;
    /**
     * Server time at which the bound connection closed; cleared to null when a new connection is
     * bound.
     */
    private DateUtil disconnectDate = null;

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(DataServer.getInstance(getObjectStore()));
    }

    @Override
    public Sprachen getAlarmMeldeSprache() {
        return (Sprachen) super.getAlarmMeldeSpracheId();
    }

    @Override
    public void setAlarmMeldeSprache(Sprachen sprachen) {
        super.setAlarmMeldeSpracheId(sprachen);
    }

    @Override
    public Person getAlarmEmpfaengerPerson() {
        return (Person) super.getAlarmEmpfaengerPersonId();
    }

    @Override
    public void setAlarmEmpfaengerPerson(Person person) {
        super.setAlarmEmpfaengerPersonId(person);
    }

    @Override
    public String getTreeName() {
        if (getName() != null) {
            return getName();
        }
        // Without a name, this falls back to the translated placeholder text followed by the id.
        return new TranslatableString("noch kein Name vergeben ").getString() + getId();
    }

    @Override
    public Status.OnlineOfflineStatus getIsOnlineStatus() {
        if (super.getIsOnline()) {
            return Status.OnlineOfflineStatus.Online;
        }
        return Status.OnlineOfflineStatus.Offline;
    }

    @Override
    public Boolean getAlarmEmpfaengerBenachrichtigt() {
        // A stored null is reported as false.
        return super.getAlarmEmpfaengerBenachrichtigt() == null ? false : super.getAlarmEmpfaengerBenachrichtigt();
    }

    public String getLaendervorwahl() {
        // Returns an empty string when no country is set or when that country's
        // getTelefonLandeskennzahlMitVAZ is null.
        return (getCountry() != null && getCountry().getTelefonLandeskennzahlMitVAZ() != null) ? getCountry().getTelefonLandeskennzahlMitVAZ() : "";
    }

    public String getVorwahlPraefix() {
        return (getCountry() != null && getCountry().getTelefonInternationaleVerkehrsausscheidungsziffer() != null) ? getCountry().getTelefonInternationaleVerkehrsausscheidungsziffer() : "";
    }

    public Country getCountry() {
        return (Country) super.getACountryId();
    }

    public void setCountry(Country a_country) {
        super.setACountryId(a_country);
    }

    @Override
    public Location getLocation() {
        return (Location) super.getLocationId();
    }

    @Override
    public void setCommand(Kommando kommando) {
        // The command is stored as its toString text and read back through Kommando.parseString. A
        // null command clears the column and reads back as null.
        if (kommando == null) {
            super.setKommando(null);
        }
        else {
            super.setKommando(kommando.toString());
        }

    }

    @Override
    public Kommando getCommand() {
        if (super.getKommando() == null) {
            return null;
        }
        return Kommando.parseString(super.getKommando());
    }

    @Override
    public void setLocation(Location location) {
        super.setLocationId(location);
    }

    @Override
    public Collection<PersistentEMPSObject> checkDependants() {
        return Collections.emptyList();
    }

    public TelefonLinie createTelefonLinie(String lineName) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", lineName);
        // New lines start flagged as monitored and are tied to this connector through the
        // cti_konnektor_id column.
        map.put("is_monitored", true);
        map.put("cti_konnektor_id", this);
        return (TelefonLinie) this.getObject(this.createObject(TelefonLinie.class, map));
    }

    public List<TelefonLinie> getTelefonLinien() {
        return this.getLazyList(TelefonLinie.class, this.getDependants(TelefonLinie.class, "cti_konnektor_id"));
    }

    /**
     * Keeps, in list order, only the lines whose toBeMonitored is true. On a client the filtering
     * is forwarded to the server.
     */
    public List<TelefonLinie> getTelefonLinienToBeMonitored() {
        if (!isServer()) {
            return (List<TelefonLinie>) this.executeOnServer();
        }
        List<TelefonLinie> ret = new ArrayList<>();
        for (TelefonLinie linie : this.getTelefonLinien()) {
            if (linie.toBeMonitored()) {
                ret.add(linie);
            }
        }
        return ret;
    }


    @Override
    public void setConnectionDetails() {
        if (!isServer()) {
            this.executeOnServer();
        }
        else {
            // If the thread context holds no connection, nothing changes. Otherwise, registering
            // as listener is what later lets connectionClosed reset the status, and clearing
            // disconnectDate and the notified flag starts a fresh online period.
            getThreadContext().getConnection().ifPresent(connection -> {
                connectionID = connection.getId();
                connection.addConnectionListener(this);
                disconnectDate = null;
                this.setIsOnline(true);
                this.setComputerIpEmpfangen(connection.getIp());
                this.setAlarmEmpfaengerBenachrichtigt(false);
            });
        }
    }

    @Override
    public DateUtil getDisconnectDate() {
        return disconnectDate;
    }

    @Override
    public Boolean checkConnection() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        return this.getIsOnline();
    }

    @Override
    public void connectionChanged(ClientConnection con) {
    }

    @Override
    public void connectionClosed(ClientConnection con) {
        // Only the connection recorded in connectionID counts; close events from any other
        // connection this object listens to are ignored.
        if (this.connectionID != null && this.connectionID.equals(con.getId())) {
            this.disconnectDate = getServerDate();
            this.connectionID = null;
            this.setIsOnline(false);
        }
    }

    @Override
    public void statisticsRequested(long id) {
    }

    /**
     * Going offline sets is_monitored to false on every line of this connector. Going online
     * leaves the lines' flags as they are.
     */
    @Override
    public void setIsOnline(boolean isOnline) {
        super.setIsOnline(isOnline);
        if (!isOnline) {
            for (TelefonLinie linie : getTelefonLinien()) {
                linie.setIsMonitored(false);
            }
        }
    }

    @Override
    public void removeFromSystem() {
        // The lines are removed before the connector itself, so none is left referring to a
        // removed connector.
        for (TelefonLinie telefonLinie : getTelefonLinien()) {
            telefonLinie.removeFromSystem();
        }
        super.removeFromSystem();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
        // Each of these reference columns returns an OK entry labelled with its column name,
        // whatever the parent entry is.
        return new DeletionCheckResultEntryOK(this, "location_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "a_country_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "alarm_melde_sprache_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "alarm_empfaenger_person_id");
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("CTI-Konnektor");
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
