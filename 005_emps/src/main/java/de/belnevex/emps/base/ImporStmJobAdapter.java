package de.belnevex.emps.base;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;

import java.io.File;

/**
 * Base for import jobs started with a DataServer and a file path.
 */
public abstract class ImporStmJobAdapter extends StmJobAdapter {

	public abstract String getDescription();

	public abstract void start(DataServer dataServer, String pfad);

	/**
	 * Prüft ob die Datei im Pfad vorhanden ist und heute geändert wurde.
	 * 
	 * @param datei
	 * @return true wenn die Datei vorhanden ist und heute geändert wurde, sonst false
	 */
	protected boolean isBereitZumImport(final String datei) {
		File file = new File(datei);
		if(file != null && file.isFile() ) {
			DateUtil fileDate = new DateUtil(file.lastModified());
			DateUtil noeDate =  new DateUtil();
			// Compares the file's modification date with today via DateUtil.equals, so a file
			// changed yesterday is not ready.
			if(DateUtil.equals(fileDate, noeDate)){
				return true;
			}
		}

		return false;
	}
}
