// Replacement for the maker's library class de.belnevex.adm_base.object.AdmAbwesenheitsartAnTag (not available): a kind of absence of the offline time recording, read from its XML element; its kind (vacation, flexitime, business trip) comes from its java constant as on the server.
package de.belnevex.adm_base.object;

import java.util.Objects;

import org.w3c.dom.Node;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ISprachen;

public class AdmAbwesenheitsartAnTag implements IAbwesenheitsartAnTag {
	private final long id;
	private final String name;
	private final String kurzzeichen;
	private final Integer javaConstant;
	private final float rating;
	private final boolean buchungspflicht;
	private final boolean beantragungspflichtig;
	private final boolean informationspflichtig;
	private final boolean bezahlt;
	private final boolean fehlzeit;
	private final boolean soll0;
	private final boolean saldo0;
	private final String farbe;
	private final String farbeBeantragt;

	public AdmAbwesenheitsartAnTag(Node node) {
		this.id = AdmXml.lng(node, "id");
		this.name = AdmXml.text(node, "name");
		this.kurzzeichen = AdmXml.text(node, "kurzzeichen");
		this.javaConstant = AdmXml.integer(node, "java_constant");
		this.rating = (float) AdmXml.number(node, "rating");
		this.buchungspflicht = AdmXml.bool(node, "buchungspflicht");
		this.beantragungspflichtig = AdmXml.bool(node, "beantragungspflichtig");
		this.informationspflichtig = AdmXml.bool(node, "informationspflichtig");
		this.bezahlt = AdmXml.bool(node, "bezahlt");
		this.fehlzeit = AdmXml.bool(node, "is_fehlzeit");
		this.soll0 = AdmXml.bool(node, "soll_0");
		this.saldo0 = AdmXml.bool(node, "saldo_0");
		this.farbe = AdmXml.text(node, "farbe");
		this.farbeBeantragt = AdmXml.text(node, "farbe_beantragt");
	}

	@Override public long getId() { return id; }
	@Override public String getName() { return name; }
	@Override public String getNameOfFreiTexteObject(ISprachen sprache) { return name; }
	@Override public String getKurzzeichen() { return kurzzeichen; }
	@Override public String getToolTipText() { return name; }
	@Override public Integer getJavaConstant() { return javaConstant; }
	@Override public float getRating() { return rating; }
	@Override public boolean getBuchungspflicht() { return buchungspflicht; }
	@Override public boolean getBeantragungspflichtig() { return beantragungspflichtig; }
	@Override public boolean getInformationspflichtig() { return informationspflichtig; }
	@Override public boolean getBezahlt() { return bezahlt; }
	@Override public boolean getIsFehlzeit() { return fehlzeit; }
	@Override public boolean getIsAnonymisiert() { return false; }
	@Override public boolean getSoll0() { return soll0; }
	@Override public boolean getSaldo0() { return saldo0; }
	@Override public String getFarbe() { return farbe; }
	@Override public String getFarbeBeantragt() { return farbeBeantragt; }
	@Override public ColorWrapper getFarbeAsColor() { return ColorWrapper.makeColorFromString(farbe); }
	@Override public boolean isUrlaub() { return Objects.equals(javaConstant, URLAUB); }
	@Override public boolean isGleitzeit() { return Objects.equals(javaConstant, GLEITZEIT); }
	@Override public boolean isDienstreise() { return Objects.equals(javaConstant, DIENSTREISE); }
	@Override public boolean isAbwesenheit() { return !isUrlaub() && !isGleitzeit(); }
}
