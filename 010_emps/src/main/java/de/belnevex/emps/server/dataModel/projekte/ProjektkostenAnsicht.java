/*
 * A project cost view bound to one KontoElement, keeping one ProjektkostenAnsichtKonfiguration per
 * account element in its range and access right records for roles and persons. Most methods
 * forward to the server with executeOnServer when they run on a client, and do the work only on
 * the server. Changing the KontoElement re-walks the whole account tree, creating configurations
 * inside the view's range and removing them outside it. The copq flag is kept exclusive among the
 * PM's views.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektkostenAnsichtBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObjectContainer;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProjektkostenAnsicht extends ProjektkostenAnsichtBean implements IZugriffsrechtObjectContainer {

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    public KontoElement getKontoElement() {
        return (KontoElement) getKontoelementId();
    }

    /**
     * After the account is set, the configurations are rebuilt from the account root, so elements
     * now outside the range lose theirs.
     */
    public void setKontoElement(KontoElement kontoElement) {
        if (!isServer()) {
            executeOnServer(kontoElement);
        } else {
            setKontoelementId(kontoElement);
            initAllProjektkostenAnsichtKonfiguration();
        }
    }

    public List<ProjektkostenAnsichtKonfiguration> getAllProjektkostenAnsichtKonfiguration() {
        if (!isServer()) {
            return (List<ProjektkostenAnsichtKonfiguration>) executeOnServer();
        } else {
            return getGreedyList(ProjektkostenAnsichtKonfiguration.class,
                    getDependants(ProjektkostenAnsichtKonfiguration.class));
        }
    }

    public List<ProjektkostenAnsichtZugriffsrecht> getAllProjektkostenAnsichtZugriffsrecht() {
        if (!isServer()) {
            return (List<ProjektkostenAnsichtZugriffsrecht>) executeOnServer();
        } else {
            return getGreedyList(ProjektkostenAnsichtZugriffsrecht.class,
                    getDependants(ProjektkostenAnsichtZugriffsrecht.class));
        }
    }

    /**
     * Always throws, so this flag can never be changed through this object.
     */
    @Override
    public void setDefaultAnsicht(boolean defaultAnsicht) {
        throw new RuntimeException("Dieser Wert kann nicht verändert werden");
    }

    @Override
    public void setZeigeProjektwurzelKosten(boolean zeigeProjektwurzelKosten) {
        super.setZeigeProjektwurzelKosten(zeigeProjektwurzelKosten);
        // Switching root costs off also clears the dependent "minus extra" flag, so it cannot stay
        // set on its own.
        if (!zeigeProjektwurzelKosten) {
            setProjektwurzelKostenMinusExtraAusgewiesen(false);
        }
    }

    public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        if (!isServer()) {
            return (ProjektkostenAnsichtKonfiguration) executeOnServer(kontoElement);
        } else {
            // Returns null when no configuration matches; if several exist, any one of them may be
            // returned.
            return getAllProjektkostenAnsichtKonfiguration().stream().filter(konf -> Objects.equals(konf.getKontoElement(), kontoElement)).findAny().orElse(null);
        }

    }

    public void initAllProjektkostenAnsichtKonfiguration() {
        if (!isServer()) {
            executeOnServer();
        } else {
            // Starts from the account root rather than the view's own element, so parts of the
            // tree outside the view are visited as well.
            initProjektkostenAnsichtKonfiguration(ProjektUtils.getKontoRootUser(getDataServer()));
        }
    }

    public void initProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        if (!isServer()) {
            executeOnServer(kontoElement);
        } else {
            if (kontoElement == null) {
                return;
            }

            // An element counts as outside the view when getAllToParent yields nothing for the
            // view's KontoElement; its configuration for this view is removed, and its children
            // are still checked.
            if (kontoElement.getAllToParent(getKontoElement(), true).isEmpty()) {
                //Knoten liegt außerhalb des Bereichs der aktuellen Ansicht
                ProjektkostenAnsichtKonfiguration invalidKonfig = kontoElement.getProjektkostenAnsichtKonfiguration(this);
                if (invalidKonfig != null) {
                    invalidKonfig.removeFromSystem();
                }

                kontoElement.getChildren().stream().forEach((child) -> {
                    initProjektkostenAnsichtKonfiguration(child);
                });
                return;
            }

            ProjektkostenAnsichtKonfiguration konfig = getProjektkostenAnsichtKonfiguration(kontoElement);

            if (konfig == null) {
                //Keine Konfiguration vorhanden
                if (Objects.equals(kontoElement, getKontoElement())) {
                    //Wurzelknoten:
                    konfig = createProjektkostenAnsichtKonfiguration(kontoElement);
                    // The view's own element gets a configuration with the values createObject
                    // assigns, and then its children are handled.
                    kontoElement.getChildren().stream().forEach((child) -> {
                        initProjektkostenAnsichtKonfiguration(child);
                    });
                } else {
                    //Kind-Knoten
                    ProjektkostenAnsichtKonfiguration parentKonfig = getProjektkostenAnsichtKonfiguration(kontoElement.getParent());

                    // Without a parent configuration, initialization restarts at the parent; that
                    // call reaches this element again through the parent's children and copies the
                    // values then.
                    if (parentKonfig == null) {
                        //Es wurde keine Konfiguration des Elternknotens gefunden
                        //-> starte rekursiv beim Elternknoten und leite die Werte von dort ab.
                        initProjektkostenAnsichtKonfiguration(kontoElement.getParent());
                    } else {
                        //Konfiguration des Elternknotens gefunden

                        konfig = createProjektkostenAnsichtKonfiguration(kontoElement);
                        // A new child copies the parent's four calculation and display-level
                        // settings, so a subtree inherits from the node above it.
                        konfig.setWirdGerechnetAufProjektwurzel(parentKonfig.getWirdGerechnetAufProjektwurzel());
                        konfig.setWirdGerechnetUnterProjektwurzel(parentKonfig.getWirdGerechnetUnterProjektwurzel());
                        konfig.setAnzeigeLevelAufProjektwurzel(parentKonfig.getAnzeigeLevelAufProjektwurzel());
                        konfig.setAnzeigeLevelUnterProjektwurzel(parentKonfig.getAnzeigeLevelUnterProjektwurzel());

                        kontoElement.getChildren().stream().forEach((child) -> {
                            initProjektkostenAnsichtKonfiguration(child);
                        });
                    }
                }

            } else {
                //Konfiguration bereits vorhanden. Rekursiv die Kinder prüfen.
                kontoElement.getChildren().stream().forEach((child) -> {
                    initProjektkostenAnsichtKonfiguration(child);
                });
            }

        }
    }

    /**
     * Creates and loads the configuration row linking this view to the given account element.
     */
    private ProjektkostenAnsichtKonfiguration createProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("projektkosten_ansicht_id", this);
        attributes.put("kontoelement_id", kontoElement);
        return (ProjektkostenAnsichtKonfiguration) getObject(
                createObject(ProjektkostenAnsichtKonfiguration.class, attributes));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
        // Always reports the account reference as in use, so deleting the account is refused while
        // this view refers to it.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Both the account element and the project manager are notified when a view is created.
        return Arrays.asList(new PersistentAdmileoObject[]{getKontoElement(), getDataServer().getPM()});
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Projektkosten-Ansicht");
    }

    @Override
    public IZugriffsrechtObject createZugriffsrechtObject(IAbstractPersistentEMPSObject recht) {
        if (recht == null) {
            return null;
        } else if (!isServer()) {
            return (IZugriffsrechtObject) super.executeOnServer(recht);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("projektkosten_ansicht_id", this);
            // The type checks decide which column holds the ID; for any other type only the view
            // reference is set.
            if (recht instanceof Firmenrolle) {
                map.put("firmenrolle_id", recht.getId());
            } else if (recht instanceof Systemrolle) {
                map.put("systemrolle_id", recht.getId());
            } else if (recht instanceof Person) {
                map.put("person_id", recht.getId());
            }
            return (ProjektkostenAnsichtZugriffsrecht) super.getObject(
                    super.createObject(ProjektkostenAnsichtZugriffsrecht.class, map));
        }
    }

    @Override
    public List<? extends IZugriffsrechtObject> getAllZugriffsrechtObjecteOfType() {
        return getAllProjektkostenAnsichtZugriffsrecht();
    }

    @Override
    public void setCopq(boolean copq) {
        // An unchanged value returns at once, before the client/server check, so no server call is
        // made.
        if (getCopq() == copq) {
            return;
        } else if (!isServer()) {
            executeOnServer(copq);
        } else {
            // Setting the flag first clears it on every other view of the PM, so no other view
            // still holds it afterwards.
            if (copq) {
                getDataServer().getPM().getAllProjektKostenAnsicht().stream().filter(ansicht -> !ansicht.equals(this))
                        .filter(ansicht -> ansicht.getCopq()).forEach(ansicht -> ansicht.setCopq(false));
            }
            super.setCopq(copq);
        }
    }

}
