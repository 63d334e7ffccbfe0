/*
 * Reads the server list from system/config/server.ini below the application path and turns each
 * non-empty line into a Serverlisteneintrag. Each line holds name, port and description separated
 * by "|", with an optional fourth field for the document server port. Render shows these entries
 * in a JList. A missing file or a bad line shows an error dialog, and the entries parsed up to
 * that point are still returned.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Anmeldung {

	private static final Logger log = LoggerFactory.getLogger(Anmeldung.class);

	/**
	 * Holds one server entry: host name without port, server port, description and document server
	 * port (0 when none is given).
	 */
	public static class Serverlisteneintrag {
		final int port;
		final String name;
		final String beschreibung;
		final int dokumentPort;

		public static class Render extends DefaultListCellRenderer {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				Serverlisteneintrag serverlisteneintrag = (Serverlisteneintrag)value;
				setText(serverlisteneintrag.getBeschreibung());
				setToolTipText(serverlisteneintrag.getName()+":"+serverlisteneintrag.getPort());
				return this;
			}
		}

		public int getPort() {
			return port;
		}

		public String getName() {
			return name;
		}

		public String getBeschreibung() {
			return beschreibung;
		}

		/**
		 * 
		 * @return der Port des DokumentenServers.
		 * <br>
		 * Ist 0, wenn kein Server definiert ist.
		 */
		public int getDokumentPort() {
			return dokumentPort;
		}

		/**
		 * 
		 * @param serverPort
		 * @param serverName	ohne Port!
		 * @param serverInfo
		 * @param dokumentPort
		 */
		public Serverlisteneintrag(int serverPort, String serverName, String serverInfo, int dokumentPort) {
			this.port = serverPort;
			this.name = serverName;
			this.beschreibung = serverInfo;
			this.dokumentPort = dokumentPort;
		}
	}

	public static java.util.List<Serverlisteneintrag> leseServerliste(LauncherInterface launcher) {
		final java.util.List<Serverlisteneintrag> ret = new LinkedList<Anmeldung.Serverlisteneintrag>();
		final String datName = "server.ini";

		try {
			FileInputStream propInFile = new FileInputStream(new File(launcher.getAppliPath()	+ "/system/config/" + datName));
			BufferedReader aReader = new BufferedReader(new InputStreamReader(
					propInFile));
			// Runs while the reader reports data. Lines are trimmed, and empty ones are skipped.
			while (aReader.ready()) {
				String serverName;
				int serverPort;
				String serverInfo;
				String zeile = aReader.readLine().trim();
				if (zeile.length()>0) {
					// "host|4711|Test|4712" gives name "host", port 4711, description "Test" and
					// document port 4712. "host|4711|Test" gives document port 0. A line with
					// fewer than two "|" throws, and the general catch below handles it.
					int p1 = zeile.indexOf("|");
					if (p1<0) throw new IllegalArgumentException();
					int p2 = zeile.indexOf("|", p1+1);
					if (p2<0) throw new IllegalArgumentException();
					serverName = zeile.substring(0, p1);
					serverPort = Integer.parseInt(zeile.substring(p1+1, p2));
					String beschreibungUndDokumentenServerPort = zeile.substring(p2+1);
					int dokumentenPort = 0;
					if(beschreibungUndDokumentenServerPort.contains("|")){
						int trennerbeschreibung = beschreibungUndDokumentenServerPort.indexOf("|");
						serverInfo = beschreibungUndDokumentenServerPort.substring(0, trennerbeschreibung);
						// Everything after the third "|" is parsed as the port, so a further "|"
						// there makes parseInt fail.
						String port = beschreibungUndDokumentenServerPort.substring(trennerbeschreibung + 1);
						dokumentenPort = Integer.parseInt(port);
					} else {
						serverInfo = beschreibungUndDokumentenServerPort;
					}
					final Anmeldung.Serverlisteneintrag eintrag = new Anmeldung.Serverlisteneintrag(serverPort, serverName, serverInfo, dokumentenPort);
					ret.add(eintrag);
				}
			}
			aReader.close();
		} catch (FileNotFoundException e) { 
			log.error("Caught Exception", e);
			JOptionPane.showMessageDialog(null,
				      launcher.getTranslator().translate("Die Serverliste konnte nicht gefunden werden"),
				      launcher.getTranslator().translate("Fehlermeldung"), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) { 
			log.error("Caught Exception", e);
			JOptionPane.showMessageDialog(null,
				      launcher.getTranslator().translate("Die Serverliste ist defekt"),
				      launcher.getTranslator().translate("Fehlermeldung"), JOptionPane.ERROR_MESSAGE);
		}
		return ret;
	}
}
