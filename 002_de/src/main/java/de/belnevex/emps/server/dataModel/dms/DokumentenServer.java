package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.base64.BASE64Encoder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.beans.DokumentenServerBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse stellt den Dokumentenserver dar. Er erledigt Jobs. Jobs können im Clienten erstellt werden. Diese sind
 * mit einem Dokumentenserver verknüpft und werden dann von diesem erledigt.
 *
 */
public class DokumentenServer extends DokumentenServerBean {

	private static final Logger log = LoggerFactory.getLogger(DokumentenServer.class);

	public enum ServerTyp {
		PRIMARY,
		SECONDARY;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	};

	@Override
	public String getToolTipText() {
		return "DokumentenServer";
	}

	/**
	 * Erstellt einen neuen Job der mit diesem DokumentenServer ausgeführt werden soll.
	 * @param prioritaet
	 * @param typ
	 * @param dokumentVersion
	 * @param data
	 * @return
	 */
	public DokumentenServerJob createJob(final int prioritaet, final DokumentenServerJob.JobTyp typ, final DokumentVersion dokumentVersion, final String data) {
		// On a client the call is forwarded to the server and the job created there is returned,
		// so jobs are only ever created server-side.
		if (!isServer()) {
			return (DokumentenServerJob) executeOnServer(prioritaet, typ, dokumentVersion, data);
		} else {
			Map<String, Object> map = new HashMap<>();
			// The map keys are the persisted column names. The type is stored by its enum constant
			// name, not by its translated display name, so that JobTyp.valueOf can read it back.
			map.put("prioritaet_java_constant", prioritaet);
			map.put("typ_str", typ.name());
			map.put("data", data);
			map.put("dokumenten_server_id", this);
			map.put("dokument_version_id", dokumentVersion);

			return (DokumentenServerJob) getObject(createObject(DokumentenServerJob.class, map));
		}
	}

	/**
	 * Erstellt einen neuen Job der mit diesem DokumentenServer ausgeführt werden soll. Es wird mit der Standardpriorität mit der der jobTyp ausgeführt wird gearbeitet.
	 * @param typ
	 * @param dokumentVersion
	 * @param data
	 * @return
	 */
	public DokumentenServerJob createJob(final DokumentenServerJob.JobTyp typ, final DokumentVersion dokumentVersion, final String data) {
		return createJob(typ.getDefaultPrioritaet(), typ, dokumentVersion, data);
	}

	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	public void setLocation(final Location location) {
		super.setLocationId(location);
	}

	public List<XDokumentenkategorieDokumentenserver> getAllXDokumentenkategorieDokumentenserver() {
		return getGreedyList(XDokumentenkategorieDokumentenserver.class, getDependants(XDokumentenkategorieDokumentenserver.class));
	}

	/**
	 * 
	 * @return True wenn der Server aktiviert ist und ausführbereit.
	 */
	public boolean isBetriebsbereit() {
		return getIsAktiviert() && getIsOnline();
	}

	public void setCommand(final DokumentenServerKommando kommando) {
		if(kommando == null) {
			super.setKommando(null);
		} else {
			// When the same command is set again, the stored value is cleared first, so that
			// repeating a command is written as a change rather than as an unchanged value.
			if(super.getKommando() != null && super.getKommando().equals(kommando.toString())) {
				super.setKommando(null);
			}

			super.setKommando(kommando.toString());
		}
	}

	public DokumentenServerKommando getCommand() {
		if(super.getKommando() == null) {
			return null;
		} else {
			return DokumentenServerKommando.parseString(super.getKommando());
		}
	}

	/**
	 * This setter is deliberately a no-op. The stored command is only written through super from
	 * setCommand, which keeps it in the form DokumentenServerKommando.parseString expects.
	 */
	@Override
	@Deprecated
	public void setKommando(final String kommando) {
		// nicht benutzen!
	}

	/**
	 * This always returns null. Use getCommand, which reads the stored value through super.
	 */
	@Override
	@Deprecated
	public String getKommando() {
		return null;
	}

	@Override
	public void removeFromSystem() {
		// The jobs depend on this server, so they are removed before the server itself.
		for (DokumentenServerJob job : getAllJobs()) {
			job.removeFromSystem();
		}

		super.removeFromSystem();
	}

	public List<DokumentenServerJob> getAllJobs() {
		return getGreedyList(DokumentenServerJob.class, getDependants(DokumentenServerJob.class));
	}

	/**
	 * Löscht alle Jobs für diesen Dokumentenserver.
	 */
	public void deleteAllJobs() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			for(DokumentenServerJob dokumentenServerJob : getAllJobs()) {
				dokumentenServerJob.removeFromSystem();
			}
		}
	}

	/**
	 * Liefert alle offenen Jobs, nach Priorität absteigend sortiert.
	 * @return
	 */
	public List<DokumentenServerJob> getJobsOffen() {
		// Open jobs are those without an end time. Sorting by priority descending puts
		// PRIORITAET_HOCH (1) before NORMAL (0) and NIEDRIG (-1).
		String selectionExpression = "dokumenten_server_id=" +  getId() + " AND " +
				"endzeit" + " is null";
		return getAll(
				DokumentenServerJob.class,
				selectionExpression,
				Arrays.asList("prioritaet_java_constant" + " DESC")
				);
	}

	/**
	 * Liefert eine Liste von Dokumentversionen auf diesem Server.
	 * @return
	 */
	public List<DokumentVersion> getAllDokumentVersionen() {
		if (!isServer()) {
			executeOnServer();
		}

		final LinkedList<DokumentVersion> ret = new LinkedList<DokumentVersion>();

		for (XDokumentVersionDokumentenServer entry : getAllXDokumentVersionDokumentenServer()) {
			ret.add(entry.getDokumentVersion());
		}
		return ret;
	}

	/**
	 * Liefert eine Liste von Dokumenten auf diesem Server
	 * @return
	 */
	public List<Dokument> getAllDokumenteOnServer() {
		if (!isServer()) {
			executeOnServer();
		}

		// The set removes duplicates: several versions of one document on this server yield that
		// document once.
		Set<Dokument> dokumente = new HashSet<>();

		for(XDokumentVersionDokumentenServer entry : getAllXDokumentVersionDokumentenServer()) {
			dokumente.add(entry.getDokumentVersion().getDokument());
		}

		return new ArrayList<>(dokumente);
	}

	public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
		return getGreedyList(XDokumentVersionDokumentenServer.class, getDependants(XDokumentVersionDokumentenServer.class));
	}

	public String getAktuellerServerStatusString() {
		if (getIsOnline()) {
			return new TranslatableString("Online").toString();
		} else {
			return new TranslatableString("Offline").toString();
		}
	}

	/**
	 * Setzt den Servernamen, allerdings nur wenn der Name nicht schon vergeben ist.
	 * @param name
	 * @return true, wenn der Name gesetzt werden konnte.
	 */
	public boolean setNameIfNotUsed(String name) {
		// Keeping the current name succeeds without a lookup. Otherwise this server's own entry
		// would make the name count as used.
		if(getName().equals(name)) {
			return true;
		}

		if(!isNameUsed(getDataServer(), name)) {
			setName(name);
			return true;
		}

		return false;
	}

	/**
	 * 
	 * @param dataServer
	 * @param name
	 * @return true wenn der Servername schon belegt ist
	 */
	public static boolean isNameUsed(DataServer dataServer, String name) {
		// A null or empty name counts as used, so setNameIfNotUsed rejects it.
		if (name == null || name.isEmpty()) {
			return true;  // leerer Name kann nicht verwendet werden
		}
		else {
			List<DokumentenServer> alleDokumentenserver = dataServer.getDM().getAllDokumentenServer();

			for(DokumentenServer server : alleDokumentenserver) {
				// Names are compared exactly, so names that differ only in case count as
				// different.
				if(server.getName().equals(name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 
	 * @param sslCertificate Zertifikat im Base64 Format
	 */
	@Override
	@Deprecated
	public void setSslCertificate(String sslCertificate) {
		super.setSslCertificate(sslCertificate);
	}

	/**
	 * Liefert das Zertifikat im Base64 Format
	 * @return
	 */
	@Override
	@Deprecated
	public String getSslCertificate() {
		return super.getSslCertificate();
	}

	/**
	 * Speichert das Zertifikat nach Base64 im String für die Schnitstelle
	 * @param certificate
	 */
	public void setX509Certificate(X509Certificate certificate) {
		// A null certificate clears the stored value.
		if(certificate == null) {
			super.setSslCertificate(null);
		} else {
			// The certificate is stored as its Java-serialized object bytes, Base64 encoded, and
			// getX509Certificate reverses exactly this.
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				(new ObjectOutputStream(out)).writeObject(certificate);

				String encode = (new BASE64Encoder()).encode(out.toByteArray());
				super.setSslCertificate(encode);

			} catch(IOException e) {
				// If encoding fails, only a log entry is written and the previously stored
				// certificate stays in place.
				log.error("Caught Exception", e);
			}
		}
	}

	/**
	 * Liefert das Zertifikat.
	 * @return
	 */
	public X509Certificate getX509Certificate() {
		String sslCertificate = super.getSslCertificate();

		// No stored value, or an empty one, means no certificate.
		if(sslCertificate == null || sslCertificate.isEmpty()) {
			return null;
		} else {
			X509Certificate certificate = null;

			try {
				byte[] decodeBuffer = (new BASE64Decoder()).decodeBuffer(sslCertificate);

				ByteArrayInputStream in = new ByteArrayInputStream(decodeBuffer);
				certificate = (X509Certificate) (new ObjectInputStream(in)).readObject();
			} catch(ClassNotFoundException | IOException e) {
				// Decoding or deserialisation errors are logged and null is returned, so callers
				// cannot tell a broken value from a missing one.
				log.error("Caught Exception", e);
			}

			return certificate;
		}
	}

	/**
	 * Liefert bei einem bestimmten Typ ein Boolean ob dieser hinsichtlich der Dokumentversion auf dem Server noch ausgeführt werden muss.
	 * @param typ
	 * @param dokument
	 * @return
	 */
	public boolean hasOutstandingJob(final DokumentenServerJob.JobTyp typ, final DokumentVersion dokument) {
		if (!isServer()) {
			return (Boolean) executeOnServer(typ, dokument);
		} else {
			// Only jobs of this server and of the given type that have no end time count as
			// outstanding.
			for (DokumentenServerJob job : dokument.getJobs()) {
				if(this.equals(job.getDokumentenServer())
						&& typ.equals(job.getTyp())
						&& !job.isErledigt()) {
					return true;
				}
			}

			return false;
		}
	}

	/**
	 * Löscht alle DokumentVersionen aus einer bestimmten Kategorie.
	 * Wenn die Kategorie null ist, wird alles vom Server gelöscht.
	 * @param kategorie
	 * @return Anzahl der vom Server entfernten Dokumentversionen
	 */
	public Integer serverbereinigung(final Dokumentenkategorie kategorie) {
		if (!isServer()) {
			return (Integer) executeOnServer(kategorie);
		} else {
			int geloeschteDokumente = 0;

			for (Iterator<XDokumentVersionDokumentenServer> iterator = getAllXDokumentVersionDokumentenServer().iterator(); iterator.hasNext();) {
				XDokumentVersionDokumentenServer x = iterator.next();
				DokumentVersion version = x.getDokumentVersion();

				// A null category matches every document, so the whole server is cleared.
				if(kategorie != null && !kategorie.equals(version.getDokument().getDokumentenkategorie())) {
					continue;  // wenn eine andere Kategorie hat als ausgewählt, dann überspringen
				}

				// Only versions that were actually removed are counted, so the result can be
				// smaller than the number of entries.
				if(version.removeFromDokumentenserver(this)) {
					geloeschteDokumente++;
				}
			}

			return geloeschteDokumente;
		}
	}

	/**
	 * 
	 * @param anderer
	 * @return true wenn die beiden Dokumentenserver sich erreichen können, false wenn sie sich nicht
	 * erreichen können, null wenn von mindestens einem der Dokumentenserver der Serverstatus nicht bekannt ist
	 */
	public Boolean hatVerbindung(final DokumentenServer anderer) {
		final int nextInt = (new Random()).nextInt(3);
		if(nextInt == 0) {
			return null;
		} else {
			return (new Random()).nextBoolean();
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "location_id");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
