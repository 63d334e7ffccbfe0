/*
 * Holds one row of the a_country table, with typed getters and setters over the persistent data
 * elements, plus a parallel deletion check across eleven table/column pairs that point at a
 * country. Getters find their column through a static index that is looked up once in
 * getObjectKeys() and then reused, while setters address the column by name. In checkDeletion each
 * referencing table gets its own RecursiveAction. The action loads the dependent rows, asks each
 * dependent bean for a result entry and recurses into that dependent only when the entry was
 * accepted. The superclass check runs after all of these actions have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because subclasses must supply the deletion entries for this row's own references,
 * continent_id and waehrung_id; every column accessor here rests on getObjectKeys(),
 * getDataElement and setDataElement from the superclass.
 */
public abstract class ACountryBean extends PersistentAdmileoObject implements ACountryBeanConstants  {

	/**
	 * Fills currentObjectEntry with one child per dependent row that blocks or is affected by
	 * deleting this country, and descends recursively through accepted children; results are
	 * reported only through the entry tree, nothing is returned.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async job stops before any action is created, so neither the dependents nor
		// the superclass check run.
		if (getAsync().isCancelled()) {
			return ;
		}
		// Each element covers one referencing table and column; they are independent and run
		// together at invokeAll below.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Resolves the persistent type for table adresse and loads, in one greedy list,
				// the rows given by its dependency on column a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("adresse"), getDependancy(getTypeForTable("adresse"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					// Cancellation is checked before each dependent, so a cancel partway through
					// leaves the children already added in the entry and skips the rest of this
					// table.
					if(getAsync().isCancelled()) {
						return;
					}
					// The cast relies on every object loaded for the adresse type being an
					// AdresseBean; the bean itself decides what entry its a_country_id reference
					// yields.
					DeletionCheckResultEntry child = ((AdresseBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					// The child is only explored further when addChild reports true, so a rejected
					// entry gets no recursive check of its own dependents.
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for bankholiday rows via a_country_id, each checked through
				// BankholidayBean.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bankholiday"), getDependancy(getTypeForTable("bankholiday"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((BankholidayBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for cti_konnektor rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cti_konnektor"), getDependancy(getTypeForTable("cti_konnektor"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((CtiKonnektorBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for ortsvorwahlen rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ortsvorwahlen"), getDependancy(getTypeForTable("ortsvorwahlen"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((OrtsvorwahlenBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for person rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PersonBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Unlike most tables here, plz refers to the country through column country_id, so
				// both the dependency lookup and the bean method use the CountryId variant.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plz"), getDependancy(getTypeForTable("plz"), "country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PlzBean)o).checkDeletionForColumnCountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// projektelement also uses column country_id and checkDeletionForColumnCountryId.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((ProjektelementBean)o).checkDeletionForColumnCountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for state rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("state"), getDependancy(getTypeForTable("state"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((StateBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for telefonnummer rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("telefonnummer"), getDependancy(getTypeForTable("telefonnummer"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((TelefonnummerBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for the x_country_region_country rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_country_region_country"), getDependancy(getTypeForTable("x_country_region_country"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XCountryRegionCountryBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Same scheme for the x_person_country rows via a_country_id.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_country"), getDependancy(getTypeForTable("x_person_country"), "a_country_id").getDependencies());
				for(PersistentAdmileoObject o : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((XPersonCountryBean)o).checkDeletionForColumnACountryId(currentObjectEntry);
					if(currentObjectEntry.addChild(child))
						o.checkDeletion(forkJoinPool, child);
				}
			}
		});

		// Forks all eleven actions and returns only once every one has completed, rethrowing an
		// exception thrown by any of them; the forkJoinPool parameter is not used to schedule
		// these, it is only handed on to the recursive checks.
		RecursiveAction.invokeAll(actions);
		// Called last, so the superclass check sees an entry that already holds all children found
		// for the referencing tables.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up; because the field is static, the
	 * first instance to call the getter fixes the position for all instances, which assumes every
	 * instance has the same key order. If the column is absent, indexOf gives -1, which is cached
	 * as well and not retried.
	 */
	private static int telefonInternationaleVerkehrsausscheidungszifferIndex = Integer.MAX_VALUE;
	private int getTelefonInternationaleVerkehrsausscheidungszifferIndex() {
		if(telefonInternationaleVerkehrsausscheidungszifferIndex == Integer.MAX_VALUE) {
			telefonInternationaleVerkehrsausscheidungszifferIndex = getObjectKeys().indexOf(SPALTE_TELEFON_INTERNATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER);
		}
		return telefonInternationaleVerkehrsausscheidungszifferIndex;

	}
	/**
	 * Reads the value at the cached index and casts it, so a stored value of another type fails
	 * with ClassCastException.
	 */
	public String getTelefonInternationaleVerkehrsausscheidungsziffer() {
		int index = getTelefonInternationaleVerkehrsausscheidungszifferIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Setters write by column name rather than by cached index, so they do not depend on the
	 * static index having been computed.
	 */
	public void setTelefonInternationaleVerkehrsausscheidungsziffer(String telefonInternationaleVerkehrsausscheidungsziffer) {
		setDataElement(SPALTE_TELEFON_INTERNATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER, telefonInternationaleVerkehrsausscheidungsziffer);
	}
	private static int telefonLandeskennzahlIndex = Integer.MAX_VALUE;
	private int getTelefonLandeskennzahlIndex() {
		if(telefonLandeskennzahlIndex == Integer.MAX_VALUE) {
			telefonLandeskennzahlIndex = getObjectKeys().indexOf(SPALTE_TELEFON_LANDESKENNZAHL);
		}
		return telefonLandeskennzahlIndex;

	}
	/**
	 * Returns the boxed value, so a null stored value comes back as null.
	 */
	public Integer getTelefonLandeskennzahl() {
		int index = getTelefonLandeskennzahlIndex();
		return (Integer)getDataElement(index);
	}
	public void setTelefonLandeskennzahl(Integer telefonLandeskennzahl) {
		setDataElement(SPALTE_TELEFON_LANDESKENNZAHL, telefonLandeskennzahl);
	}
	private static int defaultOrtsvorwahllaengeIndex = Integer.MAX_VALUE;
	private int getDefaultOrtsvorwahllaengeIndex() {
		if(defaultOrtsvorwahllaengeIndex == Integer.MAX_VALUE) {
			defaultOrtsvorwahllaengeIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_ORTSVORWAHLLAENGE);
		}
		return defaultOrtsvorwahllaengeIndex;

	}
	/**
	 * The stored Integer is unboxed to int, so a null value in this column throws
	 * NullPointerException here.
	 */
	public int getDefaultOrtsvorwahllaenge() {
		int index = getDefaultOrtsvorwahllaengeIndex();
		return (Integer)getDataElement(index);
	}
	/**
	 * The int argument is autoboxed to Integer before being stored.
	 */
	public void setDefaultOrtsvorwahllaenge(int defaultOrtsvorwahllaenge) {
		setDataElement(SPALTE_DEFAULT_ORTSVORWAHLLAENGE, defaultOrtsvorwahllaenge);
	}
	private static int telefonNationaleVerkehrsausscheidungszifferIndex = Integer.MAX_VALUE;
	private int getTelefonNationaleVerkehrsausscheidungszifferIndex() {
		if(telefonNationaleVerkehrsausscheidungszifferIndex == Integer.MAX_VALUE) {
			telefonNationaleVerkehrsausscheidungszifferIndex = getObjectKeys().indexOf(SPALTE_TELEFON_NATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER);
		}
		return telefonNationaleVerkehrsausscheidungszifferIndex;

	}
	public String getTelefonNationaleVerkehrsausscheidungsziffer() {
		int index = getTelefonNationaleVerkehrsausscheidungszifferIndex();
		return (String)getDataElement(index);
	}
	public void setTelefonNationaleVerkehrsausscheidungsziffer(String telefonNationaleVerkehrsausscheidungsziffer) {
		setDataElement(SPALTE_TELEFON_NATIONALE_VERKEHRSAUSSCHEIDUNGSZIFFER, telefonNationaleVerkehrsausscheidungsziffer);
	}
	private static int postTokenIndex = Integer.MAX_VALUE;
	private int getPostTokenIndex() {
		if(postTokenIndex == Integer.MAX_VALUE) {
			postTokenIndex = getObjectKeys().indexOf(SPALTE_POST_TOKEN);
		}
		return postTokenIndex;

	}
	public String getPostToken() {
		int index = getPostTokenIndex();
		return (String)getDataElement(index);
	}
	public void setPostToken(String postToken) {
		setDataElement(SPALTE_POST_TOKEN, postToken);
	}
	private static int flaggeIndex = Integer.MAX_VALUE;
	private int getFlaggeIndex() {
		if(flaggeIndex == Integer.MAX_VALUE) {
			flaggeIndex = getObjectKeys().indexOf(SPALTE_FLAGGE);
		}
		return flaggeIndex;

	}
	/**
	 * Returns the stored byte array itself; the double cast has the same effect as one.
	 */
	public byte[] getFlagge() {
		int index = getFlaggeIndex();
		return (byte[])(byte[])getDataElement(index);
	}
	public void setFlagge(byte[] flagge) {
		setDataElement(SPALTE_FLAGGE, flagge);
	}
	private static int nationalitaetIndex = Integer.MAX_VALUE;
	private int getNationalitaetIndex() {
		if(nationalitaetIndex == Integer.MAX_VALUE) {
			nationalitaetIndex = getObjectKeys().indexOf(SPALTE_NATIONALITAET);
		}
		return nationalitaetIndex;

	}
	public String getNationalitaet() {
		int index = getNationalitaetIndex();
		return (String)getDataElement(index);
	}
	public void setNationalitaet(String nationalitaet) {
		setDataElement(SPALTE_NATIONALITAET, nationalitaet);
	}
	private static int weekendDay2Index = Integer.MAX_VALUE;
	private int getWeekendDay2Index() {
		if(weekendDay2Index == Integer.MAX_VALUE) {
			weekendDay2Index = getObjectKeys().indexOf(SPALTE_WEEKEND_DAY2);
		}
		return weekendDay2Index;

	}
	/**
	 * Unboxed to int like the default area code length, so a null stored value throws
	 * NullPointerException.
	 */
	public int getWeekendDay2() {
		int index = getWeekendDay2Index();
		return (Integer)getDataElement(index);
	}
	public void setWeekendDay2(int weekendDay2) {
		setDataElement(SPALTE_WEEKEND_DAY2, weekendDay2);
	}
	private static int weekendDay1Index = Integer.MAX_VALUE;
	private int getWeekendDay1Index() {
		if(weekendDay1Index == Integer.MAX_VALUE) {
			weekendDay1Index = getObjectKeys().indexOf(SPALTE_WEEKEND_DAY1);
		}
		return weekendDay1Index;

	}
	/**
	 * Same unboxing rule as getWeekendDay2.
	 */
	public int getWeekendDay1() {
		int index = getWeekendDay1Index();
		return (Integer)getDataElement(index);
	}
	public void setWeekendDay1(int weekendDay1) {
		setDataElement(SPALTE_WEEKEND_DAY1, weekendDay1);
	}
	private static int continentIdIndex = Integer.MAX_VALUE;
	private int getContinentIdIndex() {
		if(continentIdIndex == Integer.MAX_VALUE) {
			continentIdIndex = getObjectKeys().indexOf(SPALTE_CONTINENT_ID);
		}
		return continentIdIndex;

	}
	/**
	 * Subclasses produce the entry describing this row's own reference to a continent through
	 * continent_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnContinentId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores only a Long id; a stored 42 is resolved through getObject(42), and a null
	 * id yields null without any lookup.
	 */
	protected PersistentEMPSObject getContinentId() {
		int index = getContinentIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Stores the referenced object's id, or clears the column when newObj is null.
	 */
	protected void setContinentId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_CONTINENT_ID, null);
		}
		else {
			setDataElement(SPALTE_CONTINENT_ID, newObj.getId());
		}
	}
	private static int spracheIndex = Integer.MAX_VALUE;
	private int getSpracheIndex() {
		if(spracheIndex == Integer.MAX_VALUE) {
			spracheIndex = getObjectKeys().indexOf(SPALTE_SPRACHE);
		}
		return spracheIndex;

	}
	public String getSprache() {
		int index = getSpracheIndex();
		return (String)getDataElement(index);
	}
	public void setSprache(String sprache) {
		setDataElement(SPALTE_SPRACHE, sprache);
	}
	private static int waehrungIdIndex = Integer.MAX_VALUE;
	private int getWaehrungIdIndex() {
		if(waehrungIdIndex == Integer.MAX_VALUE) {
			waehrungIdIndex = getObjectKeys().indexOf(SPALTE_WAEHRUNG_ID);
		}
		return waehrungIdIndex;

	}
	/**
	 * Subclasses produce the entry for this row's reference through waehrung_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWaehrungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getContinentId, for column waehrung_id.
	 */
	protected PersistentEMPSObject getWaehrungId() {
		int index = getWaehrungIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Mirrors setContinentId: null clears the column, otherwise the id of newObj is stored.
	 */
	protected void setWaehrungId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_WAEHRUNG_ID, null);
		}
		else {
			setDataElement(SPALTE_WAEHRUNG_ID, newObj.getId());
		}
	}
	private static int nameEnIndex = Integer.MAX_VALUE;
	private int getNameEnIndex() {
		if(nameEnIndex == Integer.MAX_VALUE) {
			nameEnIndex = getObjectKeys().indexOf(SPALTE_NAME_EN);
		}
		return nameEnIndex;

	}
	public String getNameEn() {
		int index = getNameEnIndex();
		return (String)getDataElement(index);
	}
	public void setNameEn(String nameEn) {
		setDataElement(SPALTE_NAME_EN, nameEn);
	}
	private static int codeIndex = Integer.MAX_VALUE;
	private int getCodeIndex() {
		if(codeIndex == Integer.MAX_VALUE) {
			codeIndex = getObjectKeys().indexOf(SPALTE_CODE);
		}
		return codeIndex;

	}
	/**
	 * Stored and returned as a boxed Integer, so null passes through without error.
	 */
	public Integer getCode() {
		int index = getCodeIndex();
		return (Integer)getDataElement(index);
	}
	public void setCode(Integer code) {
		setDataElement(SPALTE_CODE, code);
	}
	private static int token3Index = Integer.MAX_VALUE;
	private int getToken3Index() {
		if(token3Index == Integer.MAX_VALUE) {
			token3Index = getObjectKeys().indexOf(SPALTE_TOKEN3);
		}
		return token3Index;

	}
	public String getToken3() {
		int index = getToken3Index();
		return (String)getDataElement(index);
	}
	public void setToken3(String token3) {
		setDataElement(SPALTE_TOKEN3, token3);
	}
	private static int token2Index = Integer.MAX_VALUE;
	private int getToken2Index() {
		if(token2Index == Integer.MAX_VALUE) {
			token2Index = getObjectKeys().indexOf(SPALTE_TOKEN2);
		}
		return token2Index;

	}
	public String getToken2() {
		int index = getToken2Index();
		return (String)getDataElement(index);
	}
	public void setToken2(String token2) {
		setDataElement(SPALTE_TOKEN2, token2);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;

	}
	/**
	 * Overrides the superclass getName with the value of column name; name_en is kept in a
	 * separate column.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
