/*
 * Wraps a native terminal library, loaded once through JNA, and turns its C-style calls into Java
 * methods that throw DatafoxException on failure. Each instance holds one terminal's connection
 * settings and three flags. open, reconnect and close drive the passive-connection flag, while
 * startActiveMode followed by getFirstActiveChannelId drives the active side, and sendMessage
 * needs either flag set. readDatensatzBeschreibungen fetches record layouts that
 * readAndQuitDatensatz and readAndQuitAll then use, via createDfDatensatz and
 * createDfDatensatzFeld, to decode raw record buffers. Most native calls here return 1 on success
 * and report an error number through an IntByReference out-parameter.
 */
package de.belnevex.emps.zei.datafox;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallFunctionMapper;

import de.belnevex.base.util.DateUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatafoxComunicationControllerImpl implements DatafoxComunicationController {
    private static final Logger log = LoggerFactory.getLogger(DatafoxComunicationControllerImpl.class);
    private static final String WINDOWS_DLL = "DFCom_x64";
    private static final String LINUX_SO = "DFCom32";
    /**
     * One proxy for the whole JVM, built in the static block below; every instance calls through
     * this same native binding.
     */
    private static final DfCom dfCom;

    static {
        // JNA's StdCallFunctionMapper maps each Java method name to the decorated export name used
        // by stdcall functions on Windows, so the DfCom interface can use plain names.
        final StdCallFunctionMapper mapper = new StdCallFunctionMapper();
        final Map<String, StdCallFunctionMapper> options = new HashMap<>();
        options.put(Library.OPTION_FUNCTION_MAPPER, mapper);
        // Only the base name is given; JNA adds the platform's usual prefix and suffix when it
        // searches for the file.
        String libPath = Platform.isWindows() ? WINDOWS_DLL : LINUX_SO;

        // The property is set before the load so that JNA logs its library search for this load;
        // it is a JVM-wide system property, so later JNA loads see it too.
        System.setProperty("jna.debug_load", "true");
        // If the library cannot be found, the failure occurs inside the static initializer and
        // surfaces as ExceptionInInitializerError, which leaves the class unusable for the rest of
        // the JVM's life.
        dfCom = Native.load(libPath, DfCom.class, options);
    }

    /**
     * This public value is passed to DFCFingerprintAppendRecord. COMMUNICATION_TYP, with the same
     * number, is the value used for the open calls.
     */
    public static final int TCPIP = 3;
    private static final int COMMUNICATION_TYP = 3;
    private final String communicationIpAdress;
    private final int communicationPort;
    private final int communicationTimeOut;
    private final String activeModeHostIp;
    private final int activeModePort;


    /**
     * Set to true only by getFirstActiveChannelId once it finds a channel; no method here sets it
     * back to false.
     */
    private boolean activeConnectionEstablished = false;
    /**
     * Tracks the outcome of the latest open, reconnect or close. It is a single flag for the
     * instance, not a per-channel one.
     */
    private boolean passiveConnectionEstablished = false;
    /**
     * Set only after DFCStartActiveConnection succeeds; stopActiveMode does not reset it.
     */
    private boolean activeModeStarted = false;

    /**
     * The constructor only stores its arguments. The first three are used by open and reconnect,
     * and the active-mode host and port are used by startActiveMode.
     */
    public DatafoxComunicationControllerImpl(String communicationIpAdress, int communicationPort, int communicationTimeout, String activeModeHostIp, int activeModeHostPort) {
        this.communicationIpAdress = communicationIpAdress;
        this.communicationPort = communicationPort;
        this.communicationTimeOut = communicationTimeout;
        this.activeModeHostIp = activeModeHostIp;
        this.activeModePort = activeModeHostPort;
    }

    @Override
    public void open(int channelId, int deviceId) throws DatafoxException {
        int connectionMessage = dfCom.DFCComOpenIV(channelId,
                deviceId,
                COMMUNICATION_TYP,
                communicationIpAdress,
                communicationPort,
                communicationTimeOut);

        // Any result other than VERBINDUNG_OPEN_SUCCESS is a failure. In that case the flag is
        // cleared before the exception is thrown.
        if (connectionMessage == DfCom.VERBINDUNG_OPEN_SUCCESS) {
            passiveConnectionEstablished = true;
            log.info("Verbindung zum Terminal auf dem Channel {} wurde hergestellt.", channelId);
        } else {
            passiveConnectionEstablished = false;
            log.info("Verbindung zum Terminal auf dem Channel {} konnte nicht hergestellt werden.", channelId);
            // The library's error text for this channel is written into a 255-byte buffer, decoded
            // with the platform charset and appended to the exception message.
            byte[] charPtr = new byte[255];
            dfCom.DFCGetErrorText(channelId, 0, 0, charPtr, charPtr.length);
            String string = new String(charPtr);

            throw new DatafoxException("Verbindung konnte nicht aufgebaut werden. " + string);
        }

    }

    @Override
    public void close(int channelId) {
        // The native result is not checked, so the flag is cleared even if closing fails.
        dfCom.DFCComClose(channelId);
        log.info("Verbindung zum Terminal auf dem Channel {} wurde geschlossen.", channelId);
        passiveConnectionEstablished = false;
    }

    @Override
    public void reconnect(int channelId, int deviceId) {
        // Any existing connection on the channel is closed before it is reopened. Unlike open, a
        // failure here does not throw; callers have to read isPassiveConnectionEstablished to
        // learn the outcome.
        dfCom.DFCComClose(channelId);
        int connectionMessage = dfCom.DFCComOpenIV(channelId,
                deviceId,
                COMMUNICATION_TYP,
                communicationIpAdress,
                communicationPort,
                communicationTimeOut);

        // As in open(), anything but VERBINDUNG_OPEN_SUCCESS counts as failure. The passive
        // connection flag follows the result of the reconnect.
        if (connectionMessage != DfCom.VERBINDUNG_OPEN_SUCCESS) {
            passiveConnectionEstablished = false;
            log.info("Verbindung zum Terminal auf dem Channel {} konnte nicht wieder hergestellt werden.", channelId);
        } else {
            passiveConnectionEstablished = true;
            log.info("Verbindung zum Terminal auf dem Channel {} wurde wieder hergestellt.", channelId);
        }
    }

    @Override
    public void sendMessage(int channelId, int deviceId, String message, int delayTime, int messageBeep) throws DatafoxException {
        // The check only asks whether any connection exists for the instance. It does not check
        // that channelId is the connected channel.
        if (!(activeConnectionEstablished || passiveConnectionEstablished)) {
            throw new DatafoxException("Es besteht keine Verbindung zum Terminal");
        }
        log.info("Send Message to Terminal: {}", message);
        // The length argument is the Java char count of the message, not a byte count.
        int sendMessageResult = dfCom.DFCComSendMessage(channelId, deviceId, delayTime, 0, messageBeep, message, message.length());
        if (sendMessageResult != DfCom.SEND_MESSAGE_SUCCESS) {
            throw new DatafoxException("Fehler beim Senden der Nachricht");
        }
    }

    @Override
    public String getFirmwareVersion(int channelId, int deviceId) throws DatafoxException {
        //Error Code
        IntByReference errorIntPtr = new IntByReference();
        // A fixed 17-byte buffer receives the version text. A return of 1 means success; otherwise
        // the error number written to errorIntPtr becomes the exception.
        byte[] charPtr = new byte[17];
        if (dfCom.DFCGetVersionFirmware(channelId, deviceId, charPtr, errorIntPtr) == 1) {
            return new String(charPtr);
        } else {
            throw new DatafoxException(errorIntPtr.getValue());
        }
    }

    @Override
    public void openFingerprintListOnTerminal(int channelId, int deviceId) throws DatafoxException {
        IntByReference errorIntPtr = new IntByReference();
        // A count of zero counts as failure, so a terminal that holds no fingerprint records also
        // throws here.
        int count = dfCom.DFCFingerprintList(channelId, deviceId, 1, errorIntPtr);
        if (count != 0) {
            log.info("Anzahl der Fingerabdruck-Datensätze: {}", count);
        } else {
            throw new DatafoxException(errorIntPtr.getValue());
        }
    }

    @Override
    public Map<Integer, DfFingerPrintsOfPerson> alleFingerprintsAusTerminalAuslesen(int channelId, int deviceId) throws DatafoxException {
        Map<Integer, DfFingerPrintsOfPerson> fingerprintsOfPersons = new HashMap<>();
        // The fingerprint list must be opened on the terminal before its ID table can be opened. A
        // failure in that step throws before any table handle exists.
        openFingerprintListOnTerminal(channelId, deviceId);
        IntByReference tableHandle = new IntByReference();
        // The table name is passed as bytes in the platform charset. On success, tableHandle
        // receives the handle that the row reads and DFCTableClose then use.
        if (dfCom.DFCTableOpen(channelId, deviceId, "FINGERPRINT.IDLIST".getBytes(), 0, tableHandle) == 1) {
            fingerprinttabelleAusTerminalAuslesen(channelId, deviceId, fingerprintsOfPersons, tableHandle);
            dfCom.DFCTableClose(channelId, deviceId, tableHandle.getValue());
        } else {
            // This call returns no error out-parameter, so the error number is fetched afterwards
            // from the library's last-error state.
            throw new DatafoxException(dfCom.DFCGetLastErrorNumber(channelId, deviceId));
        }
        return fingerprintsOfPersons;
    }

    private void fingerprinttabelleAusTerminalAuslesen(int channelId, int deviceId, Map<Integer, DfFingerPrintsOfPerson> fingerprintsOfPersons, IntByReference tableHandle) throws DatafoxException {
        IntByReference currentCount = new IntByReference();
        IntByReference unsortedCount = new IntByReference();
        IntByReference deletedCount = new IntByReference();
        // Three counters are filled, but only currentCount drives the loop; the unsorted and
        // deleted counts are not used.
        if (dfCom.DFCTableGetRowCount(channelId, deviceId, tableHandle.getValue(), currentCount, unsortedCount, deletedCount) == 1) {
            for (int i = 0; i < currentCount.getValue(); i++) {
                // A fresh 32-byte buffer is used for each row. Its length goes in through
                // pidUndFidBufferLength, which the native call may update.
                byte[] pidUndFidBuffer = new byte[32];
                IntByReference pidUndFidBufferLength = new IntByReference(pidUndFidBuffer.length);

                if (dfCom.DFCTableGetCurrentRowData(channelId, deviceId, tableHandle.getValue(), 1, (byte) ';', pidUndFidBuffer, pidUndFidBufferLength) == 1) {
                    // A row reads as ';'-separated text, for example "12;3" followed by zero
                    // bytes. Split gives "12" and "3\0\0...", and trim drops every char up to
                    // U+0020, including '\0', so pid is 12 and fid is 3.
                    String[] pidUndFid = new String(pidUndFidBuffer).split(";");
                    int pid = Integer.parseInt(pidUndFid[0].trim());
                    int fid = Integer.parseInt(pidUndFid[1].trim());
                    // Each row costs a separate DFCFingerprintGetRecord round trip, and any
                    // failure aborts the whole read.
                    byte[] fingerPrintBuffer = fingerprintAusTerminalAuslesen(channelId, deviceId, pid, fid);

                    // Rows are grouped by person ID, so several fingers of one person end up in a
                    // single DfFingerPrintsOfPerson keyed by pid.
                    DfFingerPrintsOfPerson fingerPrintsOfPerson = fingerprintsOfPersons.get(pid);
                    if (fingerPrintsOfPerson == null) {
                        fingerPrintsOfPerson = new DfFingerPrintsOfPerson(pid);
                        fingerprintsOfPersons.put(pid, fingerPrintsOfPerson);
                    }
                    fingerPrintsOfPerson.putFingerPrint(fid, fingerPrintBuffer);

                } else {
                    throw new DatafoxException(dfCom.DFCGetLastErrorNumber(channelId, deviceId));
                }
            }
        } else {
            throw new DatafoxException(dfCom.DFCGetLastErrorNumber(channelId, deviceId));
        }
    }

    @Override
    public byte[] fingerprintAusTerminalAuslesen(int channelId, int deviceId, int pid, int fid) throws DatafoxException {
        // sizePointer carries the buffer capacity into the native call. The full 635-byte array is
        // returned as is; the size written back into sizePointer is not read.
        byte[] fingerPrintBuffer = new byte[635];
        IntByReference sizePointer = new IntByReference();
        sizePointer.setValue(fingerPrintBuffer.length);
        IntByReference errorPointer = new IntByReference();

        if (dfCom.DFCFingerprintGetRecord(channelId, deviceId, 3, pid, fid, fingerPrintBuffer, sizePointer, errorPointer) == 1) {
            log.info("Fingerabdruck erfolgreich vom Terminal gelesen. (PID: {}, FID: {}) ", pid, fid);
            return fingerPrintBuffer;

        } else {
            log.error("Auslesen des Fingerabdrucks vom Terminal fehlgeschlagen. (PID: {}, FID: {}) \n Fehler: {}", pid, fid, errorPointer.getValue());
            throw new DatafoxException(errorPointer.getValue());
        }
    }

    @Override
    public void fingerprintsInTerminalSchreiben(int channelId, int deviceId, int pid, int fid, byte[] fingerPrintBuffer) throws DatafoxException {
        IntByReference errorPointer = new IntByReference();

        // Only the record bytes and their length are sent. pid and fid appear in the log messages
        // here but are not passed to the native call.
        if (dfCom.DFCFingerprintAppendRecord(channelId, deviceId, TCPIP, fingerPrintBuffer, fingerPrintBuffer.length, errorPointer) == 1) {
            log.info("Fingerabdruck erfolgreich zum Terminal übertragen. (PID: {}, FID: {}) ", pid, fid);
        } else {
            log.error("Übertragung des Fingerabdrucks zum Terminal fehlgeschlagen. (PID: {}, FID: {}) \n Fehler: {}", pid, fid, errorPointer.getValue());
            throw new DatafoxException(errorPointer.getValue());
        }
    }

    @Override
    public void fingerprintVonTerminalLoeschen(int channelId, int deviceId, int pid, int fid) throws DatafoxException {
        IntByReference errorPointer = new IntByReference();

        // The record to remove is picked by the pid and fid pair. Failure is logged with the
        // native error number and then rethrown.
        if (dfCom.DFCFingerprintDeleteRecord(channelId, deviceId, pid, fid, errorPointer) == 1) {
            log.info("Fingerabdruck erfolgreich vom Terminal gelöscht. (PID: {}, FID: {}) ", pid, fid);
        } else {
            log.error("Löschen des Fingerabdrucks vom Terminal fehlgeschlagen. (PID: {}, FID: {}) \n Fehler: {}", pid, fid, errorPointer.getValue());
            throw new DatafoxException(errorPointer.getValue());
        }
    }

    @Override
    public void startActiveMode() throws DatafoxException {
        IntByReference errorInt = new IntByReference();
        try {
            byte[] ipArray = new byte[activeModeHostIp.length() + 1];
            for (int i = 0; i < activeModeHostIp.length(); i++) {
                ipArray[i] = activeModeHostIp.getBytes("ISO-8859-1")[i];
            }
            ipArray[activeModeHostIp.length()] = 0;
            // Any result other than 1 throws with the error number from errorInt, and
            // activeModeStarted stays unchanged.
            if (dfCom.DFCStartActiveConnection(
                    ipArray,
                    activeModePort,
                    0,
                    3000,
                    10,
                    20,
                    7,
                    0,
                    errorInt)
                    != 1) {

                throw new DatafoxException(errorInt.getValue());
            } else {
                log.info("Active Mode wurde gestartet. Host Ip: {} Host Port: {}", activeModeHostIp, activeModePort);
                activeModeStarted = true;
            }
        } catch(UnsupportedEncodingException e){
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public int getFirstActiveChannelId() {
        // The native int is boxed here. The comparison with -1 unboxes it, and -1 means no active
        // channel, which leaves the flag as it was.
        Integer channelId = dfCom.DFCGetFirstActiveChannelID();
        if (channelId != -1) {
            activeConnectionEstablished = true;
        }
        return channelId;
    }

    @Override
    public int getNextActiveChannelId(Integer previousId) {
        // Callers walk the active channels by starting from getFirstActiveChannelId and passing
        // each returned ID back in here.
        return dfCom.DFCGetNextActiveChannelID(previousId);
    }

    @Override
    public void stopActiveMode() throws DatafoxException {
        IntByReference errorInt = new IntByReference();
        // A result of 1 means success. Only the log line changes; neither activeModeStarted nor
        // activeConnectionEstablished is reset.
        if (dfCom.DFCStopActiveConnection(errorInt) == 1) {
            log.info("Active Mode wurde beendet");
        } else {
            throw new DatafoxException(errorInt.getValue());
        }
    }

    @Override
    public List<DfDatensatzBeschreibung> readDatensatzBeschreibungen(int channelId, int deviceId) throws DatafoxException {
        IntByReference errorInt = new IntByReference();
        List<DfDatensatzBeschreibung> returnList = new ArrayList<>();
        // The descriptions are first loaded into the library for this channel. DFCDatBCnt then
        // gives their count, and indexes 0 to count-1 are read one by one.
        if (dfCom.DFCLoadDatensatzbeschreibung(channelId, deviceId, errorInt) == 1) {
            int anzahlDatensaetzBeschreibungen = dfCom.DFCDatBCnt(channelId);
            log.info("Anzahl der gefundenen Datensatzbeschreibungen: {}",
                    anzahlDatensaetzBeschreibungen);

            for (int i = 0; i < anzahlDatensaetzBeschreibungen; i++) {
                datensatzAuslesen(channelId, returnList, i);
            }
        } else {
            throw new DatafoxException(errorInt.getValue());
        }
        return returnList;
    }

    /**
     * i is the description index. The description name comes from a 17-byte buffer, trimmed of
     * padding and zero bytes, and refFieldCount receives the number of fields to read.
     */
    private void datensatzAuslesen(int channelId, List<DfDatensatzBeschreibung> returnList, int i) throws DatafoxException {
        IntByReference refFieldCount = new IntByReference();
        IntByReference refFieldType = new IntByReference();
        IntByReference refFieldLength = new IntByReference();
        byte[] dataName = new byte[17];
        if (dfCom.DFCDatBDatensatz(channelId, i, dataName, refFieldCount) == 1) {
            DfDatensatzBeschreibung dfDatensatz = new DfDatensatzBeschreibung();
            dfDatensatz.setDatensatzNummer(i);
            dfDatensatz.setDatensatzName(new String(dataName).trim());
            List<DfFeldBeschreibung> feldBeschreibungen = new ArrayList<>();
            for (int j = 0; j < refFieldCount.getValue(); j++) {
                // refFieldType and refFieldLength are shared across every field call. Each call
                // overwrites them, and their values are copied into the new DfFeldBeschreibung
                // right away, so the reuse does not mix up fields.
                datensatzfeldAuslesen(channelId, refFieldType, refFieldLength, i, feldBeschreibungen, j);

            }
            dfDatensatz.setDatensatzFeldBeschreibungen(feldBeschreibungen);
            returnList.add(dfDatensatz);
        } else {
            // One missing description throws out of readDatensatzBeschreibungen, and the
            // descriptions read so far are discarded with the list.
            throw new DatafoxException("Datensatzbeschreibung im Gerät nicht vorhanden!");
        }
    }

    private void datensatzfeldAuslesen(int channelId, IntByReference refFieldType, IntByReference refFieldLength, int i, List<DfFeldBeschreibung> feldBeschreibungen, int j) throws DatafoxException {
        byte[] fieldName = new byte[17];
        if (dfCom.DFCDatBFeld(channelId, i, j, fieldName, refFieldType, refFieldLength) == 1) {
            DfFeldBeschreibung feldBeschreibung = new DfFeldBeschreibung();
            feldBeschreibung.setFeldNummer(j);
            feldBeschreibung.setFeldName(new String(fieldName).trim());
            feldBeschreibung.setFeldTyp(refFieldType.getValue());
            feldBeschreibung.setFeldLaenge(refFieldLength.getValue());
            feldBeschreibungen.add(feldBeschreibung);
        } else {
            throw new DatafoxException("Datensatznummer oder Feldnummer im Gerät nicht vorhanden!");
        }
    }

    @Override
    public DfDatensatz readAndQuitDatensatz(int channelId, int deviceId, List<DfDatensatzBeschreibung> datensatzBeschreibungen) throws DatafoxException {
        // The buffer holds one raw record, and laenge carries its capacity into DFCReadRecord.
        byte[] buffer = new byte[255];
        IntByReference laenge = new IntByReference(buffer.length);

        IntByReference error = new IntByReference();


        int returnReadRecord = dfCom.DFCReadRecord(channelId, deviceId, buffer, laenge, error);
        // buffer -> Puffer der Feld Werte
        // laenge gibt die Länge des Speicherbereichs an, in diesem Fall 255 Bytes
        // error Fehlermeldungsnummer
        // 0 -> Fehler
        // 1 -> lief durch

        if (returnReadRecord > 0) {
            // int DFCQuitRecord(int channelNo, int busno, int *refError);
            // Datensatz quittieren
            int returnQuitRecord = dfCom.DFCQuitRecord(channelId, deviceId, error);

            // The record is acknowledged on the terminal before it is decoded. If acknowledging
            // fails, the method throws and the bytes already read are dropped.
            if (returnQuitRecord > 0) {
                // The first buffer byte selects the description; the field values start at offset
                // 1.
                DfDatensatz dfDatensatz = createDfDatensatz(buffer, datensatzBeschreibungen);

                log.debug("Datensatz quittiert!");

                // This block only logs. Catching Exception keeps a logging problem from stopping
                // the record from being returned.
                try {
                    if (dfDatensatz != null) {
                        if (dfDatensatz.getDatensatzName() != null) {
                            log.debug("Datensatzname: " + dfDatensatz.getDatensatzName());
                        } else {
                            log.warn("Datensatzname konnte nicht ermittelt werden.");
                        }

                        if (dfDatensatz.getDatensatzFelder() != null) {
                            for (DfDatensatzFeld datensatzFeld : dfDatensatz.getDatensatzFelder()) {
                                log.debug("DatensatzFeld (Name, Typ, Wert): " + datensatzFeld.getFeldName() + ", " + datensatzFeld.getFeldTyp() + ", " + datensatzFeld.toString());
                            }
                        } else {
                            log.warn("DatensatzFelder konnte nicht ermittelt werden.");
                        }
                    } else {
                        log.debug("Datensatz ist null.");
                    }
                } catch (Exception e) {
                    log.error("Fehler beim ermitteln der Datensaetze: " + e.getMessage());
                }


                return dfDatensatz;
            } else {
                throw new DatafoxException(error.getValue());
            }
        }
        // A read result of 0 ends up here. No record available and a read error both give null,
        // and the error value is not inspected; readAndQuitAll treats null as the end of the loop.
        return null;
    }

    @Override
    public Queue<DfDatensatz> readAndQuitAll(int channelId, int deviceId, List<DfDatensatzBeschreibung> datensatzBeschreibungen, Queue<DfDatensatz> datensaetze) throws DatafoxException {
        DfDatensatz dfDat;
        // Records are read and acknowledged until readAndQuitDatensatz returns null. Each record
        // is tagged with channelId and appended to the caller's queue.
        do {
            dfDat = readAndQuitDatensatz(channelId, deviceId, datensatzBeschreibungen);
            if (dfDat != null) {
                dfDat.setChannelId(channelId);
                datensaetze.add(dfDat);
            } else {
                break;
            }
        } while (true);

        // The same queue object passed in is returned. If an exception stops the loop, the records
        // already added remain in it.
        return datensaetze;
    }


    @Override
    public DfDatensatzFeld createDfDatensatzFeld(byte[] buffer, int pos, int feldTyp, int feldLaenge, String feldName) throws DatafoxException {
        // Only DF_DATETIME, DF_ALPHANUM and DF_ZIFFER produce a field. Every other type, known or
        // unknown, throws, and createDfDatensatz logs and skips that field.
        switch (feldTyp) {
            case DfFeldBeschreibung.DF_DATE:
                throw new DatafoxException("DF_DATE wird nicht unterstützt");

            case DfFeldBeschreibung.DF_TIME:
                throw new DatafoxException("DF_TIME wird nicht unterstützt");

            case DfFeldBeschreibung.DF_DATETIME:
                // Zeitstempel (7 Bytes)

                int[] dateTimeArray = new int[6];

                // String.valueOf then parseInt yields the signed byte value. The first two bytes
                // combine as b0*100+b1, so 20 and 24 give 2024. Each of the next five bytes
                // becomes one int.
                dateTimeArray[0] = Integer.parseInt(String.valueOf(buffer[pos]));
                dateTimeArray[0] = (dateTimeArray[0] * 100) + Integer.parseInt(String.valueOf(buffer[pos + 1]));
                dateTimeArray[1] = Integer.parseInt(String.valueOf(buffer[pos + 2]));
                dateTimeArray[2] = Integer.parseInt(String.valueOf(buffer[pos + 3]));
                dateTimeArray[3] = Integer.parseInt(String.valueOf(buffer[pos + 4]));
                dateTimeArray[4] = Integer.parseInt(String.valueOf(buffer[pos + 5]));
                dateTimeArray[5] = Integer.parseInt(String.valueOf(buffer[pos + 6]));

                // The six values are passed to DateUtil in reverse array order, after a leading 0.
                // The offset step for the next field comes from feldLaenge in createDfDatensatz,
                // not from the seven bytes read here.
                DateUtil timestamp = new DateUtil(0, dateTimeArray[5], dateTimeArray[4], dateTimeArray[3], dateTimeArray[2], dateTimeArray[1], dateTimeArray[0]);
                return new DfDatensatzFeld(feldTyp, timestamp, feldName);

            case DfFeldBeschreibung.DF_ALPHANUM:
                // DF_ZIFFER and DF_ALPHANUM are decoded as text of exactly feldLaenge bytes in the
                // platform charset and then trimmed. A field longer than the buffer allows throws an
                // index exception.
                return new DfDatensatzFeld(feldTyp, new String(buffer, pos, feldLaenge).trim(), feldName);

            case DfFeldBeschreibung.DF_LONG:
                throw new DatafoxException("DF_LONG wird nicht unterstützt");

            case DfFeldBeschreibung.DF_ZIFFER:
                return new DfDatensatzFeld(feldTyp, new String(buffer, pos, feldLaenge).trim(), feldName);
            default:
                throw new DatafoxException("Nicht unterstützter Feld Typ übergeben");
        }
    }

    @Override
    public DfDatensatz createDfDatensatz(byte[] buffer, List<DfDatensatzBeschreibung> datensatzBeschreibungen) {
        DfDatensatz datensatz = new DfDatensatz();
        datensatz.setDatensatzFelder(new ArrayList<>());


        // Begin im Buffer
        int datensatzNummer = Integer.parseInt(String.valueOf(buffer[0]));

        // Datensatzbeschreibung holen anhand von datensatznummer
        datensatzBeschreibungen.forEach(dfDatBesch -> {
            // wenn Beschreibung gefunden wurde, anderen Datensatzbesschreibungen interessieren hier nicht
            // datensatznummer & Beschreibung & DatensatzFelder können gesetzt werden
            // finde Felder (zugehörig zur DatensatzBeschreibung)
            if (dfDatBesch.getDatensatzNummer() == datensatzNummer) {
                // Field values are laid out back to back after the number byte. With field lengths
                // 7 and 10, the first field starts at offset 1 and the second at offset 8.
                int pos = 1;
                datensatz.setDatensatzNummer(datensatzNummer);
                datensatz.setDatensatzName(dfDatBesch.getDatensatzName());

                for (DfFeldBeschreibung dfFelBesch : dfDatBesch.getDatensatzFeldBeschreibungen()) {
                    try {
                        // die Felder im Buffer werden durchlaufen,
                        // es wird der Beginn des Wertes mit 'pos' und die Laenge mit
                        // 'getFeldLaenge' gesetzt
                        DfDatensatzFeld dfFeld = createDfDatensatzFeld(buffer, pos, dfFelBesch.getFeldTyp(), dfFelBesch.getFeldLaenge(), dfFelBesch.getFeldName());
                        if (dfFeld != null) {
                            datensatz.getDatensatzFelder().add(dfFeld);
                        }
                    } catch (DatafoxException e) {
                        log.error(e.getMessage(), e);
                    }
                    // pos advances even if createDfDatensatzFeld throws, so later fields keep
                    // their offsets.
                    pos = pos + dfFelBesch.getFeldLaenge();
                }
            }
        });

        return datensatz;
    }

    @Override
    public void clearEntranceListBuffer(int deviceId) {
        // The native result is ignored, so this method never reports a failure.
        dfCom.DFCClearEntrance2ListBuffer(deviceId, -1);
    }

    @Override
    public void writeDataToEntranceListBuffer(int channelId, int listNumber, byte[] data, int recordCount, int size) throws DatafoxException {
        IntByReference errorInt = new IntByReference();
        // Here only 0 counts as failure, so any nonzero result is treated as success, unlike the
        // ==1 checks used elsewhere.
        if (dfCom.DFCMakeEntrance2List(channelId, listNumber, recordCount, size, data, errorInt) == 0) {
            throw new DatafoxException(errorInt.getValue());
        }

    }

    @Override
    public void transferEntranceListsToTerminal(int channelId, int deviceId) throws DatafoxException {
        IntByReference errorInt = new IntByReference();
        // -1 alle Türen, ab 0 für spezifische Türen
        if (dfCom.DFCLoadEntrance2List(channelId, deviceId, -1, errorInt) == 0) {
            throw new DatafoxException(errorInt.getValue());
        }

        log.info("Lists successfully transfered!");

    }

    @Override
    public Integer checkForAvailableRecords() throws DatafoxException {
        // IntByReference starts at 0, so if the native call writes no channel number, 0 is
        // returned.
        IntByReference channelNo = new IntByReference();
        IntByReference busNo = new IntByReference();
        byte[] info = new byte[20];
        IntByReference infoStringLength = new IntByReference(info.length);
        IntByReference error = new IntByReference();
        // Rückgabewert wird nicht ausgewertet, nur die Kanalnummer zählt
        dfCom.DFCRecordAvailable(channelNo, busNo, info, infoStringLength, error);
        return channelNo.getValue();
    }

    @Override
    public boolean isActiveConnectionEstablished() {
        return activeConnectionEstablished;
    }

    @Override
    public boolean isPassiveConnectionEstablished() {
        return passiveConnectionEstablished;
    }

    @Override
    public boolean isActiveModeStarted() {
        return activeModeStarted;
    }

    @Override
    public void setTimeOfTerminal(int channelId, int deviceId, byte[] data) throws DatafoxException {
        IntByReference errorPointer = new IntByReference();

        // The caller's byte array is sent as is, with its length. A result of 1 means success;
        // otherwise the error number is logged and thrown.
        if (dfCom.DFCComSetTime(channelId, deviceId, data, data.length, errorPointer) == 1) {
            log.debug("Zeit erfolgreich zum Terminal übertragen.");
        } else {
            log.error("Übertragen der Zeit zum Terminal fehlgeschlagen.\n Fehler: {}", errorPointer.getValue());
            throw new DatafoxException(errorPointer.getValue());
        }
    }
}
