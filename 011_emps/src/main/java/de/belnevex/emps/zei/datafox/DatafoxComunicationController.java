package de.belnevex.emps.zei.datafox;

import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Low-level access to Datafox terminals; each call takes the channel opened with open and a device
 * address (1-253 one terminal, 254 all, 255 the control unit).
 */
public interface DatafoxComunicationController {
    /**
     * Values for the type argument of sendMessage.
     */
    public static final int MESSAGE_OFF = 0;
    public static final int MESSAGE_OK = 1;
    public static final int MESSAGE_ERROR = 2;

    void open(int channel, int deviceId) throws DatafoxException;

    void close(int channel);
    void reconnect(int channel, int deviceId);

    /**
     * String Message
     *
     * @param deviceId
     *            : 1 - 253 für Terminalnummern, 254 für Broadcast (alle
     *            Terminals), 255 für die Steuereinheit
     * @param type
     *            : MESSAGE_OK, MESSAGE_ERROR, MESSAGE_OFF
     * @param duration
     *            : min. 20ms - max. 120sek., wenn 0 wird die Nachricht
     *            beibehalten
     * @throws DatafoxException
     */
    void sendMessage(int channel, int deviceId, String message, int type, int duration) throws DatafoxException;

    /**
     *
     * @return char String mit Firmwareversion
     * @throws DatafoxException
     */
    String getFirmwareVersion(int channel, int deviceId) throws DatafoxException;

    /**
     * Besitzt das Terminal einen Fingerabdrucksensor, kann die Finger-Liste am
     * Terminal geöffnet werden, die Finger-Liste wird geöffnet, solange kein
     * anderer MDE-Prozess offen ist. Der Benutzer muss ein Template auflegen,
     * bis die Liste wieder geschlossen ist.
     *
     * @throws DatafoxException
     */
    void openFingerprintListOnTerminal(int channel, int deviceId) throws DatafoxException;

    /**
     * Alle Fingerprints liegen in der Fingerprintliste einer Person in der
     * richtigen Reihenfolge (Index 0 = Daumen, 1 = Zeigefinger, 2 = Mittelfinger,
     * 3 = RingFinger, ...), zudem ist deren fehlen einfach feststellbar.
     */
    Map<Integer, DfFingerPrintsOfPerson> alleFingerprintsAusTerminalAuslesen(int channel, int deviceId) throws DatafoxException;

    /**
     * The index is the finger position as in the ordering described above.
     */
    byte[] fingerprintAusTerminalAuslesen(int channel, int deviceId, int personalnummer, int index) throws DatafoxException;

    void fingerprintsInTerminalSchreiben(int channel, int deviceId, int personalnummer, int indexAmTerminal, byte[] fingerprintBytes) throws DatafoxException;

    void fingerprintVonTerminalLoeschen(int channel, int deviceId, int personalnummer, int indexAmTerminal) throws DatafoxException;

    void startActiveMode() throws DatafoxException;
    int getFirstActiveChannelId();
    /**
     * Walks the active-mode channels one after another, starting from the id returned by
     * getFirstActiveChannelId.
     */
    int getNextActiveChannelId(Integer lastId);
    void stopActiveMode() throws DatafoxException;

    /**
     * Liest Datensatzbeschreibungen auf dem Terminal.
     *
     * @throws DatafoxException
     */
    List<DfDatensatzBeschreibung> readDatensatzBeschreibungen(int channel, int deviceId) throws DatafoxException;

    /**
     * "Quit" acknowledges the record on the terminal after reading it, so each record is returned
     * only once.
     */
    DfDatensatz readAndQuitDatensatz(int channel, int deviceId, List<DfDatensatzBeschreibung> datensatzBeschreibungen) throws DatafoxException;

    /**
     * Appends every record read to the given queue and returns it, so callers can keep one queue
     * across calls; records stay in it until the caller removes them.
     */
    Queue<DfDatensatz> readAndQuitAll(int channel, int deviceId, List<DfDatensatzBeschreibung> datensatzBeschreibungen, Queue<DfDatensatz> datensaetze)
            throws DatafoxException;

    /**
     * Wandelt die raw response des Terminals in passendes Format um
     * @param in raw response (inkl. Terminal Antwort inkl. DWord prefix)
     * @throws DatafoxException
     */
    DfDatensatzFeld createDfDatensatzFeld(byte[] in, int position, int dfDatensatzfeldLaenge, int datafoxDatentyp, String datenfeldbeschreibung)
            throws DatafoxException;

    /**
     * Wandelt einen Datensatz am Terminal in ein Passendes Objekt um
     * @param in
     *            [Datensatz in der Form: Format = Anzahl-Felder +
     *            Datensatztabelle]
     */
    DfDatensatz createDfDatensatz(byte[] in, List<DfDatensatzBeschreibung> datensatzBeschreibungen);

    /**
     * Clears the buffer filled by writeDataToEntranceListBuffer; call it before writing a new
     * list.
     */
    void clearEntranceListBuffer(int channel);

    /**
     * Die Terminal Dokumentation sagt, dass UDP oder TCP für die Übertragung der
     * Eingangsliste nicht unterstützt wird.
     *
     * @param terminalData
     *            Maximal 511 Bytes
     * @throws DatafoxException
     */
    void writeDataToEntranceListBuffer(int channel, int deviceId, byte[] terminalData, int eingangsTableNumber, int dfDateLength) throws DatafoxException;

    /**
     * Datensatz kann genau eine Eingangsliste enthalten, der Datenbereich kann
     * nicht erweitert oder angepasst werden. Es wird empfohlen, dass
     * ausschliesslich die Maximale Anzahl übermittelt wird, die benötigt wird.
     *
     * @throws DatafoxException
     */
    void transferEntranceListsToTerminal(int channel, int deviceId) throws DatafoxException;

    /**
     * Die Anzahl noch vorhandener Datensätze wird ausgegeben, es wird eine
     * Zahl 0-254 ausgegeben oder 255, falls die Zahl grösser 255 ist. Es gibt
     * nicht die Assoziation vom Datensatz zum Terminal.
     *
     * @return [0-254] [255] falls > 255 oder falls null
     * @throws DatafoxException
     */
    Integer checkForAvailableRecords() throws DatafoxException;


    /**
     * Tells whether the active mode has a connection, while isActiveModeStarted only tells whether
     * the server is listening.
     */
    boolean isActiveConnectionEstablished();

    boolean isPassiveConnectionEstablished();
    boolean isActiveModeStarted();

    /**
     * Setzt die Zeit am Terminal.
     *
     * @param time: Byte array muss auf 6 Bytes aufgefüllt sein. (year-2000, month, day, hour, minute, second)
     * @throws DatafoxException
     */
    void setTimeOfTerminal(int channel, int deviceId, byte[] time) throws DatafoxException;

}
