/*
 * Connects to a DataServer and looks up the country with token "de" once. It then assigns that
 * country to each bank holiday whose country is still null, logging every holiday's current
 * country and each assignment.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setzt das Land für alle Feiertage bei denen country noch null ist
 */
public class BankholidayLandSetzenWennNull {
	
	private static final Logger log = LoggerFactory.getLogger(BankholidayLandSetzenWennNull.class);
	
	private DataServer aDataServer = null;
	
	private Country country;
	
	public BankholidayLandSetzenWennNull(String server, int PORT, String benuzername, String passwort) throws Exception{
		try {
			aDataServer = DataServer.getClientInstance(server, PORT, benuzername, passwort);
			// The country is fetched once here and shared by every assignment in
			// setzeLandWennLandNull, so that method must run after construction.
			country = aDataServer.getCountryByToken2("de");
		}
		catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	public void setzeLandWennLandNull(){
		for (Bankholiday bh : aDataServer.getAllBankHolidays()) {
			log.info("Feiertag: {} >> {}", bh.getName(), bh.getCountry());
			// Holidays that already have a country are only logged, so a second run leaves them
			// unchanged.
			if (bh.getCountry() == null) {				
				bh.setCountry(country);
				log.info("setze {}", country.getName());
			}
		}
		log.info("*** fertig ***");
	}

	public static void main(String[] args) {
		try {
			BankholidayLandSetzenWennNull landSetzen = new BankholidayLandSetzenWennNull(args[0], Integer.parseInt(args[1]), args[2], args[3]);
			
			landSetzen.setzeLandWennLandNull();
			
			System.exit(1);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}
	
}
