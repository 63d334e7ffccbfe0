/*
 * A project-cost view, stored through its bean, that is tied to a KontoElement. It owns one
 * Konfiguration per account element below that element, plus access-right records for roles or
 * persons. Most public methods first test isServer and forward the call with executeOnServer,
 * doing the work only on the server. Setting the KontoElement triggers
 * initAllProjektkostenAnsichtKonfiguration, which walks the account tree from the user's account
 * root and creates, keeps or removes configurations. setCopq leaves copq enabled on at most one of
 * the PM's views, provided it is changed only through this setter.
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
        // The bean keeps the referenced object under the id attribute; the cast assumes it is a
        // KontoElement.
        return (KontoElement) getKontoelementId();
    }

    public void setKontoElement(KontoElement kontoElement) {
        if(!isServer()) {
            executeOnServer(kontoElement);
        } else {
            // The element must be stored first, because the rebuild reads it back through
            // getKontoElement.
            setKontoelementId(kontoElement);
            initAllProjektkostenAnsichtKonfiguration();
        }
    }

    public List<ProjektkostenAnsichtKonfiguration> getAllProjektkostenAnsichtKonfiguration() {
        if(!isServer()) {
            return (List) executeOnServer();
        } else {
            // Loads all dependant configurations of this view as one list.
            return getGreedyList(ProjektkostenAnsichtKonfiguration.class, getDependants(ProjektkostenAnsichtKonfiguration.class));
        }
    }

    public List<ProjektkostenAnsichtZugriffsrecht> getAllProjektkostenAnsichtZugriffsrecht() {
        if(!isServer()) {
            return (List) executeOnServer();
        } else {
            return getGreedyList(ProjektkostenAnsichtZugriffsrecht.class, getDependants(ProjektkostenAnsichtZugriffsrecht.class));
        }
    }

    @Override
    public void setDefaultAnsicht(boolean defaultAnsicht) {
        // Always throws; the default flag cannot be changed through this setter.
        throw new RuntimeException("Dieser Wert kann nicht ver\u00e4ndert werden");
    }

    @Override
    public void setZeigeProjektwurzelKosten(boolean zeigeProjektwurzelKosten) {
        super.setZeigeProjektwurzelKosten(zeigeProjektwurzelKosten);
        if(!zeigeProjektwurzelKosten) {
            // Turning off root costs also clears the minus-extra flag, so that flag never stays on
            // alone. Example: setting false with the extra flag true leaves both false.
            setProjektwurzelKostenMinusExtraAusgewiesen(false);
        }
    }



    public ProjektkostenAnsichtKonfiguration getProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        if(!isServer()) {
            return (ProjektkostenAnsichtKonfiguration) executeOnServer(kontoElement);
        } else {
            // A linear search matching by equals on the account element; it returns null when no
            // configuration matches.
            return getAllProjektkostenAnsichtKonfiguration().stream().filter(konf -> Objects.equals(konf.getKontoElement(), kontoElement)).findAny().orElse(null);
        }
    }

    public void initAllProjektkostenAnsichtKonfiguration() {
        if(!isServer()) {
            executeOnServer();
        } else {
            // Starts the walk at the user's account root, so the whole tree is checked, not only
            // the view's subtree.
            initProjektkostenAnsichtKonfiguration(ProjektUtils.getKontoRootUser(getDataServer()));
        }
    }

    /**
     * Richtet die Konfigurationen der Projektkostenansicht ein.
     * @param kontoElement
     */
    public void initProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        if(!isServer()) {
            executeOnServer(kontoElement);
        } else {
            //ohne KontoElement ist nichts zu tun
            if(kontoElement==null) {
                return;
            }
            //Liegt das kontoElement nicht unter dem KontoElement der Ansicht, entferne ggf. eine invalide Konfiguration
            if(kontoElement.getAllToParent(getKontoElement(), true).isEmpty()) {
                ProjektkostenAnsichtKonfiguration invalidKonfig = kontoElement.getProjektkostenAnsichtKonfiguration(this);
                if(invalidKonfig!=null) {
                    invalidKonfig.removeFromSystem();
                }
                kontoElement.getChildren().stream().forEach(child -> initProjektkostenAnsichtKonfiguration(child));
            } else {
                ProjektkostenAnsichtKonfiguration konfig = getProjektkostenAnsichtKonfiguration(kontoElement);
                if(konfig==null) {
                    //ist kontoElement das KontoElement der Ansicht, wird die Konfiguration direkt erstellt
                    if(Objects.equals(kontoElement,getKontoElement())) {
                        // The view's own element gets a new configuration with default settings,
                        // and its descendants follow through the recursion.
                        konfig = createProjektkostenAnsichtKonfiguration(kontoElement);
                        //Kinder wiederum sind ja auch kostenrelevante Elemente
                        kontoElement.getChildren().stream().forEach(child-> initProjektkostenAnsichtKonfiguration(child));
                    } else {
                        ProjektkostenAnsichtKonfiguration parentKonfig = getProjektkostenAnsichtKonfiguration(kontoElement.getParent());
                        if(parentKonfig==null) {
                            // If the parent has no configuration yet, the parent is initialised
                            // first. Its recursion into its children then creates this element's
                            // configuration, so nothing is created for it in this call.
                            initProjektkostenAnsichtKonfiguration(kontoElement.getParent());
                        } else {
                            konfig = createProjektkostenAnsichtKonfiguration(kontoElement);
                            // A new child copies the four calculation and display-level settings
                            // from its parent's configuration.
                            konfig.setWirdGerechnetAufProjektwurzel(parentKonfig.getWirdGerechnetAufProjektwurzel());
                            konfig.setWirdGerechnetUnterProjektwurzel(parentKonfig.getWirdGerechnetUnterProjektwurzel());
                            konfig.setAnzeigeLevelAufProjektwurzel(parentKonfig.getAnzeigeLevelAufProjektwurzel());
                            konfig.setAnzeigeLevelUnterProjektwurzel(parentKonfig.getAnzeigeLevelUnterProjektwurzel());

                            //Kinder wiederum sind ja auch kostenrelevante Elemente
                            kontoElement.getChildren().stream().forEach(child-> initProjektkostenAnsichtKonfiguration(child));
                        }
                    }
                } else {
                    //Kinder wiederum sind ja auch kostenrelevante Elemente
                    kontoElement.getChildren().stream().forEach(child-> initProjektkostenAnsichtKonfiguration(child));
                }
            }
        }
    }
    /**
     * Creates a configuration row that references this view and the given element, then returns it
     * as a loaded object.
     */
    private ProjektkostenAnsichtKonfiguration createProjektkostenAnsichtKonfiguration(KontoElement kontoElement) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("projektkosten_ansicht_id", this);
        attributes.put("kontoelement_id", kontoElement);

        return (ProjektkostenAnsichtKonfiguration) getObject(createObject(ProjektkostenAnsichtKonfiguration.class, attributes));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
        // Always reports the account element as in use, so it cannot be deleted while this view
        // references it.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The account element and the PM are notified when this view is created.
        return Arrays.<PersistentAdmileoObject>asList(getKontoElement(), getDataServer().getPM());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Projektkosten-Ansicht");
    }

    @Override
    public IZugriffsrechtObject createZugriffsrechtObject(IAbstractPersistentEMPSObject recht) {
			// A null right returns null without a server round trip.
			if (recht == null) {
				return null;
			}
        if(!isServer()){
            return (IZugriffsrechtObject) super.executeOnServer(recht);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("projektkosten_ansicht_id", this);
        // Fills in the column that matches the right's type; a right of any other type gets only
        // the view reference.
        if(recht instanceof Firmenrolle) {
            map.put("firmenrolle_id", recht.getId());
        } else if(recht instanceof Systemrolle) {
            map.put("systemrolle_id", recht.getId());
        } else if(recht instanceof Person) {
            map.put("person_id", recht.getId());
        }
        return (ProjektkostenAnsichtZugriffsrecht) super.getObject(super.createObject(ProjektkostenAnsichtZugriffsrecht.class, map));
    }

    @Override
    public List<? extends IZugriffsrechtObject> getAllZugriffsrechtObjecteOfType() {
        return getAllProjektkostenAnsichtZugriffsrecht();
    }

    @Override
    public void setCopq(boolean copq) {
        // An unchanged value returns before any server call or side effect.
        if(getCopq()==copq) {
            return;
        }

        if(!isServer()) {
            executeOnServer(copq);
        } else {
            if(copq) {
                // Before copq is enabled here, every other view of the PM that has it set is
                // switched off. Example: if view B has copq and A enables it, B ends false and A
                // ends true.
                getDataServer()
                    .getPM()
                    .getAllProjektKostenAnsicht()
                    .stream()
                    .filter(ansicht -> !ansicht.equals(this))
                    .filter(ansicht -> ansicht.getCopq())
                    .forEach(ansicht -> ansicht.setCopq(false));
            }
            super.setCopq(copq);
        }
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this view has no logging targets.
		return Arrays.asList();
	}
}
