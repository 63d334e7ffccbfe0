/*
 * Models a postal address stored in a persistence bean and linked to owners such as companies
 * through XObjectAdresse records. The setters keep the field sets apart: a Plz reference rules out
 * a free-text postcode, place and country, and a post-box address rules out the street fields.
 * fireObjectChange is the hub on the server side. It reads the old value before the bean applies a
 * change, tells every linked dependant, and writes a logbook entry for each linked Company when a
 * logged attribute really changes. Removal first removes the links, then deletes the address
 * itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.IAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class Adresse extends de.belnevex.emps.server.dataModel.beans.AdresseBean implements IAdresse {

        /**
         * Default separator used by the one-argument getFormattedAdresse overload.
         */
        private static String LINEBREAK_PLAIN = "\n";
        /**
         * Maps each column name whose changes are written to the company logbook to the label
         * stored in the entry. Columns absent from this map are never logged by fireObjectChange.
         */
        private static final Map<String, String> loggedAttributes = new HashMap<>();

        static {
                loggedAttributes.put("name1", tr("Name 1"));
                loggedAttributes.put("name2", tr("Name 2"));
                loggedAttributes.put("name3", tr("Name 3"));
                loggedAttributes.put("street1", tr("Straße"));
                loggedAttributes.put("plz_id", tr("PLZ"));
                loggedAttributes.put("plz_text", tr("PLZ"));
                loggedAttributes.put("ort", tr("Ort"));
                loggedAttributes.put("postfach", tr("Postfach"));
                loggedAttributes.put("postfach_plz", tr("PLZ"));
                loggedAttributes.put("postfach_ort", tr("Ort"));
                loggedAttributes.put("stadtteil", tr("Stadtteil"));
                loggedAttributes.put("a_country_id", tr("Land"));
                loggedAttributes.put("is_postfach_adresse", tr("Postfachadresse"));
        }


        /**
         * Identity helper that returns its argument unchanged, so the map values are the German
         * labels exactly as written.
         */
        private static String tr(String tr) {return tr;}


        /**
         * Returns the Plz, the owning Company and every XObjectAdresse link, skipping null
         * references. A Company reached through a link can appear twice, because the list does not
         * remove duplicates.
         */
        @Override
        protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
                List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();
                if (this.getPlz() != null) {
                        collection.add(getPlz());
                }
                if (getCompany() != null) {
                        collection.add(getCompany());
                }
                for ( PersistentEMPSObject object : getXObjectAdressen()) {
                        collection.add(object);
                }
                return collection;
        }

        /**
         * Off the server it only forwards the call. On the server it removes all links first, so
         * no XObjectAdresse still points at the address when the address is deleted.
         */
        @Override
        public void removeFromSystem() {
                if (!isServer()) {
                        executeOnServer();
                } else {
                        // Removes from a snapshot of the links taken before any removal, so the
                        // loop does not walk the lazy list while it changes.
                        Collection<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
                        toBeRemoved.addAll(getXObjectAdressen());
                        for (PersistentEMPSObject obj : toBeRemoved) {
                                obj.removeFromSystem();
                        }
                        Runnable runnable = () -> {
                                deleteObject();
                        };
                        // A JDBC store defers deleteObject through invokeLater; any other store
                        // deletes at once.
                        if (getObjectStore() instanceof JDBCObjectStore) {
                                ((JDBCObjectStore)getObjectStore()).invokeLater(runnable);
                        } else {
                                runnable.run();
                        }
                }
        }

        @Override
        public String getName() {
                return getName1();
        }

        @Override
        public boolean hasTelefonnummern() {
                return true;
        }

        public String getFormattedAdresse(boolean includeName) {
                return getFormattedAdresse(LINEBREAK_PLAIN, includeName);
        }

        /**
         * Output order is name, street, then either the Plz's code, city and country or the
         * free-text postcode, place and country. With a Plz and the default separator, "Müller",
         * "Hauptstr. 1" and 12345 Bonn give "Müller\nHauptstr. 1\n12345 Bonn\n" followed by the
         * country name.
         */
        public String getFormattedAdresse(String seperator, boolean includeName) {

                StringBuffer adresse = new StringBuffer();
                if (includeName && getName() != null) {
                        adresse.append(getName());
                        adresse.append(seperator);
                }
                if (getStreet1() != null) {
                        adresse.append(getStreet1());
                        adresse.append(seperator);
                }

                // A set Plz supplies postcode, city and country through its state, and the
                // free-text fields are ignored. setPlz has already cleared them.
                if (getPlz() != null) {
                        adresse.append(getPlz().getPlz());
                        adresse.append(" ");
                        adresse.append(getPlz().getCity());
                        adresse.append(seperator);
                        adresse.append(getPlz().getState().getCountry().getName());
                } else {
                        if (getPlzText() != null) {
                                adresse.append(getPlzText());
                                adresse.append(" ");
                        }
                        if (getOrt() != null) {
                                adresse.append(getOrt());
                                adresse.append(seperator);
                        }
                        if (getCountry() != null) {
                                adresse.append(getCountry().getName());
                        }
                }

                return adresse.toString();

        }

        /**
         * Never returns null: a missing value comes back as "".
         */
        @Override
        public String getName2() {
                return super.getName2() != null ? super.getName2() : "";
        }

        @Override
        public String getName3() {
                return super.getName3() != null ? super.getName3() : "";
        }

        public Plz getPlz() {
                return (Plz) super.getPlzId();
        }

        /**
         * A non-null Plz clears the free-text postcode, place and country. Those setters call
         * setPlz(null) only for non-null values, so clearing them with null does not loop back
         * here.
         */
        @Override
        public void setPlz(Plz plz) {

                if (plz != null) {
                        setPlzText(null);
                        setOrt(null);
                        setCountry(null);
                }

                super.setPlzId(plz);

        }

        /**
         * true clears the street and all normal address fields, false clears the three post-box
         * fields, so only one variant ever holds data. The flag itself is stored last.
         */
        @Override
        public void setIsPostfachAdresse(boolean isPostfachAdresse) {
                if (isPostfachAdresse) {
                        setStreet1(null);
                        // Calls the bean setter directly rather than the overridden setPlz.
                        setPlzId(null);
                        setCountry(null);
                        setPlzText(null);
                        setOrt(null);
                }
                else {
                        setPostfach(null);
                        setPostfachPlz(null);
                        setPostfachOrt(null);
                }
                super.setIsPostfachAdresse(isPostfachAdresse);
        }

        /**
         * Giving a free-text postcode drops any Plz reference. The same rule holds for setOrt and
         * setCountry.
         */
        @Override
        public void setPlzText(String plzText) {
                if (plzText != null) {
                        setPlz(null);
                }

                super.setPlzText(plzText);
        }

        @Override
        public void setOrt(String ort) {
                if (ort != null) {
                        setPlz(null);
                }
                super.setOrt(ort);
        }

        public Country getCountry() {
                return (Country) super.getACountryId();
        }

        @Override
        public void setCountry(Country country) {
                if (country != null) {
                        setPlz(null);
                }
                super.setACountryId(country);
        }

        /**
         * Only the first link is checked. The result is null when there are no links or when the
         * first linked object is not a Company.
         */
        public Company getCompany() {
                PersistentEMPSObject obj = (getXObjectAdressen().size() > 0) ? getXObjectAdressen().get(0).getObject() : null;
                if (obj instanceof Company) {
                        return (Company) obj;
                }

                return null;
        }

        /**
         * Builds an HTML tooltip from the raw name fields, using the bean getters so that an unset
         * name adds nothing rather than an empty line.
         */
        @Override
        public String getToolTipText() {
                String s = "";

                s += "<html>";
                s += (super.getName1() != null) ? (super.getName1() + "<br>") : "";
                s += (super.getName2() != null) ? (super.getName2() + "<br>") : "";
                s += (super.getName3() != null) ? (super.getName3() + "<br>") : "";
                s += (this.getStreet1() != null) ? (this.getStreet1() + "<br>") : "";
                s += (this.getPlz() != null) ? (this.getPlz() + " " + this.getPlz().getCity()) : "";
                s += "</html>";

                return s;
        }

        /**
         * Loads the XObjectAdresse dependants into a fresh, modifiable list.
         */
        private List<PersistentEMPSObject> getAllDependants() {
                List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
                for (PersistentEMPSObject object : getLazyList(de.belnevex.emps.server.dataModel.XObjectAdresse.class,
                        getDependants(de.belnevex.emps.server.dataModel.XObjectAdresse.class))) {
                        ret.add(object);
                }
                return ret;
        }

        /**
         * The old value is read before super applies the change, and the new one after. Attributes
         * ending in "_id" that hold a Long are resolved to the referenced object's string form, so
         * "plz_id" logs the postcode object, not the number.
         */
        @Override
        public void fireObjectChange(String attribute, Object newValue) {
                String valueBefore = null;
                boolean isLink = false;
                // valueBefore stays null off the server or for attributes that are not listed, and
                // that later suppresses logging. String.valueOf turns a null old value into
                // "null", so that case is still logged.
                if (isServer() && loggedAttributes.containsKey(attribute)) {
                        Object dataElement = getDataElement(attribute);
                        isLink = attribute.toLowerCase().endsWith("_id");
                        if (isLink && dataElement instanceof Long) {
                                valueBefore = String.valueOf(getObject(((Long)dataElement).longValue()));
                        }
                        else {
                                valueBefore = String.valueOf(dataElement);
                        }
                }

                super.fireObjectChange(attribute, newValue);

                if (isServer()) {

                        // Every dependant gets a virtual change event, whether or not the
                        // attribute is logged.
                        for (PersistentEMPSObject p : getAllDependants()) {
                                getObjectStore().fireVirtualObjectChange(p.getId(), "in adresse hat sich: " + attribute + " geändert", null);
                        }

                        String valueFuture;
                        if (isLink && newValue instanceof Long) {
                                valueFuture = String.valueOf(getObject(((Long)newValue).longValue()));
                        }
                        else {
                                valueFuture = String.valueOf(newValue);
                        }

                        // Example: "ort" changing from "Bonn" to "Köln" writes, for each linked
                        // Company, a logbook row with attribute "@TARGET@Ort", before "Bonn",
                        // future "Köln". Equal string forms write nothing.
                        if (valueBefore != null && !ObjectUtils.equals(valueBefore, valueFuture)) {

                                for (de.belnevex.emps.server.dataModel.XObjectAdresse xoa :
                                        this.getXObjectAdressen()) {
                                        if (xoa.getObject() instanceof Company) {
                                                                Company company = (Company)xoa.getObject();
                                                        Map<String, Object> elementData = new HashMap<String, Object>();
                                                        elementData.put("attribute", "@TARGET@" + loggedAttributes.get(attribute));
                                                        elementData.put("before", valueBefore);
                                                        elementData.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());
                                                        elementData.put("date", getServerDate());
                                                        elementData.put("future", valueFuture);
                                                        elementData.put("object_id", company.getId());
                                                        elementData.put("person", "" + getThreadContext());
                                                        getObjectStore().createObject("logbook", elementData, this);
                                                }

                                }
                        }

                }
        }

        @Override
        public String getLandPlzOrtStadtteil() {
                return IAdresse.getLandPlzOrtStadtteil(getIsPostfachAdresse(), getPlz(), getStadtteil(), getCountry(), getPlzText(), getOrt(), getPostfach(), getPostfachPlz(), getPostfachOrt());
        }

        /**
         * Telephone numbers, country and Plz are added in that order before the bean's own inline
         * objects. Country and Plz are added even when null.
         */
        @Override
        public Collection<? extends PersistentEMPSObject> getInlineObjects() {
                List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
                ret.addAll(getTelefonNummern());
                ret.add(getCountry());
                ret.add(getPlz());
                ret.addAll(super.getInlineObjects());
                return ret;
        }


        @Override
        public List<de.belnevex.emps.server.dataModel.XObjectAdresse> getXObjectAdressen() {
                return getLazyList(de.belnevex.emps.server.dataModel.XObjectAdresse.class,
                        getDependants(XObjectAdresse.class));
        }

        /**
         * Unwraps each XObjectAdresse to the object it links, giving the contacts that use this
         * address.
         */
        public List<PersistentEMPSObject> getKontakt() {
                List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
                List<PersistentEMPSObject> allDependants = getAllDependants();
                for (PersistentEMPSObject persistentEMPSObject : allDependants) {
                        if (persistentEMPSObject instanceof de.belnevex.emps.server.dataModel.XObjectAdresse) {
                                XObjectAdresse objectAdresse = (XObjectAdresse) persistentEMPSObject;
                                ret.add(objectAdresse.getObject());
                        }
                        else {
                                ret.add(persistentEMPSObject);
                        }
                }

                return ret;
        }

        /**
         * Returns the address type of the first link whose object equals the argument, or null for
         * a null argument or no match.
         */
        public AdressTyp getAdressTypByObject(PersistentAdmileoObject object) {

                if (object == null) {
                        return null;
                }

                for (de.belnevex.emps.server.dataModel.XObjectAdresse objectAdresse : getXObjectAdressen()) {
                        if (objectAdresse.getObject() != null && objectAdresse.getObject().equals(object)) {
                                return objectAdresse.getAdressTyp();
                        }
                }


                return null;
        }

        @Override
        public TranslatableString getKlassenname() {
                return new TranslatableString("Adresse");
        }

        /**
         * A country or Plz that this address references is reported as in use, which blocks
         * deleting it.
         */
        @Override
        public DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
        }

        @Override
        public DeletionCheckResultEntry checkDeletionForColumnPlzId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
        }

        /**
         * Before the bean drops the Plz reference, the postcode's string form is copied into the
         * free-text field, and setPlzText clears the reference itself. Other columns fall straight
         * through to super.
         */
        @Override
        public void deleteReferenceForColumn(String columnName) {
                switch (columnName) {
                case "plz_id":
                        setPlzText(getPlz().toString());
                        break;

                default:
                        break;
                }
                super.deleteReferenceForColumn(columnName);
        }

        /**
         * Null links are filtered out. Each remaining link contributes the object it points to.
         */
        @Override
        public List<? extends PersistentEMPSObject> getLoggingTargets() {
                return getXObjectAdressen().stream().filter(Objects::nonNull).map(XObjectAdresse::getObject)
                                .collect(Collectors.toList());
        }

}
