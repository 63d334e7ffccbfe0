/*
 * Abstract base for adresse rows: it exposes the foreign-key columns a_country_id and plz_id as
 * resolved objects and the remaining columns as String or boolean values. Each getter reads at a
 * column position looked up once in the inherited key list and cached in a static field, while
 * each setter writes by column name. Its deletion check walks two kinds of dependent rows in
 * parallel, cost_booking through lieferadresse_id and x_object_adresse through adresse_id. Each
 * dependent judges itself, the walk recurses into accepted ones, and only then is the superclass
 * check called.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AdresseBean extends PersistentAdmileoObject implements AdresseBeanConstants{
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returning before the actions are built means a cancelled check adds no children and
		// skips the superclass check.
		if(getAsync().isCancelled())
			return;

		final List<RecursiveAction> actions = new ArrayList<>();

		// There is one action per dependent table. invokeAll runs both, and both add children to
		// the same currentObjectEntry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The dependency of cost_booking on column lieferadresse_id supplies the
					// collection that getGreedyList turns into the rows to check.
					for (final PersistentAdmileoObject cost_booking : getGreedyList(getTypeForTable("cost_booking"),
							getDependancy(getTypeForTable("cost_booking"), "lieferadresse_id").getDependencies())) {
						if(getAsync().isCancelled())
							return;

						// The dependent decides how it is affected through its own per-column
						// hook, here the one for lieferadresse_id, and addChild then offers the
						// result to currentObjectEntry.
						final DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnLieferadresseId(currentObjectEntry);

						// A false result from addChild stops the walk at this row, so its own
						// dependents are not examined.
						if(currentObjectEntry.addChild(child)) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (final PersistentAdmileoObject x_object_adresse : getGreedyList(getTypeForTable("x_object_adresse"),
							getDependancy(getTypeForTable("x_object_adresse"), "adresse_id").getDependencies())) {
						// A cancellation seen mid-loop ends this action only; the other action and
						// the superclass call still run.
						if(getAsync().isCancelled())
							return;

						final DeletionCheckResultEntry child = ((XObjectAdresseBean) x_object_adresse).checkDeletionForColumnAdresseId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							x_object_adresse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// invokeAll forks both actions and waits for both. The superclass check therefore starts
		// only after all dependents have been visited or a loop was cut short by cancellation.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the a_country_id position, shared by all instances, with Integer.MAX_VALUE
	 * meaning not yet looked up; each index field below uses the same sentinel. If getObjectKeys
	 * lacks the name, the -1 from indexOf is cached, because only MAX_VALUE triggers a lookup.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex() {
		if (AdresseBean.aCountryIdIndex == Integer.MAX_VALUE) {
			AdresseBean.aCountryIdIndex = this.getObjectKeys().indexOf("a_country_id");
		}
		return AdresseBean.aCountryIdIndex;
	}

	/**
	 * Subclasses implement this hook. It would be called in the way checkDeletion above calls the
	 * hooks of cost_booking and x_object_adresse, by a bean whose deletion walk reaches adresse
	 * rows through a_country_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getACountryId() {
		final int index = this.getACountryIdIndex();
		final Long id = (Long) this.getDataElement(index);
		// An unset country id gives null; otherwise the result of getObject is returned as is.
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'a_country_id' mit der automatischen
	 * Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setACountryId(final PersistentEMPSObject newObj) {
		// The column is named by a literal here. Clearing stores null, otherwise the id of newObj
		// is stored, and true marks the foreign-key write as in the other foreign-key setters of
		// these beans.
		if(newObj == null) {
			setDataElement("a_country_id", null, true);
		}
		else {
			setDataElement("a_country_id", newObj.getId(), true);
		}
	}

	private static int isPostfachAdresseIndex = Integer.MAX_VALUE;

	private int getIsPostfachAdresseIndex() {
		if (AdresseBean.isPostfachAdresseIndex == Integer.MAX_VALUE) {
			AdresseBean.isPostfachAdresseIndex = this.getObjectKeys().indexOf("is_postfach_adresse");
		}
		return AdresseBean.isPostfachAdresseIndex;
	}

	public boolean getIsPostfachAdresse() {
		final int index = this.getIsPostfachAdresseIndex();
		// A null is_postfach_adresse value makes the Boolean unboxing throw NullPointerException.
		return (Boolean) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'is_postfach_adresse'
	 *
	 * @param isPostfachAdresse
	 */
	public void setIsPostfachAdresse(final boolean isPostfachAdresse) {
		this.setDataElement("is_postfach_adresse", isPostfachAdresse, false);
	}

	private static int name1Index = Integer.MAX_VALUE;

	private int getName1Index() {
		if (AdresseBean.name1Index == Integer.MAX_VALUE) {
			AdresseBean.name1Index = this.getObjectKeys().indexOf("name1");
		}
		return AdresseBean.name1Index;
	}

	public String getName1() {
		final int index = this.getName1Index();
		// name1, name2 and name3 are separate columns, each with its own cached index, and no
		// setter links them.
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'name1'
	 *
	 * @param name1
	 */
	public void setName1(final String name1) {
		this.setDataElement("name1", name1, false);
	}

	private static int name2Index = Integer.MAX_VALUE;

	private int getName2Index() {
		if (AdresseBean.name2Index == Integer.MAX_VALUE) {
			AdresseBean.name2Index = this.getObjectKeys().indexOf("name2");
		}
		return AdresseBean.name2Index;
	}

	public String getName2() {
		final int index = this.getName2Index();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'name2'
	 *
	 * @param name2
	 */
	public void setName2(final String name2) {
		this.setDataElement("name2", name2, false);
	}

	private static int name3Index = Integer.MAX_VALUE;

	private int getName3Index() {
		if (AdresseBean.name3Index == Integer.MAX_VALUE) {
			AdresseBean.name3Index = this.getObjectKeys().indexOf("name3");
		}
		return AdresseBean.name3Index;
	}

	public String getName3() {
		final int index = this.getName3Index();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'name3'
	 *
	 * @param name3
	 */
	public void setName3(final String name3) {
		this.setDataElement("name3", name3, false);
	}

	private static int ortIndex = Integer.MAX_VALUE;

	private int getOrtIndex() {
		if (AdresseBean.ortIndex == Integer.MAX_VALUE) {
			AdresseBean.ortIndex = this.getObjectKeys().indexOf("ort");
		}
		return AdresseBean.ortIndex;
	}

	public String getOrt() {
		final int index = this.getOrtIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'ort'
	 *
	 * @param ort
	 */
	public void setOrt(final String ort) {
		this.setDataElement("ort", ort, false);
	}

	private static int plzIdIndex = Integer.MAX_VALUE;

	private int getPlzIdIndex() {
		if (AdresseBean.plzIdIndex == Integer.MAX_VALUE) {
			AdresseBean.plzIdIndex = this.getObjectKeys().indexOf("plz_id");
		}
		return AdresseBean.plzIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPlzId() {
		final int index = this.getPlzIdIndex();
		final Long id = (Long) this.getDataElement(index);
		// plz_id holds a reference that getObject resolves on each read, while plz_text below is a
		// free String column. Neither setter updates the other column.
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'plz_id' mit der automatischen
	 * Pflege der Fremdschlüsselreferenzen
	 *
	 * @param newObj
	 */
	protected void setPlzId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("plz_id", null, true);
		}
		else {
			setDataElement("plz_id", newObj.getId(), true);
		}
	}

	private static int plzTextIndex = Integer.MAX_VALUE;

	private int getPlzTextIndex() {
		if (AdresseBean.plzTextIndex == Integer.MAX_VALUE) {
			AdresseBean.plzTextIndex = this.getObjectKeys().indexOf("plz_text");
		}
		return AdresseBean.plzTextIndex;
	}

	public String getPlzText() {
		final int index = this.getPlzTextIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'plz_text'
	 *
	 * @param plzText
	 */
	public void setPlzText(final String plzText) {
		this.setDataElement("plz_text", plzText, false);
	}

	/**
	 * postfach, postfach_ort and postfach_plz are written independently of is_postfach_adresse,
	 * and none of their setters checks that flag.
	 */
	private static int postfachIndex = Integer.MAX_VALUE;

	private int getPostfachIndex() {
		if (AdresseBean.postfachIndex == Integer.MAX_VALUE) {
			AdresseBean.postfachIndex = this.getObjectKeys().indexOf("postfach");
		}
		return AdresseBean.postfachIndex;
	}

	public String getPostfach() {
		final int index = this.getPostfachIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'postfach'
	 *
	 * @param postfach
	 */
	public void setPostfach(final String postfach) {
		this.setDataElement("postfach", postfach, false);
	}

	private static int postfachOrtIndex = Integer.MAX_VALUE;

	private int getPostfachOrtIndex() {
		if (AdresseBean.postfachOrtIndex == Integer.MAX_VALUE) {
			AdresseBean.postfachOrtIndex = this.getObjectKeys().indexOf("postfach_ort");
		}
		return AdresseBean.postfachOrtIndex;
	}

	public String getPostfachOrt() {
		final int index = this.getPostfachOrtIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'postfach_ort'
	 *
	 * @param postfachOrt
	 */
	public void setPostfachOrt(final String postfachOrt) {
		this.setDataElement("postfach_ort", postfachOrt, false);
	}

	private static int postfachPlzIndex = Integer.MAX_VALUE;

	private int getPostfachPlzIndex() {
		if (AdresseBean.postfachPlzIndex == Integer.MAX_VALUE) {
			AdresseBean.postfachPlzIndex = this.getObjectKeys().indexOf("postfach_plz");
		}
		return AdresseBean.postfachPlzIndex;
	}

	public String getPostfachPlz() {
		final int index = this.getPostfachPlzIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'postfach_plz'
	 *
	 * @param postfachPlz
	 */
	public void setPostfachPlz(final String postfachPlz) {
		this.setDataElement("postfach_plz", postfachPlz, false);
	}

	private static int stadtteilIndex = Integer.MAX_VALUE;

	private int getStadtteilIndex() {
		if (AdresseBean.stadtteilIndex == Integer.MAX_VALUE) {
			AdresseBean.stadtteilIndex = this.getObjectKeys().indexOf("stadtteil");
		}
		return AdresseBean.stadtteilIndex;
	}

	public String getStadtteil() {
		final int index = this.getStadtteilIndex();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'stadtteil'
	 *
	 * @param stadtteil
	 */
	public void setStadtteil(final String stadtteil) {
		this.setDataElement("stadtteil", stadtteil, false);
	}

	private static int street1Index = Integer.MAX_VALUE;

	private int getStreet1Index() {
		if (AdresseBean.street1Index == Integer.MAX_VALUE) {
			AdresseBean.street1Index = this.getObjectKeys().indexOf("street1");
		}
		return AdresseBean.street1Index;
	}

	public String getStreet1() {
		final int index = this.getStreet1Index();
		return (String) this.getDataElement(index);
	}

	/**
	 * * Setter fuer die Datenbank-Spalte 'street1'
	 *
	 * @param street1
	 */
	public void setStreet1(final String street1) {
		// Writes only street1, and the false flag marks it as a plain column write.
		this.setDataElement("street1", street1, false);
	}
}
