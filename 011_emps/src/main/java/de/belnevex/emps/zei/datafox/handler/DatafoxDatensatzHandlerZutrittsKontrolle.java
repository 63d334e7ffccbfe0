/*
 * Checks one Datafox record by its Status field and, for status 20, turns an offline access
 * booking into a ZKS access booking. The caller must inject the record, the connector process and
 * the map from terminal address to terminal proxy through the setters before calling handle().
 * handle() pulls the named fields from the record and checks that the fields needed by the given
 * status are present and non-empty. It returns true only when the record was accepted. Status 0 is
 * only logged. Status 20 derives a terminal address from Bus Strang and Bus Nr, resolves the
 * transponder through that terminal's manufacturer, and books against the terminal's access point.
 */
package de.belnevex.emps.zei.datafox.handler;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zks.ZksManagement;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DfDatensatz;
import de.belnevex.emps.zei.datafox.DfDatensatzFeld;
import de.belnevex.emps.zei.datafox.FingerprintController;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verarbeitet Zutrittskontroll-Datensätze (Status 0 und 20) des Datafox-Controllers.
 */
public class DatafoxDatensatzHandlerZutrittsKontrolle implements DatafoxDatensatzHandler {

    private static final Logger LOG = LoggerFactory.getLogger(DatafoxDatensatzHandlerZutrittsKontrolle.class);

    /**
     * The record that handle processes; it must be set before handle runs, since every field
     * lookup reads it.
     */
    private DfDatensatz dfDatensatz;
    /**
     * The connector process; handle reads the ZKS management from its data server, and only on the
     * status 20 path.
     */
    private ZeiKonnektorProzess zei;
    /**
     * Maps a numeric terminal address, derived in handle from Bus Strang and Bus Nr, to the
     * terminal proxy registered under it.
     */
    private Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap;

    @Override
    public void setDatafoxDatensatz(final DfDatensatz dfDatensatz) {
        this.dfDatensatz = dfDatensatz;
    }

    /**
     * The communication controller, device id and fingerprint controller are accepted for the
     * interface but not kept, since this handler uses none of them.
     */
    @Override
    public void setDatafoxComController(final DatafoxComunicationController dfComController) {}

    @Override
    public void setDeviceId(final int deviceId) {}

    @Override
    public void setZeiKonnektorProzess(final ZeiKonnektorProzess zei) {
        this.zei = zei;
    }

    @Override
    public void setTerminalAddressProzessTerminalMap(final Map<Integer, TerminalProxy> terminalAddressProzessTerminalMap) {
        this.terminalAddressProzessTerminalMap = terminalAddressProzessTerminalMap;
    }

    @Override
    public void setFingerprintController(final FingerprintController fingerprintController) {}

    @Override
    public boolean handle() {
        // Each lookup takes the first field with exactly this name, so with a duplicated name only
        // the first occurrence counts; an absent field gives an empty Optional, which each status
        // branch checks for itself.
        Optional<DfDatensatzFeld> duFeld = dfDatensatz.getDatensatzFelder()
                .stream()
                .filter(dfFeld -> dfFeld.getFeldName().equals("DU"))
                .findFirst();

        Optional<DfDatensatzFeld> busNrFeld = dfDatensatz.getDatensatzFelder()
                .stream()
                .filter(dfFeld -> dfFeld.getFeldName().equals("Bus Nr"))
                .findFirst();

        Optional<DfDatensatzFeld> busStrangFeld = dfDatensatz.getDatensatzFelder()
                .stream()
                .filter(dfFeld -> dfFeld.getFeldName().equals("Bus Strang"))
                .findFirst();

        Optional<DfDatensatzFeld> uidFeld = dfDatensatz.getDatensatzFelder()
                .stream()
                .filter(dfFeld -> dfFeld.getFeldName().equals("UID"))
                .findFirst();

        // Unbedingt
        Optional<DfDatensatzFeld> statusFeld = dfDatensatz.getDatensatzFelder()
                .stream()
                .filter(dfFeld -> dfFeld.getFeldName().equals("Status"))
                .findFirst();

        if (!statusFeld.isPresent()) {
            LOG.error("No status provided. Handling skipped... ");
            return false;
        }

        // A Status that is present but empty could not be parsed below, so it is rejected here
        // with false.
        if (statusFeld.get().getValueAsString().isEmpty()) {
            LOG.error("Status Field Field was empty! Handling skipped...");
            return false;
        }

        // Status must be an int. This parse sits before the try further down, so a non-numeric
        // value leaves handle as a NumberFormatException rather than false.
        Integer status = Integer.parseInt(statusFeld.get().getValueAsString());
        Long uid;
        String busNrString;
        String busStrangString;
        Integer terminalAdr;
        DateUtil timestamp;
        switch (status) {
        // Status 0 needs only Bus Strang and Bus Nr to be present and non-empty; nothing is
        // stored, the record is logged and accepted.
        case 0:
            if (!busStrangFeld.isPresent() || !busNrFeld.isPresent()) {
                LOG.error("Malformed Status Message. Handling skipped...");
                return false;
            }

            if (busStrangFeld.get().getValueAsString().isEmpty()) {
                LOG.error("Bus Strang was empty. Handling skipped...");
                return false;
            }

            if (busNrFeld.get().getValueAsString().isEmpty()) {
                LOG.error("Bus Nr was empty. Handling skipped...");
                return false;
            }

            LOG.debug("Recieved status 0 for Bus Strang {} -- Bus Nr. {}. Everything OK.",
                    busStrangFeld.get().getValueAsString(),
                    busNrFeld.get().getValueAsString()
                    );
            return true;
        // Status 20 needs UID, Bus Nr, Bus Strang and DU. If any of them is missing or empty, or
        // DU has no date value, the record is rejected before anything is booked.
        case 20:
            if (!uidFeld.isPresent() ||
                    !busNrFeld.isPresent() ||
                    !busStrangFeld.isPresent() ||
                    !duFeld.isPresent())
            {
                LOG.error("Malformed ZK-Buchung. Handling skipped...");
                return false;
            }

            if (uidFeld.get().getValueAsString().isEmpty()) {
                LOG.error("UID Field was empty! Handling skipped...");
                return false;
            }

            if (busNrFeld.get().getValueAsString().isEmpty()) {
                LOG.error("Bus Nr Field was empty! Handling skipped...");
                return false;
            }

            if (busStrangFeld.get().getValueAsString().isEmpty()) {
                LOG.error("Bus Strang Field was empty! Handling skipped...");
                return false;
            }

            if (duFeld.get().getValueAsDateUtil() == null) {
                LOG.error("DU Field was null. Handling skipped...");
                return false;
            }

            ZksManagement zksManagement = zei.getDataServer().getZksManagement();

            try {
                // UID must parse as a long; if it does not, the catch below returns false.
                uid = Long.parseLong(uidFeld.get().getValueAsString());
                busNrString = busNrFeld.get().getValueAsString();
                busStrangString = busStrangFeld.get().getValueAsString();
                timestamp = duFeld.get().getValueAsDateUtil();

                // Bus Nr 320 is used directly as the address. For any other value the first
                // character of Bus Nr is dropped and the rest is appended to Bus Strang: Bus
                // Strang "2" and Bus Nr "05" become "2" + "5" = 25. The empty check above keeps
                // substring(1) in range, and a one-character Bus Nr such as "7" leaves Bus Strang
                // alone, giving 2.
                if ("320".equals(busNrString)) {
                    terminalAdr = Integer.parseInt(busNrString);
                } else {
                    busNrString = busNrString.substring(1);
                    String termAdressStr = busStrangString + busNrString;
                    terminalAdr = Integer.parseInt(termAdressStr);
                }

                LOG.info("Handle Offline ZK-Buchung for Bus Strang {} -- Bus Nr. {}",
                        busStrangFeld.get().getValueAsString(),
                        busNrFeld.get().getValueAsString());

                // If no terminal is registered under this address, get returns null and the
                // booking is logged and rejected.
                TerminalProxy tProx = terminalAddressProzessTerminalMap.get(terminalAdr);
                if (tProx == null) {
                    LOG.error("No terminal registered for address {}. Handling skipped...", terminalAdr);
                    return false;
                }
                // The transponder is looked up by UID through the manufacturer of this terminal's
                // type.
                Long terminalId = tProx.getTerminal().getId();
                Transponder transponder = tProx.getTerminal()
                        .getTerminalTyp()
                        .getTerminalHersteller()
                        .getTransponder(uid);

                if (transponder != null) {
                    Person person = transponder.getPerson();

                    List<ZksZutrittspunkt> zksZutrittspunkte = zksManagement.getZksZutrittspunktForTerminal(terminalId);

                    // A booking is written only when exactly one access point belongs to the
                    // terminal; with none or with several, nothing is booked, yet handle still
                    // returns true.
                    if (zksZutrittspunkte.size() == 1) {
                        zksManagement.createZksZutrittsbuchung(zksZutrittspunkte.get(0), person, timestamp);
                    }
                } else {
                    // An unknown UID is logged together with the manufacturer name and rejected.
                    LOG.error("No Transponder with the id {} found. Terminalhersteller: {}",
                            uid, tProx.getTerminal().getTerminalTyp().getTerminalHersteller().getName());
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                LOG.error(e.getMessage(), e);
                return false;
            }
        // Any other status is logged and rejected.
        default:
            LOG.error("No known handling for Status: {}", status);
            return false;
        }

    }
}
