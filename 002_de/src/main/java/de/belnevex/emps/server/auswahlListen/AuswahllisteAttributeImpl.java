/*
 * Describes one column of a selection-list table. The column name serves as both display name and
 * database name, and the column is always reported as neither unique nor translatable. Nullability
 * and Java type are looked up on every call from the shared type information singleton, keyed by
 * table and column.
 */
package de.belnevex.emps.server.auswahlListen;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

final class AuswahllisteAttributeImpl
implements AuswahllisteAttribute {

    private final String attribute;
    private final String tableName;

    public AuswahllisteAttributeImpl(final String attribute, final String tableName) {
        this.attribute = attribute;
        this.tableName = tableName;
    }

    @Override
    public boolean isUnique() {
        return false;
    }

    @Override
    public boolean isTranslatable() {
        return false;
    }

    @Override
    public boolean isNotNull() {
        return AdmileoTypeInformation.getInstance().isAttributeNotNull(tableName, attribute );
    }

    @Override
    public String getDisplayName() {
        return this.attribute;
    }

    @Override
    public String getDatabaseName() {
        return this.attribute;
    }

    @Override
    public Class getDataType() {
        return AdmileoTypeInformation.getInstance().getAttributeType(tableName, attribute);
    }
}
