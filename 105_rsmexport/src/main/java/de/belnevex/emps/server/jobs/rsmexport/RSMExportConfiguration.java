/*
 * Holds the export job's settings (team IDs, output file name and number of years) and converts
 * them to and from XML under the root element config using JAXB. Teams are stored only by ID and
 * resolved against a DataServer when asked for. The export period is recomputed from the current
 * day on every getDateRange call.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "config")
public class RSMExportConfiguration {
	private static final Logger log = LoggerFactory.getLogger(RSMExportConfiguration.class);

	@XmlElement(name = "team_id")
	private final Set<Long> teamIDs = new HashSet<Long>();
	private String exportFileName = "";
	/**
	 * Number of calendar years the export period covers; getDateRange uses it to place the end
	 * date.
	 */
	private int anzahlJahre = 1;

	/**
	 * Looks up each stored ID on the server and casts the result to Team.
	 */
	public Collection<Team> getTeams(final DataServer dataServer) {
		Collection<Team> teams = new HashSet<Team>();

		for (Long teamID : teamIDs) {
			teams.add((Team) dataServer.getObject(teamID));
		}

		return teams;
	}

	public void addTeam(final Team team) {
		teamIDs.add(team.getId());
	}

	public void removeTeam(final Team team) {
		teamIDs.remove(team.getId());
	}

	/**
	 * The period starts tomorrow. For the end, tomorrow's date is moved back to the first day of
	 * its year, anzahlJahre years are added, and one day is taken off. With anzahlJahre = 1 this
	 * gives the last day of tomorrow's year; with 2, the last day of the following year.
	 */
	public DateRange getDateRange() {
        DateUtil startDate = new DateUtil().addDay(1); //morgen
        DateUtil endDate = new DateUtil().addDay(1);
        endDate.set(Calendar.DAY_OF_YEAR, 1);
        endDate = endDate.addYear(anzahlJahre).addDay(-1); //bis Ende des Jahres
        return new DateRange(startDate, endDate);
    }

	public int getAnzahlJahre() {
		return anzahlJahre;
	}

	public void setAnzahlJahre(final int anzahlJahre) {
		this.anzahlJahre = anzahlJahre;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(final String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public String getXML() {
		try {
			JAXBContext jc = JAXBContext.newInstance(RSMExportConfiguration.class);
			Marshaller marshaller = jc.createMarshaller();

			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			// Fragment mode leaves the XML declaration out of the output.
			marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			marshaller.marshal(this, baos);

			return new String(baos.toByteArray(), StandardCharsets.UTF_8);
		} catch (PropertyException e) {
			log.error("Caught Exception", e);
		} catch (JAXBException e) {
			log.error("Caught Exception", e);
		}

		// Any marshalling failure is logged and results in an empty string.
		return "";
	}

	public static RSMExportConfiguration create(final String configString) {
		try {
			JAXBContext jc = JAXBContext.newInstance(RSMExportConfiguration.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();

			// keine DTDs und externen Entities zulassen
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader reader = xif.createXMLStreamReader(new ByteArrayInputStream(
					configString.getBytes("UTF-8")));

			return (RSMExportConfiguration) unmarshaller.unmarshal(reader);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

		// The default instance has no teams, an empty file name and a period of one year.
		return new RSMExportConfiguration();
	}
}
