package de.belnevex.emps.server.jobs.fim.msa;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job parameters of the MSA hour booking import, stored as XML in the job parameter string: the
 * import file and how many months back the bookings are replaced.
 */
@XmlRootElement(name = "config")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportMSAStundenbuchungenJobConfig {
	private static final Logger log = LoggerFactory.getLogger(ImportMSAStundenbuchungenJobConfig.class);

	/**
	 * These defaults remain when the XML lacks an element: empty file name and one month back.
	 */
	private String importFileName = "";
	private int monateVergangenheit = 1;

	public String getImportFileName() {
		return importFileName;
	}

	public void setImportFileName(String importFileName) {
		this.importFileName = importFileName;
	}

	public int getMonateVergangenheit() {
		return monateVergangenheit;
	}

	public void setMonateVergangenheit(int monateVergangenheit) {
		this.monateVergangenheit = monateVergangenheit;
	}

	public String getXML() throws JAXBException {
		Marshaller marshaller = JAXBContext.newInstance(ImportMSAStundenbuchungenJobConfig.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		// Fragment mode leaves out the XML declaration, so the string holds only the config
		// element.
		marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		marshaller.marshal(this, baos);
		// The marshaller writes UTF-8 unless told otherwise, so the bytes are decoded as UTF-8.
		return new String(baos.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Null when the text is no readable configuration; the error is logged.
	 */
	public static ImportMSAStundenbuchungenJobConfig fromXML(String xml) {
		try {
			// keine DTDs und externen Entities zulassen
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			// Unmarshalling from this reader rather than the raw text is what makes the two
			// settings above take effect.
			XMLStreamReader reader = xif.createXMLStreamReader(new StringReader(xml));

			return (ImportMSAStundenbuchungenJobConfig) JAXBContext.newInstance(ImportMSAStundenbuchungenJobConfig.class)
					.createUnmarshaller().unmarshal(reader);
		} catch (Exception e) {
			// Any failure, including a null text, ends in null and a log entry, never an exception
			// to the caller.
			log.error("Caught Exception", e);
		}
		return null;
	}
}
