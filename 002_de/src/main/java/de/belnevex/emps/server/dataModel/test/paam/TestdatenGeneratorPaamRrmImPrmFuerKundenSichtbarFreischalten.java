/*
 * Sets up customer-visibility rights in the role and access-rights management of a running data
 * server. It takes seven user-interface elements, one from ANM and six from PRM, and passes them
 * to gesamtperrungOberflaechenelemente together with their role type. It then gives each of a
 * fixed list of system roles a write, read or no right on those elements. The main method builds
 * the connection from command-line arguments and runs doIt once. The data server connection, the
 * log path and the right constants all come from the parent generator.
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

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Keeps no state of its own. Everything it uses is inherited, so it only replaces doIt and
 * closeServer.
 */
public class TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten extends TestdatenGeneratorPaamRrmImPrm
{
	/**
	 * Opens a client connection with DataServer.getClientInstance and passes it on to the other
	 * constructor. A failed connection surfaces as IOException or MeisException before any rights
	 * are touched.
	 */
	public TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten(
			String server, int port, String user, String pwd,
			String logFilePath) throws IOException, MeisException
	{
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}
	
	/**
	 * Reuses an existing DataServer, so a caller can run this generator on a connection it already
	 * holds.
	 */
	public TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten(DataServer dataServer,
			String logFilePath) throws IOException 
	{
		super(dataServer, logFilePath);
	}
	
	@Override
	public void doIt()
	{
		// The log file name is fixed, and only its directory comes from logFilePath. Running the
		// generator again targets the same file name.
		initLogFileWriter(logFilePath, "TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten.log");	
		writeLine("Rechte werden freigeschaltet");		
		PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten", true);
		
		RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
		// The IDs are dotted paths to the "visible for customers" detail element. The first lies
		// under M_ANM and the other six under M_PRM, one per element type (Funktion,
		// Dienstleistung, Software, Hardware, Produktgruppe, System).
		Oberflaechenelement fuerKundenFreischaltenAnm = rrm.getOberflaechenElementByID("M_ANM.F_ANM_Element.L_ANM_Basis.D_ANM_KontextabhaengigeDaten.D_ANM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenFunktion = rrm.getOberflaechenElementByID("M_PRM.F_Funktion.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenDienstleistung = rrm.getOberflaechenElementByID("M_PRM.F_Dienstleistung.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenSoftware = rrm.getOberflaechenElementByID("M_PRM.F_Software.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenHardware = rrm.getOberflaechenElementByID("M_PRM.F_Hardware.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenProduktgruppe = rrm.getOberflaechenElementByID("M_PRM.F_Produktgruppe.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		Oberflaechenelement fuerKundenFreischaltenSystem = rrm.getOberflaechenElementByID("M_PRM.F_System.L_PRM_Basis.D_PRM_KontextabhaengigeDaten.D_PRM_FuerKundenSichtbar");
		
		// The ANM element gets its own call because it belongs to a different role type
		// (ANM_STRUKTURELEMENT_ROLLE) than the six PRM elements.
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(fuerKundenFreischaltenAnm), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);
		rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(
				fuerKundenFreischaltenFunktion,
				fuerKundenFreischaltenDienstleistung,
				fuerKundenFreischaltenSoftware,
				fuerKundenFreischaltenHardware,
				fuerKundenFreischaltenProduktgruppe,
				fuerKundenFreischaltenSystem),
				SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);
		
		// One variable is reused for every role lookup below, and each lookup overwrites it.
		Systemrolle systemrolle;
		
		// Every role is looked up by its exact name. When a name is not found, that role's block
		// is skipped silently and the remaining roles are still processed.
		systemrolle = rrm.getSystemRolleByName("ANM Administrator");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenAnm, systemrolle, SCHREIBRECHT, false);
		}
		
		systemrolle = rrm.getSystemRolleByName("ANM Information");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenAnm, systemrolle, LESERECHT, false);
		}
		
		// The general PRM administrator gets write rights on all six PRM elements, and the general
		// information role below gets read rights on the same six.
		systemrolle = rrm.getSystemRolleByName("PRM Administrator");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, SCHREIBRECHT, false);
		}
		
		systemrolle = rrm.getSystemRolleByName("PRM Information");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, LESERECHT, false);
		}
		
		// The type-specific roles follow one pattern. They get a right on Funktion and on their
		// own element type, and KEIN_RECHT on the other four. For example, PRM Software Admin gets
		// SCHREIBRECHT on Funktion and Software, and no right on Dienstleistung, Hardware,
		// Produktgruppe and System.
		systemrolle = rrm.getSystemRolleByName("PRM Software Admin");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, KEIN_RECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// This is the read-only counterpart of the Software admin block. It grants LESERECHT where
		// the admin gets SCHREIBRECHT.
		systemrolle = rrm.getSystemRolleByName("PRM Software Info");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// Same pattern as the Software admin block, with Hardware as the role's own element.
		systemrolle = rrm.getSystemRolleByName("PRM Hardware Admin");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, KEIN_RECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, SCHREIBRECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// Read-only counterpart of the Hardware admin block.
		systemrolle = rrm.getSystemRolleByName("PRM Hardware Info");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// Same pattern, with Dienstleistung as the role's own element.
		systemrolle = rrm.getSystemRolleByName("PRM Dienstleistungs-Admin");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, SCHREIBRECHT, false);	
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// Read-only counterpart of the Dienstleistung admin block. Produktgruppe and System
		// receive KEIN_RECHT from every type-specific role.
		systemrolle = rrm.getSystemRolleByName("PRM Dienstleistungs-Info");
		if(systemrolle != null)
		{
			rrm.setRecht(fuerKundenFreischaltenFunktion, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenDienstleistung, systemrolle, LESERECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSoftware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenHardware, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenProduktgruppe, systemrolle, KEIN_RECHT, false);
			rrm.setRecht(fuerKundenFreischaltenSystem, systemrolle, KEIN_RECHT, false);
		}
		
		// The meter runs from before the element lookups to here, so its timing covers all lookups
		// and every setRecht call.
		meter.finished(true);
	}
	
	/**
	 * Closes the inherited data server connection.
	 */
	@Override
	public void closeServer() {
		dataserver.close();
		
	}

	/**
	 * Expects five arguments in this order: server, port, user, password and log directory. Extra
	 * arguments are ignored.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException,
	IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		// With fewer than five arguments, or a null array, only a usage message is printed and no
		// connection is attempted.
		if(args != null && args.length >= 5) 
		{
			TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten generator = null;
			
			try{
				String server = args[0];
				// A port that is not numeric throws NumberFormatException here. The catch below
				// handles it, and at that point generator is still null.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				generator = new TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten(server, port, user, pwd, logFilePath);
				generator.doIt();
			}catch (Exception e) {
				System.out.println(TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten.class +" konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if(generator != null)
					generator.closeServer();
			}
		}else
		{
			System.out.println(TestdatenGeneratorPaamRrmImPrmFuerKundenSichtbarFreischalten.class +" TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Always ends the JVM with status 0, whether the run succeeded, failed or was rejected for
		// missing arguments.
		System.exit(0);
	}
	

}
