/*
 * Flattens one account assignment into an immutable, serializable table row of ids, display
 * strings, statuses, dates and quantities. The assignment can belong to either an order position
 * or a purchase-requisition position. The first constructor starts from the order side and reaches
 * requisition data through the order position's linked requisition position. The second starts
 * from the requisition side and reaches order data through its linked order position. Whichever
 * side is missing leaves its ids, amounts, quantities and dates null and its strings empty. The
 * getters only hand back the stored values, and equals and hashCode compare entries by value.
 */
package de.belnevex.emps.server.dataModel.bestellung.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.BestellungKopf;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangPosition;
import de.belnevex.emps.server.dataModel.bestellung.enums.KundenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.LieferantenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.TerminStatus;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;

public class UebersichtTableEntry implements Serializable {
	private static final long serialVersionUID = 7423936434036479583L;
	private final LieferantenStatus lieferantenStatus;
	private final KundenStatus kundenStatus;
	private final TerminStatus terminStatus;
	private final RechnungsStatus rechnungsStatus;
	private final long projektElementId;
	private final String projektElementAsString;
	/**
	 * Null only when the row is built from a requisition position with no order position;
	 * bestellNummer and bestellPositionsNummer are then empty strings rather than null.
	 */
	private final Long bestellungPositionId;
	private final String bestellNummer;
	private final String bestellPositionsNummer;
	private final Double bestellWert;
	/**
	 * Null only when the row is built from an order position with no linked requisition position;
	 * the two requisition number strings are then empty.
	 */
	private final Long banfPositionId;
	private final String banfNummer;
	private final String banfPositionsNummer;
	/**
	 * Null whenever the position has no material; the material identifier and unit are then empty
	 * strings, but the short text is still read from the position itself.
	 */
	private final Long materialId;
	private final String materialAsString;
	private final String materialKurztext;
	private final String materialMengeneinheit;
	private final Long erinkaeuferId;
	private final String einkaeuferAsString;
	private final Long technAnsprechpartnerId;
	private final String technAnsprechpartnerAsString;
	/**
	 * Copied unchanged from the constructor argument; nothing in this class derives it.
	 */
	private final boolean isUntergeordet;
	private final Long lieferantId;
	private final String lieferantAsString;
	private final boolean mehrfachkontiert;
	private final Double abgerechneterWert;
	private final DateUtil geplanterLieferTermin;
	private final DateUtil bestaetigterLieferTermin;
	/**
	 * Date from the header of the latest goods receipt position, or null when there is none.
	 */
	private final DateUtil letzerWareneingang;
	private final Double angeforderteMenge;
	private final Double bestellteMenge;
	private final Double gelieferteMengeLieferant;
	private final Double gelieferteMengeAnKunden;
	
	/**
	 * Builds the row from an order position's account assignment. The assignment's position, that
	 * position's header and the project element are dereferenced without checks, so all three must
	 * be present. The purchaser, supplier, material, linked requisition position and latest goods
	 * receipt may each be missing.
	 */
	public UebersichtTableEntry(BestellungPositionKontierung kontierung, boolean isUntergeordet) {
		final BestellungPosition position = kontierung.getPosition();
		final BestellungKopf kopfDaten = position.getKopfdaten();
		final ProjektElement projektElement = kontierung.getProjektElement();
		
		// Apart from the project element and isUntergeordet, everything here is read from the
		// order position, not from the assignment. Rows for different assignments of the same
		// position therefore differ only in those two fields.
		lieferantenStatus = position.getLieferantenStatus();
		kundenStatus = position.getKundenStatus();
		terminStatus = position.getTerminStatus();
		rechnungsStatus = position.getRechnungsStatus();
		projektElementId = projektElement.getId();
		projektElementAsString = projektElement.getNummerUndName();
		bestellungPositionId = position.getId();
		bestellNummer = position.getKopfdaten().getBestellNummer();
		bestellPositionsNummer = String.valueOf(position.getPositionsNummer());
		bestellWert = position.getBestellwert();
		abgerechneterWert = position.getRechnungsBetrag();
		bestaetigterLieferTermin = position.getBestaetigtesLieferdatum();
		bestellteMenge = position.getMenge();
		gelieferteMengeLieferant = position.getMengeGeliefertVonLieferant();
		gelieferteMengeAnKunden = position.getMengeGeliefertAnKunden();
		// True if the order position has more than one assignment, or if any of its invoice
		// positions is split over more than one assignment. For example, a position with one
		// assignment whose single invoice position has two assignments gives true. Both lists must
		// be non-null, since size() and stream() are called on them directly.
		mehrfachkontiert = position.getKontierung().size() > 1 
				|| position.getRechnungsPositionen().stream().anyMatch(pos -> pos.getKontierungen().size() > 1); 

		final BestellanforderungPosition banfPos = position.getBestellanforderungPosition();
		// Without a linked requisition position, the requisition id, requested delivery date and
		// requested quantity become null, and the two number strings become empty. The technical
		// contact further down is also read from this position and so ends up empty too.
		if (banfPos == null) {
				banfPositionId = null;
				banfNummer = "";
				banfPositionsNummer ="";
				geplanterLieferTermin = null;
				angeforderteMenge = null;
		} else {
			banfPositionId = banfPos.getId();
			banfNummer = banfPos.getBanfNummer();
			banfPositionsNummer = String.valueOf(banfPos.getPositionsNummer());
			geplanterLieferTermin = banfPos.getGewuenschtesLieferdatum();
			angeforderteMenge = banfPos.getMenge();
		}
		
		// The material is fetched separately for each of the three fields; a null material gives a
		// null id and empty identifier and unit.
		materialId = position.getMaterial() == null ? null : Long.valueOf(position.getMaterial().getId());
		materialAsString = position.getMaterial() == null ? "" : position.getMaterial().getMaterialKennung();
		materialKurztext = position.getMaterialKurztext();
		materialMengeneinheit = position.getMaterial() == null ? "" :  position.getMaterial().getMengeneinheit();
		
		// The purchaser comes from the order header; if none is set, the id is null and the name
		// is empty.
		final Person einkaeufer = position.getKopfdaten().getEinkaeufer();
		if (einkaeufer == null) {
			erinkaeuferId = null;
			einkaeuferAsString = "";
		}else {
			erinkaeuferId = einkaeufer.getId();
			einkaeuferAsString = einkaeufer.getName();
		}
		// The technical contact exists only on the requisition side, so it can only be filled when
		// a requisition position is linked.
		final Person technAnsprechpartner = banfPos == null ? null : banfPos.getTechnAnsprechpartner();
		if (technAnsprechpartner == null) {
			technAnsprechpartnerId = null;
			technAnsprechpartnerAsString = "";
		} else {
			technAnsprechpartnerId =technAnsprechpartner.getId();
			technAnsprechpartnerAsString = technAnsprechpartner.getName();
		}
		
		final Company lieferant = kopfDaten.getLieferant();
		if (lieferant == null) {
			lieferantId = null;
			lieferantAsString = "";
		}else {
			lieferantId = lieferant.getId();
			lieferantAsString = lieferant.getName();
		}
		
		// Only the most recent goods receipt is used; its date is read from that receipt's own
		// header.
		final WareneingangPosition letzterWareneingang = position.getLatestWareneingangsPosition();
		letzerWareneingang = letzterWareneingang == null ? null : letzterWareneingang.getKopfdaten().getWareneingangsDatum();
		this.isUntergeordet = isUntergeordet;
	}

	/**
	 * Builds the row from a requisition position's account assignment; the requisition position
	 * and project element must be present. The linked order position may be missing. In that case
	 * every order-side field stays null or empty, and so does the purchaser, which is only read
	 * from the order header.
	 */
	public UebersichtTableEntry(BestellanforderungPositionKontierung kontierung, boolean isUntergeordet) {
		final BestellanforderungPosition position = kontierung.getPosition();
		final ProjektElement projektElement = kontierung.getProjektElement();
		
		// The four statuses come from the requisition position here, even when an order position
		// is linked.
		lieferantenStatus = position.getLieferantenStatus();
		kundenStatus = position.getKundenStatus();
		terminStatus = position.getTerminStatus();
		rechnungsStatus = position.getRechnungsStatus();
		projektElementId = projektElement.getId();
		projektElementAsString = projektElement.getNummerUndName();
		
		geplanterLieferTermin = position.getGewuenschtesLieferdatum();
		angeforderteMenge = position.getMenge();
		
		// Only the requisition position's own assignments are counted; invoice positions are not
		// looked at on this side. Two assignments give true, one gives false.
		mehrfachkontiert = position.getKontierung().size() > 1; 

		// Each final field must be assigned exactly once on every path, so both branches set the
		// same order-side fields. A new field has to be added to both branches and to the other
		// constructor, or the class will not compile.
		final BestellungPosition bestPos = position.getBestellungPosition();
		if (bestPos == null) {
			bestellungPositionId = null;
			bestellNummer = "";
			bestellPositionsNummer = "";
			bestellWert = null;
			abgerechneterWert = null;
			bestaetigterLieferTermin = null;
			lieferantId = null;
			lieferantAsString = "";
			letzerWareneingang = null;
			bestellteMenge = null;
			gelieferteMengeLieferant = null;
			// no delivery to the customer yet is shown as empty
			final double warenausgang = position.getMengeGeliefertAnKunden();
			// For example, 0.0 becomes null and 4.5 stays 4.5. With an order position, the value
			// is instead taken unchanged from that position, zero included.
			gelieferteMengeAnKunden = warenausgang == 0.0 ? null : warenausgang;
		}else {
			bestellungPositionId = bestPos.getId();
			bestellNummer = bestPos.getKopfdaten().getBestellNummer();
			bestellPositionsNummer =  String.valueOf(bestPos.getPositionsNummer());
			bestellWert = bestPos.getBestellwert();
			abgerechneterWert = bestPos.getRechnungsBetrag();
			bestaetigterLieferTermin = bestPos.getBestaetigtesLieferdatum();
			
			// The supplier is read from the linked order's header, as in the first constructor.
			final Company lieferant = bestPos.getKopfdaten().getLieferant();
			if (lieferant == null) {
				lieferantId = null;
				lieferantAsString = "";
			}else {
				lieferantId = lieferant.getId();
				lieferantAsString = lieferant.getName();
			}
			
			final WareneingangPosition letzterWareneingang = bestPos.getLatestWareneingangsPosition();
			letzerWareneingang = letzterWareneingang == null ? null : letzterWareneingang.getKopfdaten().getWareneingangsDatum();
			bestellteMenge = bestPos.getMenge();
			gelieferteMengeLieferant = bestPos.getMengeGeliefertVonLieferant();
			gelieferteMengeAnKunden = bestPos.getMengeGeliefertAnKunden();
		}
		
		// Always set here, because the position this row is built from is itself the requisition
		// position.
		banfPositionId = position.getId();
		banfNummer = position.getBanfNummer();
		banfPositionsNummer = String.valueOf(position.getPositionsNummer());
	
		materialId = position.getMaterial() == null ? null : Long.valueOf(position.getMaterial().getId());
		materialAsString = position.getMaterial() == null ? "" : position.getMaterial().getMaterialKennung();
		materialKurztext = position.getMaterialKurztext();
		materialMengeneinheit = position.getMaterial() == null ? "" :  position.getMaterial().getMengeneinheit();
		
		// No order position means no header to read a purchaser from, so the purchaser fields are
		// left empty.
		final Person einkaeufer = bestPos == null ? null : bestPos.getKopfdaten().getEinkaeufer();
		if (einkaeufer == null) {
			erinkaeuferId = null;
			einkaeuferAsString = "";
		}else {
			erinkaeuferId = einkaeufer.getId();
			einkaeuferAsString = einkaeufer.getName();
		}
		// Read directly from the requisition position, whether or not an order position is linked.
		final Person technAnsprechpartner = position.getTechnAnsprechpartner();
		if (technAnsprechpartner == null) {
			technAnsprechpartnerId = null;
			technAnsprechpartnerAsString = "";
		} else {
			technAnsprechpartnerId =technAnsprechpartner.getId();
			technAnsprechpartnerAsString = technAnsprechpartner.getName();
		}
		this.isUntergeordet = isUntergeordet;
	}
	
	public LieferantenStatus getLieferantenStatus() {
		return lieferantenStatus;
	}
	
	public KundenStatus getKundenStatus() {
		return kundenStatus;
	}

	public TerminStatus getTerminStatus() {
		return terminStatus;
	}

	public RechnungsStatus getRechnungsStatus() {
		return rechnungsStatus;
	}

	public long getProjektElementId() {
		return projektElementId;
	}

	public String getProjektElementAsString() {
		return projektElementAsString;
	}

	/**
	 * Null when the row has no order position; callers need to handle the boxed null.
	 */
	public Long getBestellungPositionId() {
		return bestellungPositionId;
	}

	public String getBestellNummer() {
		return bestellNummer;
	}

	public String getBestellPositionsNummer() {
		return bestellPositionsNummer;
	}

	public Double getBestellWert() {
		return bestellWert;
	}
	
	public Double getAbgerechneterWert() {
		return abgerechneterWert;
	}

	/**
	 * Null when the row was built from an order position with no linked requisition position.
	 */
	public Long getBanfPositionId() {
		return banfPositionId;
	}

	public String getBanfNummer() {
		return banfNummer;
	}

	public String getBanfPositionsNummer() {
		return banfPositionsNummer;
	}

	public Long getMaterialId() {
		return materialId;
	}

	public String getMaterialAsString() {
		return materialAsString;
	}

	public String getMaterialKurztext() {
		return materialKurztext;
	}

	public String getMaterialMengeneinheit() {
		return materialMengeneinheit;
	}

	public Long getErinkaeuferId() {
		return erinkaeuferId;
	}

	public String getEinkaeuferAsString() {
		return einkaeuferAsString;
	}

	public Long getTechnAnsprechpartnerId() {
		return technAnsprechpartnerId;
	}

	public String getTechnAnsprechpartnerAsString() {
		return technAnsprechpartnerAsString;
	}

	public boolean isUntergeordet() {
		return isUntergeordet;
	}

	public Long getLieferantId() {
		return lieferantId;
	}

	public String getLieferantAsString() {
		return lieferantAsString;
	}

	public DateUtil getGeplanterLieferTermin() {
		return geplanterLieferTermin;
	}

	public DateUtil getBestaetigterLieferTermin() {
		return bestaetigterLieferTermin;
	}

	public DateUtil getLetzerWareneingang() {
		return letzerWareneingang;
	}

	public Double getAngeforderteMenge() {
		return angeforderteMenge;
	}

	public Double getBestellteMenge() {
		return bestellteMenge;
	}

	public Double getGelieferteMengeLieferant() {
		return gelieferteMengeLieferant;
	}

	/**
	 * When the row has no order position, a delivered quantity of 0.0 is returned as null.
	 */
	public Double getGelieferteMengeAnKunden() {
		return gelieferteMengeAnKunden;
	}

	public boolean isMehrfachkontiert() {
		return mehrfachkontiert;
	}

	/**
	 * Folds thirty fields with the usual multiply-by-31 scheme, treating null as 0. equals
	 * compares exactly the same thirty fields, which keeps equal entries on equal hash codes. A
	 * field added to one method has to be added to the other.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((angeforderteMenge == null) ? 0 : angeforderteMenge.hashCode());
		result = prime * result + ((banfNummer == null) ? 0 : banfNummer.hashCode());
		result = prime * result + ((banfPositionId == null) ? 0 : banfPositionId.hashCode());
		result = prime * result + ((banfPositionsNummer == null) ? 0 : banfPositionsNummer.hashCode());
		result = prime * result + ((bestaetigterLieferTermin == null) ? 0 : bestaetigterLieferTermin.hashCode());
		result = prime * result + ((bestellNummer == null) ? 0 : bestellNummer.hashCode());
		result = prime * result + ((bestellPositionsNummer == null) ? 0 : bestellPositionsNummer.hashCode());
		result = prime * result + ((bestellteMenge == null) ? 0 : bestellteMenge.hashCode());
		result = prime * result + ((bestellungPositionId == null) ? 0 : bestellungPositionId.hashCode());
		result = prime * result + ((einkaeuferAsString == null) ? 0 : einkaeuferAsString.hashCode());
		result = prime * result + ((erinkaeuferId == null) ? 0 : erinkaeuferId.hashCode());
		result = prime * result + ((gelieferteMengeAnKunden == null) ? 0 : gelieferteMengeAnKunden.hashCode());
		result = prime * result + ((gelieferteMengeLieferant == null) ? 0 : gelieferteMengeLieferant.hashCode());
		result = prime * result + ((geplanterLieferTermin == null) ? 0 : geplanterLieferTermin.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (isUntergeordet ? 1231 : 1237);
		result = prime * result + ((kundenStatus == null) ? 0 : kundenStatus.hashCode());
		result = prime * result + ((letzerWareneingang == null) ? 0 : letzerWareneingang.hashCode());
		result = prime * result + ((lieferantAsString == null) ? 0 : lieferantAsString.hashCode());
		result = prime * result + ((lieferantId == null) ? 0 : lieferantId.hashCode());
		result = prime * result + ((lieferantenStatus == null) ? 0 : lieferantenStatus.hashCode());
		result = prime * result + ((materialAsString == null) ? 0 : materialAsString.hashCode());
		result = prime * result + ((materialId == null) ? 0 : materialId.hashCode());
		result = prime * result + ((materialKurztext == null) ? 0 : materialKurztext.hashCode());
		result = prime * result + ((materialMengeneinheit == null) ? 0 : materialMengeneinheit.hashCode());
		result = prime * result + (mehrfachkontiert ? 1231 : 1237);
		result = prime * result + ((projektElementAsString == null) ? 0 : projektElementAsString.hashCode());
		// Folds the upper and lower 32 bits of the long together, the same result Long.hashCode
		// gives.
		result = prime * result + (int) (projektElementId ^ (projektElementId >>> 32));
		result = prime * result
				+ ((technAnsprechpartnerAsString == null) ? 0 : technAnsprechpartnerAsString.hashCode());
		result = prime * result + ((technAnsprechpartnerId == null) ? 0 : technAnsprechpartnerId.hashCode());
		result = prime * result + ((terminStatus == null) ? 0 : terminStatus.hashCode());
		return result;
	}

	/**
	 * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
	 * entry. Each nullable field is compared null-safely, with two nulls counting as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final UebersichtTableEntry other = (UebersichtTableEntry) obj;
		if (angeforderteMenge == null) {
			if (other.angeforderteMenge != null)
				return false;
		} else if (!angeforderteMenge.equals(other.angeforderteMenge))
			return false;
		if (banfNummer == null) {
			if (other.banfNummer != null)
				return false;
		} else if (!banfNummer.equals(other.banfNummer))
			return false;
		if (banfPositionId == null) {
			if (other.banfPositionId != null)
				return false;
		} else if (!banfPositionId.equals(other.banfPositionId))
			return false;
		if (banfPositionsNummer == null) {
			if (other.banfPositionsNummer != null)
				return false;
		} else if (!banfPositionsNummer.equals(other.banfPositionsNummer))
			return false;
		if (bestaetigterLieferTermin == null) {
			if (other.bestaetigterLieferTermin != null)
				return false;
		} else if (!bestaetigterLieferTermin.equals(other.bestaetigterLieferTermin))
			return false;
		if (bestellNummer == null) {
			if (other.bestellNummer != null)
				return false;
		} else if (!bestellNummer.equals(other.bestellNummer))
			return false;
		if (bestellPositionsNummer == null) {
			if (other.bestellPositionsNummer != null)
				return false;
		} else if (!bestellPositionsNummer.equals(other.bestellPositionsNummer))
			return false;
		if (bestellteMenge == null) {
			if (other.bestellteMenge != null)
				return false;
		} else if (!bestellteMenge.equals(other.bestellteMenge))
			return false;
		if (bestellungPositionId == null) {
			if (other.bestellungPositionId != null)
				return false;
		} else if (!bestellungPositionId.equals(other.bestellungPositionId))
			return false;
		if (einkaeuferAsString == null) {
			if (other.einkaeuferAsString != null)
				return false;
		} else if (!einkaeuferAsString.equals(other.einkaeuferAsString))
			return false;
		if (erinkaeuferId == null) {
			if (other.erinkaeuferId != null)
				return false;
		} else if (!erinkaeuferId.equals(other.erinkaeuferId))
			return false;
		if (gelieferteMengeAnKunden == null) {
			if (other.gelieferteMengeAnKunden != null)
				return false;
		} else if (!gelieferteMengeAnKunden.equals(other.gelieferteMengeAnKunden))
			return false;
		if (gelieferteMengeLieferant == null) {
			if (other.gelieferteMengeLieferant != null)
				return false;
		} else if (!gelieferteMengeLieferant.equals(other.gelieferteMengeLieferant))
			return false;
		if (geplanterLieferTermin == null) {
			if (other.geplanterLieferTermin != null)
				return false;
		} else if (!geplanterLieferTermin.equals(other.geplanterLieferTermin))
			return false;
		if (isUntergeordet != other.isUntergeordet)
			return false;
		// The status fields and the primitive fields are compared with !=, which for the statuses
		// is a reference comparison.
		if (kundenStatus != other.kundenStatus)
			return false;
		if (letzerWareneingang == null) {
			if (other.letzerWareneingang != null)
				return false;
		} else if (!letzerWareneingang.equals(other.letzerWareneingang))
			return false;
		if (lieferantAsString == null) {
			if (other.lieferantAsString != null)
				return false;
		} else if (!lieferantAsString.equals(other.lieferantAsString))
			return false;
		if (lieferantId == null) {
			if (other.lieferantId != null)
				return false;
		} else if (!lieferantId.equals(other.lieferantId))
			return false;
		if (lieferantenStatus != other.lieferantenStatus)
			return false;
		if (materialAsString == null) {
			if (other.materialAsString != null)
				return false;
		} else if (!materialAsString.equals(other.materialAsString))
			return false;
		if (materialId == null) {
			if (other.materialId != null)
				return false;
		} else if (!materialId.equals(other.materialId))
			return false;
		if (materialKurztext == null) {
			if (other.materialKurztext != null)
				return false;
		} else if (!materialKurztext.equals(other.materialKurztext))
			return false;
		if (materialMengeneinheit == null) {
			if (other.materialMengeneinheit != null)
				return false;
		} else if (!materialMengeneinheit.equals(other.materialMengeneinheit))
			return false;
		if (mehrfachkontiert != other.mehrfachkontiert)
			return false;
		if (projektElementAsString == null) {
			if (other.projektElementAsString != null)
				return false;
		} else if (!projektElementAsString.equals(other.projektElementAsString))
			return false;
		if (projektElementId != other.projektElementId)
			return false;
		if (technAnsprechpartnerAsString == null) {
			if (other.technAnsprechpartnerAsString != null)
				return false;
		} else if (!technAnsprechpartnerAsString.equals(other.technAnsprechpartnerAsString))
			return false;
		if (technAnsprechpartnerId == null) {
			if (other.technAnsprechpartnerId != null)
				return false;
		} else if (!technAnsprechpartnerId.equals(other.technAnsprechpartnerId))
			return false;
		if (terminStatus != other.terminStatus)
			return false;
		return true;
	}

}
