/*
 * Runs the order-preparation import once, outside the job scheduler. It connects a client
 * DataServer with fixed connection values and builds an import configuration for a fixed input
 * folder and file, with a log folder and trimmed CSV fields. It then executes the preparation with
 * a fixed output folder and four output file names, printing any IOException or MeisException.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung;

import de.belnevex.emps.importBase.base.ImportKonfiguration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung.imports.ImportPrepareImportBestellung;

import java.io.IOException;

public class ImportTest {
	
	
	public static void main(String[] args) {
		try {
			DataServer ds = DataServer.getClientInstance(
					"dbhost.example", 
					1659, 
					"sa", 
					"<PASSWORD>");
			
			ImportKonfiguration.ImportKonfigurationBuilder jobKonfigBuilder = new ImportKonfiguration.ImportKonfigurationBuilder(
					ds, 
					"E:\\importtest\\prepare\\in\\", 
					"in.csv")
			.logPath("E:\\importtest\\prepare\\log\\")
			.csvTrimFields(true);
			
			// The four names sit in the same argument positions the job start uses for the
			// Bestellanforderung, Bestellung, Wareneingang and Warenausgang file names.
			ImportPrepareImportBestellung prepare = new ImportPrepareImportBestellung(
					jobKonfigBuilder.build(), 
					"E:\\importtest\\prepare\\out\\",
					"banf.csv",
					"best.csv",
					"we.csv",
					"wa.csv");
			
			prepare.execute();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MeisException e) {
			e.printStackTrace();
		}
		
	}

}
