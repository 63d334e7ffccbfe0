/*
 * Holds one company role read from XML. setContentOfTag maps the tags name, priority, is_erp_role,
 * is_assignable and id to setters, which convert numbers and flags through the shared
 * XmlStringParserHelper. type has a setter, but no tag leads to it.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlFirmenrolle extends AbstractAdmileoXmlObject {

	/**
	 * Stays 0 until an id tag is read; getAsString does not print it.
	 */
	private long id;
	private String type;
	private String name;
	private int prioritaet;
	private boolean isErpRolle;
	private boolean isZuweisbar;

	@Override
	public String getAsString() {
		String string = "{"; //$NON-NLS-1$
		string += "XmlFirmenrolle --> Typ: " + getType(); //$NON-NLS-1$
		string += "; Name: " + getName(); //$NON-NLS-1$
		string += "; Priorität: " + getPrioritaet(); //$NON-NLS-1$
		string += "; Is ERP Rolle: " + isErpRolle(); //$NON-NLS-1$
		string += "; Is zuweisbar: " + isZuweisbar(); //$NON-NLS-1$
		string += "}"; //$NON-NLS-1$
		return string;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if (aktuellerTag == null) {
			throw new NullPointerException("Der aktuelleTag ist NULL!"); //$NON-NLS-1$
		}

		if (aktuellerTag.equals("name")) { //$NON-NLS-1$
			setName(content);
		}
		else if (aktuellerTag.equals("priority")) { //$NON-NLS-1$
			setPrioritaet(content);
		}
		else if (aktuellerTag.equals("is_erp_role")) { //$NON-NLS-1$
			setErpRolle(content);
		}
		else if (aktuellerTag.equals("is_assignable")) { //$NON-NLS-1$
			setZuweisbar(content);
		}
		else if (aktuellerTag.equals("id")) { //$NON-NLS-1$
			setId(content);
		}
		else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public long getId() {
		return id;
	}

	public void setId(String id) {
		this.id = XmlStringParserHelper.getInstance().createLongFromString(id);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrioritaet() {
		return prioritaet;
	}

	public void setPrioritaet(String prioritaet) {
		// The text is converted to an int by the helper, so what is stored for empty or
		// non-numeric text depends on the helper.
		this.prioritaet = XmlStringParserHelper.getInstance().createIntegerFromString(prioritaet);
	}

	public boolean isErpRolle() {
		return isErpRolle;
	}

	public void setErpRolle(String isErpRole) {
		// The helper turns the tag text into the flag that isErpRolle() reports; isZuweisbar is
		// filled the same way.
		this.isErpRolle = XmlStringParserHelper.getInstance().createBooleanFromString(isErpRole);
	}

	public boolean isZuweisbar() {
		return isZuweisbar;
	}

	public void setZuweisbar(String isZuweisbar) {
		this.isZuweisbar = XmlStringParserHelper.getInstance().createBooleanFromString(isZuweisbar);
	}

}
