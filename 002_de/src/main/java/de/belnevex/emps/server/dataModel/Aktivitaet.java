/*
 * Models an activity or note attached to any persistent object through a stored object id, with a
 * person, a type and a kind. Creating one notifies the target object, its contact parent and a
 * person's company. For project elements and work packages it clears their cached
 * communication-note list instead. The class also builds the display name and the HTML tooltip
 * from the start date and description. It rejects deleting the referenced type, kind or target
 * object while this activity exists, and allows the person reference to be removed.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

public class Aktivitaet extends de.belnevex.emps.server.dataModel.beans.AktivitaetBean {

        /**
         * Shared date-time format: medium date, short time. Both getName and getToolTip use it.
         */
        private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

        /**
         * Uses a Set so that the same object reached by two paths is notified only once.
         */
        @Override
        protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
                Set<PersistentEMPSObject> ret = new HashSet<PersistentEMPSObject>();
                ret.add(getObject());
                // The branches are exclusive: an object that is a KontaktInterface never reaches
                // the project branches.
                if (getObject() instanceof KontaktInterface) {
                        if (((KontaktInterface)getObject()).getParent() != null) {
                                ret.add((PersistentEMPSObject) ((KontaktInterface)getObject()).getParent());
                        }
                        if (getObject() instanceof Person) {
                                Person person = (Person) getObject();
                                Company company = person.getCompany();
                                if (company != null) {
                                        ret.add(company);
                                }
                        }
                } else if (getObject() instanceof ProjektElement) {
                        ProjektElement projektElement = (ProjektElement) getObject();
                        projektElement.clearKommunikationsNotizList();
                } else if (getObject() instanceof Arbeitspaket) {
                        Arbeitspaket arbeitspaket = (Arbeitspaket) getObject();
                    arbeitspaket.getProjektElement().clearKommunikationsNotizList();
                }
                return ret;
        }

        /**
         * Resolves the stored id to the object on each call.
         */
        public PersistentAdmileoObject getObject() {
                return (PersistentAdmileoObject) getObject(super.getObjectId());
        }

        /**
         * Prefers the formatted start date, then the description, then a fixed placeholder text.
         */
        @Override
        public String getName() {
                if (super.getDatumStart() != null) {
                        return df.format(super.getDatumStart());
                }
                else if (super.getBeschreibung() != null) {
                        return super.getBeschreibung();
                }
                else { return "kein Text vorhanden"; }
        }


        public void setPerson(Person person) {
                super.setPersonId(person);
        }

        public Person getPerson() {
                return (Person) super.getPersonId();
        }

        public void setAktivitaetArt(AktivitaetArt art) {
                super.setAAktivitaetArtId(art);
        }

        public AktivitaetArt getAktivitaetArt() {
                return (AktivitaetArt) super.getAAktivitaetArtId();
        }

        @Override
        public String getToolTipText() {
                return getName();
        }

        public AktivitaetTyp getAktivitaetTyp() {
                return (AktivitaetTyp) super.getAAktivitaetTypId();
        }

        public void setAktivitaetTyp(AktivitaetTyp typ) {
                super.setAAktivitaetTypId(typ);
        }

        /**
         * Only the id is stored, so a null object throws here.
         */
        public void setObject(PersistentEMPSObject object) {
                super.setObjectId(object.getId());
        }

        /**
         * Builds the HTML tooltip in the system language: optional subject line, start, then end
         * or an all-day marker, then a private flag and the description. Labels are translated
         * through OnlineTranslator.
         */
        public String getToolTip() {
                DataServer server = DataServer.getInstance(getObjectStore());
                OnlineTranslator dict = new OnlineTranslator(server, server.getSystemSprache());

                String betreff = "";
                if (getBetreff() != null) {
                        betreff = getBetreff() + "<br>";
                }

                // Leaves the start blank when there is no start date.
                String str = betreff + dict.translate("Beginn:") + " " + (getDatumStart() != null ? df.format(getDatumStart()) : "");

                if (getDatumEnde() != null) {
                        str += "<br>" + dict.translate("Ende:") + " " + df.format(getDatumEnde());
                } else {
                        str +=  dict.translate(" - ganztägig") + ")";
                }
                if (getPrivat()) {
                        str += " - " + dict.translate("privat");
                }
                str += "<br>" + getBeschreibung();
                return "<html>" + str + "</html>";
        }

        @Override
        public TranslatableString getKlassenname() {
                return new TranslatableString("Aktivität/Notiz");
        }

        @Override
        public boolean darfWiedervorlagenHaben() {
                return true;
        }

        @Override
        public Collection<? extends PersistentEMPSObject> getInlineObjects() {
                Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
                ret.addAll(super.getInlineObjects());
                ret.add(getPerson());
                return ret;
        }

        /**
         * A type, kind or target object that this activity references is reported as in use. The
         * person reference is reported as removable instead.
         */
        @Override
        public DeletionCheckResultEntry checkDeletionForColumnAAktivitaetTypId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
        }

        @Override
        public DeletionCheckResultEntry checkDeletionForColumnAAktivitaetArtId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
        }

        @Override
        public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryOK(this, "person_id");
        }

        /**
         * Runs the inherited checks first, then the document check for documents attached to this
         * activity.
         */
        @Override
        public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
                super.checkDeletion(forkJoinPool, currentObjectEntry);
                Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
        }

        public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
                return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
        }

        /**
         * Changes are logged against the object the activity belongs to.
         */
        @Override
        public List<? extends PersistentEMPSObject> getLoggingTargets() {
                return Arrays.asList(getObject());
        }
}
