/*
 * Lookup entity for activity kinds, such as call, email or letter, with fixed int codes for kinds
 * the code refers to. Creating a kind notifies the DataServer instance. Rows bound to a Java
 * constant cannot be deleted, and changes are logged against no target.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AktivitaetArt extends de.belnevex.emps.server.dataModel.beans.AAktivitaetArtBean {

        /**
         * Named int codes, numbered 0 through 7, for the built-in kinds.
         */
        public final static int TELEFONAT = 0;
        public final static int EMAIL = 1;
        public final static int BRIEF = 2;
        public final static int CHAT = 3;
        public final static int GESPRAECH = 4;
        public final static int SMS = 5;
        public final static int DOKUMENT = 6;
        public final static int NOTIZ = 7;

        @Override
        public TranslatableString getKlassenname() {
                return new TranslatableString("Aktivitätsart");
        }

        @Override
        protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
                return Arrays.asList(DataServer.getInstance(getObjectStore()));
        }

        /**
         * Shows the name, followed by the description when one is set.
         */
        @Override
        public String getToolTipText() {
                if (getBeschreibung() != null) {
                        return getName() + " " + getBeschreibung();
                }
                return getName();
        }
        @Override
        public boolean hasFreieTexte() {
               return true;
        }

        /**
         * Adds an error to the inherited result when the row carries a Java constant, so kinds the
         * code depends on cannot be deleted.
         */
        @Override
        public DeletionCheckResultEntry checkDeletion() {
                DeletionCheckResultEntry checkDeletion = super.checkDeletion();
                if (getJavaConstant() != null) {
                        checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
                }
                return checkDeletion;
        }

        /**
         * An empty list: changes to a kind are logged against no target.
         */
        @Override
        public List<? extends PersistentEMPSObject> getLoggingTargets() {
                return Arrays.asList();
        }
}
