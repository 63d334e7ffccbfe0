package de.belnevex.emps.adm.xml;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Gemeinsame Basis der XML-Dateien des Aussendienst-Moduls: Laden einer Datei aus dem XML-Pfad,
 * Zugriff auf den Hauptknoten (Root) und Suche von Unterknoten nach Namen.
 */
public class XmlBas
{
	private static final Logger log = LoggerFactory.getLogger(XmlBas.class);

	/** Ordner der heruntergeladenen XML-Dateien, mit abschliessendem Trenner. */
	public static final String XML_PFAD = "data" + File.separator + "adm" + File.separator + "XML" + File.separator;

	protected final ModuleInterface moduleInterface;
	protected final LauncherInterface launcher;
	protected final IXMLHolder xmlHolder;
	protected final String xmlPfad;
	protected Document document;
	protected Node hauptNode;
	private String dateiName;

	public XmlBas(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.xmlHolder = xmlHolder;
		this.xmlPfad = XML_PFAD;
		// The folder is created up front so a download can write into it before any file was
		// loaded.
		new File(xmlPfad).mkdirs();
	}

	/**
	 * Liest die Datei aus dem XML-Pfad ein. 0: geladen, -1: Datei fehlt, -2: Datei nicht lesbar.
	 */
	protected int laden(String fileName)
	{
		File file = new File(xmlPfad + fileName);
		// The previous document is dropped first. After a failed load, isGeladen is false and
		// speichern does nothing.
		document = null;
		hauptNode = null;
		dateiName = fileName;
		if (!file.exists())
		{
			return -1;
		}
		try
		{
			// A parse failure is shown to the user and returns -2, with document and hauptNode
			// left null.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			hauptNode = document.getDocumentElement();
			return 0;
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_beim_Oeffnen_der_Datei + " " + fileName + "\n" + e.getMessage());
			return -2;
		}
	}

	/** Schreibt das geladene Dokument in seine Datei zurueck. */
	protected void speichern()
	{
		if (document == null || dateiName == null)
		{
			return;
		}
		// The whole file is rewritten from the DOM as UTF-8, the same encoding download writes.
		try (OutputStream out = new FileOutputStream(xmlPfad + dateiName))
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(document), new StreamResult(out));
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_beim_Oeffnen_der_Datei + " " + dateiName + "\n" + e.getMessage());
		}
	}

	/** Die Version des Aussendienst-Moduls, die beim Herunterladen an den Server geht. */
	protected static final class AdmVersion
	{
		protected int minorVersion = -1;
		protected String majorVersion = "?.??";
	}

	/**
	 * Liest die Version aus version.ADMVersion per Reflection. Fehlt die Klasse, bleibt es bei -1
	 * und "?.??", und der Download laeuft mit diesen Werten weiter.
	 */
	protected AdmVersion getAdmVersion()
	{
		AdmVersion version = new AdmVersion();
		try
		{
			// The class is looked up by name, so the module still runs without it on the
			// classpath.
			Class<?> admVersionClass = Class.forName("version.ADMVersion");
			version.minorVersion = (Integer) admVersionClass.getMethod("getMinorVersion").invoke(null);
			version.majorVersion = admVersionClass.getMethod("getMajorVersion").invoke(null).toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return version;
	}

	/** Der Wurzelknoten des geladenen Dokuments, null ohne geladene Datei. */
	public Node getHauptNode()
	{
		// hauptNode is filled lazily when a document is present but its root was not yet taken.
		if (hauptNode == null && document != null)
		{
			hauptNode = document.getDocumentElement();
		}
		return hauptNode;
	}

	/**
	 * Das erste Element namens name unterhalb von node; tiefe gibt an, wie viele Ebenen unter den
	 * direkten Kindern noch durchsucht werden (0: nur die direkten Kinder). Null, wenn keines da ist.
	 */
	public Node getNodeName(Node node, String name, int tiefe)
	{
		if (node == null)
		{
			return null;
		}
		// All direct children are checked before any deeper level, so a direct child wins over a
		// deeper element of the same name. With tiefe 1, grandchildren are searched too.
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && name.equals(n.getNodeName()))
			{
				return n;
			}
		}
		if (tiefe > 0)
		{
			for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			{
				Node gefunden = getNodeName(n, name, tiefe - 1);
				if (gefunden != null)
				{
					return gefunden;
				}
			}
		}
		return null;
	}
}
