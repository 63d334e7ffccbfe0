/*
 * Writes person contacts to an XML file named abb-personen.xml and reads it back through JAXB,
 * with RootKontakt as the root element. The list constructor keeps only contacts of type PERSON,
 * wraps them in a RootKontakt and marshals it with indented output. The no-argument constructor
 * calls xmlToKontakt, which unmarshals that same file. The relative name resolves against the
 * working directory. JAXB, property and file errors are logged, not thrown.
 */
package de.belnevex.emps.ktm.transfer;

import de.belnevex.emps.ktm.transfer.xmlobjects.RootKontakt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KontatkToXML 
{
	private static final Logger log = LoggerFactory.getLogger(KontatkToXML.class);
	private KontaktProxy kontakt;
	
	private final DataServer dataServer;
	
	public KontatkToXML()
	{
		this.dataServer=null;
		xmlToKontakt();
	}
	public KontatkToXML(KontaktProxy kontakt, DataServer ds)
	{
		this.kontakt=kontakt;
		this.dataServer=ds;
	} 
	
	
	public KontatkToXML(List<KontaktInterface> kontakte, DataServer ds)
	{
		final  LinkedList<PersonBean> mappings = new LinkedList<>();
		this.dataServer=ds;
		for(KontaktInterface kontaktInterface : kontakte)
		{
			// Relies on every PERSON contact being a PersonBean; any other class would make the
			// cast throw ClassCastException.
			if(kontaktInterface.getKontakt_typ().equals(KontaktInterface.KONTAKT_TYP.PERSON))
			{
					mappings.add((PersonBean) kontaktInterface);
			}
		}
		
		try 
		{
		    
		    JAXBContext context = JAXBContext.newInstance(RootKontakt.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			
			Writer w = null;
		    try 
		    {
				// FileWriter replaces any existing file of that name.
				w = new FileWriter( "abb-personen.xml" );
		    	final RootKontakt rootKontakt = new RootKontakt();
		    	rootKontakt.setKontakte(mappings);
				m.marshal( rootKontakt, w );
				
			} 
		    finally
		    {
				// Errors while closing are ignored, so they cannot replace an exception from
				// marshal.
				try
				{
					w.close();
				}
				catch ( Exception ex )
				{
				}
			}

		} 
		catch (PropertyException e1)
		{
			log.error("Caught Exception", e1);
		} 
		catch (JAXBException e1) 
		{
			log.error("Caught Exception", e1);
		} 
		catch (IOException e1)
		{
			log.error("Caught Exception", e1);
		}
	}
	


	public void xmlToKontakt()
	{
		try
		{
			JAXBContext context = JAXBContext.newInstance(RootKontakt.class);
			Unmarshaller um = context.createUnmarshaller();
			RootKontakt kontakt = (RootKontakt) um.unmarshal(new FileReader("abb-personen.xml"));
		}
		catch (JAXBException e)
		{
			log.error("Caught Exception", e);
		}
		catch (FileNotFoundException e)
		{
			log.error("Caught Exception", e);
		}
	}
	
	
	
	public void writeFile () throws Exception
	{
		
	}
	
}
