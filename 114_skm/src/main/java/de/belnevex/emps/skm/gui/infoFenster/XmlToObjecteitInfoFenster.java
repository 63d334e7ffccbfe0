/*
 * Imports info windows from an XML file by running it through the base SAX reader as soon as the
 * object is constructed. Each info_window start tag creates a new InfoFenster on the data server,
 * and each info_window_file start tag adds a file entry to the most recent one. Text content is
 * then sent to a setter chosen by the current container and tag. Parse errors are only logged, so
 * the constructor returns normally with whatever was read before the failure.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlToObjecteitInfoFenster extends XmlReader implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants
{
	private static final Logger log = LoggerFactory.getLogger(XmlToObjecteitInfoFenster.class);
	private final DataServer dataServer;
	private InfoFenster infoFenster;
	private InfoFensterDatei infoFensterDatei;

	public XmlToObjecteitInfoFenster(String xmlFilename, DataServer dataServer)
	{
		super(xmlFilename, "root_xml_vorlage");
		this.dataServer = dataServer;
		try
		{
			// Parsing runs inside the constructor, so every server object from the file already
			// exists when new returns.
			super.start();
		}
		catch (ParserConfigurationException e)
		{
			log.error("Fehler beim Parsen der XML-Datei. Die Daten konnten nicht eingelesen werden", e);
		}
		catch (SAXException e)
		{
			log.error("Fehler beim Parsen der XML-Datei. Die Daten konnten nicht eingelesen werden", e);
		}
		catch (IOException e)
		{
			log.error("Fehler beim Parsen der XML-Datei. Die Daten konnten nicht eingelesen werden", e);
		}

	}

	@Override
	protected void foundStartElement(String elementName, Attributes attributes) throws SAXException
	{
		// Passing true makes these three elements the current container, which foundContent
		// checks; any other element becomes a plain tag inside the current container.
		if (elementName.equals("root_xml_vorlage"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		}
		else if (elementName.equals("info_window"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			// The window is created with a placeholder name, which the later name tag replaces
			// through setName.
			setInfoFenster(dataServer.createInfoFenster("???", false));
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				log.error("Caught Exception", e);
			}
		}
		else if (elementName.equals("info_window_file"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			// The file entry is attached to the window created by the latest info_window tag, so a
			// preceding info_window tag is required.
			infoFensterDatei = getInfoFenster().createInfoFensterDatei("???", null);
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				log.error("Caught Exception", e);
			}
		}
		else
		{
			super.setAktuellerTag(elementName, getAktuellerContainer());
		}
	}

	@Override
	protected void foundContent(String content) throws SAXException
	{
		if (super.getAktuellerContainer().equals("info_window"))
		{
			if (super.getAktuellerTag().equals("name"))
			{
				getInfoFenster().setName(content);
			}
			else if (super.getAktuellerTag().equals("folder"))
			{
				// Ordnername so lange um "x" verlängern, bis er eindeutig ist
				boolean keinOrdnerHatDenGleichenNamen = false;
				// Repeats until no existing window uses the name: with folders a and ax present, a
				// becomes ax and then axx.
				while (!keinOrdnerHatDenGleichenNamen)
				{
					keinOrdnerHatDenGleichenNamen = true;
					// Each pass rescans the full list the server returns for null, because
					// appending x can collide with a name already checked.
					for (InfoFenster infoFenster : dataServer.getAllInfoFensterInformation(null))
					{
						if (infoFenster.getOrdner() != null && infoFenster.getOrdner().equals(content))
						{
							content = content + "x";
							keinOrdnerHatDenGleichenNamen = false;
							break;
						}
					}
				}
				getInfoFenster().setOrdner(content);
			}
			else if (super.getAktuellerTag().equals("start_date"))
			{
				getInfoFenster().setStart(XmlStringParserHelper.getInstance().createDateFromString(content));
			}
			else if (super.getAktuellerTag().equals("end_date"))
			{
				getInfoFenster().setEnde(XmlStringParserHelper.getInstance().createDateFromString(content));
			}
			else if (super.getAktuellerTag().equals("is_maintenance_info"))
			{
				getInfoFenster().setIsWartungsInfo(XmlStringParserHelper.getInstance().createBooleanFromString(content));
			}
			else if (super.getAktuellerTag().equals("is_active"))
			{
				getInfoFenster().setIsAktiv(XmlStringParserHelper.getInstance().createBooleanFromString(content));
			}
		}
		else if (super.getAktuellerContainer().equals("info_window_file"))
		{
			// Any tag whose name ends in path is taken as the file path.
			if (super.getAktuellerTag().endsWith("path"))
			{
				infoFensterDatei.setPfad(content);
			}
		}
	}

	/**
	 * End tags trigger nothing, so infoFenster keeps pointing at the last created window after its
	 * element closes.
	 */
	@Override
	protected void foundEndElement(String elementName) throws SAXException
	{
	}

	public void setInfoFenster(InfoFenster infoFenster)
	{
		this.infoFenster = infoFenster;
	}

	public InfoFenster getInfoFenster()
	{
		return infoFenster;
	}

}
