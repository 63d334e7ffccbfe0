/*
 * Lookup entity for note types, with fixed int codes, a per-module visibility check and a blocking
 * period shown in the tooltip. Creating a type notifies the DataServer instance. Rows bound to a
 * Java constant cannot be deleted, and changes are logged against no target.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AktivitaetTyp extends de.belnevex.emps.server.dataModel.beans.AAktivitaetTypBean {

        /**
         * Named int codes for built-in note types. The values jump from 6 to 10.
         */
        public final static int KOMMUNIKATION = 1;
        public final static int INFORMATION = 2;
        public final static int BESCHREIBUNG = 3;
        public final static int CLAIMING = 4;
        public final static int QUALITAETSKOSTEN = 5;
        public final static int NOTIZ = 6;
        public final static int PROJEKTIDEENKOMMENTAR = 10;

        /**
         * Modules a note type can be shown in. Each constant is answered by its own display flag
         * in isZugehoerig.
         */
        public enum Zugehoerigkeit{
                NOTIZ_ZUGEHOERIGKEIT_PROJEKTE,
                NOTIZ_ZUGEHOERIGKEIT_PSM,
                NOTIZ_ZUGEHOERIGKEIT_KTM,
                NOTIZ_ZUGEHOERIGKEIT_FLM,
                NOTIZ_ZUGEHOERIGKEIT_REM,
                NOTIZ_ZUGEHOERIGKEIT_BWM,
                NOTIZ_ZUGEHOERIGKEIT_OGM,
                NOTIZ_ZUGEHOERIGKEIT_PRM,
                NOTIZ_ZUGEHOERIGKEIT_PFM,
                NOTIZ_ZUGEHOERIGKEIT_MSM,
                NOTIZ_ZUGEHOERIGKEIT_WPM
        }

        @Override
        public TranslatableString getKlassenname() {
                return new TranslatableString("Notiztyp");
        }

        @Override
        protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
                return Arrays.asList(DataServer.getInstance(getObjectStore()));
        }

        /**
         * Appends the blocking period in parentheses, or "∞" when none is set. For example, a type
         * named "Notiz" with period 30 shows "Notiz (30)".
         */
        @Override
        public String getToolTipText() {
                if (getSperrfrist() != null) {
                        return getName() + " (" + getSperrfrist() + ")";
                }
                return getName() + " (∞)";
        }

        /**
         * Maps the module constant to the matching boolean display flag of this type. A null
         * argument throws, because switch on an enum dereferences it.
         */
        public boolean isZugehoerig(Zugehoerigkeit zugehoerig){

                switch(zugehoerig){
                case NOTIZ_ZUGEHOERIGKEIT_PROJEKTE: {
                        return getProjektDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_PSM:
                {
                        return getPsmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_KTM:
                {
                        return getKtmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_FLM:
                {
                        return getFlmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_REM:
                {
                        return getRemDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_BWM:
                {
                        return getBwmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_OGM:
                {
                        return getOgmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_PRM:
                {
                        return getPrmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_PFM:
                {
                        return getPfmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_MSM:
                {
                        return getMsmDarstellung();
                }
                case NOTIZ_ZUGEHOERIGKEIT_WPM:
                {
                        return getWpmDarstellung();
                }
                // Each current constant has its own case, so this is reached only for a constant
                // without one.
                default:
                        return false;
                }
        }
        @Override
        public boolean hasFreieTexte() {
               return true;
        }
        /**
         * Adds an error when the row carries a Java constant, so the built-in types cannot be
         * deleted.
         */
        @Override
        public DeletionCheckResultEntry checkDeletion() {
                DeletionCheckResultEntry checkDeletion = super.checkDeletion();
                if (getJavaConstant() != null) {
                        checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
                }
                return checkDeletion;
        }

        @Override
        public List<? extends PersistentEMPSObject> getLoggingTargets() {
                return Arrays.asList();
        }
}
