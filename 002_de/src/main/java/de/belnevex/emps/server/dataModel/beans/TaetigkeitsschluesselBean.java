/*
 * Maps the columns of one activity-key row onto typed getters and setters over the data array
 * inherited from PersistentAdmileoObject. Each getter finds its column's position once with
 * getObjectKeys().indexOf, caches it in a static field, then reads getDataElement at that index
 * and casts. Setters write by column name through setDataElement. The project subtype reference is
 * stored as an id: its setter passes true as the third argument, the other setters pass false. The
 * valid-from and valid-to setters pass the date through DateUtil.getOnlyDate before storing it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Date;

/**
 * Persistent bean for an activity key (Tätigkeitsschlüssel) of a project subtype.
 */
public abstract class TaetigkeitsschluesselBean extends PersistentAdmileoObject implements TaetigkeitsschluesselBeanConstants {

	/**
	 * Static, so one index is shared by every instance. Integer.MAX_VALUE marks it as not yet
	 * looked up, because indexOf never returns that value.
	 */
	private static int defaultKeyIndex = Integer.MAX_VALUE;

	private int getDefaultKeyIndex() {
		// A column missing from getObjectKeys() caches -1, which is not MAX_VALUE and so is never
		// looked up again.
		if (defaultKeyIndex == Integer.MAX_VALUE) {
			defaultKeyIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_KEY);
		}

		return defaultKeyIndex;
	}

	public boolean getDefaultKey() {
		int index = getDefaultKeyIndex();

		// The cast unboxes the value, so a null stored value throws NullPointerException here.
		return (boolean) getDataElement(index);
	}

	public void setDefaultKey(final boolean defaultKey) {
		setDataElement(SPALTE_DEFAULT_KEY, defaultKey, false);
	}


	private static int descriptionIndex = Integer.MAX_VALUE;

	private int getDescriptionIndex() {
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf(SPALTE_DESCRIPTION);
		}

		return descriptionIndex;
	}

	public String getDescription() {
		int index = getDescriptionIndex();

		return (String) getDataElement(index);
	}

	public void setDescription(final String description) {
		setDataElement(SPALTE_DESCRIPTION, description, false);
	}


	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();

		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}


	private static int projektUntertypIdIndex = Integer.MAX_VALUE;

	private int getProjektUntertypIdIndex() {
		if (projektUntertypIdIndex == Integer.MAX_VALUE) {
			projektUntertypIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_UNTERTYP_ID);
		}

		return projektUntertypIdIndex;
	}

	protected PersistentEMPSObject getProjektUntertypId() {
		int index = getProjektUntertypIdIndex();

		// The column stores only the id; the object is resolved on each call.
		final Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * A null argument clears the column; otherwise only newObj's id is stored and
	 * getProjektUntertypId resolves it again on each read.
	 */
	protected void setProjektUntertypId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_UNTERTYP_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKT_UNTERTYP_ID, newObj.getId(), true);
		}
	}


	private static int tokenIndex = Integer.MAX_VALUE;

	private int getTokenIndex() {
		if (tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}

		return tokenIndex;
	}

	public String getToken() {
		int index = getTokenIndex();

		return (String) getDataElement(index);
	}

	public void setToken(final String token) {
		setDataElement(SPALTE_TOKEN, token, false);
	}


	private static int validFromIndex = Integer.MAX_VALUE;

	private int getValidFromIndex() {
		if (validFromIndex == Integer.MAX_VALUE) {
			validFromIndex = getObjectKeys().indexOf(SPALTE_VALID_FROM);
		}

		return validFromIndex;
	}

	/**
	 * The object store hands date columns over as DateUtil.
	 */
	public DateUtil getValidFrom() {
		int index = getValidFromIndex();

		return (DateUtil) getDataElement(index);
	}

	public void setValidFrom(final Date validFrom) {
		// A null date is stored as null; any other date is wrapped in DateUtil and cut by
		// getOnlyDate before it is stored.
		setDataElement(SPALTE_VALID_FROM, validFrom != null ? new DateUtil(validFrom).getOnlyDate() : null, false);
	}


	private static int validToIndex = Integer.MAX_VALUE;

	private int getValidToIndex() {
		if (validToIndex == Integer.MAX_VALUE) {
			validToIndex = getObjectKeys().indexOf(SPALTE_VALID_TO);
		}

		return validToIndex;
	}

	public DateUtil getValidTo() {
		int index = getValidToIndex();

		return (DateUtil) getDataElement(index);
	}

	public void setValidTo(final Date validTo) {
		// Same conversion as setValidFrom, so both validity columns hold values of the same form.
		setDataElement(SPALTE_VALID_TO, validTo != null ? new DateUtil(validTo).getOnlyDate() : null, false);
	}

}
