/*
 * Loads a module translation table from a text file and answers lookups for a module's display
 * name and its token, falling back to the given key when there is no entry. Each line has the form
 * key;token;name. Lines starting with "#" are skipped, and a later line with the same key
 * overwrites an earlier one.
 */
package de.belnevex.emps.base.launcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModulTranslator {

	private static final Logger log = LoggerFactory.getLogger(ModulTranslator.class);
	private final HashMap<String, String> hmModulName = new HashMap<String, String>();
	private final HashMap<String, String> hmModulToken = new HashMap<String, String>();

	public ModulTranslator(File file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));

			while(reader.ready()) {
				String currentLine = reader.readLine();

				if (currentLine.startsWith("#")) {
					continue;
				}

				// StringTokenizer skips empty fields, so "ABC;;Name" stores "Name" as the token
				// and no name. Missing fields are stored as null, which makes the lookups return
				// the key unchanged.
				StringTokenizer st = new StringTokenizer(currentLine, ";");

				String modulName = null;
				String translateToken = null;
				String translateName = null;

				if (st.hasMoreElements()) {
					modulName = st.nextToken();
				}
				if (st.hasMoreElements()) {
					translateToken = st.nextToken();
				}
				if (st.hasMoreElements()) {
					translateName = st.nextToken();
				}
				if (modulName != null) {
					hmModulToken.put(modulName, translateToken);
					hmModulName.put(modulName, translateName);
				}
			}
			reader.close();
		} catch(IOException e) {
			// On a read error, the maps keep the lines read so far.
			log.error("Caught Exception",  e);
		}
	}


	public String translateModulNamen(String modulKuerzel) {
		String translated = hmModulName.get(modulKuerzel);
		if(translated != null) {
			return translated;
		}
		return modulKuerzel;
	}


	public String translateModulKuerzel(String modulKuerzel) {
		String translated = hmModulToken.get(modulKuerzel);
		if(translated != null) {
			return translated;
		}
		return modulKuerzel;
	}
}
