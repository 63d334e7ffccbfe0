/*
 * Exposes the monitoring and booking-restriction settings of objects that implement
 * ProjektSettingsHolder as properties of a property tree, and writes edited values back to those
 * objects. The constructor builds the properties, their validation issues, and the list of
 * properties the user may see, chosen by the passed read/write states. createPropertyValue reads a
 * setting and decides whether it is editable. newValueChanged keeps dependent cells consistent
 * while editing, getPropertyValueIssues checks the pending new values, and storePropertyValue
 * copies them into the object returned by the DataServer for the node id.
 */
package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.projektueberwachung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.vererbung.PropertiesTreeNode;
import de.belnevex.emps.server.dataModel.vererbung.Property;
import de.belnevex.emps.server.dataModel.vererbung.PropertyValue;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.AProjektStrukturHandler;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssue;
import de.belnevex.emps.server.dataModel.vererbung.issues.PropertyIssueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Der {@link ServerHandler} für die Projekt-Überwachungen
 *
 */
public class ProjektUeberwachungHandler extends AProjektStrukturHandler
{
    private static final long serialVersionUID = 8581241996433584648L;
    // Flag, ob die Projektstruktur im Tree dargestellt wird
    private final boolean withProjektStruktur;
    /**
     * One ReadWriteState per settings group: isReadable decides in the constructor whether the
     * group's properties are listed, isWriteable decides in createPropertyValue whether a value is
     * editable. rwUeberwachungLeistung governs three properties (switch, threshold, delay).
     */
    private final ReadWriteState rwUeberwachungTermine;
    private final ReadWriteState rwUeberwachungPlanstunden;
    private final ReadWriteState rwUeberwachungPlankosten;
    private final ReadWriteState rwUeberwachungLeistung;
    private final ReadWriteState rwBuchungsBeschraenkungStunden;
    private final ReadWriteState rwBuchungsBeschraenkungKosten;

    // Die anzuzeigenden Property
    private final List<Property> properties;

    // alle Properties
    private final Property propertyTermine;
    /**
     * All properties are Boolean switches except propertyLeistungSchwellenwert and
     * propertyLeistungMeldeverzoegerung, which hold Double values; every method identifies a
     * property by comparing against these fields with Objects.equals.
     */
    private final Property propertyPlankosten;
    private final Property propertyPlanstunden;
    private final Property propertyLeistung;
    private final Property propertyLeistungSchwellenwert;
    private final Property propertyLeistungMeldeverzoegerung;
    private final Property propertyBBStunden;
    private final Property propertyBBKosten;

    // alle PropertyIssues
    private final PropertyIssue issueKeinePlankostenUeberwachung;
    /**
     * The two ERROR issues come from getPropertyValueIssues for invalid performance threshold or
     * delay; the INFORMATION issue marks a plankosten cell that cannot be edited.
     */
    private final PropertyIssue issueSchwellenwert;
    private final PropertyIssue issueMeldeverzoegerung;

    /**
     * All six ReadWriteState arguments must be non-null, because isReadable is called on each of
     * them while building the visible property list.
     */
    public ProjektUeberwachungHandler(final boolean withProjektStruktur,
    		final ReadWriteState rwUeberwachungTermine,
    		final ReadWriteState rwUeberwachungPlanstunden,
    		final ReadWriteState rwUeberwachungPlankosten,
    		final ReadWriteState rwUeberwachungLeistung,
            final ReadWriteState rwBuchungsbeschraenkungStunden,
            final ReadWriteState rwBuchungsbeschraenkungKosten)
    {
    	super();

        this.withProjektStruktur = withProjektStruktur;
        this.rwUeberwachungTermine = rwUeberwachungTermine;
        this.rwUeberwachungPlanstunden = rwUeberwachungPlanstunden;
        this.rwUeberwachungPlankosten = rwUeberwachungPlankosten;
        this.rwUeberwachungLeistung = rwUeberwachungLeistung;
        this.rwBuchungsBeschraenkungStunden = rwBuchungsbeschraenkungStunden;
        this.rwBuchungsBeschraenkungKosten = rwBuchungsbeschraenkungKosten;

        // -- Properties --
        this.propertyTermine = new Property(Boolean.class, //
                "termine", //
                new TranslatableString("Termin-Überwachung", new Object[] {}), //
                new TranslatableString("Überwachung<br>Termine", new Object[] {}), //
                new TranslatableString("Die Überwachung des End-Termins", new Object[] {}));

        this.propertyPlankosten = new Property(Boolean.class, //
                "plankosten", //
                new TranslatableString("Plankosten-Überwachung", new Object[] {}), //
                new TranslatableString("Überwachung<br>Plankosten", new Object[] {}), //
                new TranslatableString("Die Überwachung des Verhältnisses zwischen Ist-Kosten und Plankosten", new Object[] {}));

        this.propertyPlanstunden = new Property(Boolean.class, //
                "planstunden", //
                new TranslatableString("Planstunden-Überwachung", new Object[] {}), //
                new TranslatableString("Überwachung<br>Planstunden", new Object[] {}), //
                new TranslatableString("Die Überwachung des Verhältnisses zwischen Ist-Stunden und Planstunden", new Object[] {}));

        this.propertyLeistung = new Property(Boolean.class, //
                "leistung", //
                new TranslatableString("Fortschrittsfaktor-Überwachung (AP)", new Object[] {}), //
                new TranslatableString("Überwachung<br>Fortschrittsfaktor (AP)", new Object[] {}), //
                new TranslatableString("Die Überwachung des Fortschrittes der Arbeitspakete", new Object[] {}));

        this.propertyLeistungSchwellenwert = new Property(Double.class, //
                "schwellenwert", //
                new TranslatableString("Fortschrittsfaktor-Überwachung (AP) - Schwellenwert", new Object[] {}), //
                new TranslatableString("Fortschrittsfaktor (AP)<br>Schwellenwert", new Object[] {}), //
                new TranslatableString(
				"Schwellenwert der Fortschritts-Überwachung. Der Fortschrittsfaktor resultiert aus:<br><ul><li>Durchschnittich pro Tag verbuchte Stunden,</li><li>Durchschnittich pro Tag zu verbuchende Stunden für eine termingerechten Fertigstellung.</li></ul>Der Fortschrittsfaktor ist entsprechend höher, wenn häufig gebucht wird.",
				new Object[] {}));

        this.propertyLeistungMeldeverzoegerung = new Property(Double.class, //
                "meldungsverzoegerung", //
                new TranslatableString("Fortschrittsfaktor-Überwachung (AP)- Meldungs-Verzögerung", new Object[] {}), //
                new TranslatableString("Fortschrittsfaktor (AP)<br>Verzögerung", new Object[] {}), //
                new TranslatableString("Der Schwellenwert für die Fortschritts-Überwachung:<br>Eine Fortschrittsfaktor-Meldung"
                		+ " wird erst dann ausgelöst,<br>wenn eine Fortschrittsfaktor-Unterschreitung für länger als x% der Laufzeit vorliegt.", new Object[] {}));

        this.propertyBBStunden = new Property(Boolean.class, //
                "bbStunden", //
                new TranslatableString("Buchungsbeschränkung Stunden", new Object[] {}), //
                new TranslatableString("Buchungsbeschränkung<br>Stunden", new Object[] {}), //
                new TranslatableString("Buchungsbeschränkung Stunden", new Object[] {}));

        this.propertyBBKosten = new Property(Boolean.class, //
                "bbKosten", //
                new TranslatableString("Buchungsbeschränkung Kosten", new Object[] {}), //
                new TranslatableString("Buchungsbeschränkung<br>Kosten", new Object[] {}), //
                new TranslatableString("Buchungsbeschränkung Kosten", new Object[] {}));

        // -- Issues --
        this.issueKeinePlankostenUeberwachung = new PropertyIssue(new TranslatableString("Keine Überwachung der Plankosten möglich.", new Object[] {}),
                PropertyIssueType.INFORMATION);

        this.issueSchwellenwert = new PropertyIssue(new TranslatableString("Der Schwellenwert muss größer als 0 und kleiner als 1 sein", new Object[] {}),
                PropertyIssueType.ERROR);

        this.issueMeldeverzoegerung = new PropertyIssue(new TranslatableString("Die Meldeverzögerung muss größer als 0 sein", new Object[] {}), PropertyIssueType.ERROR);


        // Die Properties, die im Tree dargestellt werden sollen, werden
        // entsprechend ihrer Rechte hinzugefügt
        this.properties = new ArrayList<>();

        // The list order (Termine, Planstunden, Plankosten, performance group, booking
        // restrictions) differs from the field order and is the order getProperties returns.
        if (rwUeberwachungTermine.isReadable()) properties.add(propertyTermine);

        if (rwUeberwachungPlanstunden.isReadable()) properties.add(propertyPlanstunden);

        if (rwUeberwachungPlankosten.isReadable()) properties.add(propertyPlankosten);

        // The threshold and delay are added only together with their switch, so they never appear
        // without it.
        if (rwUeberwachungLeistung.isReadable()) properties.addAll(Arrays.asList(new Property[] {propertyLeistung, propertyLeistungSchwellenwert,
                propertyLeistungMeldeverzoegerung}));

        if (rwBuchungsBeschraenkungStunden.isReadable()) properties.add(propertyBBStunden);

        if (rwBuchungsBeschraenkungKosten.isReadable()) properties.add(propertyBBKosten);
    }

    /**
     * This and the three following flags return fixed answers that depend neither on the
     * constructor arguments nor on any node.
     */
    @Override
    public boolean isInitOnServer()
    {
        return true;
    }

    @Override
    public boolean isValidateProperties()
    {
        return true;
    }

    @Override
    public boolean isValidateOnServer()
    {
        return false;
    }

    @Override
    public boolean isStoreOnServer()
    {
        return true;
    }

    @Override
    public PropertyValue createPropertyValue(final Object object, final Property property)
    {
    	// Objects that carry no project settings get an empty, read-only value for every property.
    	if (!(object instanceof ProjektSettingsHolder)) {
    		return new PropertyValue(null, false);
    	}

        final ProjektSettingsHolder obj = (ProjektSettingsHolder)object;
        // Read once because both the threshold and the delay branch depend on it.
        final boolean isLeistungsUeberwachung = obj.isLeistungsUeberwachung();
        // ------ Termine ------
        if (Objects.equals(propertyTermine, property)) {
            return new PropertyValue((Boolean)obj.isTerminUeberwachung(), rwUeberwachungTermine.isWriteable());
        }

        // ------ Plankosten ------
        if (Objects.equals(propertyPlankosten, property)) {
            // Work packages and their assignments never offer plan-cost monitoring: the value is
            // false and read-only even when the user has write rights.
            if (obj instanceof Arbeitspaket || obj instanceof IAbstractAPZuordnung) {
                return new PropertyValue(false, false);
            } else {
                return new PropertyValue((Boolean)obj.isPlankostenUeberwachung(), rwUeberwachungPlankosten.isWriteable());
            }
        }

        // ------ Planstunden ------
        if (Objects.equals(propertyPlanstunden, property)) {
            return new PropertyValue((Boolean)obj.isPlanstundenUeberwachung(), rwUeberwachungPlanstunden.isWriteable());
        }

        // ------ Leistung ------
        if (Objects.equals(propertyLeistung, property)) {
            // Only this switch's value comes from the local; its editability still follows
            // rwUeberwachungLeistung like the other two performance properties.
            return new PropertyValue((Boolean)isLeistungsUeberwachung, rwUeberwachungLeistung.isWriteable());
        }

        // ------ Leistung - Schwellenwert ------
        if (Objects.equals(propertyLeistungSchwellenwert, property)) {
            // With performance monitoring off, the threshold is shown as null and locked, matching
            // what newValueChanged sets when the switch is turned off.
            if (isLeistungsUeberwachung) {
                return new PropertyValue((Double)obj.getLeistungsUeberwachungSchwellenwert(), rwUeberwachungLeistung.isWriteable());
            } else {
                return new PropertyValue(null, false);
            }
        }

        // ------ Leistung - Meldungs-Verzögerung ------
        if (Objects.equals(propertyLeistungMeldeverzoegerung, property)) {
            if (isLeistungsUeberwachung) {
                return new PropertyValue((Double)obj.getLeistungsUeberwachungMeldungsVerzoegerung(), rwUeberwachungLeistung.isWriteable());
            } else {
                return new PropertyValue(null, false);
            }
        }

        // ------ Buchungsbeschränkung Stunden ------
        if (Objects.equals(propertyBBStunden, property))
        {
            // The helper decides whether the restriction applies to this object; when it does not,
            // the value is null and the cell is locked even if rwBuchungsBeschraenkungStunden is
            // writeable.
            final boolean show = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungStundenVisible(obj);

            return new PropertyValue(show ? obj.isBuchungsBeschraenkungStunden() : null,
                    rwBuchungsBeschraenkungStunden.isWriteable() && show);
        }

        // ------ Buchungsbeschränkung Kosten ------
        if (Objects.equals(propertyBBKosten, property))
        {
            // Same rule as for hours, using the cost visibility and the cost write right.
            final boolean show = BuchungsBeschraenkungHelper.isBuchungsBeschraenkungKostenVisible(obj);

            return new PropertyValue(show ? obj.isBuchungsBeschraenkungKosten() : null,
                    rwBuchungsBeschraenkungKosten.isWriteable() && show);
        }

        // Reached for any property not created by this handler.
        return new PropertyValue(null, false);
    }

    @Override
    protected List<Object> getChildren(final Object nodeObject)
    {
        // Chooses between two inherited child lookups; the flag is fixed at construction, so the
        // tree shape cannot change for an existing handler.
        if (withProjektStruktur) {
            return getChildrenOkProjPseApRss(nodeObject);
        } else {
            return getChildrenOk(nodeObject);
        }
    }

    @Override
    public List<PropertyIssue> getPropertyValueIssues(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property)
    {
        final List<PropertyIssue> result = new ArrayList<PropertyIssue>();

        // Uses the pending new value of the switch, not the stored one, so an unsaved toggle
        // already enables or disables the checks below; a null new value counts as off.
        Boolean leistung = (Boolean)treeNode.getNewValue(propertyLeistung);
        final boolean leistungsUeberwachung = leistung == null ? false : leistung.booleanValue();

        // Threshold and delay are checked only while the switch is on; when it is off they are
        // null by design and produce no issue.
        if (Objects.equals(property, propertyLeistungSchwellenwert) && leistungsUeberwachung)
        {
            if (treeNode.getNewValue(property) == null)
            {
                result.add(issueSchwellenwert);
            }
            else
            {
                final double value = (Double)treeNode.getNewValue(property);
                // Accepted range is 0.1 to 1 inclusive: 0.75 and 1.0 pass, 0.05 and 1.2 add
                // issueSchwellenwert.
                if (value < 0.1 || value > 1)
                {
                    result.add(issueSchwellenwert);
                }
            }
        }
        else if (Objects.equals(property, propertyLeistungMeldeverzoegerung) && leistungsUeberwachung)
        {
            if (treeNode.getNewValue(property) == null)
            {
                result.add(issueMeldeverzoegerung);
            }
            else
            {
                final double value = (Double)treeNode.getNewValue(property);
                // Only negative delays are rejected: 0.0 and 0.08 pass, -0.01 adds
                // issueMeldeverzoegerung.
                if (value < 0)
                {
                    result.add(issueMeldeverzoegerung);
                }
            }
        }
        else if (Objects.equals(property, propertyPlankosten))
        {
            // A locked plankosten cell, as createPropertyValue produces for work packages, their
            // assignments or missing write rights, yields only an information issue, not an error.
            if (!treeNode.isEditable(property)) {
                result.add(issueKeinePlankostenUeberwachung);
            }
        }

        // An empty list means no issue; at most one issue is added per call, because the three
        // branches are exclusive.
        return result;
    }

    @Override
    public boolean storePropertyValue(final DataServer dataServer, final PropertiesTreeNode treeNode, final Property property)
    {
        // The cast has no instanceof check, unlike createPropertyValue, so the node id must
        // resolve to an object that implements ProjektSettingsHolder.
        final ProjektSettingsHolder obj = (ProjektSettingsHolder)dataServer.getObject(treeNode.getId());

        if (Objects.equals(property, propertyTermine))
        {
            // The cast to primitive boolean unboxes the new value, so a null new value here would
            // throw a NullPointerException; the same holds for every Boolean switch below.
            final boolean isTerminUeberwacht = (boolean)treeNode.getNewValue(propertyTermine);
            obj.setTerminUeberwachung(isTerminUeberwacht);
        }
        else if (Objects.equals(property, propertyPlankosten))
        {
            final boolean isPlankostenUeberwacht = (boolean)treeNode.getNewValue(propertyPlankosten);
            obj.setPlankostenUeberwachung(isPlankostenUeberwacht);
        }
        else if (Objects.equals(property, propertyPlanstunden))
        {
            final boolean isPlanstundenUeberwacht = (boolean)treeNode.getNewValue(propertyPlanstunden);
            obj.setPlanstundenUeberwachung(isPlanstundenUeberwacht);
        }
        else if (Objects.equals(property, propertyLeistung))
        {
            final boolean isLeistungUeberwacht = (boolean)treeNode.getNewValue(propertyLeistung);
            obj.setLeistungsUeberwachung(isLeistungUeberwacht);
        }
        else if (Objects.equals(property, propertyLeistungSchwellenwert))
        {
            final Double schwellenwert = (Double)treeNode.getNewValue(propertyLeistungSchwellenwert);
            // A null threshold is stored as 0.75, the same default newValueChanged enters when
            // monitoring is switched on.
            if (schwellenwert == null)
            {
                obj.setLeistungsUeberwachungSchwellenwert(0.75);
            }
            else
            {
                obj.setLeistungsUeberwachungSchwellenwert(schwellenwert);
            }
        }
        else if (Objects.equals(property, propertyLeistungMeldeverzoegerung))
        {
            final Double verzoegerung = (Double)treeNode.getNewValue(propertyLeistungMeldeverzoegerung);
            // A null delay is stored as 0.08, again matching the default set in newValueChanged.
            if (verzoegerung == null)
            {
                obj.setLeistungsUeberwachungMeldungsVerzoegerung(0.08);
            }
            else
            {
                obj.setLeistungsUeberwachungMeldungsVerzoegerung(verzoegerung);
            }
        }
        else if (Objects.equals(property, propertyBBStunden))
        {
            final boolean bbStunden = (boolean)treeNode.getNewValue(propertyBBStunden);
            obj.setBuchungsBeschraenkungStunden(bbStunden);
        }
        else if (Objects.equals(property, propertyBBKosten))
        {
            final boolean bbKosten = (boolean)treeNode.getNewValue(propertyBBKosten);
            obj.setBuchungsBeschraenkungKosten(bbKosten);
        }

        // Returns true for every property, including ones this handler does not know and therefore
        // leaves unchanged.
        return true;
    }

    @Override
    public List<Property> getProperties()
    {
        return properties;
    }

    @Override
    public boolean userCanSetNewValueNull(final Property property)
    {
        // Holds for all properties; the threshold and delay still become null, but only through
        // newValueChanged when the switch is turned off.
        return false;
    }

    @Override
    public void newValueChanged(final PropertiesTreeNode treeNode, final Property property, final Object oldValue, final Object newValue)
    {
        // Toggling the performance switch unlocks or locks its two dependent cells and resets
        // them: on gives threshold 0.75 and delay 0.08, off gives null for both; any earlier edit
        // of those cells is overwritten.
        if (Objects.equals(property, propertyLeistung))
        {
            // Unboxing assumes the switch's new value is never null.
            final boolean leistungUeberwacht = (boolean)newValue;
            treeNode.setEditable(propertyLeistungSchwellenwert, leistungUeberwacht);
            treeNode.setNewValue(propertyLeistungSchwellenwert, leistungUeberwacht ? Double.valueOf(0.75) : null);
            treeNode.setEditable(propertyLeistungMeldeverzoegerung, leistungUeberwacht);
            treeNode.setNewValue(propertyLeistungMeldeverzoegerung,
                    leistungUeberwacht ? Double.valueOf(0.08) : null);
        }
        else if (Objects.equals(propertyBBStunden, property) && Objects.equals(typeRssPerson, treeNode.getType()))
        {
            treeNode.setNewValue(propertyBBKosten, newValue);
        }
        else if (Objects.equals(propertyBBKosten, property) && Objects.equals(typeRssPerson, treeNode.getType()))
        {
            treeNode.setNewValue(propertyBBStunden, newValue);
        }
    }
}
