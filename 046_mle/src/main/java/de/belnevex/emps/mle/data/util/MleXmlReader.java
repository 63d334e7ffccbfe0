/*
 * Rebuilds a category export from an XML file. The constructor starts the inherited reader, and
 * its element callbacks fill the category name and description, a list of column definitions and a
 * list of data rows. foundStartElement marks the current tag and opens a new column on attribute
 * or a new row on object. foundContent writes text into whatever matches the current container,
 * and foundEndElement appends the open column or row to its list. The attribute names of the
 * category passed in decide which child elements count as row values.
 */
package de.belnevex.emps.mle.data.util;

import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MleXmlReader<T extends PersistentEMPSObject> extends XmlReader implements MleXmlExportInterface  {

	private static final Logger log = LoggerFactory.getLogger(MleXmlReader.class);
	private final static	String	ROOT = "root";

	/**
	 * Supplies the attribute names that decide which elements are row values, and which values
	 * toString prints for each row.
	 */
	private final AbstractCategory<T> category;
	private String categoryName;
	private String categoryDescription;

	/**
	 * Column being filled between the start and end of an attribute element; a new attribute start
	 * replaces it.
	 */
	private MleXmlReader<T>.MleXmlColumn tempMleXmlColumn;
	/**
	 * Finished columns, in the order their attribute elements close.
	 */
	private final List<MleXmlColumn> mleXmlColumnList;

	/**
	 * Row being filled between the start and end of an object element.
	 */
	private MleXmlReader<T>.MleXmlRow tempMleXmlRow;
	private final List<MleXmlRow> mleXmlRowList;

	/**
	 * Konstruktor für den Zugriff auf den import
	 *
	 * @param xmlFilename
	 */
	public MleXmlReader(String xmlFilename, AbstractCategory<T> category) {
		super(xmlFilename, ROOT);
		this.category = category;
		this.mleXmlColumnList = new ArrayList<MleXmlReader<T>.MleXmlColumn>();
		this.mleXmlRowList = new ArrayList<MleXmlReader<T>.MleXmlRow>();

		// The category and both lists are assigned before start() so that callbacks it triggers
		// can use them. These three exceptions are logged, not rethrown, so the caller cannot tell
		// a failed read from one that found nothing.
		try {
			super.start();
		} catch (ParserConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (SAXException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public String toString() {
		StringBuffer string = new StringBuffer();

		string.append("\n{");
		string.append("Name: " + getCategoryName());
		string.append("; Beschreibung: " + getCategoryDescription());

		for (MleXmlColumn mleXmlColumn : this.mleXmlColumnList) {
			string.append("; Attribut: " + mleXmlColumn.getAttribute() + ", Spaltenname: " + mleXmlColumn.getName() + ", Spaltenbeschreibung: " + mleXmlColumn.getDescription());
		}

		string.append(";");

		// Every row prints each attribute of the category; one the row lacks prints as "null"
		// because get returns null for an absent key.
		for (MleXmlRow mleXmlRow : this.mleXmlRowList) {
			for (String attribute : category.getAttributeList()) {
				string.append("\n\tAttribut: " + attribute + ", Wert: " + mleXmlRow.get(attribute) + ";");
			}
		}

		string.append("}");

		return string.toString();
	}

	/**
	 * Structural elements and known attribute elements are registered through the three-argument
	 * setAktuellerTag with true; any other element uses the two-argument form.
	 */
	protected void foundStartElement(String elementName, Attributes attributes) throws SAXException {
		if (ROOT.equals(elementName)) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if ("category".equals(elementName)) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if ("all_attributes".equals(elementName)) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		} else if ("attribute".equals(elementName)) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			// The column's attribute key comes from the XML attribute "name", while its name and
			// description come later from child element text.
			this.tempMleXmlColumn = new MleXmlColumn();
			this.tempMleXmlColumn.setAttribute(attributes.getValue("name"));
		} else if ("object".equals(elementName)) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			this.tempMleXmlRow = new MleXmlRow();
		} else if (!super.getAktuellerContainer().equals("category") && !super.getAktuellerContainer().equals("attribute")) {
			for (String attribute : category.getAttributeList()) {
				if (attribute.equals(elementName)) {
					super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
					return;
				}
			}

			super.setAktuellerTag(elementName, super.getAktuellerContainer());
		} else {
			super.setAktuellerTag(elementName, super.getAktuellerContainer());
		}
	}

	protected void foundContent(String content) throws SAXException {
		// Text that arrives while no container is set is ignored.
		if (super.getAktuellerContainer() == null) {
			return;
		}

		// Name and description tags fill different fields by container: under category they set
		// the category's own fields, under attribute those of the open column.
		if (getAktuellerContainer().equals("category")) {
			if ("name".equals(super.getAktuellerTag())) {
				setCategoryName(content);
			} else if ("description".equals(super.getAktuellerTag())) {
				setCategoryDescription(content);
			}
		} else if (getAktuellerContainer().equals("attribute")) {
			if ("name".equals(super.getAktuellerTag())) {
				this.tempMleXmlColumn.setName(content);
			} else if ("description".equals(super.getAktuellerTag())) {
				this.tempMleXmlColumn.setDescription(content);
			}
		} else if (getAktuellerContainer().equals("object")) {
			// Text directly inside an object is only logged, not stored.
			log.info("object");
		} else {
			// Any other container is matched against the attribute names, e.g. container "price"
			// with content "12" puts "price" -> "12" into the open row; a second call for the same
			// attribute overwrites the first value.
			for (String attribute : category.getAttributeList()) {
				if (getAktuellerContainer().equals(attribute)) {
					this.tempMleXmlRow.put(attribute, content);
				}
			}
		}
	}

	protected void foundEndElement(String elementName) throws SAXException {
		// Only attribute and object ends commit, adding the same temp instance the callbacks above
		// filled.
		if ("attribute".equals(elementName)) {
			this.mleXmlColumnList.add(this.tempMleXmlColumn);
		} else if ("object".equals(elementName)) {
			this.mleXmlRowList.add(this.tempMleXmlRow);
		}
	}

	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * @param categoryDescription the categoryDescription to set
	 */
	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	/**
	 * @return the categoryDescription
	 */
	public String getCategoryDescription() {
		return categoryDescription;
	}




	/**
	 * One column definition: an attribute key plus the display name and description read from the
	 * XML.
	 */
	public class MleXmlColumn {
		private String name;
		private String description;
		private String attribute;

		/**
		 * @param description the description to set
		 */
		public void setDescription(String description) {
			this.description = description;
		}

		/**
		 * @return the description
		 */
		public String getDescription() {
			return this.description;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return this.name;
		}

		/**
		 * @param attribute the attribute to set
		 */
		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		/**
		 * @return the attribute
		 */
		public String getAttribute() {
			return this.attribute;
		}
	}

	/**
	 * One object's values keyed by attribute name; put replaces an existing key and get returns
	 * null for a missing one.
	 */
	public class MleXmlRow {
		private final Map<String,Object> map = new HashMap<String,Object>();

		public MleXmlRow() {

		}

		public void put(String attribute, Object value) {
			this.map.put(attribute, value);
		}

		public Object get(String attribute) {
			return this.map.get(attribute);
		}
	}
}
