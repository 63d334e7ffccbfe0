package de.belnevex.emps.zei.datafox.zklists;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zks.ZksManagement;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittszeitplan;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.DatafoxComunicationController;
import de.belnevex.emps.zei.datafox.DatafoxConstants;
import de.belnevex.emps.zei.datafox.DatafoxException;

import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the entrance lists of one Steuereinheit in step with the server data by recompiling them
 * on a background thread and writing them to the Datafox buffer.
 */
public class ZkListSynchronisation {
	private static final Logger log = LoggerFactory.getLogger(ZkListSynchronisation.class);

	class ZkListSynchThreadable implements Threadable {
		@Override
		public void doInThread() {
			// Nicht benötigt
		}

		@Override
		public void doInThreadUntilStop() {
			// Work is done only when the unit is flagged for recompiling; without a unit the
			// thread just idles on every cycle.
			if (einheit != null && einheit.getIsZkListRecompilingNecessary()) {
				compileAndTransferLists();
			}
		}

		private void compileAndTransferLists() {
			// Without a data server connection nothing is compiled and the flag stays set, so the
			// next cycle tries again.
			DataServer dataServer = zei.getDataServer();
			if (dataServer != null) {
				ZksManagement zksManagement = dataServer.getZksManagement();

				List<ZksZutrittsgruppe> gruppen = zksManagement.getAllZksZutrittsgruppen();
				List<ZksZutrittspunkt> ztrPunkteAlle = zksManagement.getAllZksZutrittspunkte();
				// Only access points whose terminal belongs to this unit go into the location
				// mapping and lists.
				List<ZksZutrittspunkt> ztrPunkte = ztrPunkteAlle.stream().filter(p -> einheit.equals(p.getTerminal().getSteuereinheit())).collect(Collectors.toList());
				List<ZksZutrittszeitplan> ztrZeitplaene = zksManagement.getAllZksZutrittszeitplan();

				// Mappings are created before the generator runs so that every group, point and
				// schedule already has its Datafox number when the rows are built.
				zksManagement.generateDfgroupMappingIfNotExist(gruppen);
				zksManagement.generateDflocationMappingIfNotExist(ztrPunkte);
				zksManagement.generateDftimeMappingIfNotExist(ztrZeitplaene);

				listGenerator.setZtrGruppen(gruppen);
				listGenerator.setZtrPunkte(ztrPunkte);

				// Synchronizing after the mappings are created lets the generator see the new
				// mapping entries when it compiles.
				dataServer.synchronize();

				listGenerator.compileAllData();
				if (listGenerator.isCompilationSuccessful()) {
					// The buffer is cleared first so no rows from an earlier run are mixed into
					// the new lists.
					dfComController.clearEntranceListBuffer(channelId);
					try {
						log.info("Generate and writing Lists to Datafox-DLL Buffer...");
						// The short-circuit stops at the first list that fails, so the reader,
						// identification, location and time lists after it are not written.
						boolean allGenerated = generateAndTransferListToBuffer(DatafoxConstants.ZKS_READER_LIST_NO) && generateAndTransferListToBuffer(DatafoxConstants.ZKS_IDENTIFICATION_LIST_NO)
								&& generateAndTransferListToBuffer(DatafoxConstants.ZKS_LOCATION_LIST_NO) && generateAndTransferListToBuffer(DatafoxConstants.ZKS_TIME_LIST_NO);
						// The action2 list is always written, even if an earlier list failed, but the flag
						// is cleared and the transfer made only when all five succeed.
						allGenerated = generateAndTransferListToBuffer(DatafoxConstants.ZKS_ACTION2_LIST_NO) && allGenerated;
						if (allGenerated) {
							log.info("Transfer Lists to Terminal...");
							// The flag is cleared after the transfer; if the transfer throws, it
							// stays set and the next cycle sends the lists again.
							dfComController.transferEntranceListsToTerminal(channelId, deviceId);
							einheit.setIsZkListRecompilingNecessary(false);
						}
					} catch (DatafoxException e) {
						log.error(e.getMessage(), e);
					}
				} else {
					log.error("Compilation of Lists failed on {}", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				}
			} else {
				log.warn("nicht Verbunden zu admileo Server");
			}
		}

		/**
		 * Es wird zuerst ein String generiert welcher sich nun in der Aneinanderreihung der Rows mit jeweils separierten Werten durch '\0' befinden.
		 * An Ende der Rows, also nach dem Letzten Wert der letzten Row, wird erneut ein '\0' anhangen.
		 * Die Anzahl an '\0' "Separatoren" muss dementsprechend gleich der Anzahl an Spalten sein.
		 * Für jede Spalte eines Datensatzes ein '\0' Separator.
		 *
		 * Der String muss ind der ISO-8859-1 (LATIN1) Kodierung darstellt werden können.
		 * @param listNumber Nummer der Liste, dessen Daten aufbereitet werden.
		 * @see de.belnevex.emps.zei.datafox.DatafoxComunicationController
		 */
		private boolean generateAndTransferListToBuffer(int listNumber) {
			List<DatafoxZkListRowData> rowDataList = null;
			String listName = null;
			switch (listNumber) {
			case DatafoxConstants.ZKS_READER_LIST_NO: {
				rowDataList = listGenerator.getReaderRowData();
				listName = "Reader List";
				break;
			}
			case DatafoxConstants.ZKS_IDENTIFICATION_LIST_NO: {
				rowDataList = listGenerator.getIdentificationRowData();
				listName = "Identification List";
				break;
			}
			case DatafoxConstants.ZKS_LOCATION_LIST_NO: {
				rowDataList = listGenerator.getLocationRowData();
				listName = "Location List";
				break;
			}
			case DatafoxConstants.ZKS_TIME_LIST_NO: {
				rowDataList = listGenerator.getTimeRowData();
				listName = "Time List";
				break;
			}
			case DatafoxConstants.ZKS_ACTION_LIST_NO: {
				rowDataList = listGenerator.getActionRowData();
				listName = "Action List";
				break;
			}
			case DatafoxConstants.ZKS_ACTION2_LIST_NO: {
				rowDataList = listGenerator.getActionTwoRowData();
				listName = "Action2 List";
				break;
			}
			default:
				log.error("Unsupported list type!");
			}
			if (rowDataList != null && !rowDataList.isEmpty()) {
				log.info("Generating {} for Offline Access Control...", listName);
				// The size counts each row's characters plus one separator per row, which matches
				// the bytes only while every character maps to one ISO-8859-1 byte; e.g. rows "ab"
				// and "cde" give "ab\0cde\0" and size 5 + 2 = 7.
				int recordCount = rowDataList.size();
				int size = 0;
				StringJoiner sj = new StringJoiner("\0");
				for (DatafoxZkListRowData rowData : rowDataList) {
					String rowDataString = rowData.generateRowForTable();
					size += rowDataString.length();
					sj.add(rowDataString);
				}
				String dataString = sj.toString();
				// The joiner only puts separators between rows, so the closing '\0' after the last
				// row is added here.
				dataString = dataString.concat("\0");
				//Separatoren Anzahl hinzufügen
				size += recordCount;
				try {
					dfComController.writeDataToEntranceListBuffer(channelId, listNumber, dataString.getBytes("ISO-8859-1"), recordCount, size);
					return true;
				} catch (DatafoxException | UnsupportedEncodingException e) {
					log.error(e.getMessage(), e);
				}
			} else {
				log.error("Empty list or Unsupported List Type provided --> {}", listName);
			}
			return false;
		}
	}

	private final ControlleableThread synchCt;

	private final Steuereinheit einheit;
	private final DatafoxComunicationController dfComController;

	private final ZkListGenerator listGenerator;
	private int channelId;
	private int deviceId;
	private final ZeiKonnektorProzess zei;

	public ZkListSynchronisation(ZeiKonnektorProzess zei, Steuereinheit einheit,
			DatafoxComunicationController dfComController, int channelId, int deviceId) {
		this.zei = zei;
		this.einheit = einheit;
		this.dfComController = dfComController;
		// The thread name and the 5000 value are passed to ControlleableThread, which runs
		// doInThreadUntilStop.
		synchCt = new ControlleableThread("Zutrittskontroll-Listen Generierung", new ZkListSynchThreadable(), 5000);
		listGenerator = new ZkListGenerator();
		this.channelId = channelId;
		this.deviceId = deviceId;
	}

	public void beginSynchPeriod() {
		synchCt.start();
	}

	public void stopSynchPeriod() {
		synchCt.stop();
	}

	/**
	 * A new channel or device id is used by the next transfer cycle.
	 */
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isThreadRunning() {
		return synchCt.isAlive();
	}
}
