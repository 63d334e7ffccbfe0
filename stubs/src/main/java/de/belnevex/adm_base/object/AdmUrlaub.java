// Replacement for the maker's library class de.belnevex.adm_base.object.AdmUrlaub (not available): a vacation or absence of the offline time recording, read from its XML element; its kind is looked up among the kinds of absence of the system data.
package de.belnevex.adm_base.object;

import org.w3c.dom.Node;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;

public class AdmUrlaub implements IUrlaub {
	private final long id;
	private final DateUtil datumVon;
	private final DateUtil datumBis;
	private final Zustand zustand;
	private final StornoZustand stornoZustand;
	private final long abwesenheitsartId;
	private final double faktor;
	private final String bemerkung;
	private final IXMLHolder xmlHolder;

	public AdmUrlaub(Node node, IXMLHolder xmlHolder) {
		this.xmlHolder = xmlHolder;
		this.id = AdmXml.lng(node, "id");
		this.datumVon = AdmXml.date(node, "datum_von");
		this.datumBis = AdmXml.date(node, "datum_bis");
		String zustandEnum = AdmXml.text(node, "zustand_ENUM");
		this.zustand = zustandEnum != null ? Zustand.valueOf(zustandEnum.trim()) : Zustand.getByOrdinal(AdmXml.integer(node, "zustand"));
		String storno = AdmXml.text(node, "storno_zustand_ENUM");
		this.stornoZustand = storno != null ? StornoZustand.valueOf(storno.trim()) : StornoZustand.KEIN;
		this.abwesenheitsartId = AdmXml.lng(node, "a_abwesenheitsart_an_tag_id");
		this.faktor = AdmXml.number(node, "faktor");
		this.bemerkung = AdmXml.text(node, "bemerkung");
	}

	public long getId() {
		return id;
	}

	public DateUtil getDatumVon() {
		return datumVon;
	}

	public DateUtil getDatumBis() {
		return datumBis;
	}

	public double getFaktor() {
		return faktor;
	}

	public String getBemerkung() {
		return bemerkung;
	}

	@Override
	public Zustand getZustandEnum() {
		return zustand;
	}

	@Override
	public StornoZustand getStornoZustandEnum() {
		return stornoZustand;
	}

	@Override
	public IAbwesenheitsartAnTag getAbwesenheitsartAnTag() {
		return xmlHolder.getXmlSystemDaten().getAllAbwesenheitsartAnTag().get(abwesenheitsartId);
	}
}
