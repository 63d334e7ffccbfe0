// Replacement for the maker's library class de.belnevex.adm_base.object.AdmWorkcontract (not available): a work contract of the offline time recording, read from its XML element.
package de.belnevex.adm_base.object;

import org.w3c.dom.Node;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.IWorkcontract;
import de.belnevex.base.util.DateUtil;

public class AdmWorkcontract implements IWorkcontract {
	private final long id;
	private final boolean aussendienst;
	private final boolean verleihStatus;
	private final DateUtil validFrom;
	private final DateUtil validTo;

	public AdmWorkcontract(Node node, IXMLHolder xmlHolder) {
		this.id = AdmXml.lng(node, "id");
		this.aussendienst = AdmXml.bool(node, "aussendienst");
		this.verleihStatus = AdmXml.bool(node, "is_verleih_status");
		this.validFrom = AdmXml.date(node, "valid_from");
		this.validTo = AdmXml.date(node, "valid_to");
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean getAussendienst() {
		return aussendienst;
	}

	public boolean isVerleihStatus() {
		return verleihStatus;
	}

	public DateUtil getValidFrom() {
		return validFrom;
	}

	public DateUtil getValidTo() {
		return validTo;
	}
}
