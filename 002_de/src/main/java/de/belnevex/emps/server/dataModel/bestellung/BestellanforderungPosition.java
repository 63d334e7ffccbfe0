/*
 * Maps one purchase requisition position and ties it to its project account assignments
 * (Kontierung), to the order positions created from it, and to the goods-issue positions booked
 * against it. The list getters run only on the server: elsewhere each call is forwarded through
 * executeOnServer and the result is cast. Once an order position exists, the quantity and status
 * getters take their values from the first order position. Until then they derive fallback values
 * from the position's own quantity and its goods issues. Removal detaches or removes every
 * dependant before the row itself is removed.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BlBanfPositionBean;
import de.belnevex.emps.server.dataModel.bestellung.enums.KundenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.LieferantenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.TerminStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.RechnungsStatusTableEntry;
import de.belnevex.emps.server.dataModel.bestellung.serializable.VorgangsStatusTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Klasse zum Mappen der Datenbanktabelle BL_BANF_POSITION
 */
public class BestellanforderungPosition extends BlBanfPositionBean {
	/**
	 * Returned by isAvailableFor whatever the context. It stays false until
	 * setAvailableForClient(true) is called.
	 */
	private boolean isAvailableForClient = false;

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return isAvailableForClient;
	}

	public void setAvailableForClient(boolean isAvailableForClient) {
		this.isAvailableForClient = isAvailableForClient;
	}

	public Person getErsteller() {
		return (Person) super.getErstellungPersonId();
	}

	public void setErsteller(Person ersteller) {
		setErstellungPersonId(ersteller);
	}

	public Person getTechnAnsprechpartner() {
		return (Person) super.getTechnAnsprechpartnerPersonId();
	}

	public void setTechnAnsprechpartner(Person person) {
		setTechnAnsprechpartnerPersonId(person);
	}

	/**
	 * On the server, dependants of type BestellanforderungPositionKontierung are loaded through
	 * getGreedyList. Every call reloads them, and getMenge, getKontierung(ProjektElement) and
	 * removeFromSystem all go through it.
	 */
	public List<BestellanforderungPositionKontierung> getKontierung() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<BestellanforderungPositionKontierung> result = (List<BestellanforderungPositionKontierung>) executeOnServer();
			return result;
		}
		return getGreedyList(BestellanforderungPositionKontierung.class, getDependants(BestellanforderungPositionKontierung.class));
	}

	/**
	 * Returns null when no assignment matches. If several assignments point to the same project
	 * element, findAny may return any one of them.
	 */
	public BestellanforderungPositionKontierung getKontierung(ProjektElement projektElement) {
		return getKontierung().stream().filter(kont -> kont.getProjektElement().equals(projektElement)).findAny().orElse(null);
	}

	public boolean hasKontierung(ProjektElement projektElement) {
		// The null check returns false without loading the assignments at all.
		if (projektElement == null) {
			return false;
		}
		return getKontierung(projektElement) != null;
	}

	/**
	 * Off the server, both arguments are forwarded unchanged. The map keys are database column
	 * names, and this position is stored as the owning reference.
	 */
	public BestellanforderungPositionKontierung createKontierung(ProjektElement projektElement, double menge) {
		if (!isServer()) {
			return (BestellanforderungPositionKontierung) executeOnServer(projektElement, menge);
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bl_banf_position_id", this);
		map.put("projektelement_id", projektElement);
		map.put("menge", menge);

		return (BestellanforderungPositionKontierung) getObject(createObject(BestellanforderungPositionKontierung.class, map));
	}

	/**
	 * Takes the larger of the stored quantity and the sum of the assignment quantities. For
	 * example, a stored 10 with assignments of 4 and 8 gives 12, while a stored 10 with
	 * assignments of 3 and 5 gives 10.
	 */
	@Override
	public double getMenge() {
		double menge = super.getMenge();
		double mengeKontierung = getKontierung().stream().mapToDouble(kont -> kont.getMenge()).sum();

		return Double.max(menge, mengeKontierung);
	}

	/**
	 * Uses the first element of getAllBestellungPosition, or null when the list is empty. Every
	 * status getter below branches on this value.
	 */
	public BestellungPosition getBestellungPosition() {
		List<BestellungPosition> elements = getAllBestellungPosition();

		return elements.isEmpty() ? null : elements.get(0);
	}

	public List<BestellungPosition> getAllBestellungPosition() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<BestellungPosition> result = (List<BestellungPosition>) executeOnServer();
			return result;
		}
		return getGreedyList(BestellungPosition.class, getDependants(BestellungPosition.class));
	}

	public boolean hasBestellungPosition() {
		return getBestellungPosition() != null;
	}

	public List<WarenausgangPosition> getWarenausgangsPositionen() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<WarenausgangPosition> result = (List<WarenausgangPosition>) executeOnServer();
			return result;
		}
		return getGreedyList(WarenausgangPosition.class, getDependants(WarenausgangPosition.class));
	}

	public Material getMaterial() {
		return (Material) super.getBlMaterialId();
	}

	public void setMaterial(Material material) {
		setBlMaterialId(material);
	}

	/**
	 * Without an order position, the result is the sum of all goods-issue quantities, which is 0
	 * when there are none. Otherwise the order position's figure is used.
	 */
	public double getMengeGeliefertAnKunden() {
		if (getBestellungPosition() == null) {
			return getWarenausgangsPositionen().stream().mapToDouble(waPos -> waPos.getMenge()).sum();
		}
		return getBestellungPosition().getMengeGeliefertAnKunden();
	}

	/**
	 * Before any order exists, the supplier status is always ANGEFORDERT.
	 */
	public LieferantenStatus getLieferantenStatus() {
		if (getBestellungPosition() == null) {
			return LieferantenStatus.ANGEFORDERT;
		}
		return getBestellungPosition().getLieferantenStatus();
	}

	/**
	 * Without an order position, delivered goods-issue quantities are compared against getMenge
	 * with exact double equality. With a target of 10: delivered 12 gives ZU_VIEL_GELIEFERT, 10
	 * gives VOLLSTAENDIG_GELIEFERT, 4 gives TEILWEISE_GELIEFERT and 0 gives NICHT_GELIEFERT.
	 */
	public KundenStatus getKundenStatus() {
		if (getBestellungPosition() == null) {
			double zielMenge = getMenge();
			double gelieferteMenge = getWarenausgangsPositionen().stream().mapToDouble(waPos -> waPos.getMenge()).sum();

			if (gelieferteMenge > zielMenge) {
				return KundenStatus.ZU_VIEL_GELIEFERT;
			}
			if (gelieferteMenge == zielMenge) {
				return KundenStatus.VOLLSTAENDIG_GELIEFERT;
			}
			if (gelieferteMenge > 0) {
				return KundenStatus.TEILWEISE_GELIEFERT;
			}

			return KundenStatus.NICHT_GELIEFERT;
		}
		return getBestellungPosition().getKundenStatus();
	}

	/**
	 * No order position means there is no delivery date, so LIEFERTERMIN_NICHT_VORHANDEN is
	 * returned.
	 */
	public TerminStatus getTerminStatus() {
		if (getBestellungPosition() == null) {
			return TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN;
		}
		return getBestellungPosition().getTerminStatus();
	}

	public RechnungsStatus getRechnungsStatus() {
		if (getBestellungPosition() == null) {
			return RechnungsStatus.KEINE_BESTELLUNG;
		}
		return getBestellungPosition().getRechnungsStatus();
	}

	/**
	 * When an order position exists, its entries replace the requisition's own entries entirely.
	 * Otherwise the entries are built from the requisition and its goods issues.
	 */
	public List<VorgangsStatusTableEntry> getVorgangsStatusTableEntries(ProjektElement projektElement) {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<VorgangsStatusTableEntry> result = (List<VorgangsStatusTableEntry>) executeOnServer(projektElement);
			return result;
		}
		List<VorgangsStatusTableEntry> result = new ArrayList<>();

		BestellungPosition bestellungPosition = getBestellungPosition();
		if (bestellungPosition != null) {
			result.addAll(bestellungPosition.getVorgangsStatusTableEntries(projektElement));
		} else {
			// Both running totals start at the full quantity from getMenge, which includes the
			// assignment sum.
			double ausstehendeMengeWareneingang = getMenge();
			double ausstehendeMengeBeimKunden = getMenge();

			List<BestellanforderungPositionKontierung> banfKontierung = getKontierung();
			BestellanforderungPositionKontierung banfMatch = banfKontierung.stream().filter(k -> k.getProjektElement().equals(projektElement)).findAny().orElse(null);
			// If the project element has no assignment on this position, no requisition entry is
			// added and only the goods-issue entries remain.
			if (banfMatch != null) {
				// With a single assignment, one entry carries the full quantity. With two or more,
				// a total entry is added plus a separate entry for the matching assignment's own
				// quantity.
				if (banfKontierung.size() < 2) {
					result.add(new VorgangsStatusTableEntry(getFreigabeDatum(), new TranslatableString("Bestellanforderung"), getMenge(), false, false, getBanfNummer()));
				} else {
					result.add(new VorgangsStatusTableEntry(getFreigabeDatum(), new TranslatableString("Bestellanforderung - Summe"), getMenge(), false, false, getBanfNummer()));
					result.add(new VorgangsStatusTableEntry(getFreigabeDatum(), new TranslatableString("Bestellanforderung - Kontierung %1$s", banfMatch.getProjektElement().getProjektNummerFull()), banfMatch.getMenge(), false, false, getBanfNummer()));
				}
			}

			// Each goods-issue position becomes one entry, dated with its header's issue date and
			// carrying its header's issue number.
			result.addAll(getWarenausgangsPositionen().stream().map(we -> new VorgangsStatusTableEntry(we.getKopfdaten().getWarenausgangsDatum(), new TranslatableString("Warenausgang (Bewegungsart: %1s)", we.getBewegungsart()), we.getMenge(), false, true, we.getKopfdaten().getWarenausgangsNummer())).collect(Collectors.toList()));

			// The sort must come before the loop, so that the running totals accumulate in the
			// entries' natural order.
			Collections.sort(result);

			// Each entry records the amounts still outstanding after itself. For a quantity of 10
			// and two customer-delivery entries of 3 and 5, the customer totals are 7 and then 2.
			// A null quantity counts as 0.
			for (VorgangsStatusTableEntry entry : result) {
				double menge = entry.getMenge() == null ? 0 : entry.getMenge();
				if (entry.isWareneingang()) {
					ausstehendeMengeWareneingang -= menge;
				}

				if (entry.isLieferungAnKunden()) {
					ausstehendeMengeBeimKunden -= menge;
				}

				entry.setNochAusstehendWareneingang(ausstehendeMengeWareneingang);
				entry.setNochAusstehendBeimKunden(ausstehendeMengeBeimKunden);
			}
		}

		return result;
	}

	/**
	 * Without an order position the list is empty, because invoices exist only for order
	 * positions.
	 */
	public List<RechnungsStatusTableEntry> getRechnungsStatusTableEntries() {
		if (!isServer()) {
			@SuppressWarnings("unchecked")
			List<RechnungsStatusTableEntry> result = (List<RechnungsStatusTableEntry>) executeOnServer();
			return result;
		}
		List<RechnungsStatusTableEntry> result = new ArrayList<>();

		BestellungPosition bestellungPosition = getBestellungPosition();
		if (bestellungPosition != null) {
			result.addAll(bestellungPosition.getRechnungsStatusTableEntries());
		}

		return result;
	}

	/**
	 * The technical contact and the material are notified when this position is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getTechnAnsprechpartner(), getMaterial());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Banf-Position");
	}

	/**
	 * Deleting the technical contact or the creator does not block. Deleting the referenced
	 * material is reported as an in-use error.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTechnAnsprechpartnerPersonId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "techn_ansprechpartner_person_id"); 
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBlMaterialId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErstellungPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "erstellung_person_id");
	}

	@Override
	public String getName() {
		return "Banf-Position (Banf: " + getBanfNummer() + " | Position: " + getPositionsNummer() + ")";
	}

	/**
	 * Order positions are only unlinked by setting their reference to null, not deleted. Goods
	 * issues are removed. Assignments are removed with true, because false would make the last
	 * assignment call removeFromSystem on this position again.
	 */
	@Override
    public void removeFromSystem() {
		getAllBestellungPosition().stream().forEach(bestPos -> bestPos.setBestellanforderungPosition(null));
		getWarenausgangsPositionen().stream().forEach(wa -> wa.removeFromSystem());
		getKontierung().stream().forEach(kont -> kont.removeFromSystem(true));

		super.removeFromSystem();
	}

	/**
	 * An empty list means no logging target is recorded.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
