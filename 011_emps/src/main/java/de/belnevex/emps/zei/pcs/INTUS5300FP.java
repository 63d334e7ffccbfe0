/*
 * Adds fingerprint handling to the INTUS5300 terminal driver by keeping a cache of fingerprint
 * templates per user ID and keeping terminal, cache and server in step. Two background threads
 * share the cache and the outgoing fingerprint message queue. FingerprintQueueWorker sends queued
 * messages one at a time and retries each until it is acknowledged or given up.
 * FingerprintCacheTasks repeatedly drives synchronizeFingerprints, a stage machine that reads the
 * terminal's index, downloads every template, uploads enrollments to the server, pulls server
 * fingerprints into the cache and writes pending entries back to the terminal. Incoming terminal
 * records reach the handlers through analayzeMessage, and positive or negative acknowledgements
 * move the queue forward.
 */
package de.belnevex.emps.zei.pcs;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.FingerprintImage;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.TerminalZeitbuchung;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.enums.Identifikationsmerkmal;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The queue worker thread, the cache task thread and server listener callbacks all touch the cache
 * and the stage field; only the cache list itself is guarded by a lock.
 */
public class INTUS5300FP extends INTUS5300 {
	/**
	 * Holds one entry per user ID and is also registered as listener on server fingerprint objects
	 * and the data server.
	 */
	private final FingerprintCache fingerprintCache = new FingerprintCache();
	/**
	 * Filled from F5 index records while the stage machine waits in STAGE1, then used in STAGE2 to
	 * request each listed fingerprint.
	 */
	private final FingerprintIndex fingerprintIndex;
	private final FingerprintQueueWorker fingerprintQueueWorker;
	private final ControlleableThread fingerprintQueueWorkerCT;
	/**
	 * The worker keeps a single current send message, taken from getSendMessage, and polls a new
	 * one only once that is acknowledged or discarded.
	 */
	private final MessageQueue fingerprintMessageQueue;
	/**
	 * Set to STAGE0 by the constructor and by deconfigureTerminals; attributeChanged acts only in
	 * STAGE5 or STAGE6.
	 */
	private SYNCHRONIZATION_STAGE fingerprintSynchronizationState;
	private final FingerprintCacheTasks fingerprintCacheTasks = new FingerprintCacheTasks();
	/**
	 * Field initializers run after the INTUS5300 constructor returns, so steuereinheitId already
	 * holds the superclass value when the thread name is built.
	 */
	private final ControlleableThread fingerprintCacheTasksCT = new ControlleableThread("CU" + steuereinheitId + " FingerprintCacheTasks", fingerprintCacheTasks, 60*1000);
	/**
	 * Length setImage expects for one image; it splits into four blocks of 200, 200, 200 and 168
	 * characters.
	 */
	protected static final int IMAGE_DATA_LENGTH = 768;

	public enum SYNCHRONIZATION_STAGE { STAGE0, STAGE1, STAGE2, STAGE3, STAGE4, STAGE5, STAGE6 }
	/**
	 * Picks the log call used at the end of verarbeiteNegativeQuittung.
	 */
	private enum Level { WARN, ERROR, FATAL }

	/**
	 * List of user IDs the terminal reports in its fingerprint index, kept at 1-based positions; a
	 * null slot is a position whose record has not arrived yet.
	 */
	class FingerprintIndex  implements Iterable<String> {
		private Vector<String> index;

		public FingerprintIndex() {

		}

		/**
		 * Grows the vector to the announced total but never shrinks it. Example: set(3, "x", 5) on
		 * a new index creates five null slots and fills slot 2, so isComplete stays false until
		 * positions 1, 2, 4 and 5 arrive.
		 */
		public void set(int i, String value, int size) {

			if (index == null)
				index = new Vector<String>();

			if (index.size() < size)
				index.setSize(size);

			index.set(i - 1, value);
		}

		/**
		 * setSize(0) on a fresh index creates an empty vector, which makes isComplete true for a
		 * terminal that reports no fingerprints.
		 */
		public void setSize(int size) {
			if (index == null)
				index = new Vector<String>();

			if (index.size() < size)
				index.setSize(size);
		}

		/**
		 * False until set or setSize has created the vector and while any position is still null.
		 */
		public boolean isComplete() {

			if ((index == null) || (index.contains(null)))
				return false;
			else
				return true;
		}

		@Override
		public Iterator<String> iterator() {
			return index.iterator();
		}

		/**
		 * Collapses repeated user IDs through a HashSet, so the resulting order does not follow
		 * the terminal's positions.
		 */
		public void removeDuplicates() {
			Set<String> temp = new HashSet<String>();

			for (String userId: index)
				temp.add(userId);

			index = new Vector<String>(temp);

			if (log.isDebugEnabled()) {
				log.debug("Fingerprint index contents:");

				int i = 1;
				// Digit count of the entry total, used as zero-padded width: with 12 entries lines
				// read "01/12 userId".
				final int length = new Integer(index.size()).toString().length();

				for (String userId: index)
					log.debug(String.format("%0" + length + "d/%0" + length + "d %s", i++, index.size(), userId));
			}
		}

		public boolean isEmpty() {
			return index.isEmpty();
		}

	}


	/**
	 * Cache entry for one user ID. images is indexed by image number and each slot holds four text
	 * blocks. enrollmentNotification means the terminal reported a new enrollment that still has
	 * to go to the server; transferToTerminal means the data still has to be written to the
	 * terminal; objectID is the id of the matching server fingerprint.
	 */
	class FingerprintCacheEntry {
		private String userId;
		private final Vector<String[]> images;
		private String satznummer;
		private boolean enrollmentNotification;
		private boolean transferToTerminal;
		private Long objectID; //Server-Objekt-ID
		/**
		 * Set when the block flagged as last arrives or a whole image is stored; isComplete
		 * requires it so a partial download is not taken as finished.
		 */
		private boolean mayBeComplete;

		public FingerprintCacheEntry(String userId) {
			this.userId = userId;
			this.satznummer = null;
			this.images = new Vector<String[]>();
			this.enrollmentNotification = false;
			this.transferToTerminal = false;
			this.mayBeComplete = false;
			this.objectID = null;
		}

		/**
		 * Needs mayBeComplete, at least one image, no null image slot and all four blocks of each
		 * image present; a gap left by setImageBlock growing the vector makes it false.
		 */
		public Boolean isComplete() {

			if (!mayBeComplete)
				return false;

			if (images.isEmpty())
				return false;

			for (int i = 0; i < images.size(); i++) {
				String[] parts = images.get(i);

				if (parts == null)
					return false;

				for (String data : parts) {
					if (data == null)
						return false;
				}
			}

			return true;
		}

		public void setMayBeComplete(boolean complete) {
			this.mayBeComplete = complete;
		}

		/**
		 * blocknummer runs 1 to 4 and is stored at index blocknummer - 1. Example: image 2 on an
		 * empty entry grows the vector to size 3, leaving slots 0 and 1 null.
		 */
		public void setImageBlock(Integer imageNummer, Integer blocknummer, String datenanteil) {
			String[] templateParts;

			if ((images.size() > imageNummer) && (images.get(imageNummer) != null)) {
				templateParts = images.get(imageNummer);
			} else {
				templateParts = new String[4];
				images.setSize(imageNummer + 1);
				images.set(imageNummer, templateParts);
			}

			// TODO Log Message ausgeben, wenn schon Daten vorhanden sind?
			templateParts[blocknummer - 1] = datenanteil;
		}

		/**
		 * Splits data into four blocks of at most 200 characters. 768 characters give 200, 200,
		 * 200, 168; 500 characters give 200, 200, 100 and an empty fourth block. A wrong length is
		 * logged but still stored.
		 */
		public void setImage(Integer imageNummer, String daten) {
			int blocksize = 200;
			int offset = 0;

			if (daten.length() != IMAGE_DATA_LENGTH) {
				log.error(FATAL, "Illegal fingerprint image data size of {} for fingerprint {} image {}", new Object[] { daten.length(), getUserId(), imageNummer} );
			}

			for (int block = 1; block <= 4; block++) {
				String part = daten.substring(offset, offset + blocksize < daten.length() ? offset + blocksize : daten.length());

				setImageBlock(imageNummer, block, part);

				offset += part.length();
			}

			// Marks the entry as possibly complete even if other images are still partial;
			// isComplete still checks every block.
			mayBeComplete = true;
		}

		/**
		 * Returns null when the image slot does not exist, otherwise the four blocks joined in
		 * order.
		 */
		public String getImage(Integer imageNummer) {
			String daten = null;

			if ((images.size() > imageNummer) && (images.get(imageNummer) != null)) {
				daten = "";

				for (String data : images.get(imageNummer))
					daten += data;
			}
			return daten;
		}

		/**
		 * Expects the image slot to exist; callers iterate only over image numbers taken from
		 * getImages.
		 */
		public String getImageBlock(Integer imagenummer, Integer blocknummer) {
			return images.get(imagenummer)[blocknummer - 1];
		}

		/**
		 * Joins each image's non-null blocks; position i of the result is image number i as long
		 * as the vector has no null slots.
		 */
		public String[] getImages() {
			Vector<String> imagedata = new Vector<String>(images.size());

			for (int i = 0; i < images.size(); i++) {
				String[] parts = images.get(i);

				if (parts != null) {
					String data = "";

					for (String part : parts) {
						if (part != null) data += part;
					}

					imagedata.add(i, data);
				}
			}

			return imagedata.toArray(new String[0]);
		}

		public String getUserId() {
			return this.userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getSatznummer() {
			return this.satznummer;
		}

		public Boolean getEnrollmentNotification() {
			return this.enrollmentNotification;
		}

		public void setEnrollmentNotification(boolean transfer) {
			log.debug("{}.setTransferToServer({})", this, transfer);

			this.enrollmentNotification = transfer;
		}

		public Boolean getTransferToTerminal() {
			return this.transferToTerminal;
		}

		public void setTransferToTerminal(Boolean transfer) {
			log.debug(this + ".setTransferToTerminal({})", transfer);

			this.transferToTerminal = transfer;
		}

		/**
		 * Returns true when the entry needs no upload or was handled, and false to be retried
		 * later: server disconnected, data incomplete, or IllegalStateException. Every handled
		 * path clears enrollmentNotification and acknowledges the terminal's enrollment record if
		 * a sequence number is stored.
		 */
		public boolean transferToServer() {
			log.debug("{}.transferToServer()", this);

			if (!enrollmentNotification)
				return true;

			if (!zei.isServerConnected())
				return false;

			if (!isComplete())
				return false;

			// The user ID is read as one digit finger status, one digit finger id and the rest as
			// template id; for example "3100001234" gives status 3, finger 1, template 1234.
			Integer fingerStatus = Integer.parseInt(userId.substring(0,1));
			Integer fingerId = Integer.parseInt(userId.substring(1, 2));
			Long templateId = Long.parseLong(userId.substring(2));

			String[] imagedata = getImages();

			try {
				Person person = zei.getDataServer().getPerson(templateId);

				// No person owns this template: the entry is dropped from the cache and a delete
				// for this user ID is queued for the terminal.
				if (person == null) {
					log.error(FATAL, "No person found matching template-ID {}", templateId);

					setEnrollmentNotification(false);

					if (getSatznummer() != null)
						quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

					fingerprintCache.removeEntry(this);
					fingerprintLoeschen(userId);

					return true;
				}
				else {
					Fingerprint fingerprint = person.getFingerprint(fingerId);

					// The server has no fingerprint for this finger yet, so one is created with
					// all terminal images and the manufacturer id of this control unit's terminal
					// type.
					if (fingerprint == null) {
						Steuereinheit zeiSteuereinheit = (Steuereinheit) zei.getDataServer().getObject(steuereinheitId);

						Long terminalHerstellerId = zeiSteuereinheit.getTerminalTyp().getTerminalHersteller().getId();

						fingerprint = person.createFingerprint(fingerStatus, fingerId, templateId, imagedata, terminalHerstellerId);

						log.info("Added fingerprint for finger {} to person {}", fingerId, person);

						setEnrollmentNotification(false);
						setID(fingerprint.getId());

						if (getSatznummer() != null)
							quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

						return true;
					} else {
						List<FingerprintImage> serverImages = fingerprint.getFingerprintImages();

						// The server holds more images than the terminal, so the server version is
						// treated as authoritative. The terminal copy is deleted and the server
						// images are re-sent. The entry stays in the cache and carries
						// transferToTerminal=true.
						if (serverImages.size() > imagedata.length) {
							// The terminal copy is deleted before setImage replaces the cached
							// images; the later transferToTerminal writes the server images back.
							fingerprintLoeschen(this.userId);
							setID(fingerprint.getId());

							log.error(FATAL, "Newer fingerprint data on server, overwriting fingerprint {} in terminal", this.userId);

							for (FingerprintImage fingerprintImage : serverImages)
								   setImage(fingerprintImage.getImagenummer(), fingerprintImage.getData());

							setEnrollmentNotification(false);
							setTransferToTerminal(true);

							if (getSatznummer() != null)
								quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

							return true;
						}

						// Compares each server image with the terminal image of the same number;
						// the first difference makes the server data win.
						if (!serverImages.isEmpty()) {
							boolean overwrite = false;

							for (FingerprintImage fingerprintImage : serverImages)
								if (!fingerprintImage.getData().equals(imagedata[fingerprintImage.getImagenummer()])) {
									overwrite = true;
									break;
								}

							if (overwrite) {
								log.error(FATAL, "Different fingerprint data on server, overwriting fingerprint {} in terminal", this.userId);

								for (FingerprintImage fingerprintImage : serverImages)
									   setImage(fingerprintImage.getImagenummer(), fingerprintImage.getData());

								setEnrollmentNotification(false);
								setTransferToTerminal(true);

								if (getSatznummer() != null)
									quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

								return true;
							}
						}

						// The terminal has more images than the server, so only the
						// higher-numbered ones are added. Example: server holds 2 images and the
						// terminal 3, so image 2 is created.
						if (serverImages.size() < imagedata.length) {
							log.debug("Less images for fingerprint on server than in terminal");

							int i = (serverImages.size() > 0 ? serverImages.size() : 0);

							for (; i < imagedata.length; i++) {
								fingerprint.createFingerprintImage(i, imagedata[i]);

								log.info("Added fingerprint image {} to person {}", i, person);
							}

							setID(fingerprint.getId());
							setEnrollmentNotification(false);

							if (getSatznummer() != null)
								quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

							return true;
						}
					}
				}

				// Reached when image counts are equal and every server image matches the terminal
				// data.
				log.info("Same fingerprint data already on server");

				if (getSatznummer() != null)
					quittieren(terminalAddressProzessTerminalMap.get(0), getSatznummer());

				setEnrollmentNotification(false);

				return true;

			} catch (IllegalStateException e) {
				// IllegalStateException is taken as a lost server connection;
				// enrollmentNotification stays set, so the entry is uploaded again on a later run.
				zei.setServerConnected(false);
				return false;
			}
		}

		/**
		 * Queues the F1 write messages and clears the flag at once; the flag does not wait for the
		 * terminal to acknowledge the blocks.
		 */
		public void transferToTerminal() {
			if (!transferToTerminal)
				return;

			fingerprintSchreiben(this);
			setTransferToTerminal(false);

		}

		@Override
		public String toString() {
			return userId;
		}

		public void setSatznummer(String satznummer) {
			this.satznummer = satznummer;

		}

		public void setID(Long objectID) {
			this.objectID = objectID;
		}

		public Long getID() {
			return objectID;
		}
	}

	/**
	 * Sends at most one message per call. An unacknowledged current message is resent once its
	 * last send is more than 10 seconds old and discarded after more than 30 tries; only when none
	 * is pending is a new message taken from the queue.
	 */
	class FingerprintQueueWorker implements Threadable {
		@Override
		public void doInThread() {
		}

		@Override
		public void doInThreadUntilStop() {
			// Nothing is sent while disconnected or while terminal 0 is missing or unconfigured;
			// queued messages wait.
			if (!connected || terminalAddressProzessTerminalMap.get(0) == null || !terminalAddressProzessTerminalMap.get(0).isConfigured())
				return;

			DateUtil now = new DateUtil();
			Message message = fingerprintMessageQueue.getSendMessage();

			if (message != null) {
				// Example: after the 31st send getSendTries returns 31, so the next call discards
				// the message instead of sending again.
				if (message.getSendTries() > 30) { // TODO Konfigurierbar machen
					log.error(FATAL, "Giving up sending message ({}) after retry #{}", message.getMsg().trim(), message.getSendTries());

					fingerprintMessageQueue.discardLastMessage();
				} else {
					// A null send time means "send now"; the dialog-end handler uses this to force
					// an immediate resend.
					if (message.getSendTime() == null || (message.getSendTime() != null && message.getSendTime().before(new DateUtil().addSeconds(-10)))) { // TODO Konfigurierbar machen
						write(message.getMsg());

						message.setSendTime(now);
						message.setSendTries(message.getSendTries() + 1);

						if (message.getMeldung() != null)
							log.info("{} (Retry #{}{})", message.getMeldung(), message.getSendTries());
						else
							log.info("Repeating Message ({}), retry #{}", message.getMsg().trim(), message.getSendTries());
					}
				}
			} else {
				message = null;
				try {
					// An interrupt is ignored and leaves message null, so this call sends nothing.
					message = fingerprintMessageQueue.poll(1);
				} catch (InterruptedException e) {}

				if (message != null) {
					// Secured messages get their sequence number at first send rather than when
					// queued.
					if (message.getSatznummer() == null && message.getGesichert())
						message.setSatznummer(generateSatznummer());

					if (message.getMeldung() != null)
						log.info(message.getMeldung());

					write(message.getMsg());

					message.setSendTime(now);
					message.setSendTries(message.getSendTries()+1);
				}
			}
		}
	}

	/**
	 * The list is guarded by this object's monitor. Iteration goes through snapshot copies, so
	 * server callbacks and the task thread can add or remove entries meanwhile; the entries
	 * themselves are shared and changed without the lock.
	 */
	class FingerprintCache implements ReconnectListener, EMPSObjectListener, Iterable<FingerprintCacheEntry> {
		private final LinkedList<FingerprintCacheEntry> cache;
		/**
		 * Set to true once STAGE4 loads the server fingerprints; nothing in this class sets it
		 * back to false.
		 */
		private boolean synchronizedServerToCache;

		public FingerprintCache() {
			cache = new LinkedList<FingerprintCacheEntry>();
			synchronizedServerToCache = false;
		}

		private synchronized LinkedList<FingerprintCacheEntry> snapshot() {
			return new LinkedList<FingerprintCacheEntry>(cache);
		}

		/**
		 * First entry whose stored sequence number equals the argument, or null.
		 */
		public synchronized FingerprintCacheEntry getEntryBySatznummer(String satznummer) {
			FingerprintCacheEntry fingerprintCacheEntry = null;

			for (final java.util.Iterator<FingerprintCacheEntry> i = cache.iterator(); i.hasNext();) {
				FingerprintCacheEntry tmpFingerprintCacheEntry = i.next();

				if (tmpFingerprintCacheEntry.getSatznummer() != null)
					if (tmpFingerprintCacheEntry.getSatznummer().equals(satznummer)) {
						fingerprintCacheEntry = tmpFingerprintCacheEntry;
						break;
					}
			}

			return fingerprintCacheEntry;
		}

		public synchronized void addEntry(FingerprintCacheEntry fingerprintCacheEntry) {
			cache.add(fingerprintCacheEntry);
		}

		/**
		 * Search and insert happen under one lock, so two threads asking for the same new user ID
		 * get the same entry.
		 */
		public synchronized FingerprintCacheEntry getOrCreateEntryByUserId(String userId) {
			FingerprintCacheEntry fingerprintCacheEntry = null;

			for (final java.util.Iterator<FingerprintCacheEntry> i = cache.iterator(); i.hasNext();) {
				FingerprintCacheEntry tmpFingerprintCacheEntry = i.next();

				if (tmpFingerprintCacheEntry.getUserId().equals(userId)) {
					fingerprintCacheEntry = tmpFingerprintCacheEntry;
					break;
				}
			}

			if (fingerprintCacheEntry == null) {
				fingerprintCacheEntry = new FingerprintCacheEntry(userId);
				cache.add(fingerprintCacheEntry);
			}

			return fingerprintCacheEntry;
		}

		public synchronized FingerprintCacheEntry getEntryByUserId(String userId) {

			for (final java.util.Iterator<FingerprintCacheEntry> i = cache.iterator(); i.hasNext();) {
				FingerprintCacheEntry tmpFingerprintCacheEntry = i.next();

				if (tmpFingerprintCacheEntry.getUserId().equals(userId)) {
					return tmpFingerprintCacheEntry;
				}
			}

			return null;
		}

		/**
		 * A null object id matches nothing.
		 */
		public synchronized FingerprintCacheEntry getEntryByObjectId(Long objectID) {
			if (objectID == null)
				return null;

			for (final java.util.Iterator<FingerprintCacheEntry> i = cache.iterator(); i.hasNext();) {
				FingerprintCacheEntry tmpFingerprintCacheEntry = i.next();

				if (tmpFingerprintCacheEntry.getID() != null)
					if (tmpFingerprintCacheEntry.getID().equals(objectID)) {
						return tmpFingerprintCacheEntry;
					}
			}

			return null;
		}

		public synchronized void removeEntry(FingerprintCacheEntry entry) {
			cache.remove(entry);
		}

		@Override
		public void reconnected() {
			zei.removeReconnectListener(this);
		}

		/**
		 * Loads every server fingerprint for this control unit's terminal manufacturer and
		 * registers the cache as listener on each. Unknown user IDs become new entries flagged for
		 * the terminal; known ones get differing images overwritten and flagged. Each entry
		 * receives the server object id, then the cache listens on the data server for created and
		 * deleted objects.
		 */
		public boolean sychronizeServerToCache() {
			log.info("sychronizeServerWithCache()");

			try {
				Steuereinheit zeiSteuereinheit = (Steuereinheit) zei.getDataServer().getObject(steuereinheitId);

				List<Fingerprint> fingerprints = zei.getDataServer().getAllFingerprints(zeiSteuereinheit.getTerminalTyp().getTerminalHersteller());

				for (Fingerprint fingerprint: fingerprints) {
					FingerprintCacheEntry cacheEntry = fingerprintCache.getEntryByUserId(fingerprint.getUserId());
					fingerprint.addEMPSObjectListener(fingerprintCache);

					if (cacheEntry == null) {
						cacheEntry = new FingerprintCacheEntry(fingerprint.getUserId());

						for (FingerprintImage fingerprintImage : fingerprint.getFingerprintImages())
							cacheEntry.setImage(fingerprintImage.getImagenummer(), fingerprintImage.getData());

						cacheEntry.setTransferToTerminal(true);

						fingerprintCache.addEntry(cacheEntry);
					} else
						for (FingerprintImage fingerprintImage : fingerprint.getFingerprintImages())
							if (cacheEntry.getImage(fingerprintImage.getImagenummer()) == null || !cacheEntry.getImage(fingerprintImage.getImagenummer()).equals(fingerprintImage.getData())) {
								log.info("Different data for fingerprint {} image {} in cache, ovewriting it with server version", fingerprint.getUserId(), fingerprintImage.getImagenummer());

								cacheEntry.setImage(fingerprintImage.getImagenummer(), fingerprintImage.getData());
								cacheEntry.setTransferToTerminal(true);
							}

					cacheEntry.setID(fingerprint.getId());
				}

				zei.getDataServer().addEMPSObjectListener(this);

			} catch (IllegalStateException e) {
				zei.setServerConnected(false);
				return false;
			}

			synchronizedServerToCache = true;

			log.debug("Server listener added");

			return true;
		}

		/**
		 * A changed template_id means the fingerprint now has a different user ID: the old ID is
		 * deleted on the terminal and the entry is renamed and flagged for writing. This is done
		 * only once synchronization reached STAGE5 or STAGE6.
		 */
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject instanceof Fingerprint) {
				if (attribute.equals("template_id")) {
					if (fingerprintSynchronizationState == SYNCHRONIZATION_STAGE.STAGE5 || fingerprintSynchronizationState == SYNCHRONIZATION_STAGE.STAGE6) {
						Fingerprint fingerprint = (Fingerprint)theObject;

						FingerprintCacheEntry fingerprintCacheEntry = fingerprintCache.getEntryByObjectId(fingerprint.getId());
						if (fingerprintCacheEntry != null) {
							log.error("Server notification for personel number change received, removing fingerprint {} adding {}", fingerprintCacheEntry.getUserId(), fingerprint.getUserId());

							fingerprintLoeschen(fingerprintCacheEntry.getUserId());

							fingerprintCacheEntry.setUserId(fingerprint.getUserId());
							fingerprintCacheEntry.setTransferToTerminal(true);
						}
					}
				}
			}
		}

		/**
		 * A new server image is stored only if that image number is not cached yet; an image
		 * already in the cache is not replaced here.
		 */
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof FingerprintImage) {
				FingerprintImage fingerprintImage = (FingerprintImage)theObject;

				Fingerprint fingerprint = fingerprintImage.getFingerprint();

				FingerprintCacheEntry fingerprintCacheEntry = fingerprintCache.getEntryByUserId(fingerprint.getUserId());

				if (fingerprintCacheEntry == null) {
					fingerprintCacheEntry = new FingerprintCacheEntry(fingerprint.getUserId());

					fingerprintCache.addEntry(fingerprintCacheEntry);

					fingerprint.addEMPSObjectListener(fingerprintCache);
				}

				if (fingerprintCacheEntry.getImage(fingerprintImage.getImagenummer()) == null) {
					fingerprintCacheEntry.setImage(fingerprintImage.getImagenummer(), fingerprintImage.getData());
					fingerprintCacheEntry.setTransferToTerminal(true);
					fingerprintCacheEntry.setID(fingerprint.getId());

					log.info("Server notification for new fingerprint image received ({}, {})", fingerprint.toString(), fingerprintImage.toString());

					if (log.isDebugEnabled())
						fingerprintCache.print();
				}
			}
		}

		/**
		 * A server delete removes the fingerprint from the terminal and the cache, but only if the
		 * user ID is cached.
		 */
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Fingerprint) {
				Fingerprint fingerprint = (Fingerprint)theObject;

				FingerprintCacheEntry fingerprintCacheEntry = fingerprintCache.getEntryByUserId(fingerprint.getUserId());

				if (fingerprintCacheEntry != null) {
					fingerprintLoeschen(fingerprint.getUserId());
					fingerprintCache.removeEntry(fingerprintCacheEntry);

					log.info("Server notification for fingerprint delete received, removing fingerprint {} from terminal", fingerprint.getUserId());
				}
			}
		}

		/**
		 * Entries backed by the server or awaiting enrollment are written when flagged; the rest
		 * are deleted on the terminal. Removals are collected first and applied afterwards.
		 */
		public void sychronizeCacheToTerminal() {
			List<FingerprintCacheEntry> fingerprintsToRemove = new LinkedList<FingerprintCacheEntry>();

			for (final java.util.Iterator<FingerprintCacheEntry> j = snapshot().iterator(); j.hasNext(); ) {
				FingerprintCacheEntry fingerprint = j.next();

				// Entries with neither a server object ID nor a pending enrollment are not backed
				// by the server, so they are deleted on the terminal and dropped from the cache.
				if ((fingerprint.getID() != null || fingerprint.getEnrollmentNotification())) {
					if (fingerprint.getTransferToTerminal())
						fingerprint.transferToTerminal();
				} else {
					fingerprintLoeschen(fingerprint.getUserId());
					fingerprintsToRemove.add(fingerprint);
				}
			}

			for (final java.util.Iterator<FingerprintCacheEntry> j = fingerprintsToRemove.iterator(); j.hasNext(); ) {
				FingerprintCacheEntry fingerprint = j.next();

				fingerprintCache.removeEntry(fingerprint);
			}
		}

		/**
		 * Stops at the first entry that cannot be uploaded and returns false; entries handled
		 * before it stay uploaded.
		 */
		public boolean sychronizeCacheToServer() {
			if (cache.size() > 0) {
				LinkedList<FingerprintCacheEntry> cacheEntries = snapshot();

				for (final java.util.Iterator<FingerprintCacheEntry> j = cacheEntries.iterator(); j.hasNext(); ) {
					FingerprintCacheEntry fingerprint = j.next();

					if (fingerprint.getEnrollmentNotification()) {
						if (!fingerprint.transferToServer())
							return false;
					}
				}
			}

			return true;
		}

		/**
		 * True only when no entry still waits for its enrollment upload.
		 */
		public boolean isSychronizedCacheToServer() {
			for (final java.util.Iterator<FingerprintCacheEntry> j = snapshot().iterator(); j.hasNext(); ) {
				FingerprintCacheEntry fingerprint = j.next();

				if (fingerprint.getEnrollmentNotification())
					return false;
			}

			return true;
		}

		public boolean isSychronizedServerToCache() {
			return synchronizedServerToCache;
		}

		/**
		 * Queues one F8 request per index entry; each request also creates the cache entry the
		 * incoming F1 blocks are stored in.
		 */
		public void sychronizeTerminalToCache(FingerprintIndex fingerprintIndex) {
			for (String userId: fingerprintIndex)
				fingerprintAnfordern(userId);
		}

		public void print() {
			log.debug("Fingerprint cache contents: ");

			int i = 1;
			// Digit count of the cache size, used as padding width as in removeDuplicates.
			final int length = new Integer(cache.size()).toString().length();

			for (final java.util.Iterator<FingerprintCacheEntry> j = snapshot().iterator(); j.hasNext(); ) {
				FingerprintCacheEntry fingerprint = j.next();

				log.debug(String.format("%0" + length + "d/%0" + length + "d %s %2d Enrollment: %-5b Server: %-5b toTerminal: %-5b", i++, cache.size(), fingerprint.getUserId(), fingerprint.getImages().length, fingerprint.getEnrollmentNotification(), fingerprint.getID() != null, fingerprint.getTransferToTerminal()));
			}
		}

		@Override
		public Iterator<FingerprintCacheEntry> iterator() {
			return snapshot().iterator();
		}

		public synchronized int size() {
			return cache.size();
		}
	}

	class FingerprintCacheTasks implements Threadable {

		@Override
		public void doInThread() {
			try {
				// Sleeps a random 0 to 30000 milliseconds before the repeated
				// synchronizeFingerprints calls start.
				Thread.sleep(Math.round(Math.random() * 30 * 1000));
			} catch (InterruptedException e) {}
		}

		@Override
		public void doInThreadUntilStop() {
			synchronizeFingerprints();
		}
	};

	/**
	 * Starts the cache task thread, sets the stage to STAGE0, creates the queue and starts the
	 * worker thread with 100 as its third argument.
	 */
	public INTUS5300FP(
			ZeiKonnektorProzess zei,
			SteuereinheitProxy prozessSteuereinheit
		) {
		super(zei, prozessSteuereinheit);

		fingerprintCacheTasksCT.start();

		fingerprintIndex = new FingerprintIndex();
		fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE0;

		fingerprintMessageQueue = new MessageQueue();

		fingerprintQueueWorker = new FingerprintQueueWorker();
		fingerprintQueueWorkerCT = new ControlleableThread("CU" + steuereinheitId + " FingerprintQueueWorker", fingerprintQueueWorker, 100);
		fingerprintQueueWorkerCT.start();
	}

	/**
	 * Fixed layout after stripping 3 leading characters from "R" records: 0-10 card number, 10-24
	 * time as yyyyMMddHHmmss, 24 error byte, 25-33 template id. Error byte "2" produces no
	 * booking, but the record is still acknowledged.
	 */
	private void verarbeiteBuchungsatz(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {

		if (!prozessTerminal.isConfigured())
			return;

		if (satzkennung.equals("R"))
			daten = daten.substring(3);

		String ausweisnummer = daten.substring(0, 10);
		String datumUhrzeit = daten.substring(10, 24);
		String fehlerbyte = daten.substring(24, 25);
		String templateId = daten.substring(25, 33);

		TerminalZeitbuchung terminalZeitbuchung = null;

		if (fehlerbyte.equals("2")) {
			log.error("Fehler: Kartennummer nicht in Stammdatensatz-Tabelle");
		} else {
			DateUtil zeit = null;

			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				zeit = new DateUtil(dateFormat.parse(datumUhrzeit));
			} catch (ParseException e) {
				log.error("Caught Exception", e);
			}

			Integer buchungsartConstant = getBuchungsartConstant(satzart);

			long identifikationsnummer;
			Identifikationsmerkmal identifikationsmerkmal;

			// Card number "0000******" marks a fingerprint booking, identified by the template id
			// instead of the card number.
			if (ausweisnummer.equals("0000******")) {
				try {
					identifikationsnummer = Long.parseLong(templateId);
				} catch (NumberFormatException e) {
					// The record is acknowledged before returning, the same as a processed
					// booking.
					log.error("Illegal User-ID in data ({}), time booking ignored", daten);

					quittieren(prozessTerminal, satznummer);

					return;
				}

				identifikationsmerkmal = Identifikationsmerkmal.Fingerprint;
			} else {
				identifikationsnummer = Long.parseLong(ausweisnummer);
				identifikationsmerkmal = Identifikationsmerkmal.Transponder;
			}

			terminalZeitbuchung = new TerminalZeitbuchung(identifikationsnummer, zeit, prozessTerminal.getId(), buchungsartConstant, true, identifikationsmerkmal);

			log.info("Time booking received ({} {}, {})", terminalZeitbuchung.getIdentifikationsmerkmal(), terminalZeitbuchung.getIdentifikationsnummer(), new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(terminalZeitbuchung.getZeit()));

			zei.zeitbuchung(terminalZeitbuchung);
		}


		// Online ("R") records are acknowledged with the booking itself, which is null when the
		// error byte was "2".
		if (satzkennung.equals("R")) {
			quittierenOnline(prozessTerminal, terminalZeitbuchung);
		} else {
			quittieren(prozessTerminal, satznummer);
		}

	}

	/**
	 * Chooses a handler by record type; every type starting with "W" is a booking, and unknown
	 * types go to the superclass.
	 */
	@Override
	protected boolean analayzeMessage(String satznummer, String satzkennung, String satzart, String daten, TerminalProxy prozessTerminal) {
		if (satzart.equals("IE")) {
			verarbeiteFingerprintEreignis(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.equals("IF")) {
			verarbeiteFingerprintEinlernereignis(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.equals("ID")) {
			verarbeiteFingerprintLöschen(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.equals(Message.MESSAGE_TYPE.F1.toString())) {
			verarbeiteFingerprintDaten(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.equals(Message.MESSAGE_TYPE.F5.toString())) {
			verarbeiteFingerprintInhaltsverzeichnis(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.startsWith("W")) {
			verarbeiteBuchungsatz(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else if (satzart.equals("SD")) {
			vearbeiteFingerprintDialogende(daten, satzart, satznummer, satzkennung, prozessTerminal);
			return true;
		} else {
			return super.analayzeMessage(satznummer, satzkennung, satzart, daten, prozessTerminal);
		}
	}

	/**
	 * The event type sits at characters 15-17. After a learn dialog end on a "[" record, an F1
	 * send message that was already sent gets its send time cleared, so the worker sends it again
	 * on its next call.
	 */
	private void vearbeiteFingerprintDialogende(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		String ereignistyp = daten.substring(15, 17);

		if (ereignistyp.equals("01")) {
			log.info("Fingerprint dialog end (learn) notification received");

			quittieren(prozessTerminal, satznummer);

			if (satzkennung.equals("[")) {
				Message message = fingerprintMessageQueue.getSendMessage();

				if (message != null && message.getMessageType().equals(Message.MESSAGE_TYPE.F1))
					if (message.getSendTries() > 0)
						message.setSendTime(null); // resend on the next worker run
			}

		} else if (ereignistyp.equals("02")) {
			log.info("Fingerprint dialog end (delete) notification received");

			quittieren(prozessTerminal, satznummer);

			// TODO: NoAck, wenn nix angefordert oder so evtl.
		} else if (ereignistyp.equals("03")) {
			log.info("Fingerprint dialog end (calibration) notification received");

			quittieren(prozessTerminal, satznummer);
		} else {
			log.error("Unkown parameter in fingerprint dialog end ({})", ereignistyp);
		}
	}

	/**
	 * Alarm type at 15-17, user ID at 17-27, quality at 27-30 and calibration result at 31. Type
	 * 01 is an enrollment and is handled like an IF record; type 02 is ignored.
	 */
	private void verarbeiteFingerprintEreignis(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		String alarmtyp = daten.substring(15, 17);
		String userId = daten.substring(17, 27);
		String einlernquali = daten.substring(27, 30);
		String kalibierung = daten.substring(31, 32);

		if (alarmtyp.equals("01")) {
			log.info("Fingerprint enrollment event ({}, quality {}) with sequence number {} received", userId, einlernquali, satznummer);

			verarbeiteFingerprintEinlernereignis(satznummer, userId);

		} else if (alarmtyp.equals("02")) {

		} else if (alarmtyp.equals("03")) {
			if (kalibierung.equals("0"))
				log.info("Fingerprint event (Calibration successfull) with sequence number {} received", satznummer);
			else
				log.warn("Fingerprint event (Calibration not successfull) with sequence number {} received", satznummer);

		} else {
			log.error("Unkown fingerprint event ({}) with sequence number {} received", daten, satznummer);
		}
	}

	private void verarbeiteFingerprintLöschen(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
	}

	/**
	 * The IF record carries the user ID at characters 14-24.
	 */
	private void verarbeiteFingerprintEinlernereignis(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		String userId = daten.substring(14, 24);

		log.info("Fingerprint enrollment notification ({}) with sequence number {} received", userId, satznummer);

		verarbeiteFingerprintEinlernereignis(satznummer, userId);
	}

	/**
	 * An enrollment whose sequence number is already stored was handled before and is ignored.
	 * Otherwise the entry is flagged for upload, mayBeComplete is cleared so the old data does not
	 * count as complete, and fresh data is requested from the terminal.
	 */
	private void verarbeiteFingerprintEinlernereignis(String satznummer, String userId) {
		FingerprintCacheEntry fingerprint = fingerprintCache.getEntryBySatznummer(satznummer);
		if (fingerprint != null)
			return;

		fingerprint = fingerprintCache.getEntryByUserId(userId);

		if (fingerprint != null) {
			fingerprint.setSatznummer(satznummer);
			fingerprint.setMayBeComplete(false);
			fingerprint.setEnrollmentNotification(true);

			fingerprintAnfordern(userId);

			return;
		}

		fingerprint = fingerprintCache.getOrCreateEntryByUserId(userId);

		if (!fingerprint.getEnrollmentNotification()) {
			fingerprint.setSatznummer(satznummer);
			fingerprint.setMayBeComplete(false);
			fingerprint.setEnrollmentNotification(true);

			fingerprintAnfordern(userId);
		}
	}

	/**
	 * F1 layout: 0 last-block flag, 1-3 block number, 3-13 user ID, 13 image number, 14-17 length
	 * (not read), data from 17. Flag 0 marks the final block and lets isComplete succeed.
	 */
	private void verarbeiteFingerprintDaten(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		Integer kennung = Integer.parseInt(daten.substring(0, 1));
		Integer blocknummer = Integer.parseInt(daten.substring(1, 3));
		String userId = daten.substring(3, 13);
		Integer imageNummer = Integer.parseInt(daten.substring(13, 14));

		String datenanteil = daten.substring(17);

		FingerprintCacheEntry fingerprint = fingerprintCache.getEntryByUserId(userId);

		if (fingerprint == null) {
			// Blocks are stored only for user IDs already in the cache, which fingerprintAnfordern
			// ensures before it requests them.
			log.error("Fingerprint data for User-ID {} wasn't requested, ignoring message", userId);
			return;
		}

		fingerprint.setImageBlock(imageNummer, blocknummer, datenanteil);

		log.info("Received fingerprint data (User-ID {}, image {}, block {}, identifier {})", userId, imageNummer, blocknummer, kennung);

		if (kennung == 0) {
			fingerprint.setMayBeComplete(true);
		}
	}

	/**
	 * Queues a secured F8 read request for the user ID. When it is acknowledged, the listener
	 * uploads the entry to the server if all blocks have arrived and returns true; otherwise it
	 * returns false.
	 */
	private void fingerprintAnfordern(String userId) {
		fingerprintCache.getOrCreateEntryByUserId(userId);

		Message message = new Message(terminalAddressProzessTerminalMap.get(0), Message.MESSAGE_TYPE.F8, userId, true);

		message.setMeldung("Requesting fingerprint data for User-ID " + userId);
		message.addMessageListener(new MessageListener() {
			@Override
			public boolean acknowledged(Message message) {
				// The raw message text of an F8 request is the user ID it was created with.
				String userId=message.getRawMsg();
				FingerprintCacheEntry fingerprint = fingerprintCache.getEntryByUserId(userId);

				if (fingerprint.isComplete()) {
					fingerprint.transferToServer();

					return true;
				}

				return false;
			}

			@Override
			public void discarded(Message message) {
				// TODO Message muss unter welchen Umständen erneut angefordert werden
			}
	        });

		fingerprintMessageQueue.add(message);
	}

	/**
	 * Queues four F1 messages per image. The first character is 2 for blocks 1-3, 1 for block 4 of
	 * an earlier image and 0 for block 4 of the last image; for two images the flags run
	 * 2,2,2,1,2,2,2,0. Then come the block as two digits, the user ID, the image number and the
	 * length padded to three characters, as 168 or "  0".
	 */
	private void fingerprintSchreiben(FingerprintCacheEntry fingerprintCacheEntry) {
		String[] images = fingerprintCacheEntry.getImages();

		for (int i = 0; i < images.length; i++) {
			for (int block = 1; block <= 4; block++) {
				String msg;

				if (i == images.length - 1 && block == 4)
					msg = "0";
				else if (block == 4)
					msg = "1";
				else
					msg = "2";

				final String data = fingerprintCacheEntry.getImageBlock(i, block);

				msg = msg.concat(String.format("%02d%s%d%3d", block, fingerprintCacheEntry.getUserId(), i, data.length()));
				msg = msg.concat(data);

				Message message = fingerprintQueueMessage(terminalAddressProzessTerminalMap.get(0), Message.MESSAGE_TYPE.F1, msg, true);
				message.setMeldung("Writing fingerprint data (User-ID " + fingerprintCacheEntry.getUserId() + ", image " + i +", block " + block + ")");
			}
		}
	}

	/**
	 * Queues a secured F0 delete for every fingerprint of one user ID.
	 */
	private void fingerprintLoeschen(String userId) {
		fingerprintQueueMessage(terminalAddressProzessTerminalMap.get(0), Message.MESSAGE_TYPE.F0, userId, true).setMeldung("Deleting fingerprints for User-ID " + userId);
	}

	/**
	 * The F6 request with "*" asks for the whole index, which arrives as F5 records.
	 */
	private void fingerprintInhaltsverzeichnisAnfordern() {
		fingerprintQueueMessage(terminalAddressProzessTerminalMap.get(0), Message.MESSAGE_TYPE.F6, "*", true).setMeldung("Requesting fingerprint index");
	}

	/**
	 * The worker stops first so no more messages are sent, then the cache stops listening on the
	 * server, the task thread stops, and the superclass shuts down last.
	 */
	@Override
	public void terminate(Boolean deaktivieren) {
		fingerprintQueueWorkerCT.stop();

		try {
			if (zei.getDataServer() != null)
				zei.getDataServer().removeEMPSObjectListener(fingerprintCache);
		} catch (IllegalStateException e) {
			zei.setServerConnected(false);
		}

		fingerprintCacheTasksCT.stop();

		super.terminate(deaktivieren);
	}

	/**
	 * F5 layout: 0-10 user ID, 10-15 position, 15-20 total count. Records are ignored unless the
	 * current send message is an F6. Example: with total 3 the check runs when position 3 arrives;
	 * if position 2 is still missing, the F6 stays unacknowledged and the worker later resends it.
	 */
	private void verarbeiteFingerprintInhaltsverzeichnis(String daten, String satzart, String satznummer, String satzkennung, TerminalProxy prozessTerminal) {
		String userId = daten.substring(0, 10);
		Integer index = Integer.parseInt(daten.substring(10, 15));
		Integer anzahl = Integer.parseInt(daten.substring(15, 20));

		if (!fingerprintMessageQueue.sendMessageTypeEquals(Message.MESSAGE_TYPE.F6)) {
			log.error("Finperprint index wasn't requested, ignoring message");
			return;
		}

		// Position 0 and total 0 mean the terminal has no fingerprints; setSize(0) makes the index
		// complete and empty.
		if (index.equals(0) && anzahl.equals(0)) {
			log.info("Fingerprint index complete (but empty)");
			fingerprintIndex.setSize(0);
			fingerprintMessageQueue.acknowledgeLastMessage(Message.MESSAGE_TYPE.F6);
			return;
		}

		fingerprintIndex.set(index, userId, anzahl);

		if (anzahl.equals(index)) {
			if (!fingerprintIndex.isComplete()) {
				log.error("Fingerprint index not complete");
				return; // TODO Resend fertigware Message
			}

			log.info("Fingerprint index complete");
			fingerprintIndex.removeDuplicates();

			fingerprintMessageQueue.acknowledgeLastMessage(Message.MESSAGE_TYPE.F6);
		}
	}

	protected Message fingerprintQueueMessage(TerminalProxy prozessTerminal, Message.MESSAGE_TYPE messageType, String msg, Boolean gesichert) {
		Message message = new Message(prozessTerminal, messageType, msg, gesichert);

		fingerprintMessageQueue.add(message);

		return message;
	}


	/**
	 * Layout: 0-2 error code, 2-6 sequence number, 6-16 info. The code is replaced by its text for
	 * the log. For timeouts and "busy" codes the current send message's try count goes back to 0,
	 * so the 30-try limit starts again while the terminal is busy.
	 */
	@Override
	protected void verarbeiteNegativeQuittung(String daten, TerminalProxy prozessTerminal) {
		String code = daten.substring(0, 2);
		String satznummer = daten.substring(2, 6);
		String info = daten.substring(6, 16);

		Level loglevel = Level.ERROR;

		if (code != null) {
			if (code.equals("10")) {
				code = "Fehler Sensor Initialisierung";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("11")) {
				// Code 11 names a user ID missing on the terminal: its enrollment record is
				// acknowledged, its entry removed and the pending F8 request discarded.
				code = "Fingerprintfehler: User-ID existiert nicht";
				loglevel = Level.FATAL;

				// TODO Finterprint has been removed from terminal remove it from cache?

				FingerprintCacheEntry fingerprint = fingerprintCache.getEntryByUserId(info);

				if (fingerprint != null) {
					if (fingerprint.getSatznummer() != null)
						quittieren(terminalAddressProzessTerminalMap.get(0), fingerprint.getSatznummer());

					fingerprintCache.removeEntry(fingerprint);
				}

				fingerprintMessageQueue.discardLastMessage(Message.MESSAGE_TYPE.F8);
			} else if (code.equals("12")) {
				code = "Template konnte nicht in den Sensor geschrieben werden";
				loglevel = Level.FATAL;
			} else if (code.equals("13")) {
				code = "Sensorspeicher voll";
				loglevel = Level.FATAL;
			} else if (code.equals("14")) {
				code = "Finger-Limit (> 10 Template pro Finger)";
				loglevel = Level.FATAL;
			} else if (code.equals("15")) {
				code = "Timeout F0-Deletefunktion";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("16")) {
				code = "Timeout F1-Schreibfunktion (Download)";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("17")) {
				code = "Timeout F6-Inhaltsverzeichnis lesen";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("18")) {
				code = "Timeout F8-Lesefunktion (Upload)";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("19")) {
				code = "F0 – Delete aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("20")) {
				code = "F1 – Download aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("21")) {
				code = "F6 – Inhaltsverzeichnis aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("22")) {
				code = "F8 – Upload aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("23")) {
				code = "Finger Einlernen aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("24")) {
				code = "Sensor Initialisierung aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("25")) {
				code = "Finger löschen aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else if (code.equals("26")) {
				code = "Finger lesen aktiv";
				loglevel = Level.WARN;

				if (fingerprintMessageQueue.getSendMessage() != null)
					fingerprintMessageQueue.getSendMessage().setSendTries(0);
			} else {
				// Unknown codes are left entirely to the superclass, and nothing is logged here.
				super.verarbeiteNegativeQuittung(daten, prozessTerminal);
				return;
			}
		}

		switch (loglevel) {
		case WARN:
			log.warn("Negative acknowledgment for sequence number {} ({}) received", satznummer, code);
			break;
		case ERROR:
			log.error("Negative acknowledgment for sequence number {} ({}) received", satznummer, code);
			break;
		case FATAL:
			log.error(FATAL, "Negative acknowledgment for sequence number {} ({}) received", satznummer, code);
			break;
		}
	}

	/**
	 * Does at most one step per call: each stage either returns to wait or moves to the next
	 * stage, and a failed step falls back so it runs again later. Nothing happens while
	 * disconnected.
	 */
	private void synchronizeFingerprints() {
		if (!connected)
			return;

		switch (fingerprintSynchronizationState) {
		// STAGE0 requests the index from the terminal and moves to STAGE1 without waiting for the
		// answer.
		case STAGE0:  // Init: Before connnect
			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE1;

			log.info("Fingerprint-Synchronisation {}", fingerprintSynchronizationState);

			fingerprintInhaltsverzeichnisAnfordern();
			break;
		case STAGE1: // Wait for content index from Terminal
			if (!fingerprintIndex.isComplete())
				return;

			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE2;

			log.info("Fingerprint-Synchronisation {}", fingerprintSynchronizationState);

			// Download all fingerprints in terminal
			fingerprintCache.sychronizeTerminalToCache(fingerprintIndex);

			if (log.isDebugEnabled())
				fingerprintCache.print();

			break;
		case STAGE2: // Wait for fingerprint downlod from terminal to cache
			// Runs over a snapshot; any entry still missing blocks keeps the machine in STAGE2.
			for (FingerprintCacheEntry fingerprint : fingerprintCache)
				if (!fingerprint.isComplete())
					return;

			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE3;

			log.info("Fingerprint-Synchronisation " + fingerprintSynchronizationState);

			if (fingerprintCache.sychronizeCacheToServer()) {

				if (log.isDebugEnabled())
					fingerprintCache.print();
			} else {
				log.error("Error during Fingerprint-Synchronisation STAGE3, falling back to STAGE2");

				fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE2;
			}

			break;
		case STAGE3: // Wait for uploading fingerprints from cache to server
			// Waits until no entry has a pending enrollment and the server is reachable.
			if (!fingerprintCache.isSychronizedCacheToServer() || !zei.isServerConnected())
				return;

			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE4;

			log.info("Fingerprint-Synchronisation {}", fingerprintSynchronizationState);

			if (fingerprintCache.sychronizeServerToCache()) {

				if (log.isDebugEnabled())
					fingerprintCache.print();

			} else {
				log.error("Error during Fingerprint-Synchronisation STAGE4, falling back to STAGE3");

				fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE3;
			}

			break;
		case STAGE4: // sychronisze changes on the server since last synchronisation
			if (!fingerprintCache.isSychronizedServerToCache())
				return;

			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE5;

			log.info("Fingerprint-Synchronisation {}", fingerprintSynchronizationState);

			fingerprintCache.sychronizeCacheToTerminal();

			if (log.isDebugEnabled())
				fingerprintCache.print();

			break;
		case STAGE5: // sychronized completed
			fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE6;

			log.info("Fingerprint-Synchronisation {}", fingerprintSynchronizationState);
			log.info("Fingerprint-Synchronisation completed ({} fingerprints)", fingerprintCache.size());

			if (log.isDebugEnabled())
				fingerprintCache.print();

			break;
		// Steady state: each run writes flagged entries to the terminal and uploads pending
		// enrollments; a failed upload is left for the next run.
		case STAGE6:
			fingerprintCache.sychronizeCacheToTerminal();
			fingerprintCache.sychronizeCacheToServer();
			break;
		}
	}

	@Override
	protected void verarbeitePositiveQuittung(String daten) {
		// The sequence number sits at characters 2-6. The current fingerprint send message is
		// acknowledged only if its number matches; the superclass still handles the record either
		// way.
		Integer satznummer = Integer.parseInt(daten.substring(2, 6));

		if (fingerprintMessageQueue.getSendMessage() != null && fingerprintMessageQueue.getSendMessage().getSatznummer() != null)
			if (fingerprintMessageQueue.getSendMessage().getSatznummer().equals(satznummer))
				fingerprintMessageQueue.acknowledgeLastMessage();

		super.verarbeitePositiveQuittung(daten);
	}

	@Override
	protected void deconfigureTerminals() {
		// Going back to STAGE0 makes the next run request the terminal index again.
		fingerprintSynchronizationState = SYNCHRONIZATION_STAGE.STAGE0;

		super.deconfigureTerminals();
	}

	@Override
	public void kommando(Kommando kommando) {
		// For the maintenance command, ENABLE stops the fingerprint worker and still passes the
		// command to the superclass. FP_LOESCHEN writes a delete-all line directly, bypassing the
		// queue, and returns without calling the superclass.
		if (kommando.is(Kommando.Typ.ST_INTUS_WARTUNG))
			if (kommando.getParameter(0).equals("ENABLE"))
				fingerprintQueueWorkerCT.stop();
			else if (kommando.getParameter(0).equals("FP_LOESCHEN")) {
				log.info("Deleting all fingerprints");

				write("J****!00F0***\r\n");

				return;
			}

		super.kommando(kommando);
	}
}
