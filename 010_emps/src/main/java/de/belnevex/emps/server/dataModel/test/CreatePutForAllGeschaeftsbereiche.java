/*
 * Command-line tool that lists, creates or deletes project subtypes on a DataServer, with the mode
 * taken from the fifth argument. Print and create walk every pairing of business area and project
 * type, leaving out types named in the remaining arguments, and write one numbered console line
 * per pairing. Create also builds the subtype through the project manager and sets its German
 * free-text name. Create and delete first ask for confirmation on standard input, and the
 * connection is closed after any mode.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class CreatePutForAllGeschaeftsbereiche {

	private final DataServer dataserver;

	public CreatePutForAllGeschaeftsbereiche(String server, int port, String user, String pwd) throws IOException, MeisException {
		dataserver = DataServer.getClientInstance(server, port, user, pwd);
	}

	public void printAllPuts(String ... withoutProjekttypen) {
		List<Geschaeftsbereich> geschaeftsbereichList = dataserver.getAllgeschaeftsbereiche();
		List<Projekttyp> projekttypList = Projekttyp.getAll();

		// Excluded names match project type names ignoring case. Iteration runs over a second
		// getAll result while removals go to projekttypList, and a name that matches no type
		// simply removes nothing.
		if(withoutProjekttypen != null && withoutProjekttypen.length > 0){
			List<Projekttyp> tempList = Projekttyp.getAll();
		    for (Projekttyp projekttyp : tempList) {
				for (int i = 0; i < withoutProjekttypen.length; i++) {
			        if(projekttyp.getName().equalsIgnoreCase(withoutProjekttypen[i])){
			        	projekttypList.remove(projekttyp);
			        }
				}
			}
		}

		// One counter runs across all pairings, so 3 business areas with 4 types give lines
		// numbered 0001 to 0012.
		int i=0;
		for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereichList) {
			for (Projekttyp projekttyp : projekttypList) {
				i++;
				// Leading zeros pad the counter to four digits: 7 becomes 0007, 42 becomes 0042
				// and 815 becomes 0815, while from 1000 on the number prints unpadded.
				if(i<10) {
					System.out.println("000"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else if(i<100) {
					System.out.println("00"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else if(i<1000) {
					System.out.println("0"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else {
					System.out.println(i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
			}
		}
	}

	public void createAllPuts(String ... withoutProjekttypen) {
		List<Geschaeftsbereich> geschaeftsbereichList = dataserver.getAllgeschaeftsbereiche();
		List<Projekttyp> projekttypList = Projekttyp.getAll();

		if(withoutProjekttypen != null && withoutProjekttypen.length > 0){
			List<Projekttyp> tempList = Projekttyp.getAll();
		    for (Projekttyp projekttyp : tempList) {
				for (int i = 0; i < withoutProjekttypen.length; i++) {
			        if(projekttyp.getName().equalsIgnoreCase(withoutProjekttypen[i])){
			        	projekttypList.remove(projekttyp);
			        }
				}
			}
		}

		int i=0;
		for (Geschaeftsbereich geschaeftsbereich : geschaeftsbereichList) {
			for (Projekttyp projekttyp : projekttypList) {
				ProjektUntertyp createProjektUntertyp = dataserver.getPM().createProjektUntertyp(projekttyp, geschaeftsbereich, true);
				// The German language is looked up by the code "ger"; when the new subtype has no
				// free text for it, one is created with a null second argument.
				IFreieTexte freierTexte = createProjektUntertyp.getFreierTexte(dataserver.getSpracheByIso2("ger"));
				if (freierTexte == null) {
					freierTexte = createProjektUntertyp.createFreierText(dataserver.getSpracheByIso2("ger"), null);
				}
				// The name is set whether the free text was found or just created, overwriting any
				// earlier name.
				freierTexte.setName("Standard Projektuntertyp");
				i++;
				if(i<10) {
					System.out.println("000"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else if(i<100) {
					System.out.println("00"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else if(i<1000) {
					System.out.println("0"+i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
				else {
					System.out.println(i+": " + projekttyp + " ... " + geschaeftsbereich);
				}
			}
		}
	}

	public void deleteAllPuts() {
		// Every subtype the project manager returns is removed, not only those created by
		// createAllPuts.
		List<ProjektUntertyp> allProjektUnterTypen = dataserver.getPM().getAllProjektUnterTypen();
		for (ProjektUntertyp untertyp : allProjektUnterTypen) {
			untertyp.removeFromSystem();
		}
	}
	
	private void closeServer() {
		dataserver.close();
	}

	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 4) {
			CreatePutForAllGeschaeftsbereiche geschaeftsbereiche = null;
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				geschaeftsbereiche = new CreatePutForAllGeschaeftsbereiche(server, port, user, pwd);
				// The mode in the fifth argument is compared case-sensitively; any other value
				// does nothing except close the connection.
				if (args[4].equals("print")) {
					// Arguments after the mode become excluded type names; for example, seven
					// arguments give length 2 and copy args[5] and args[6].
					int length = args.length - 5;
					int j = 0;
					String[] withoutProjekttypen = new String[length];
					if (length > 0) {
						for (int i = 5; i < args.length; i++) {
							withoutProjekttypen[j++] = args[i];
						}
						geschaeftsbereiche.printAllPuts(withoutProjekttypen);
					} else {
						geschaeftsbereiche.printAllPuts();
					}
				} else if (args[4].equals("create")) {
			          System.out.println("Möchten Sie wirklich auf " + server + " Projekt-Untertypen erstellen (0 = Nein; 1 = Ja): ");
					  // System.in.read returns the first byte typed, and 49 is the character 1, so
					  // only an answer starting with 1 goes ahead; 0 or anything else skips the
					  // action.
					  int input = System.in.read();
			          if(input==49) {
							int length = args.length - 5;
							int j = 0;
							String[] withoutProjekttypen = new String[length];
							if (length > 0) {
								for (int i = 5; i < args.length; i++) {
									withoutProjekttypen[j++] = args[i];
								}
								geschaeftsbereiche.createAllPuts(withoutProjekttypen);
							} else {
								geschaeftsbereiche.createAllPuts();
							}
					  }
				} else if (args[4].equals("delete")) {
			          System.out.println("Möchten Sie wirklich auf " + server + " alle Projekt-Untertypen löschen (0 = Nein; 1 = Ja): ");
					  int input = System.in.read();
			          if(input==49) {
							geschaeftsbereiche.deleteAllPuts();
					  }
				}
				
				geschaeftsbereiche.closeServer();
			} catch (Exception e) {
				System.out.println("CreatePutForAllGeschaeftsbereiche konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
				e.printStackTrace();
				// The catch closes the connection only if construction succeeded, since otherwise
				// no object holds one.
				if (geschaeftsbereiche != null) {
					geschaeftsbereiche.closeServer();
				}
			}
		} else {
			System.out.println("CreatePutForAllGeschaeftsbereiche konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
		}
	}

}
