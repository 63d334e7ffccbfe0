/*
 * Abstract base for abwesenheits_vorlage rows, exposing three foreign-key columns
 * (a_abwesenheitsart_an_tag_id, besitzer_id, vertretung_id) as resolved objects and the plain
 * columns bemerkung, bemerkung_privat and faktor as values. Every accessor pair follows one
 * scheme: the getter reads at a column position found once and cached statically, and the setter
 * writes by column name. The foreign-key setters store the referenced object's id. Its deletion
 * check walks no dependent tables before calling the superclass, and the per-column deletion hooks
 * are left to subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AbwesenheitsVorlageBean extends PersistentAdmileoObject implements AbwesenheitsVorlageBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns without calling the superclass check either.
		if(getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();

		// With no actions added, invokeAll has nothing to wait for and control passes straight to
		// the superclass.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static and shared by every instance, with Integer.MAX_VALUE standing for not yet resolved.
	 * The other index fields below follow the same rule, and a -1 from indexOf stays cached.
	 */
	private static int aAbwesenheitsartAnTagIdIndex = Integer.MAX_VALUE;

	private int getAAbwesenheitsartAnTagIdIndex() {
		if (AbwesenheitsVorlageBean.aAbwesenheitsartAnTagIdIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.aAbwesenheitsartAnTagIdIndex = this.getObjectKeys().indexOf("a_abwesenheitsart_an_tag_id");
		}
		return AbwesenheitsVorlageBean.aAbwesenheitsartAnTagIdIndex;
	}

	/**
	 * Implemented by subclasses. A referenced bean's deletion walk calls such a hook for each
	 * referencing row, as AdresseBean does for its dependents; the besitzer_id and vertretung_id
	 * hooks work the same way.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAAbwesenheitsartAnTagId() {
		final int index = this.getAAbwesenheitsartAnTagIdIndex();
		final Long id = (Long) this.getDataElement(index);
		// getObject is asked only for a non-null id, and an empty column yields null, as in
		// getBesitzerId and getVertretungId.
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'a_abwesenheitsart_an_tag_id' mit
	 * der automatischen Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setAAbwesenheitsartAnTagId(final PersistentEMPSObject newObj) {
		// Clearing stores null. Otherwise only the id of newObj is kept, not the object, so
		// getAAbwesenheitsartAnTagId calls getObject again on each read. The true flag marks
		// foreign-key writes, unlike the false passed by plain setters.
		if(newObj == null) {
			setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_ABWESENHEITSART_AN_TAG_ID, newObj.getId(), true);
		}
	}

	private static int bemerkungIndex = Integer.MAX_VALUE;

	private int getBemerkungIndex() {
		if (AbwesenheitsVorlageBean.bemerkungIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.bemerkungIndex = this.getObjectKeys().indexOf("bemerkung");
		}
		return AbwesenheitsVorlageBean.bemerkungIndex;
	}

	public String getBemerkung() {
		final int index = this.getBemerkungIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'bemerkung'
	 *
	 * @param bemerkung
	 */
	public void setBemerkung(final String bemerkung) {
		this.setDataElement("bemerkung", bemerkung, false);
	}

	private static int bemerkungPrivatIndex = Integer.MAX_VALUE;

	private int getBemerkungPrivatIndex() {
		if (AbwesenheitsVorlageBean.bemerkungPrivatIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.bemerkungPrivatIndex = this.getObjectKeys().indexOf("bemerkung_privat");
		}
		return AbwesenheitsVorlageBean.bemerkungPrivatIndex;
	}

	public String getBemerkungPrivat() {
		final int index = this.getBemerkungPrivatIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'bemerkung_privat'
	 *
	 * @param bemerkungPrivat
	 */
	public void setBemerkungPrivat(final String bemerkungPrivat) {
		this.setDataElement("bemerkung_privat", bemerkungPrivat, false);
	}

	private static int besitzerIdIndex = Integer.MAX_VALUE;

	private int getBesitzerIdIndex() {
		if (AbwesenheitsVorlageBean.besitzerIdIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.besitzerIdIndex = this.getObjectKeys().indexOf("besitzer_id");
		}
		return AbwesenheitsVorlageBean.besitzerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBesitzerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBesitzerId() {
		final int index = this.getBesitzerIdIndex();
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'besitzer_id' mit der automatischen
	 * Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setBesitzerId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_BESITZER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_BESITZER_ID, newObj.getId(), true);
		}
	}

	private static int faktorIndex = Integer.MAX_VALUE;

	private int getFaktorIndex() {
		if (AbwesenheitsVorlageBean.faktorIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.faktorIndex = this.getObjectKeys().indexOf("faktor");
		}
		return AbwesenheitsVorlageBean.faktorIndex;
	}

	public double getFaktor() {
		final int index = this.getFaktorIndex();
		// Unboxes the stored Double, so a null faktor throws NullPointerException rather than
		// returning 0.
		return (Double) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'faktor'
	 *
	 * @param faktor
	 */
	public void setFaktor(final double faktor) {
		// The double is autoboxed to Double, which is the type getFaktor casts back to.
		this.setDataElement("faktor", faktor, false);
	}

	private static int vertretungIdIndex = Integer.MAX_VALUE;

	private int getVertretungIdIndex() {
		if (AbwesenheitsVorlageBean.vertretungIdIndex == Integer.MAX_VALUE) {
			AbwesenheitsVorlageBean.vertretungIdIndex = this.getObjectKeys().indexOf("vertretung_id");
		}
		return AbwesenheitsVorlageBean.vertretungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVertretungId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVertretungId() {
		final int index = this.getVertretungIdIndex();
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'vertretung_id' mit der automatischen
	 * Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setVertretungId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_VERTRETUNG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_VERTRETUNG_ID, newObj.getId(), true);
		}
	}
}
