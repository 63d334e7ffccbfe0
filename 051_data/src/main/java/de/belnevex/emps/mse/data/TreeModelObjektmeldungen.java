/*
 * Builds a tree of message types and their message data under one message class, folding each
 * matching incoming/outgoing pair of data entries into one virtual container node. getChildren
 * creates these containers lazily and caches them in containerMap under both halves, and getParent
 * reads that same map. A paired entry therefore only gets a parent once its MeldeTyp's children
 * have been listed. The pairing rule must stay the same in getChildren, getParent and
 * hatKommendenPartner, or nodes will report parents that do not list them as children.
 */
package de.belnevex.emps.mse.data;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TreeModelObjektmeldungen extends AdmileoTreeModel {
    private final MeldeKlasse rootObject;
    /**
     * Holds each built pair container under both its kommend and its gehend entry, so either half
     * finds the same container and repeated child listings reuse one object instead of creating a
     * new one.
     */
    private final Map<MeldetypMeldungsdaten, KommendGehendObjektmeldungsContainer> containerMap;


    public TreeModelObjektmeldungen(MeldeKlasse meldeKlasse) {
        this.rootObject = meldeKlasse;
        this.containerMap = new HashMap<>();
    }

    /**
     * Children are chosen by the parent's runtime type: the class yields its message types, a
     * MeldeTyp yields pair containers followed by unpaired entries, and a container yields its two
     * halves. Any other parent adds nothing.
     */
    protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
        if(parent instanceof MeldeKlasse meldeKlasse) {
            children.addAll(meldeKlasse.getMeldestrategieMeldetypenWithObjektmeldungen());
        } else if (parent instanceof MeldeTyp meldeTyp) {
            List<MeldetypMeldungsdaten> allMeldetypMeldungsdaten = meldeTyp.getAllMeldetypMeldungsdaten();

            if(allMeldetypMeldungsdaten != null) {
                // Works on a copy, so that removing paired entries below never changes the list
                // owned by the MeldeTyp.
                List<MeldetypMeldungsdaten> allMeldetypMeldungsdatenCopy = new LinkedList<>(allMeldetypMeldungsdaten);
                List<MeldetypMeldungsdaten> alleZuEntfernendenMeldetypMeldungsdaten = new LinkedList<>();

                for (MeldetypMeldungsdaten meldetypMeldungsdaten : allMeldetypMeldungsdaten) {
                    // Only kommend entries can start a pair; a gehend entry is handled through its
                    // kommend partner.
                    if(!meldetypMeldungsdaten.getIsKommend()) {
                        continue;
                    }

                    Meldungsdatentyp meldungsdatenTyp = meldetypMeldungsdaten.getMeldungsdatentypEnum();
                    if(meldungsdatenTyp != null) {
                        final MeldetypMeldungsdaten esGibtAuchGehend = meldetypMeldungsdaten.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten();
                        if(esGibtAuchGehend != null) {
                            // Passendes Kommend/Gehend-Paar wird durch einen gemeinsamen Container ersetzt
                            alleZuEntfernendenMeldetypMeldungsdaten.add(esGibtAuchGehend);
                            alleZuEntfernendenMeldetypMeldungsdaten.add(meldetypMeldungsdaten);

                            // Looks up by the gehend half, which was stored together with the
                            // kommend half, so a second listing of the same MeldeTyp returns the
                            // cached container.
                            KommendGehendObjektmeldungsContainer kommendGehendObjektmeldungsContainer = containerMap.get(esGibtAuchGehend);
                            if(kommendGehendObjektmeldungsContainer == null) {
                                kommendGehendObjektmeldungsContainer = new KommendGehendObjektmeldungsContainer(meldetypMeldungsdaten, esGibtAuchGehend, getRootObject().getObjectStore());
                                containerMap.put(esGibtAuchGehend, kommendGehendObjektmeldungsContainer);
                                containerMap.put(meldetypMeldungsdaten, kommendGehendObjektmeldungsContainer);
                            }
                            // Containers are added in the order of their kommend entries, ahead of
                            // all unpaired entries.
                            children.add(kommendGehendObjektmeldungsContainer);
                        }
                    }
                }
                // Example: entries A (kommend, partner B), B (gehend) and C (kommend, no partner)
                // give the removal list [B, A], so the copy shrinks to [C] and the children are
                // [container(A,B), C].
                allMeldetypMeldungsdatenCopy.removeAll(alleZuEntfernendenMeldetypMeldungsdaten);
                children.addAll(allMeldetypMeldungsdatenCopy);
            }

        }else if(parent instanceof KommendGehendObjektmeldungsContainer container) {
            children.add(container.getKommend());
            children.add(container.getGehend());
        }
    }

    /**
     * Mirrors getChildren: the root has no parent, a MeldeTyp hangs under the root, a container
     * under the MeldeTyp of its kommend half, and a data entry under its container or its
     * MeldeTyp. Any other object gets null.
     */
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
        if(object == getRootObject())
            return null;

        if(object instanceof MeldeTyp)
            return getRootObject();

        if(object instanceof KommendGehendObjektmeldungsContainer container)
            return container.getParent();

        if(object instanceof MeldetypMeldungsdaten meldetypMeldungsdaten) {
            // Like getChildren, only the halves of a pair hang under their container; every other
            // entry hangs directly under its MeldeTyp.
            if(meldetypMeldungsdaten.getIsKommend()
                ? meldetypMeldungsdaten.getMeldungsdatentypEnum() != null
                    && meldetypMeldungsdaten.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten() != null
                : hatKommendenPartner(meldetypMeldungsdaten)) {
                // This yields null for a paired entry whose container was not built yet, for
                // example before its MeldeTyp was expanded.
                return containerMap.get(meldetypMeldungsdaten);
            }
            return meldetypMeldungsdaten.getMeldeTyp();
        }


        return null;
    }

    @Override
    protected PersistentEMPSObject getRootObject() {
        return rootObject;
    }

    /**
     * Scans every entry of the gehend entry's MeldeTyp for a kommend entry with a data type whose
     * partner equals it, which is the same condition getChildren uses to form a pair. The cost
     * grows with the number of entries.
     */
    private boolean hatKommendenPartner(MeldetypMeldungsdaten gehend) {
        List<MeldetypMeldungsdaten> alle = gehend.getMeldeTyp().getAllMeldetypMeldungsdaten();
        if(alle != null) {
            for (MeldetypMeldungsdaten m : alle) {
                if(m.getIsKommend() && m.getMeldungsdatentypEnum() != null
                        && gehend.equals(m.getGibtEsAuchPassendenGehendenMeldetypMeldungsdaten())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Virtual tree node for one kommend/gehend pair; it holds only the two entries and uses the
     * object store of the model's root.
     */
    public class KommendGehendObjektmeldungsContainer extends VirtualEMPSObject {
        private final MeldetypMeldungsdaten kommend;
        private final MeldetypMeldungsdaten gehend;

        public KommendGehendObjektmeldungsContainer(MeldetypMeldungsdaten kommend, MeldetypMeldungsdaten gehend, ObjectStore objectStore) {
            super(objectStore);
            this.kommend = kommend;
            this.gehend = gehend;
        }

        public MeldetypMeldungsdaten getKommend() {
            return kommend;
        }

        public MeldetypMeldungsdaten getGehend() {
            return gehend;
        }

        /**
         * The text depends only on the flag and not on the entries held, and getName returns the
         * same text.
         */
        public String getBeschreibung(boolean isKommend) {
            if(isKommend){
                return TranslatorTexteMse.KOMMENDE_MELDUNG(false);
            }
            return TranslatorTexteMse.GEHENDE_MELDUNG(false);
        }
        public String getName(boolean isKommend) {
            if(isKommend){
                return TranslatorTexteMse.KOMMENDE_MELDUNG(false);
            }
            return TranslatorTexteMse.GEHENDE_MELDUNG(false);
        }

        /**
         * Taken from the kommend half; getChildren only ever pairs entries that come from the same
         * MeldeTyp's list.
         */
        public MeldeTyp getParent() {
            return getKommend().getMeldeTyp();
        }

        /**
         * Arrays.asList with no arguments yields a fixed-size empty list, so this node names no
         * logging targets.
         */
        public List<? extends PersistentEMPSObject> getLoggingTargets() {
            return Arrays.asList();
        }
    }

}
