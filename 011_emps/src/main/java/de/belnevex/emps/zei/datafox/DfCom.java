package de.belnevex.emps.zei.datafox;

import com.sun.jna.Library;
import com.sun.jna.ptr.IntByReference;

/**
 * JNA mapping of the native DFCom library. The method names and parameter order must match the
 * exported functions exactly, or the call will fail at runtime.
 */
public interface DfCom extends Library {
	/**
	 * Return values of DFCComOpenIV that mean opened or failed.
	 */
	int VERBINDUNG_OPEN_SUCCESS = 1;
	int VERBINDUNG_OPEN_ERROR = 0;
	/**
	 * Return values of DFCComSendMessage that mean sent or failed.
	 */
	int SEND_MESSAGE_SUCCESS = 1;
	int SEND_MESSAGE_ERROR = 0;

	/**
	 * Opens a communication channel and returns the native result code. Compare it with
	 * VERBINDUNG_OPEN_SUCCESS and VERBINDUNG_OPEN_ERROR.
	 */
	int DFCComOpenIV(int iType, int iAdress, int iPort, String sSerialNr, int iBaud, int iFlag);

	void DFCComClose(int iChannelID);

	/**
	 * @param lpData nicht byte[]
	 */
	int DFCComSendMessage(int iChannelID, int iDeviceID, int iMessageType, int iLength, int iTimeout, String lpData,
			int iOptions);

	/**
	 * Liest die Firmwareversion des Geräts<br/>
	 * Fuehrt das Kommando $01 aus.
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul> 
	 */
	int DFCGetVersionFirmware(int iChannelID, int iDeviceID, byte[] lpFirmware, IntByReference iTimeout);

	/**
	 * Use this after a call returns 0. The value can be passed to the DatafoxException(int)
	 * constructor for a text.
	 */
	int DFCGetLastErrorNumber(int iChannelID, int iDeviceID);

	/**
	 * Writes the error text into the caller's buffer. The length argument must not exceed the
	 * buffer size.
	 */
	void DFCGetErrorText(int iChannelID, int iDeviceID, int iLCID, byte[] lpErrortextBuffer, int iLengthErrortextBuffer);

	/**
	 * Ermittelt ob ein Kanal geöffnet ist oder nicht
	 */
	int DFCIsChannelOpen(int iChannelID);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCFingerprintList(int iChannelID, int iDeviceId, int iOptions, IntByReference iTimeout);

	/**
	 * The native side updates iLengthFingerprintBuffer. Read it back to know how many bytes of the
	 * buffer are valid.
	 */
	int DFCFingerprintGetRecord(int iChannelID, int iDeviceId, int iUserId, int iRecordId, int iType,
			byte[] lpFingerprintBuffer, IntByReference iLengthFingerprintBuffer, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCFingerprintAppendRecord(int intChannelID, int iDeviceId, int iUserId, byte[] iFingerprintTemplate,
			int iType, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCFingerprintDeleteRecord(int iChannelID, int iDeviceId, int iUserId, int iRecordId,
			IntByReference iTimeout);

	/**
	 * öffnet eine Datenbanktabelle
	 * 
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableOpen(int intChannelID, int iDeviceId, byte[] iTable, int iLengthFingerprintBuffer,
			IntByReference iTimeout);

	/**
	 * schliesst eine offene Datenbanktabelle
	 * 
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableClose(int iChannelID, int iDeviceId, int iTable);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableGetRowCount(int intChannelID, int iDeviceId, int iTable, IntByReference iFilterType,
			IntByReference iValue, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableGetCurrentRow(int iChannelID, int iDeviceId, int iTable, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableSetCurrentRow(int iChannelID, int iDeviceId, int iTable, int iRow, int iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableGetCurrentRowData(int iChannelID, int iDeviceId, int iTable, int iLength, byte iStartposition,
			byte[] lpData, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCTableGetCurrentColumnData(int iChannelID, int iDeviceId, int iTable, int iLength, byte[] iStartrow,
			byte[] lpData, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCStartActiveConnection(byte[] iType, int iPort, int iBaud, int iInActive, int iOutActive, int iRecDevice,
			int iRecList, int iRecHole, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Verbindung stoppen erfolgreich
	 *   <li>0 (Verbindung stoppen nicht erfolgreich)
	 * </ul>
	 */
	int DFCStopActiveConnection(IntByReference iTimeout);

	/**
	 * Gibt die ChannelID des ersten IP-Gerätes zurück.<br/> 
	 * Wird keines gefunden liefert die Methode 0 zurück.
	 * 
	 * @return channelID
	 */
	int DFCGetFirstActiveChannelID();

	/**
	 * @return channelID
	 */
	int DFCGetNextActiveChannelID(int channelID);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCGetInfoActiveChannel(int iChannelPosition, byte[] lpString, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCRecordAvailable(IntByReference iChannelID, IntByReference syncNumber, byte[] dataBuffer,
			IntByReference iArraySize, IntByReference iResultMode);

	/**
	 * Lädt die Datensatzbeschreibung für einen bestimmten Kanal. Gibt Fehler zurück, wenn kein Kanal offen ist.
	 * 
	 * @param iSelection
	 *            iSelection 0 Zeit 1 Arbeitsgang 2 Personal 3 Artikel 4 Los 5 Auftrag 6 Hilfsfunktion 7 Geräterollen
	 *            mit Gejobte Personaldaten 8 Personal mit Gejobte Personaldaten 9 Grunddatenabgleich
	 * 
	 * @return
	 *  <ul>
	 *   <li>1 Succsess
	 *   <li>0 Fehler
	 *  </ul> 
	 */
	int DFCLoadDatensatzbeschreibung(int iChannelID, int iSelection, IntByReference iResultCode);

	/**
	 * Gibt die Anzahl der Datensatzfelder aus, die sich in der geladenen Beschreibung befinden. Wenn der Kanal nicht
	 * offen ist oder keine Datensatzbeschreibung geladen wurde, so wird 0 zurückgegeben.
	 */
	int DFCDatBCnt(int channelID);

	/**
	 * Fills lpStruktID with the record name and iRecordLenght with its length, for the description
	 * loaded on this channel.
	 */
	int DFCDatBDatensatz(int iChannelID, int iRecordID, byte[] lpStruktID, IntByReference iRecordLenght);

	/**
	 * Reports the name, type and length of one field. This needs a record description already
	 * loaded with DFCLoadDatensatzbeschreibung.
	 */
	int DFCDatBFeld(int iChannelID, int iRecordID, int iFieldID, byte[] lpFieldName, IntByReference iFieldType,
			IntByReference iFieldLength);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCReadRecord(int iChannelID, int iDeviceID, byte[] iRecords, IntByReference bufferLenght, IntByReference iTimeout);

	/**
	 * @return <ul> 
	 *   <li>1 (Erfolgreich
	 *   <li>0 (Fehler)
	 * </ul>
	 */
	int DFCQuitRecord(int iChannelID, int correctLastRecord, IntByReference iTimeout);

	/**
	 * Switches the terminal relay. bSucces and bFailed are passed as ints because the native side
	 * expects int flags.
	 */
	int DFCCloseRelay(int iChannelID, int iDeviceID, int bSucces, int bFailed, IntByReference iTimeout);

	/**
	 * Fügen Sie wie auf einem Schlüsselbund Schlüssel hinzu, so wird der Speicherbereich für den gesamten Transfer zum Zutrittsgerät gesperrt.
	 *  Nachdem der gesamte Transfer abgeschlossen wurde, kann der Speicherbereich durch Übergabe eines Parameters mit dem Wert 0 wieder geöffnet werden.
	 *  Anschließend können auf anderen Kanälen ebenfalls Daten an das Zutrittsgerät übertragen werden. 
	 *  Haben Sie einen Fehler gemacht, so können Sie die Funktion DFCClearEntrance2ListBuffer jederzeit aufrufen und erneut wieder mit 0 beginnen. 
	 *  Es wird empfohlen nach Abschluss der Dateneingabe den Puffer wieder freizugeben.
	 */
	int DFCMakeEntrance2List(int iChannelID, int iDeviceID, int type, int key, byte[] lpString, IntByReference vdwgroup);

	/**
	 * Bei Verwendung der Funktion DFCMakeEntrance2List wird der Speicherbereich für den gesamten Transfer zum Zutrittsgerät gesperrt.
	 *  Nach einem Transfer zum Zutrittsgerät, wird der Speicherbereich zum Senden von Daten über andere Kanäle wieder freigegeben.
	 *  Soll nach einem Fehler der Datentransfer neu aufgesetzt werden, so müssen Sie die Funktion DFCClearEntrance2ListBuffer verwenden, 
	 *  um von neuen Daten in den Puffer zu treffen.
	 */
	int DFCLoadEntrance2List(int iChannelID, int iDeviceID, int lader, IntByReference iTimeout);

	/**
	 * Bei Verwendung der Funktion DFCMakeEntrance2List wird der Speicherbereich für den gesamten Transfer zum Zutrittsgerät gesperrt. Nach einem Transfer
	 *  zum Zutrittsgerät, wird der Speicherbereich zum Senden von Daten über andere Kanäle wieder freigegeben.
	 *  Soll nach einem Fehler der Datentransfer neu aufgesetzt werden, so müssen Sie die Funktion DFCClearEntrance2ListBuffer verwenden, 
	 *  um von neuen Daten in den Puffer zu treffen.
	 */
	void DFCClearEntrance2ListBuffer(int iChannelID, int iDeviceID);

	/**
	 * var and string are byte arrays, so text must be encoded, for example in
	 * DATAFOX_TERMINAL_ENDCODING, before the call.
	 */
	int DFCSetGlobVar(int iChannelID, int iDeviceID, byte[] var, int value, byte[] string, IntByReference iTimeout);

	/**
	 * Reads a global variable into string. length must not exceed the array size.
	 */
	int DFCGetGlobVar(int iChannelID, int iDeviceID, byte[] var, int value, byte[] string, int length, IntByReference iTimeout);

	/**
	 * settime is passed as raw bytes and the native side interprets the format.
	 */
	int DFCComSetTime(int icChannelID, int iDeviceID, byte[] settime, int synctime, IntByReference iTimeout);
}
