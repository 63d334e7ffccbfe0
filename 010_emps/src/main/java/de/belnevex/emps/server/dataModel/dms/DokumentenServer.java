/*
 * Represents a stored document server and tracks whether it is online through the client
 * connection of the thread that calls setConnectionDetails. Calls made on a client are passed on
 * with executeOnServer, so connection state, job creation and cleanup run on the server side. The
 * instance registers itself as a connection listener and keeps the connection ID and disconnect
 * time in its own fields. connectionClosed clears them and marks the server offline. It also
 * creates and lists jobs, stores a command as a string, maps linked document versions, and keeps
 * an X.509 certificate as Base64 text of its Java-serialized form.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.base64.BASE64Encoder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.beans.DokumentenServerBean;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenServer
		extends DokumentenServerBean
		implements ClientConnectionListener {
	private static final Logger log = LoggerFactory.getLogger(DokumentenServer.class);

	public enum ServerTyp {
		PRIMARY, SECONDARY
	}

	/**
	 * Identifies the client connection that marked this server online, and connectionClosed
	 * compares against it. It is held only in this object and is not written through a bean
	 * setter.
	 */
	private Long connectionID = null;
	/**
	 * Server time of the last matching connection close. It is null before any disconnect and is
	 * reset to null when setConnectionDetails runs again.
	 */
	private DateUtil disconnectDate = null;

	public DokumentenServer() {
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the DataServer singleton of the same object store is notified when a new document
		// server is created.
		return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore())});
	}

	@Override
	public String getToolTipText() {
		return "DokumentenServer";
	}

	public void setConnectionDetails() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Uses the connection bound to the current thread. If there is none, nothing changes
			// and the online flag keeps its previous value.
			ClientConnection connection = getThreadContext();
			if (connection != null) {
				connectionID = connection.getId();
				// Registering as a listener is what lets connectionClosed later switch the server
				// offline.
				connection.addConnectionListener(this);
				disconnectDate = null;
				setIsOnline(true);
			}
		}
	}
	
	public Boolean checkConnection() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		} else {
			return getIsOnline();
		}
	}
	
	public DateUtil getDisconnectDate() {
		return disconnectDate;
	}

	public DokumentenServerJob createJob(int prioritaet, DokumentenServerJob.JobTyp typ, DokumentVersion dokumentVersion, String data) {
		if (!isServer()) {
			return (DokumentenServerJob) executeOnServer(prioritaet, typ, dokumentVersion, data);
		}

		// The map keys are the job's column names. Server and version are passed as objects for
		// their ID columns, and the type is stored by its enum name so getTyp can parse it back
		// with valueOf.
		HashMap<String, Object> map = new HashMap<String, Object> ();
		map.put("prioritaet_java_constant", prioritaet);
		map.put("typ_str", typ.name());
		map.put("data", data);
		map.put("dokumenten_server_id", this);
		map.put("dokument_version_id", dokumentVersion);
		// createObject stores the new row and getObject loads it back as the job instance.
		return (DokumentenServerJob) getObject(createObject(DokumentenServerJob.class, map));
	}
	
	public DokumentenServerJob createJob(DokumentenServerJob.JobTyp typ, DokumentVersion dokumentVersion, String data) {
		// The type supplies the priority, for example LOESCHEN gives -1 and METADATENEXPORT gives
		// 1.
		return createJob(typ.getDefaultPrioritaet(), typ, dokumentVersion, data);
	}
	
	@Override
	public void connectionChanged(ClientConnection con) {
	}
	
	@Override
	public void connectionClosed(ClientConnection con) {
		// Every connection this listener is registered on reports here, so only the connection
		// recorded in setConnectionDetails takes the server offline.
		if (connectionID != null && connectionID.equals(con.getId())) {
			disconnectDate = getServerDate();
			connectionID = null;
			setIsOnline(false);
		}
	}

	@Override
	public void statisticsRequested(long id) { }

	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	public List<XDokumentenkategorieDokumentenserver> getAllXDokumentenkategorieDokumentenserver() {
		return getGreedyList(XDokumentenkategorieDokumentenserver.class, getDependants(XDokumentenkategorieDokumentenserver.class));
	}

	/*
	 * Der Server ist aktiviert und online
	 */
	public boolean isBetriebsbereit() {
		return getIsAktiviert() && getIsOnline();
	}

	public void setCommand(DokumentenServerKommando kommando) {
		if (kommando == null) {
			super.setKommando(null);
		} else {
			// If the stored string already equals the new command, it is first cleared to null, so
			// the bean setter gets a changed value before the same string is written again.
			if (super.getKommando() != null && super.getKommando().equals(kommando.toString())) {
				super.setKommando(null);
			}
			super.setKommando(kommando.toString());
		}
	}
	
	public DokumentenServerKommando getCommand() {
		if (super.getKommando() == null) {
			return null;
		}
		// Parsing follows DokumentenServerKommando.parseString, so for example "STOP;a;" becomes
		// STOP with parameter a.
		return DokumentenServerKommando.parseString(super.getKommando());
	}

	/**
	 * Overridden to do nothing, so callers of this class go through setCommand and getCommand,
	 * which reach the bean methods with super.
	 */
	@Override
	@Deprecated
	public void setKommando(String kommando) { }
	
	@Override
	@Deprecated
	public String getKommando() {
		return null;
	}
	
	@Override
	public void removeFromSystem() {
		// Jobs depend on this server through their server ID column, so they are removed before
		// the server itself.
		for (DokumentenServerJob job : getAllJobs()) {
			job.removeFromSystem();
		}
		super.removeFromSystem();
	}

	public List<DokumentenServerJob> getAllJobs() {
		return getGreedyList(DokumentenServerJob.class, getDependants(DokumentenServerJob.class));
	}

	public void deleteAllJobs() {
		if (!isServer()) {
			executeOnServer();
		} else {
			for (DokumentenServerJob i : getAllJobs()) {
				i.removeFromSystem();
			}
		}
	}

	public List<DokumentenServerJob> getJobsOffen() {
		// Open jobs are those without endzeit, the same test as DokumentenServerJob.isErledigt.
		// For example, server ID 5 gives "dokumenten_server_id=5 AND endzeit is null".
		String selectionExpression = new StringBuilder()
				.append("dokumenten_server_id").append("=").append(this.getId())
				.append(" AND ")
				.append("endzeit").append(" is null")
				.toString();
		// Sorting by descending priority returns hoch (1) before normal (0) before niedrig (-1).
		return getAll(DokumentenServerJob.class, selectionExpression, Arrays.asList(new String[]{"prioritaet_java_constant" + " DESC"}));
	}

	public List<DokumentVersion> getAllDokumentVersionen() {
		if (!isServer()) {
			executeOnServer();
		}
		LinkedList<DokumentVersion> ret = new LinkedList<DokumentVersion>();
		for (XDokumentVersionDokumentenServer entry : getAllXDokumentVersionDokumentenServer()) {
			ret.add(entry.getDokumentVersion());
		}
		return ret;
	}

	public List<Dokument> getAllDokumenteOnServer() {
		if (!isServer()) {
			executeOnServer();
		}
		// The set turns several versions of one document into a single entry, and the resulting
		// list has no defined order.
		Set<Dokument> dokumente = new HashSet<Dokument>();
		for (XDokumentVersionDokumentenServer entry : getAllXDokumentVersionDokumentenServer()) {
			dokumente.add(entry.getDokumentVersion().getDokument());
		}
		return new ArrayList<Dokument>(dokumente);
	}

	public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
		return getGreedyList(XDokumentVersionDokumentenServer.class, getDependants(XDokumentVersionDokumentenServer.class));
	}

	/**
	 * Methode, die je nach Zeit des letzten Verbindungsabbruchs eine
	 * entsprechende Statusmeldung über den Online-Status liefert.
	 */
	public String getAktuellerServerStatusString() {
		if (getIsOnline()) {
			return new TranslatableString("Online").toString();
		} else if (!getIsOnline() && getDisconnectDate() != null) {
			SimpleDateFormat df = FormatUtils.DATE_TIME_FORMAT_DMYHM;
			// "%1$" is no valid format specifier, so the placeholder is replaced directly
			String text = new TranslatableString("Offline (seit %1$)").toString();
			return text.replace("%1$", df.format(getDisconnectDate()));
		} else { 
			return new TranslatableString("Offline").toString();
		}
		
	}

	/**
	 * Setzt den Name auf den übergebenen String, falls dieser nicht benutzt
	 * wird. @see #DokumentenServer.isNameUsed
	 */
	public boolean setNameIfNotUsed(String name) {
		// An unchanged name counts as success without the uniqueness check, which would otherwise
		// find this server's own name.
		if (getName().equals(name)) {
			return true;
		}
		if (!isNameUsed(getDataServer(), name)) {
			setName(name);
			return true;
		}
		return false;
	}

	/**
	 * Prüft, ob der DokumentenServer mit dem im Parameter übergebenen Namen
	 * vorhanden ist. Es wird nur nach Servernamen gesucht.
	 */
	public static boolean isNameUsed(DataServer dataServer, String name) {
		// A null or empty name counts as used, so setNameIfNotUsed rejects it and returns false.
		if ((name == null) || (name.isEmpty())) {
			return true;
		}
		List<DokumentenServer> alleDokumentenserver = dataServer.getDM().getAllDokumentenServer();
		for (DokumentenServer server : alleDokumentenserver) {
			// The comparison uses equals, so it is case-sensitive and also matches the current
			// server.
			if (server.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	@Deprecated
	public void setSslCertificate(String sslCertificate) {
		super.setSslCertificate(sslCertificate);
	}

	@Override
	@Deprecated
	public String getSslCertificate() {
		return super.getSslCertificate();
	}

	/**
	 * The certificate is written with Java serialization and the bytes are stored as Base64 text
	 * in the sslCertificate column. A null certificate clears the column.
	 */
	public void setX509Certificate(X509Certificate certificate) {
		if (certificate == null) {
			super.setSslCertificate(null);
			return;
		}

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			new ObjectOutputStream(out).writeObject(certificate);
			BASE64Encoder encoder = new BASE64Encoder();
			String encode = encoder.encode(out.toByteArray());
			super.setSslCertificate(encode);
		} catch (IOException e) {
			// On failure the error is only logged, and the stored value stays as it was.
			log.error("Caught Exception", e);
		}
	}

	public X509Certificate getX509Certificate() {
		String sslCertificate = super.getSslCertificate();
		if (sslCertificate == null || sslCertificate.isEmpty()) {
			return null;
		}
		X509Certificate certificate = null;
		try {
			BASE64Decoder decoder = new BASE64Decoder();
			byte[] decodeBuffer = decoder.decodeBuffer(sslCertificate);
			ByteArrayInputStream in = new ByteArrayInputStream(decodeBuffer);
			 // Reading goes through the restricted stream below. Any failure, including a rejected
			 // class, is logged and null is returned.
			 certificate = (X509Certificate) createCertificateInputStream(in).readObject();
		} catch (ClassNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return certificate;
	}

	private static ObjectInputStream createCertificateInputStream(ByteArrayInputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// Only the certificate replacement class and byte arrays may appear in the stream.
				// Any other class name stops reading with InvalidClassException, which is an
				// IOException.
				if (!"java.security.cert.Certificate$CertificateRep".equals(name) && !"[B".equals(name)) {
					throw new InvalidClassException(name, "Unexpected class in certificate data");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	public boolean hasOutstandingJob(DokumentenServerJob.JobTyp typ, DokumentVersion dokument) {
		if (!isServer()) {
			return (Boolean) executeOnServer(typ, dokument);
		}

		// A job matches when it belongs to this server, has the given type and has no endzeit yet.
		for (DokumentenServerJob job : dokument.getJobs()) {
			if (this.equals(job.getDokumentenServer()) && typ.equals(job.getTyp()) && !job.isErledigt()) {
				return true;
			}
		}
		return false;
	}

	public Integer serverbereinigung(Dokumentenkategorie dokumentenkategorie) {
		if (!isServer()) {
			return (Integer) executeOnServer(dokumentenkategorie);
		}
		// Removes this server's document versions, all of them when the category is null and
		// otherwise only those whose document has that category. It counts only the removals that
		// removeFromDokumentenserver reports as done.
		int geloeschteDokumente = 0;
		
		Iterator<XDokumentVersionDokumentenServer> iterator = getAllXDokumentVersionDokumentenServer().iterator();
		while (iterator.hasNext()) {
			XDokumentVersionDokumentenServer x = iterator.next();
			DokumentVersion version = x.getDokumentVersion();
			if (dokumentenkategorie == null || dokumentenkategorie.equals(version.getDokument().getDokumentenkategorie())) {
				if (version.removeFromDokumentenserver(this)) {
					geloeschteDokumente++;
				}	
			}
		}
		return geloeschteDokumente;
	}

	public Boolean hatVerbindung(DokumentenServer anderer) {
		int nextInt = new Random().nextInt(3);
		if (nextInt == 0) {
			return null;
		} else {
			return new Random().nextBoolean();
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// A reference to a location never blocks deletion here, because the check returns OK for
		// location_id.
		return new DeletionCheckResultEntryOK(this, "location_id");
	}
}
