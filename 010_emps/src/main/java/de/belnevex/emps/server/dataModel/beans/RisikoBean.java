/*
 * Abstract base for rows of table risiko, exposing its columns through typed getters and setters
 * over the inherited data-element store. Reference columns keep a Long id and resolve it with
 * getObject; value columns are cast directly, and primitive-typed getters unbox the stored
 * wrapper. Column positions are looked up by name once and cached in static fields shared by all
 * instances, while setters write by column name. checkDeletion fans out two branches, one per
 * dependent table that points here through risiko_id, each asking dependents for a child entry and
 * recursing into them, and then calls the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RisikoBean extends PersistentAdmileoObject implements RisikoBeanConstants {

	/**
	 * 
	 * Methode die alle von diesem PersistentAdmileoObject abhängigen Objekte
	 * mittels Forkjoin-Pool auf ihre Löschbarkeit überprüft. Als Parameter wird
	 * der jeweilige Vorgängereintrag in der Löschkaskade übergeben.
	 */
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// When the async task is cancelled, the method returns at once and skips both the
		// dependent branches and the superclass check.
		if(this.getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				// Branch for table massnahme: loads every row whose risiko_id references this
				// object, via the dependency registered for that table and column.
				actions.add(new RecursiveAction(){
					@Override
					protected void compute() {
					LazyList<PersistentAdmileoObject> dependedObjects = RisikoBean.this.getGreedyList(RisikoBean.this.getTypeForTable("massnahme"), RisikoBean.this.getDependancy(RisikoBean.this.getTypeForTable("massnahme"), "risiko_id").getDependencies());
					for (PersistentAdmileoObject massnahme : dependedObjects) {
						// Cancellation is checked before each dependent, so a cancelled run stops
						// this branch partway; rows already visited keep the children they added.
						if(RisikoBean.this.getAsync().isCancelled()){
							return;
						}
						// Each element is cast to MassnahmeBean, whose column-specific check
						// builds the entry for that row with the current entry as its predecessor.
						DeletionCheckResultEntry child =((de.belnevex.emps.server.dataModel.beans.MassnahmeBean) massnahme).checkDeletionForColumnRisikoId(currentObjectEntry);
							// Recursion into the dependent happens only when addChild returns
							// true, so a rejected child is neither linked nor descended into; an
							// accepted child entry becomes the predecessor for the next level of
							// the cascade.
							if(currentObjectEntry.addChild(child)){
								massnahme.checkDeletion(forkJoinPool, child);
							}
					}
					}
				});
				// Second branch, same steps for table x_projektelement_risiko with entries built
				// by XProjektelementRisikoBean; it may run concurrently with the massnahme branch
				// and adds to the same currentObjectEntry.
				actions.add(new RecursiveAction(){
					@Override
					protected void compute() {
					LazyList<PersistentAdmileoObject> dependedObjects = RisikoBean.this.getGreedyList(RisikoBean.this.getTypeForTable("x_projektelement_risiko"), RisikoBean.this.getDependancy(RisikoBean.this.getTypeForTable("x_projektelement_risiko"), "risiko_id").getDependencies());
					for (PersistentAdmileoObject x_projektelement_risiko : dependedObjects) {
						if(RisikoBean.this.getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry child =((de.belnevex.emps.server.dataModel.beans.XProjektelementRisikoBean) x_projektelement_risiko).checkDeletionForColumnRisikoId(currentObjectEntry);
							if(currentObjectEntry.addChild(child)){
								x_projektelement_risiko.checkDeletion(forkJoinPool, child);
							}
					}
					}
				});

		// invokeAll forks both branches and waits until they finish, so the superclass check below
		// sees the children they added; it still runs if cancellation was raised during a branch.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		/**
		 * Integer.MAX_VALUE means not yet looked up; the first call stores the position from
		 * getObjectKeys, e.g. 3 if betroffenes_element_id is the fourth key, and later calls
		 * return it without searching. A missing column stores -1, which is never retried. The
		 * same pattern holds for every index field below.
		 */
		private static int betroffenesElementIdIndex = Integer.MAX_VALUE;

		private int getBetroffenesElementIdIndex() {
			if (betroffenesElementIdIndex == Integer.MAX_VALUE) {
						betroffenesElementIdIndex = this.getObjectKeys().indexOf(SPALTE_BETROFFENES_ELEMENT_ID);
			}
				return betroffenesElementIdIndex;
		}
		/**
		 * Subclasses build the deletion-check entry for this row relative to the given
		 * predecessor, the way checkDeletion above asks massnahme and x_projektelement_risiko rows
		 * for theirs via their own column methods.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnBetroffenesElementId(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getBetroffenesElementId() {
		int index = this.getBetroffenesElementIdIndex();
		// The column stores the referenced object's id as a Long; null yields null, otherwise
		// getObject turns the id into the object.
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setBetroffenesElementId(PersistentEMPSObject newObj) {
		// Only the referenced object's id is stored, written by column name; passing null clears
		// the reference.
		if(newObj == null) this.setDataElement(SPALTE_BETROFFENES_ELEMENT_ID, null);
		else this.setDataElement(SPALTE_BETROFFENES_ELEMENT_ID, newObj.getId());
	}
		private static int angelegtAmIndex = Integer.MAX_VALUE;

		private int getAngelegtAmIndex() {
			if (angelegtAmIndex == Integer.MAX_VALUE) {
						angelegtAmIndex = this.getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
			}
				return angelegtAmIndex;
		}

		public DateUtil getAngelegtAm() {
		int index = this.getAngelegtAmIndex();
		return (DateUtil) this.getDataElement( index);
	}

		/**
		 * Stores the given Date unchanged under angelegt_am; null clears it.
		 */
		public void setAngelegtAm(Date angelegtAm) {
		this.setDataElement( SPALTE_ANGELEGT_AM, angelegtAm);
	}
		private static int gueltigBisIndex = Integer.MAX_VALUE;

		private int getGueltigBisIndex() {
			if (gueltigBisIndex == Integer.MAX_VALUE) {
						gueltigBisIndex = this.getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
			}
				return gueltigBisIndex;
		}

		/**
		 * gueltig_bis and gueltig_ab follow the angelegt_am pattern: read as DateUtil, written as
		 * the given Date.
		 */
		public DateUtil getGueltigBis() {
		int index = this.getGueltigBisIndex();
		return (DateUtil) this.getDataElement( index);
	}

		public void setGueltigBis(Date gueltigBis) {
		this.setDataElement( SPALTE_GUELTIG_BIS, gueltigBis);
	}
		private static int gueltigAbIndex = Integer.MAX_VALUE;

		private int getGueltigAbIndex() {
			if (gueltigAbIndex == Integer.MAX_VALUE) {
						gueltigAbIndex = this.getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
			}
				return gueltigAbIndex;
		}

		public DateUtil getGueltigAb() {
		int index = this.getGueltigAbIndex();
		return (DateUtil) this.getDataElement( index);
	}

		public void setGueltigAb(Date gueltigAb) {
		this.setDataElement( SPALTE_GUELTIG_AB, gueltigAb);
	}
		private static int personAnlegerIndex = Integer.MAX_VALUE;

		private int getPersonAnlegerIndex() {
			if (personAnlegerIndex == Integer.MAX_VALUE) {
						personAnlegerIndex = this.getObjectKeys().indexOf(SPALTE_PERSON_ANLEGER);
			}
				return personAnlegerIndex;
		}
		/**
		 * Abstract like the other reference columns, so each concrete subclass must implement all
		 * four column checks.
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getPersonAnleger() {
		int index = this.getPersonAnlegerIndex();
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setPersonAnleger(PersistentEMPSObject newObj) {
		if(newObj == null) this.setDataElement(SPALTE_PERSON_ANLEGER, null);
		else this.setDataElement(SPALTE_PERSON_ANLEGER, newObj.getId());
	}
		private static int auswirkungQualitaetIndex = Integer.MAX_VALUE;

		private int getAuswirkungQualitaetIndex() {
			if (auswirkungQualitaetIndex == Integer.MAX_VALUE) {
						auswirkungQualitaetIndex = this.getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_QUALITAET);
			}
				return auswirkungQualitaetIndex;
		}

		/**
		 * Double wrapper, so a stored null comes back as null rather than 0.
		 */
		public Double getAuswirkungQualitaet() {
		int index = this.getAuswirkungQualitaetIndex();
		return (Double) this.getDataElement( index);
	}

		public void setAuswirkungQualitaet(Double auswirkungQualitaet) {
		this.setDataElement( SPALTE_AUSWIRKUNG_QUALITAET, auswirkungQualitaet);
	}
		private static int auswirkungKostenIndex = Integer.MAX_VALUE;

		private int getAuswirkungKostenIndex() {
			if (auswirkungKostenIndex == Integer.MAX_VALUE) {
						auswirkungKostenIndex = this.getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_KOSTEN);
			}
				return auswirkungKostenIndex;
		}

		public Double getAuswirkungKosten() {
		int index = this.getAuswirkungKostenIndex();
		return (Double) this.getDataElement( index);
	}

		public void setAuswirkungKosten(Double auswirkungKosten) {
		this.setDataElement( SPALTE_AUSWIRKUNG_KOSTEN, auswirkungKosten);
	}
		private static int auswirkungDauerIndex = Integer.MAX_VALUE;

		private int getAuswirkungDauerIndex() {
			if (auswirkungDauerIndex == Integer.MAX_VALUE) {
						auswirkungDauerIndex = this.getObjectKeys().indexOf(SPALTE_AUSWIRKUNG_DAUER);
			}
				return auswirkungDauerIndex;
		}

		public Long getAuswirkungDauer() {
		int index = this.getAuswirkungDauerIndex();
		return (Long) this.getDataElement( index);
	}

		public void setAuswirkungDauer(Long auswirkungDauer) {
		this.setDataElement( SPALTE_AUSWIRKUNG_DAUER, auswirkungDauer);
	}
		private static int statusIndex = Integer.MAX_VALUE;

		private int getStatusIndex() {
			if (statusIndex == Integer.MAX_VALUE) {
						statusIndex = this.getObjectKeys().indexOf(SPALTE_STATUS);
			}
				return statusIndex;
		}

		public String getStatus() {
		int index = this.getStatusIndex();
		return (String) this.getDataElement( index);
	}

		public void setStatus(String status) {
		this.setDataElement( SPALTE_STATUS, status);
	}
		private static int beeinflussbarIndex = Integer.MAX_VALUE;

		private int getBeeinflussbarIndex() {
			if (beeinflussbarIndex == Integer.MAX_VALUE) {
						beeinflussbarIndex = this.getObjectKeys().indexOf(SPALTE_BEEINFLUSSBAR);
			}
				return beeinflussbarIndex;
		}

		/**
		 * The stored Boolean is unboxed to a primitive, so a null in beeinflussbar makes this
		 * getter throw NullPointerException.
		 */
		public boolean getBeeinflussbar() {
		int index = this.getBeeinflussbarIndex();
		return (Boolean) this.getDataElement( index);
	}

		/**
		 * Autoboxes the primitive, so this setter can never store null for the column.
		 */
		public void setBeeinflussbar(boolean beeinflussbar) {
		this.setDataElement( SPALTE_BEEINFLUSSBAR, beeinflussbar);
	}
		private static int eintrittswahrscheinlichkeitIndex = Integer.MAX_VALUE;

		private int getEintrittswahrscheinlichkeitIndex() {
			if (eintrittswahrscheinlichkeitIndex == Integer.MAX_VALUE) {
						eintrittswahrscheinlichkeitIndex = this.getObjectKeys().indexOf(SPALTE_EINTRITTSWAHRSCHEINLICHKEIT);
			}
				return eintrittswahrscheinlichkeitIndex;
		}

		/**
		 * Also unboxes: a null eintrittswahrscheinlichkeit throws NullPointerException instead of
		 * returning 0.
		 */
		public long getEintrittswahrscheinlichkeit() {
		int index = this.getEintrittswahrscheinlichkeitIndex();
		return (Long) this.getDataElement( index);
	}

		public void setEintrittswahrscheinlichkeit(long eintrittswahrscheinlichkeit) {
		this.setDataElement( SPALTE_EINTRITTSWAHRSCHEINLICHKEIT, eintrittswahrscheinlichkeit);
	}
		private static int beschreibungIndex = Integer.MAX_VALUE;

		private int getBeschreibungIndex() {
			if (beschreibungIndex == Integer.MAX_VALUE) {
						beschreibungIndex = this.getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
			}
				return beschreibungIndex;
		}

		/**
		 * Overrides the inherited getBeschreibung so callers working with the supertype read the
		 * beschreibung column.
		 */
		@Override
		public String getBeschreibung() {
		int index = this.getBeschreibungIndex();
		return (String) this.getDataElement( index);
	}

		public void setBeschreibung(String beschreibung) {
		this.setDataElement( SPALTE_BESCHREIBUNG, beschreibung);
	}
		private static int istChanceIndex = Integer.MAX_VALUE;

		private int getIstChanceIndex() {
			if (istChanceIndex == Integer.MAX_VALUE) {
						istChanceIndex = this.getObjectKeys().indexOf(SPALTE_IST_CHANCE);
			}
				return istChanceIndex;
		}

		/**
		 * Unboxes like getBeeinflussbar, so ist_chance must not be null when read.
		 */
		public boolean getIstChance() {
		int index = this.getIstChanceIndex();
		return (Boolean) this.getDataElement( index);
	}

		public void setIstChance(boolean istChance) {
		this.setDataElement( SPALTE_IST_CHANCE, istChance);
	}
		private static int nameIndex = Integer.MAX_VALUE;

		private int getNameIndex() {
			if (nameIndex == Integer.MAX_VALUE) {
						nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
			}
				return nameIndex;
		}

		/**
		 * Overrides the inherited getName, returning the name column as stored, possibly null.
		 */
		@Override
		public String getName() {
		int index = this.getNameIndex();
		return (String) this.getDataElement( index);
	}

		public void setName(String name) {
		this.setDataElement( SPALTE_NAME, name);
	}
		private static int verantwortlichIdIndex = Integer.MAX_VALUE;

		private int getVerantwortlichIdIndex() {
			if (verantwortlichIdIndex == Integer.MAX_VALUE) {
						verantwortlichIdIndex = this.getObjectKeys().indexOf(SPALTE_VERANTWORTLICH_ID);
			}
				return verantwortlichIdIndex;
		}
		public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlichId(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getVerantwortlichId() {
		int index = this.getVerantwortlichIdIndex();
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setVerantwortlichId(PersistentEMPSObject newObj) {
		if(newObj == null) this.setDataElement(SPALTE_VERANTWORTLICH_ID, null);
		else this.setDataElement(SPALTE_VERANTWORTLICH_ID, newObj.getId());
	}
		private static int projektelementIdIndex = Integer.MAX_VALUE;

		private int getProjektelementIdIndex() {
			if (projektelementIdIndex == Integer.MAX_VALUE) {
						projektelementIdIndex = this.getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
			}
				return projektelementIdIndex;
		}
		public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getProjektelementId() {
		int index = this.getProjektelementIdIndex();
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) this.setDataElement(SPALTE_PROJEKTELEMENT_ID, null);
		else this.setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
	}
}
