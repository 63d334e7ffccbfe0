package de.belnevex.emps.server.jobs.fim.cominfo.zeiten;

import java.io.Serializable;

/**
 * Settings of the Cominfo time import job: folder and name of the import file. Stored serialized
 * as the parameter of the job.
 */
public class ImportCominfoZeitenKonfig implements Serializable {

	/**
	 * Fixed version id; keep it unchanged so job parameters stored in serialized form still read
	 * back.
	 */
	private static final long serialVersionUID = 1L;

	private String filepath;
	private String filename;

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
