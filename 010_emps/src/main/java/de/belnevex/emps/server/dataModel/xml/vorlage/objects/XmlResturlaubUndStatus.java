/*
 * Holds a status text, a remaining-leave amount and a year, filled from XML tags through
 * setContentOfTag. The numbers use wrapper types, so a value whose tag never arrived stays null
 * and getAsString prints it as null.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

public class XmlResturlaubUndStatus extends AbstractAdmileoXmlObject {
	private String		status;
	/**
	 * Double rather than double, so an unset value is distinguishable from zero.
	 */
	private Double		resturlaub;
	private Integer		jahr;

	@Override
	public String getAsString() {
		String ret = "{";
		ret += "Status: " + getStatus();
		ret += "; Resturlaub: " + getResturlaub();
		ret += "; Jahr: " + getJahr();

		ret += "}";

		return ret;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// Numbers are converted through XmlStringParserHelper; an unrecognised tag raises
		// NotSupportedXmlTagException.
		if ("TAG_STATUS".equals(aktuellerTag)) {
			setStatus(content);
		} else if ("year".equals(aktuellerTag)) {
			setJahr(XmlStringParserHelper.getInstance().createIntegerFromString(content));
		} else if ("TAG_RESTURLAUB".equals(aktuellerTag)) {
			setResturlaub(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	public Double getResturlaub() {
		return resturlaub;
	}

	public void setResturlaub(Double resturlaub) {
		this.resturlaub = resturlaub;
	}

	public Integer getJahr() {
		return jahr;
	}

	public void setJahr(Integer jahr) {
		this.jahr = jahr;
	}

}
