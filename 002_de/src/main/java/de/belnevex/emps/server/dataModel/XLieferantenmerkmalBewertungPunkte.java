/*
 * Holds the points given to one supplier feature (LieferantenMerkmal) inside a supplier evaluation
 * (LieferantenBewertung). Normalised points are computed once on the server and cached in this
 * object behind a flag. Every create, change, delete or removal clears that cache, together with
 * the evaluation's cache, and then fires an "einzelbewertung" change on the evaluation so that it
 * can recompute. The weighting reads the ratings of the feature and its siblings through the
 * evaluation's map of single ratings.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XLieferantenmerkmalValuationPunkteBean;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XLieferantenmerkmalBewertungPunkte extends XLieferantenmerkmalValuationPunkteBean implements IEinzelBewertung {

	/**
	 * Cached result of getPunkteNormalisiert. It is null until computed, and also null when no
	 * points are set.
	 */
	public Double punkteNormalisiert;
	/**
	 * Marks the cache as filled. It is set before computing, so a null result stays cached until
	 * clearCache is called.
	 */
	private boolean schonberechnet = false;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		final List<PersistentEMPSObject> retList = new LinkedList<>();
		// Only the parent evaluation is notified when a rating is created.
		retList.add(getLieferantenBewertung());
		return retList;
	}

	public LieferantenMerkmal getLieferantenMerkmal() {
		return (LieferantenMerkmal) super.getLieferantenMerkmalId();
	}

	@Override
	public void setPunkte(Integer punkte) {
		super.setPunkte(punkte);

	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The cache is cleared first so that listeners reacting to this change, or to the
		// evaluation change below, read freshly computed values.
		clearCache();
		super.fireObjectChange(attribute, newValue);
		getLieferantenBewertung().fireObjectChange("einzelbewertung", null);
	}

	@Override
	protected void fireObjectCreate() {
		clearCache();
		super.fireObjectCreate();
		getLieferantenBewertung().fireObjectChange("einzelbewertung", null);
	}

	@Override
	public void delete() {
		// The evaluation is read before deletion so that it can still be notified once this row is
		// gone.
		final LieferantenBewertung lieferantenBewertung = getLieferantenBewertung();
		clearCache();
		super.delete();
		onDelete(lieferantenBewertung);
	}

	@Override
	public void removeFromSystem() {
		final LieferantenBewertung lieferantenBewertung = getLieferantenBewertung();
		clearCache();
		super.removeFromSystem();
		onDelete(lieferantenBewertung);
	}

	private void onDelete(final LieferantenBewertung lieferantenBewertung) {
		lieferantenBewertung.fireObjectChange("einzelbewertung", null);
	}

	public LieferantenBewertung getLieferantenBewertung() {
		return (LieferantenBewertung) super.getLieferantenMerkmalValuationId();
	}

	@Override
	public String getName() {
		return getLieferantenMerkmal().getName();
	}

	@Override
	public Double getPunkteNormalisiert() {
		// On a client, the server's result is cached locally. On the server, the feature's weight
		// is scaled up to make up for unrated siblings, and the result is multiplied by the
		// parent's child count less the unrated ones. For example, with 4 points, weight 0.25, 4
		// children and one unrated sibling of weight 0.2, the result is 4 × (0.25 / 0.8) × 3 =
		// 3.75. With all children rated, it is 4 × 0.25 × 4 = 4.
		if (!schonberechnet) {
			schonberechnet = true;
			 if (!isServer()) {
				punkteNormalisiert = (Double) executeOnServer();
			} else {
				if (getPunkte() != null) {
					Double gewichtungsFaktor = getLieferantenMerkmal().getGewichtungsFaktor();
					final List<LieferantenMerkmal> siblingsAndSelf = getLieferantenMerkmal().getSiblingsAndSelf();
					final Map<LieferantenMerkmal, Integer> allEinzelbewertungenAsMap = getLieferantenBewertung().getAllEinzelbewertungenAsMap();
					double sumAusgelasseneFaktoren = 0;
					int unbewerteteChilds = 0;
					for (LieferantenMerkmal lieferantenMerkmal : siblingsAndSelf) {
						for (Map.Entry<LieferantenMerkmal, Integer> entry : allEinzelbewertungenAsMap.entrySet()) {
							// The whole map is scanned for every sibling. A feature counts as
							// unrated only if it has an entry whose value is null.
							if (entry.getKey().equals(lieferantenMerkmal) && entry.getValue() == null) {
								unbewerteteChilds++;
								sumAusgelasseneFaktoren += lieferantenMerkmal.getGewichtungsFaktor();
							}
						}
					}

					int childCount = getLieferantenMerkmal().getParent().getChildren().size();

					if (sumAusgelasseneFaktoren != 0) {
						childCount -= unbewerteteChilds;
						// Divides by the share of weight that remains. If the skipped factors
						// summed to 1, this would divide by zero and give Infinity.
						gewichtungsFaktor = gewichtungsFaktor * (1 / (1 - sumAusgelasseneFaktoren));

					}

					punkteNormalisiert = getPunkte() * gewichtungsFaktor * childCount;
				}
			}
		}

		return punkteNormalisiert;
	}

	@Override
	public void clearCache() {
		// Also clears the evaluation's cache, because its totals depend on this rating.
		schonberechnet = false;
		punkteNormalisiert = null;
		getLieferantenBewertung().clearCache();
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		final Map<String, Object> ret = new HashMap<String, Object>();

		// Reading this attribute triggers the computation, or a server call on a client, when the
		// cache is empty.
		ret.put("punkteNormalisiert", (getPunkteNormalisiert()));

		return ret;
	}
	@Override
	public DateUtil getDate() {
		return getLieferantenBewertung().getBewertungsDatum();
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalValuationId(DeletionCheckResultEntry parent) {
        // Deleting the parent evaluation is accepted here.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalId(DeletionCheckResultEntry parent) {
    	 // Deleting a feature that still has ratings is reported as an error entry.
    	 return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Lieferantenbewertungspunkte");
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
