/*
 * Command-line check that connects to a DataServer using host, port, user and password from the
 * first four arguments. It logs the credited hours of person "2010" for one day, then prints each
 * of that person's day-time bookings with its credited time.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AngerecheteZeitTesten {
	
	private static final Logger log = LoggerFactory.getLogger(AngerecheteZeitTesten.class);
	
	private DataServer aDataServer = null;
	
	/**
	 * Any failure from getClientInstance is rethrown wrapped in a plain Exception, so callers see
	 * the original only as its cause.
	 */
	public AngerecheteZeitTesten(String server, int PORT, String benuzername, String passwort) throws Exception{
		try {
			aDataServer = DataServer.getClientInstance(server, PORT, benuzername, passwort);
		}
		catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	public void testen(){
		
		Person person = aDataServer.getPerson("2010");
		DateUtil von = new DateUtil(2009, 10,1);
		DateUtil bis = new DateUtil(2009, 10,1);
		// von and bis are the same date, so the map covers one day, and the next line looks that
		// day up using the same von object as key.
		Map<DateUtil, Duration> map = person.getAngerechneteStunden(von, bis);
		Duration duration = map.get(von);
		log.info("Duration: {}", duration);
		
		List<Tageszeitbuchung> tb = person.getTageszeitBuchungen(10, 2008);
		for (Tageszeitbuchung tageszeitbuchung : tb) {
			System.out.println("tageszeitbuchung: " + tageszeitbuchung.getName() + ", " + tageszeitbuchung.getAngerechneteZeit());
		}
		
		log.info("Duration: {}", duration);
	}
	
	public static void main(String[] args) {
		try {
			AngerecheteZeitTesten zeitTesten = new AngerecheteZeitTesten(args[0], Integer.parseInt(args[1]), args[2], args[3]);
			
			zeitTesten.testen();
			
			System.exit(1);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}
	
}
