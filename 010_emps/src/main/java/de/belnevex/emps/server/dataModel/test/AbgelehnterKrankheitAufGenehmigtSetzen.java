/*
 * Sets every absence whose absence type carries the KRANK constant to approved. Each person's
 * absences are checked in turn, and any current state is overwritten. main builds the instance
 * from server, port, user and password arguments, runs the update and logs any exception.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbgelehnterKrankheitAufGenehmigtSetzen
{
	private final static Logger log = LoggerFactory
			.getLogger(AbgelehnterKrankheitAufGenehmigtSetzen.class);

	private DataServer aDataServer = null;

	public AbgelehnterKrankheitAufGenehmigtSetzen(String server, int PORT, String benuzername, String passwort) throws Exception {
	
		try 
		{
			// Any failure while opening the client connection is rethrown wrapped in a new
			// Exception.
			this.aDataServer = DataServer.getClientInstance( server, PORT, benuzername, passwort);
		} 
		catch ( Exception e1) 
		{
			throw new Exception (e1);
		}
		
		
	}

	public void testen() 
	{
		List<Person> allPersons = aDataServer.getAllPersons();
				
		for (Person person : allPersons) 
		{
			List<Urlaub> urlaube = person.getUrlaube();
			
			for (Urlaub urlaub : urlaube) 
			{
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				// Absence types without a constant are skipped; checking for null first keeps
				// equals from being called on null.
				if (abwesenheitsartAnTag.getJavaConstant() != null  
						&&  abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.KRANK))
				{
					urlaub.setZustand(IUrlaub.Zustand.GENEHMIGT);
				}
			
			}
		
		}
	} 
		
	
	
	public static void main(String [] args)
	{	
	try {		
					
		AbgelehnterKrankheitAufGenehmigtSetzen krankheitSetzen = new AbgelehnterKrankheitAufGenehmigtSetzen( args[0], Integer.parseInt(args[1]), args[2], args[3]);
		
		krankheitSetzen.testen();
		System.exit(1);
				
		}
	catch(Exception e)
	{
		log.error("Caught Exception", e);
	}
}

}
