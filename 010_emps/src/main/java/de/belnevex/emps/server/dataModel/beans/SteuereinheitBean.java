/*
 * Gives typed access to the columns of one steuereinheit row and runs the deletion check for such
 * a row. Getters read a value by position through getDataElement, using a position looked up once
 * in getObjectKeys and cached in a static field, while setters write by column name through
 * setDataElement. Columns ending in _id hold a Long id, and the protected accessors turn it into
 * or out of a PersistentEMPSObject via getObject and getId. checkDeletion first walks the
 * dependent terminal rows and then hands over to the superclass, while subclasses supply the
 * per-column checks declared abstract here.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SteuereinheitBean extends PersistentAdmileoObject implements SteuereinheitBeanConstants {

    /**
     * Returns at once when the async task is already cancelled, so no dependents are loaded and
     * the superclass check is skipped as well. Otherwise it runs the terminal walk below as a
     * fork/join action, waits for it, and only then calls super.checkDeletion. This order means
     * the entries for dependent terminals are already on currentObjectEntry when the superclass
     * works on it.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }

        // Holds one action per dependent table; only the terminal table is walked here.
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                // Loads, as a greedy list, every terminal row whose steuereinheit_id column points
                // at this object, using the dependency registered for that column.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminal"), getDependancy(getTypeForTable("terminal"), "steuereinheit_id").getDependencies());
                for(PersistentAdmileoObject terminal : dependedObjects) {
                    // Cancellation is checked again before each terminal, so a long list stops
                    // partway once the task is cancelled; entries added before that point stay on
                    // currentObjectEntry.
                    if(getAsync().isCancelled()) {
                        return;
                    }

                // Each loaded row is cast to TerminalBean, so the terminal table type must map to
                // that class; the terminal builds its own result entry for its steuereinheit_id
                // reference.
                DeletionCheckResultEntry child = ((TerminalBean)terminal).checkDeletionForColumnSteuereinheitId(currentObjectEntry);
                // The terminal's own dependents are walked recursively only when addChild returns
                // true; when it returns false, that terminal's subtree is not visited.
                if(currentObjectEntry.addChild(child)) {
                terminal.checkDeletion(forkJoinPool, child);
                }
                }
            }
        });

        // invokeAll forks the actions and returns only after all of them have completed, so the
        // recursion below every terminal has finished before super.checkDeletion runs.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Position of sprachen_id within getObjectKeys. Because the field is static, it is shared by
     * all instances, and Integer.MAX_VALUE marks it as not yet looked up. The same sentinel and
     * sharing apply to every index field below.
     */
    private static int sprachenIdIndex = Integer.MAX_VALUE;

    /**
     * Looks the position up on the first call and returns the cached value afterwards. A column
     * missing from the keys gives -1 from indexOf; -1 differs from the sentinel, so it is kept and
     * never looked up again. The key order seen by the first caller applies to every instance.
     */
    private int getSprachenIdIndex() {
        if (sprachenIdIndex == Integer.MAX_VALUE) {
            sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
        }
        return sprachenIdIndex;
    }

    /**
     * Implemented by subclasses to build the deletion result entry for this row's sprachen_id
     * reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored Long id and resolves it through getObject; a null id gives null without any
     * lookup. For example, a stored 42L returns getObject(42L).
     */
    protected PersistentEMPSObject getSprachenId() {
        int index = getSprachenIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    /**
     * Stores only the id of the given object, or null to clear the reference.
     */
    protected void setSprachenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SPRACHEN_ID, null);
        } else {
            setDataElement(SPALTE_SPRACHEN_ID, newObj.getId());
        }
    }

    private static int kommandoIndex = Integer.MAX_VALUE;

    private int getKommandoIndex() {
        if (kommandoIndex == Integer.MAX_VALUE) {
            kommandoIndex = getObjectKeys().indexOf(SPALTE_KOMMANDO);
        }
        return kommandoIndex;
    }

    /**
     * The getter uses the cached position while the setter passes the column name. Both address
     * the same value only while the cached index matches that name's position in getObjectKeys.
     */
    public String getKommando() {
        int index = getKommandoIndex();
        return (String) getDataElement(index);
    }

    public void setKommando(String kommando) {
        setDataElement(SPALTE_KOMMANDO, kommando);
    }

    private static int anzeigeInSucheIndex = Integer.MAX_VALUE;

    private int getAnzeigeInSucheIndex() {
        if (anzeigeInSucheIndex == Integer.MAX_VALUE) {
            anzeigeInSucheIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_IN_SUCHE);
        }
        return anzeigeInSucheIndex;
    }

    /**
     * Returns the Boolean wrapper, so an empty column comes back as null, unlike the primitive
     * boolean getters further down.
     */
    public Boolean getAnzeigeInSuche() {
        int index = getAnzeigeInSucheIndex();
        return (Boolean) getDataElement(index);
    }

    public void setAnzeigeInSuche(Boolean anzeigeInSuche) {
        setDataElement(SPALTE_ANZEIGE_IN_SUCHE, anzeigeInSuche);
    }

    private static int sucheExpirationdateIndex = Integer.MAX_VALUE;

    private int getSucheExpirationdateIndex() {
        if (sucheExpirationdateIndex == Integer.MAX_VALUE) {
            sucheExpirationdateIndex = getObjectKeys().indexOf(SPALTE_SUCHE_EXPIRATIONDATE);
        }
        return sucheExpirationdateIndex;
    }

    /**
     * For the cast to succeed, the stored element must be a DateUtil, while the setter below
     * accepts any java.util.Date.
     */
    public DateUtil getSucheExpirationdate() {
        int index = getSucheExpirationdateIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setSucheExpirationdate(Date sucheExpirationdate) {
        setDataElement(SPALTE_SUCHE_EXPIRATIONDATE, sucheExpirationdate);
    }

    private static int seriennummerIndex = Integer.MAX_VALUE;

    private int getSeriennummerIndex() {
        if (seriennummerIndex == Integer.MAX_VALUE) {
            seriennummerIndex = getObjectKeys().indexOf(SPALTE_SERIENNUMMER);
        }
        return seriennummerIndex;
    }

    public String getSeriennummer() {
        int index = getSeriennummerIndex();
        return (String) getDataElement(index);
    }

    public void setSeriennummer(String seriennummer) {
        setDataElement(SPALTE_SERIENNUMMER, seriennummer);
    }

    private static int macadresseIndex = Integer.MAX_VALUE;

    private int getMacadresseIndex() {
        if (macadresseIndex == Integer.MAX_VALUE) {
            macadresseIndex = getObjectKeys().indexOf(SPALTE_MACADRESSE);
        }
        return macadresseIndex;
    }

    public String getMacadresse() {
        int index = getMacadresseIndex();
        return (String) getDataElement(index);
    }

    public void setMacadresse(String macadresse) {
        setDataElement(SPALTE_MACADRESSE, macadresse);
    }

    private static int isAktiviertIndex = Integer.MAX_VALUE;

    private int getIsAktiviertIndex() {
        if (isAktiviertIndex == Integer.MAX_VALUE) {
            isAktiviertIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);
        }
        return isAktiviertIndex;
    }

    /**
     * The stored Boolean is unboxed into a primitive boolean, so is_aktiviert must hold a non-null
     * value here, or a NullPointerException is thrown. The same precondition holds for every
     * primitive boolean getter below.
     */
    public boolean getIsAktiviert() {
        int index = getIsAktiviertIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * The primitive argument is autoboxed before it is stored, so this setter never writes null.
     */
    public void setIsAktiviert(boolean isAktiviert) {
        setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert);
    }

    private static int anzeigeImBaumIndex = Integer.MAX_VALUE;

    private int getAnzeigeImBaumIndex() {
        if (anzeigeImBaumIndex == Integer.MAX_VALUE) {
            anzeigeImBaumIndex = getObjectKeys().indexOf(SPALTE_ANZEIGE_IM_BAUM);
        }
        return anzeigeImBaumIndex;
    }

    public boolean getAnzeigeImBaum() {
        int index = getAnzeigeImBaumIndex();
        return (Boolean) getDataElement(index);
    }

    public void setAnzeigeImBaum(boolean anzeigeImBaum) {
        setDataElement(SPALTE_ANZEIGE_IM_BAUM, anzeigeImBaum);
    }

    private static int isZkListRecompilingNecessaryIndex = Integer.MAX_VALUE;

    private int getIsZkListRecompilingNecessaryIndex() {
        if (isZkListRecompilingNecessaryIndex == Integer.MAX_VALUE) {
            // This column has no constant in SteuereinheitBeanConstants. Its name is written as a
            // literal here and in the setter, and both spellings must stay identical for reads and
            // writes to meet.
            isZkListRecompilingNecessaryIndex = getObjectKeys().indexOf("is_zk_list_recompiling_necessary");
        }
        return isZkListRecompilingNecessaryIndex;
    }

    public boolean getIsZkListRecompilingNecessary() {
        int index = getIsZkListRecompilingNecessaryIndex();
        return (Boolean) getDataElement(index);
    }

    public void setIsZkListRecompilingNecessary(boolean isZkListRecompilingNecessary) {
        // Unlike the other setters, this one calls the three-argument setDataElement and passes
        // false as the extra argument.
        setDataElement("is_zk_list_recompiling_necessary", isZkListRecompilingNecessary, false);
    }

    private static int zeiKonnektorIdIndex = Integer.MAX_VALUE;

    private int getZeiKonnektorIdIndex() {
        if (zeiKonnektorIdIndex == Integer.MAX_VALUE) {
            zeiKonnektorIdIndex = getObjectKeys().indexOf(SPALTE_ZEI_KONNEKTOR_ID);
        }
        return zeiKonnektorIdIndex;
    }

    /**
     * Implemented by subclasses to build the deletion result entry for this row's zei_konnektor_id
     * reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZeiKonnektorId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getZeiKonnektorId() {
        int index = getZeiKonnektorIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    protected void setZeiKonnektorId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ZEI_KONNEKTOR_ID, null);
        } else {
            setDataElement(SPALTE_ZEI_KONNEKTOR_ID, newObj.getId());
        }
    }

    private static int aTerminalTypIdIndex = Integer.MAX_VALUE;

    private int getATerminalTypIdIndex() {
        if (aTerminalTypIdIndex == Integer.MAX_VALUE) {
            aTerminalTypIdIndex = getObjectKeys().indexOf(SPALTE_A_TERMINAL_TYP_ID);
        }
        return aTerminalTypIdIndex;
    }

    /**
     * Implemented by subclasses to build the deletion result entry for this row's
     * a_terminal_typ_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalTypId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getATerminalTypId() {
        int index = getATerminalTypIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    protected void setATerminalTypId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_A_TERMINAL_TYP_ID, null);
        } else {
            setDataElement(SPALTE_A_TERMINAL_TYP_ID, newObj.getId());
        }
    }

    private static int statusIndex = Integer.MAX_VALUE;

    private int getStatusIndex() {
        if (statusIndex == Integer.MAX_VALUE) {
            statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
        }
        return statusIndex;
    }

    public String getStatus() {
        int index = getStatusIndex();
        return (String) getDataElement(index);
    }

    public void setStatus(String status) {
        setDataElement(SPALTE_STATUS, status);
    }

    private static int alarmAktivIndex = Integer.MAX_VALUE;

    private int getAlarmAktivIndex() {
        if (alarmAktivIndex == Integer.MAX_VALUE) {
            alarmAktivIndex = getObjectKeys().indexOf(SPALTE_ALARM_AKTIV);
        }
        return alarmAktivIndex;
    }

    public boolean getAlarmAktiv() {
        int index = getAlarmAktivIndex();
        return (Boolean) getDataElement(index);
    }

    public void setAlarmAktiv(boolean alarmAktiv) {
        setDataElement(SPALTE_ALARM_AKTIV, alarmAktiv);
    }

    private static int alarmZeitIndex = Integer.MAX_VALUE;

    private int getAlarmZeitIndex() {
        if (alarmZeitIndex == Integer.MAX_VALUE) {
            alarmZeitIndex = getObjectKeys().indexOf(SPALTE_ALARM_ZEIT);
        }
        return alarmZeitIndex;
    }

    /**
     * Read as an Integer wrapper, so an empty alarm_zeit column comes back as null.
     */
    public Integer getAlarmZeit() {
        int index = getAlarmZeitIndex();
        return (Integer) getDataElement(index);
    }

    public void setAlarmZeit(Integer alarmZeit) {
        setDataElement(SPALTE_ALARM_ZEIT, alarmZeit);
    }

    private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;

    private int getAlarmEmpfaengerPersonIdIndex() {
        if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE) {
            alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_PERSON_ID);
        }
        return alarmEmpfaengerPersonIdIndex;
    }

    /**
     * Implemented by subclasses to build the deletion result entry for this row's
     * alarm_empfaenger_person_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
        int index = getAlarmEmpfaengerPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }

    protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, null);
        } else {
            setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId());
        }
    }

    private static int passwortIndex = Integer.MAX_VALUE;

    private int getPasswortIndex() {
        if (passwortIndex == Integer.MAX_VALUE) {
            passwortIndex = getObjectKeys().indexOf(SPALTE_PASSWORT);
        }
        return passwortIndex;
    }

    public String getPasswort() {
        int index = getPasswortIndex();
        return (String) getDataElement(index);
    }

    public void setPasswort(String passwort) {
        setDataElement(SPALTE_PASSWORT, passwort);
    }

    private static int benutzernameIndex = Integer.MAX_VALUE;

    private int getBenutzernameIndex() {
        if (benutzernameIndex == Integer.MAX_VALUE) {
            benutzernameIndex = getObjectKeys().indexOf(SPALTE_BENUTZERNAME);
        }
        return benutzernameIndex;
    }

    public String getBenutzername() {
        int index = getBenutzernameIndex();
        return (String) getDataElement(index);
    }

    public void setBenutzername(String benutzername) {
        setDataElement(SPALTE_BENUTZERNAME, benutzername);
    }

    private static int comPortIndex = Integer.MAX_VALUE;

    private int getComPortIndex() {
        if (comPortIndex == Integer.MAX_VALUE) {
            comPortIndex = getObjectKeys().indexOf(SPALTE_COM_PORT);
        }
        return comPortIndex;
    }

    /**
     * Like alarm_zeit, com_port and ip_port are read as Integer, so either may come back null.
     */
    public Integer getComPort() {
        int index = getComPortIndex();
        return (Integer) getDataElement(index);
    }

    public void setComPort(Integer comPort) {
        setDataElement(SPALTE_COM_PORT, comPort);
    }

    private static int ipPortIndex = Integer.MAX_VALUE;

    private int getIpPortIndex() {
        if (ipPortIndex == Integer.MAX_VALUE) {
            ipPortIndex = getObjectKeys().indexOf(SPALTE_IP_PORT);
        }
        return ipPortIndex;
    }

    public Integer getIpPort() {
        int index = getIpPortIndex();
        return (Integer) getDataElement(index);
    }

    public void setIpPort(Integer ipPort) {
        setDataElement(SPALTE_IP_PORT, ipPort);
    }

    private static int ipAddressIndex = Integer.MAX_VALUE;

    private int getIpAddressIndex() {
        if (ipAddressIndex == Integer.MAX_VALUE) {
            ipAddressIndex = getObjectKeys().indexOf(SPALTE_IP_ADDRESS);
        }
        return ipAddressIndex;
    }

    public String getIpAddress() {
        int index = getIpAddressIndex();
        return (String) getDataElement(index);
    }

    public void setIpAddress(String ipAddress) {
        setDataElement(SPALTE_IP_ADDRESS, ipAddress);
    }

    private static int useIpIndex = Integer.MAX_VALUE;

    private int getUseIpIndex() {
        if (useIpIndex == Integer.MAX_VALUE) {
            useIpIndex = getObjectKeys().indexOf(SPALTE_USE_IP);
        }
        return useIpIndex;
    }

    /**
     * Unboxed like is_aktiviert, so use_ip must hold a non-null value when this is called.
     */
    public boolean getUseIp() {
        int index = getUseIpIndex();
        return (Boolean) getDataElement(index);
    }

    public void setUseIp(boolean useIp) {
        setDataElement(SPALTE_USE_IP, useIp);
    }

    private static int beschreibungIndex = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
            beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
    }

    /**
     * Overrides the superclass accessor and answers with the value of this row's beschreibung
     * column.
     */
    @Override
    public String getBeschreibung() {
        int index = getBeschreibungIndex();
        return (String) getDataElement(index);
    }

    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndex;
    }

    /**
     * Overrides the superclass accessor and answers with the value of this row's name column.
     */
    @Override
    public String getName() {
        int index = getNameIndex();
        return (String) getDataElement(index);
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name);
    }
}
