/*
 * Generates role and rights test data for the AVM area through the data server's
 * RollenUndZugriffsrechteManagement: doIt looks up five AVM surface elements by full ID, sets
 * single and total locks for two role types, then creates six system roles, each with rights on a
 * chosen element subtree and a matching company role. The locks are set before any role is
 * created. main reads connection arguments, builds the generator and runs doIt.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestdatenGeneratorPaamRrmImAvm extends TestdatenGeneratorPaamRrmImPrm {
	
	/**
	 * Konstruktor
	 * 
	 * @param server (z.B. localhost)
	 * @param port
	 * @param user
	 * @param pwd
	 * @param logFilePath (z.B. /home/user/logFiles/)
	 * @throws IOException
	 * @throws MeisException
	 */
	public TestdatenGeneratorPaamRrmImAvm(String server, int port,
			String user, String pwd, String logFilePath) throws IOException, MeisException {
		// Opens the client connection first and hands it to the DataServer constructor, so both
		// constructors end up with the same superclass state.
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}
	
	/**
	 * 
	 * @param dataserver
	 * @param logFilePath (z.B. /home/user/logFiles/)
	 * @throws IOException
	 */
	public TestdatenGeneratorPaamRrmImAvm(DataServer dataserver, String logFilePath) throws IOException {
		super(dataserver, logFilePath);
	}
	
	/**
	 * Runs the whole generation in one pass; later steps reuse the five looked-up elements and the
	 * same rrm instance.
	 */
	@Override
	public void doIt() {
		// Opens the log writer before the first writeLine, which depends on it.
		initLogFileWriter(logFilePath, "TestdatenGeneratorPaamRrmImAvm.log");
		writeLine("Rollen im AVM werden generiert");
		PerformanceMeter performanceMeter = new PerformanceMeter(TestdatenGeneratorPaamRrmImAvm.class.getSimpleName(), true);
		
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		// Basis Elemente des AVM
		Oberflaechenelement avmOfe = rrm.getOberflaechenElementByID("m_avm");
		// These IDs name direct subareas of "m_avm"; each role below takes "m_avm" plus one of
		// these subareas and all its descendants.
		Oberflaechenelement avmBearbeiterOfe = rrm.getOberflaechenElementByID("m_avm.L_AVM_Bearbeiter");
		Oberflaechenelement avmInitiatorOfe = rrm.getOberflaechenElementByID("m_avm.L_AVM_Initiator");
		Oberflaechenelement avmRestOfe = rrm.getOberflaechenElementByID("m_avm.L_AVM_Rest");
		Oberflaechenelement avmKonfigurationOfe = rrm.getOberflaechenElementByID("m_avm.L_AVM_Konfiguration");
		// Einzelsperrungen für Strukturelemente
		rrm.einzelsperrungOberflaechenelemente(true, 
			Arrays.asList(avmOfe), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		// Gesamtsperrungen für Strukturelemente
		rrm.gesamtperrungOberflaechenelemente(true, 
			Arrays.asList(avmBearbeiterOfe, avmInitiatorOfe, avmRestOfe), 
			SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		// Einzelsperrungen für Personen
		rrm.einzelsperrungOberflaechenelemente(true, 
			Arrays.asList(avmOfe), SystemrollenTyp.PERSONEN_ROLLE);
		// Gesamtsperrungen für Personen
		rrm.gesamtperrungOberflaechenelemente(true, 
			Arrays.asList(avmKonfigurationOfe), SystemrollenTyp.PERSONEN_ROLLE);
		
		Systemrolle avmKonfigAdminSystemrolle;
		Set<Oberflaechenelement> ofes;
		
		// Systemrolle: AVM-Konfig Administrator
		avmKonfigAdminSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Konfig Administrator"), SystemrollenTyp.PERSONEN_ROLLE);
		// A new set per role is needed because the variable is reused; the HashSet also drops
		// duplicates so each element gets only one setRecht call, in no fixed order.
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmKonfigurationOfe);
		ofes.addAll(avmKonfigurationOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			// The level is capped by the element's own global maximum, e.g. a maximum of 1 gives
			// min(2, 1) = 1 and a maximum of 3 gives 2.
			rrm.setRecht(ofe, avmKonfigAdminSystemrolle, Math.min(2, ofe.getGlobalesMaximalRecht()), false);
		}
		// The company role name is derived from the system role's actual name, which
		// getUniqueSystemrollenName may have altered.
		rrm.createAndGetFirmenrolle(avmKonfigAdminSystemrolle, super.getUniqueFirmenrollenName(avmKonfigAdminSystemrolle.getName()), 1l, false, true, true);
		
		Systemrolle avmKonfigInfoSystemrolle;
		// Systemrolle: AVM-Konfig Information
		avmKonfigInfoSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Konfig Information"), SystemrollenTyp.PERSONEN_ROLLE);
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmKonfigurationOfe);
		ofes.addAll(avmKonfigurationOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			// Same element set as the administrator role, but capped at level 1 instead of 2.
			rrm.setRecht(ofe, avmKonfigInfoSystemrolle, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
		}
		rrm.createAndGetFirmenrolle(avmKonfigInfoSystemrolle, super.getUniqueFirmenrollenName(avmKonfigInfoSystemrolle.getName()), 1l, false, true, true);
		
		Systemrolle avmRestSystemrolle;
		// Systemrolle: AVM-Rest Administrator
		avmRestSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Rest Administrator"), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmRestOfe);
		ofes.addAll(avmRestOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			rrm.setRecht(ofe, avmRestSystemrolle, Math.min(2, ofe.getGlobalesMaximalRecht()), false);
		}
		rrm.createAndGetFirmenrolle(avmRestSystemrolle, super.getUniqueFirmenrollenName(avmRestSystemrolle.getName()), 1l, false, true, true);

		Systemrolle avmRestInfoSystemrolle;
		
		// Systemrolle: AVM-Rest Information
		avmRestInfoSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Rest Information"), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmRestOfe);
		ofes.addAll(avmRestOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			// The match is a case-insensitive substring test on the full ID, so any element whose
			// path contains "a_avm_" anywhere is left without a right for this role.
			if (ofe.getFullID().toLowerCase().contains("a_avm_")) {
				continue;
			}
			
			rrm.setRecht(ofe, avmRestInfoSystemrolle, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
		}
		rrm.createAndGetFirmenrolle(avmRestInfoSystemrolle, super.getUniqueFirmenrollenName(avmRestInfoSystemrolle.getName()), 1l, false, true, true);
		
		Systemrolle avmBearbeiterSystemrolle;
		
		// Systemrolle: AVM-Bearbeiter
		avmBearbeiterSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Bearbeiter"), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmBearbeiterOfe);
		ofes.addAll(avmBearbeiterOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			// These four skips run before the state branches, so a matching element gets no right
			// even inside a Bearbeitungszustand or Parkzustand subtree.
			if (ofe.getFullID().toLowerCase().contains("l_avm_startzustand")) {
				continue;
			}
			if (ofe.getFullID().toLowerCase().contains("a_avm_aktionen.a_avm_loeschen")) {
				continue;
			}
			if (ofe.getFullID().toLowerCase().contains("d_avm_versionderfertigstellung")) {
				continue;
			}
			if (ofe.getFullID().toLowerCase().contains("a_avm_multi_zustandswechsel")) {
				continue;
			}

			// Because containment is tested on the full ID, every descendant of a park or end
			// state element lands in this branch, and within it any ID containing "a_avm" is
			// skipped while the rest get at most level 1.
			if (ofe.getFullID().toLowerCase().contains("l_avm_parkzustand")
					|| ofe.getFullID().toLowerCase().contains("l_avm_endzustand")) {
				if (ofe.getFullID().toLowerCase().contains("a_avm")) {
					continue;
				}
				rrm.setRecht(ofe, avmBearbeiterSystemrolle, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
			} else if (ofe.getFullID().toLowerCase().contains("l_avm_bearbeitungszustand")) {
				// Inside Bearbeitungszustand, Historie, Basisdaten and Aufgabenumfeld are capped
				// at 1; e.g. "...l_avm_bearbeitungszustand.l_avm_basisdaten.x" with maximum 2 gets
				// min(1, 2) = 1 and the continue stops the later level-2 call from overwriting it.
				if (ofe.getFullID().toLowerCase().contains("l_avm_historie")
						|| ofe.getFullID().toLowerCase().contains("l_avm_basisdaten")
						|| ofe.getFullID().toLowerCase().contains("l_avm_aufgabenumfeld")) {
					rrm.setRecht(ofe, avmBearbeiterSystemrolle, Math.min(1, ofe.getGlobalesMaximalRecht()), false);
					continue;
				} else if (ofe.getFullID().toLowerCase().contains("a_avm_kommentarbearbeiten")
						|| ofe.getFullID().toLowerCase().contains("a_avm_kommentarloeschen")) {
					continue;
				}
				rrm.setRecht(ofe, avmBearbeiterSystemrolle, Math.min(2, ofe.getGlobalesMaximalRecht()), false);
			} else {
				// Outside the listed states, administrative and secondary elements are skipped and
				// all others receive up to level 2.
				if (ofe.getFullID().toLowerCase().contains("a_administrativ")) {
					continue;
				} else if (ofe.getFullID().toLowerCase().contains("a_sekundaer")) {
					continue;
				}
				rrm.setRecht(ofe, avmBearbeiterSystemrolle, Math.min(2, ofe.getGlobalesMaximalRecht()), false);
			}
		}
		rrm.createAndGetFirmenrolle(avmBearbeiterSystemrolle, super.getUniqueFirmenrollenName(avmBearbeiterSystemrolle.getName()), 1l, false, true, true);
		
		
		
		Systemrolle avmInitiatorSystemrolle;
		
		// Systemrolle: AVM-Initiator
		avmInitiatorSystemrolle = rrm.createAndGetSystemrolle(super.getUniqueSystemrollenName("AVM-Initiator"), SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE);
		ofes = new HashSet<Oberflaechenelement>();
		ofes.add(avmOfe);
		ofes.add(avmInitiatorOfe);
		ofes.addAll(avmInitiatorOfe.getChildrenRekursiv());
		for (Oberflaechenelement ofe : ofes) {
			// The a_avm test comes first, so an element matching several substrings is always
			// skipped; each branch only continues, so the order of the remaining tests does not
			// change the result.
			if (ofe.getFullID().toLowerCase().contains("a_avm")) {
				continue;
			} else if (ofe.getFullID().toLowerCase().contains("l_avm_zustandundbearbeiterwechsel")) {
				continue;
			} else if (ofe.getFullID().toLowerCase().contains("l_avm_planungundbewertung")) {
				continue;
			} else if (ofe.getFullID().toLowerCase().contains("l_avm_historie")) {
				continue;
			}
			// Unlike the other roles, the level 1 is passed directly without Math.min against the
			// element's global maximum.
			rrm.setRecht(ofe, avmInitiatorSystemrolle, 1, false);
		}
		rrm.createAndGetFirmenrolle(avmInitiatorSystemrolle, super.getUniqueFirmenrollenName(avmInitiatorSystemrolle.getName()), 1l, false, true, true);
		
		// Ends the measurement started at the top of doIt.
		performanceMeter.finished(true);
	}

	@Override
	public void closeServer() {
			// Closes the connection that the constructors obtained.
			dataserver.close();
	}


	/**
	 * @param args ([0]=server, [1]=port, [2]=user, [3]=pwd, [4]=logFilePath (z.B. /home/user/logFiles/))
	 * @throws IOException 
	 * @throws MeisException 
	 * @throws UnsupportedLookAndFeelException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 * @throws ClassNotFoundException 
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// Sets the platform look and feel before anything else runs.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		// Only null or fewer than four arguments are rejected here; any exception raised while
		// parsing or running is caught below and reported with the same parameter message.
		if (args==null || args.length<4) {
			System.out.println(TestdatenGeneratorPaamRrmImAvm.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		} else {
			TestdatenGeneratorPaamRrmImAvm bla = null;
			try {
				String server =  args[0];
				// A non-numeric port makes parseInt throw NumberFormatException before any
				// connection is made, so the generator variable is still null in the catch.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamRrmImAvm(server, port, user, pwd, logFilePath);
				bla.doIt();
				
			} catch(Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImAvm.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// The server is closed only if the constructor had already returned.
				if (bla != null) {
					bla.closeServer();
				}
			}
		}
		// Ends the JVM with status 0 whether doIt succeeded or an exception was caught.
		System.exit(0);
	}


}
