/*
 * Reads an XML template file into info-window objects held by the DataServer, running the whole
 * parse from the constructor. foundStartElement creates an InfoFenster for each info_window
 * element and an InfoFensterDatei for each info_window_file element, keeping the latest of each in
 * fields. foundContent then fills their fields from the text of child tags. An info_window must
 * come before any info_window_file, because each file is created under the window that was created
 * most recently.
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

public class XmlToObjectInfoFenster extends XmlReader implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants
{

	private static final Logger log = LoggerFactory.getLogger(XmlToObjectInfoFenster.class);

	private static final String CAUGHT_EXCEPTION = "Caught Exception";
	private final DataServer dataServer;
	private InfoFenster infoFenster;
	private InfoFensterDatei infoFensterDatei;


	public XmlToObjectInfoFenster(final String xmlFilename, final DataServer dataServer)
	{
		super(xmlFilename, "root_xml_vorlage");
		this.dataServer	=	dataServer;
		try
		{
			// Parse errors are only logged, so the object is still constructed, and getInfoFenster
			// stays null if no info_window was reached.
			super.start();
		}
		catch (ParserConfigurationException | SAXException | IOException e)
		{
			log.error("Fehler beim Parsen der XML-Datei. Die Daten konnten nicht eingelesen werden", e);
		}
	}

	protected void foundStartElement(final String elementName, final Attributes attributes) throws SAXException
	{
		if (elementName.equals("root_xml_vorlage"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer() , true);
		}
		else if (elementName.equals("info_window"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer() , true);
			// The window starts with the placeholder name "???" and is renamed when a name tag's
			// text arrives.
			setInfoFenster(this.dataServer.createInfoFenster("???", false));
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				log.error(CAUGHT_EXCEPTION, e);
				// Restores the interrupt flag so callers can still see the interruption; parsing
				// itself goes on.
				Thread.currentThread().interrupt();
			}
		}
		else if (elementName.equals("info_window_file"))
		{
			super.setAktuellerTag(elementName, super.getAktuellerContainer() , true);
			// The file starts with the placeholder "???" and a null second argument; its path
			// comes later from a tag whose name ends in "path".
			this.infoFensterDatei = getInfoFenster().createInfoFensterDatei("???", null);
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				log.error(CAUGHT_EXCEPTION, e);
				Thread.currentThread().interrupt();
			}
		}
		else
		{
			// Any other tag only becomes the current tag, which foundContent matches against names
			// such as "name" or "folder".
			super.setAktuellerTag(elementName, getAktuellerContainer());
		}
	}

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
				// Ordnernamen eindeutig machen, indem so lange "x" angehaengt wird, bis kein anderes Info-Fenster ihn nutzt
				boolean keinOrdnerHatDenGleichenNamen = false;
				while (!keinOrdnerHatDenGleichenNamen)
				{
					keinOrdnerHatDenGleichenNamen = true;
					// The list is fetched again on every pass, so each renamed candidate is
					// checked against all windows from the start.
					for (final InfoFenster infoFenster : this.dataServer.getAllInfoFensterInformation(null))
					{
						if (infoFenster.getOrdner() != null)
						{
							if (infoFenster.getOrdner().equals(content))
							{
								// For example, if windows use "docs" and "docsx", the text "docs"
								// becomes "docsx" and then "docsxx".
								content = content + "x";
								keinOrdnerHatDenGleichenNamen = false;
								break;
							}
						}
					}
				}
				getInfoFenster().setOrdner(content);
			}
			else if (super.getAktuellerTag().equals("start_date"))
			{
				// Dates and booleans are converted by the shared XmlStringParserHelper instance.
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
		else if(super.getAktuellerContainer().equals("info_window_file"))
		{
			// The tag only has to end in "path", so "path" and "file_path" both set the path.
			if (super.getAktuellerTag().endsWith("path"))
			{
				this.infoFensterDatei.setPfad(content);
			}
		}
	}

	/**
	 * Nothing happens on end tags, so the current window and file stay in place until the next
	 * start tag of the same kind replaces them.
	 */
	protected void foundEndElement(final String elementName) throws SAXException
	{
	}

	public void setInfoFenster(final InfoFenster infoFenster) {
		this.infoFenster = infoFenster;
	}

	public InfoFenster getInfoFenster() {
		return infoFenster;
	}
}
