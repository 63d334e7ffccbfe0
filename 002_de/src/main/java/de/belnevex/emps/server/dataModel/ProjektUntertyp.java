/*
 * Persistent project subtype that belongs to a business area (Geschaeftsbereich) and a project
 * type, which is stored as a string and resolved on read. setThisToDefault clears the default flag
 * on the other subtypes with the same area and type, then sets this one's flag. checkDeletion
 * refuses to delete the subtype while it is the default. The class also creates and copies the
 * activity keys (Taetigkeitsschluessel) that point back to it through projekt_untertyp_id. It
 * converts the stored RSM color strings to and from AWT colors.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.beans.AProjektUntertypBean;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProjektUntertyp extends AProjektUntertypBean {
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is reported to the owning business area and to the data server of this object
        // store.
        return Arrays.asList(getGeschaeftsbereich(), DataServer.getInstance(getObjectStore()));
    }

    @Override
    public int compareTo(Object o) {
        // Two subtypes are ordered by one string made of name, area name and type string, joined
        // with no separator. For example "Bau", "Nord" and "T" give "BauNordT". Any other argument
        // goes to the inherited comparison.
        if (o instanceof ProjektUntertyp) {
            ProjektUntertyp put = (ProjektUntertyp) o;

            StringBuilder strbuilder1 = new StringBuilder();
            strbuilder1.append(getName());
            strbuilder1.append(getGeschaeftsbereich().getName());
            strbuilder1.append(getProjektTypStr());

            StringBuilder strbuilder2 = new StringBuilder();
            strbuilder2.append(put.getName());
            strbuilder2.append(put.getGeschaeftsbereich().getName());
            strbuilder2.append(put.getProjektTypStr());

            return strbuilder1.toString().compareTo(strbuilder2.toString());
        }
        else {
            return super.compareTo(o);
        }
    }

    /**
     * Man sollte setThisToDefault() benutzen
     */
    @Deprecated
    @Override
    public void setIsDefault(boolean isDefault) {
        // Calling this directly changes only this object's flag and leaves the flags of sibling
        // subtypes as they are.
        super.setIsDefault(isDefault);
    }

    public void setThisToDefault() {
        // If this subtype is already the default, the method returns before running any query.
        if (getIsDefault()) {
            return;
        }
        // Selects the subtypes of the same area and type whose flag is still set. This object is
        // not among them, because its own flag was false at this point.
        List<ProjektUntertyp> projektUntertypList = getAll(
                ProjektUntertyp.class,
                "a_geschaeftsbereich_id = " + getGeschaeftsbereich().getId() + " AND " +
                        "projekt_typ_str like '" + getProjekttyp().name() + "' AND " +
                        "is_default = true",
                null
        );

        for (ProjektUntertyp projektUntertyp : projektUntertypList) {
            projektUntertyp.setIsDefault(false);
        }
        // This object's flag is set only after every old default has been cleared.
        setIsDefault(true);
    }

    @Override
    public void removeFromSystem() {
        // A client forwards the call to the server through executeOnServer. Only the server
        // deletes the object.
        if (!isServer()) {
            executeOnServer();
        }
        else {
            List<PersistentEMPSObject> toRemove = new LinkedList<PersistentEMPSObject>();
            for (PersistentEMPSObject object : toRemove) {
                object.removeFromSystem();
            }
            deleteObject();
        }
    }

    @Override
    public String getToolTipText() {
        // A missing description becomes an empty string, so the tooltip never shows "null". The
        // business area is inserted through its string form.
        String description = getBeschreibung() != null ? getBeschreibung() : "";

        return "<html><strong>" + getName() + "</strong><br>" + getGeschaeftsbereich() +
                "<br>" + getProjekttyp().getName() + "<br>" + description + "</html>";
    }

    /**
     * @return die {@link Taetigkeitsschluessel} dieses {@link ProjektUntertyp}
     */
    public List<Taetigkeitsschluessel> getTaetigkeitsschluesselList() {
        // Finds the keys whose projekt_untertyp_id refers to this subtype and loads them lazily.
        return getLazyList(Taetigkeitsschluessel.class, getDependants(Taetigkeitsschluessel.class, "projekt_untertyp_id"));
    }

    /**
     * Creates a new activity key in this subtype, valid from today; the first key of a subtype
     * becomes its default key.
     */
    public void createTaetigkeitsSchluessel() {
        final Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("projekt_untertyp_id", this);
        attributes.put("default_key", getTaetigkeitsschluesselList().isEmpty());
        // getOnlyDate drops the time part of the server clock.
        attributes.put("valid_from", getServerDate().getOnlyDate());
        createObject(Taetigkeitsschluessel.class, attributes);
    }

    /**
     * Creates a copy of the given key in this subtype, named with the prefix before the original
     * name; the copy is never the default key. Returns null when no key is given.
     */
    public Taetigkeitsschluessel createCopyOfTaetigkeitsSchluessel(Taetigkeitsschluessel vorlage, String praefix) {
        if (vorlage == null) {
            return null;
        }
        final Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("projekt_untertyp_id", this);
        attributes.put("default_key", false);
        // For example, the prefix "Kopie" with the name "Reise" gives "Kopie Reise". With no name,
        // the prefix alone is used.
        attributes.put("name", vorlage.getName() != null ? praefix + " " + vorlage.getName() : praefix);
        // If the template has no start date, the copy is valid from today's server date.
        attributes.put("valid_from", vorlage.getValidFrom() != null ? vorlage.getValidFrom() : getServerDate().getOnlyDate());
        // Token, description and end date are copied only when the template has them. Otherwise
        // they are left out of the attribute map.
        if (vorlage.getToken() != null) {
            attributes.put("token", vorlage.getToken());
        }
        if (vorlage.getDescription() != null) {
            attributes.put("description", vorlage.getDescription());
        }
        if (vorlage.getValidTo() != null) {
            attributes.put("valid_to", vorlage.getValidTo());
        }
        // The value from createObject is looked up through getObject and cast to the key type.
        return (Taetigkeitsschluessel) getObject(createObject(Taetigkeitsschluessel.class, attributes));
    }

    public Projekttyp getProjekttyp() {
		// Turns the stored type string into a Projekttyp through Projekttyp.get.
		return Projekttyp.get(super.getProjektTypStr());
	}

    public Geschaeftsbereich getGeschaeftsbereich() {
        // The a_geschaeftsbereich_id reference holds the area object itself, so it is cast here.
        return (Geschaeftsbereich) super.getAGeschaeftsbereichId();
    }

    public void setGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
        super.setAGeschaeftsbereichId(geschaeftsbereich);
    }

    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
        // Returns a new list holding the inherited inline objects, so callers can change it
        // without touching the inherited collection.
        Collection<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
        list.addAll(super.getInlineObjects());
        return list;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        // Same pattern as getInlineObjects: a new list filled with the inherited dependencies and
        // nothing added.
        Collection<Dependency> inlineDependencies = new ArrayList<Dependency>();
        inlineDependencies.addAll(super.getInlineDependencies());
        return inlineDependencies;
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public void setRsmColor(String rgbString) {
        super.setRsmColor(rgbString);
    }

    @Override
    public String getRsmColor() {
        return super.getRsmColor();
    }

    public void setRsmColor(Color color) {
        // Stores the color as a string through Colors.makeStringFromColor. getRSMColor reverses
        // this conversion.
        super.setRsmColor(
                Colors.makeStringFromColor(color)
        );
    }

    public Color getRSMColor() {
        String colorString = super.getRsmColor();
        // Returns null when no color is stored, instead of passing null to the conversion.
        if (colorString == null) {
            return null;
        }
        else {
            return Colors.makeColorFromString(colorString);
        }
    }

    public Color getRSMColorHatched() {
        // Same conversion as getRSMColor, applied to the hatched color column.
        String colorString = super.getRsmColorHatched();
        if (colorString == null) {
            return null;
        }
        else {
            return Colors.makeColorFromString(colorString);
        }
    }

    public String getRSMColorAsHex() {
        String colorString = super.getRsmColor();
        if (colorString == null) {
            return null;
        }
        // Any '#' is stripped from the hex form, so "#1A2B3C" becomes "1A2B3C". Returns null when
        // no color is stored.
        return Colors.makeHexString(Colors.makeColorFromString(colorString)).replace("#", "");
    }

    @Override
    public DeletionCheckResultEntry checkDeletion() {
        DeletionCheckResultEntry checkDeletion = super.checkDeletion();
        // An error is added to the inherited check result for the default subtype. The inherited
        // entries are kept.
        if (getIsDefault()) {
            checkDeletion.addChild(
                    new DeletionCheckResultEntryError(this, new TranslatableString("Das Standard-Element kann nicht gelöscht werden.", new Object[] {}))
            );
        }
        return checkDeletion;
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Projekt-Untertyp", new Object[] {});
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry parent) {
        // The area reference raises no objection. An OK entry for this object is returned, and the
        // parent entry is not used.
        return new DeletionCheckResultEntryOK(this);
    }
    /**
     * No logging targets: an empty list is returned.
     */
    @Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
