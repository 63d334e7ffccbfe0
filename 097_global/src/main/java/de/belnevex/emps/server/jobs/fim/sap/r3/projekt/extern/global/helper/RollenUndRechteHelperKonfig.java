/*
 * Holds the settings for RollenUndRechteHelper: the data server, an optional job for progress, the
 * roles given to technical and commercial contacts, and logging options. Instances are created
 * only by the nested builder. Its constructor takes the data server and starts every other setting
 * as empty, null or false. The technical-contact role from PS is kept per level and resolved to
 * the nearest configured level at or below the element's level.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class RollenUndRechteHelperKonfig {

    private final DataServer dataServer;
    private final StmJob job;

    /**
     * Level-to-role map, sorted so the lookup below can find the highest configured level up to a
     * given one; it is the builder's own map instance, so levels added to the builder after
     * build() also show up here.
     */
    private final SortedMap<Integer, Firmenrolle> rolleTechnAnsprechpartnerAusPs;
    private final Firmenrolle rolleTechnAnsprechpartnerAusSd;
    private final Firmenrolle rolleKaufmAnsprechpartnerAusSd;

    private final boolean logIntoSystemLog;
    private final String logPath;

    private RollenUndRechteHelperKonfig(RollenUndRechteHelperKonfigBuilder builder) {
        this.dataServer = builder.dataServer;
        this.job = builder.job;

        this.rolleTechnAnsprechpartnerAusPs = builder.rolleTechnAnsprechpartnerAusPs;
        this.rolleTechnAnsprechpartnerAusSd = builder.rolleTechnAnsprechpartnerAusSd;
        this.rolleKaufmAnsprechpartnerAusSd = builder.rolleKaufmAnsprechpartnerAusSd;

        this.logIntoSystemLog = builder.logIntoSystemLog;
        this.logPath = builder.logPath;
    }

    public DataServer getDataServer() {
        return dataServer;
    }

    public StmJob getJob() {
        return job;
    }

    public Firmenrolle getRolleTechnAnsprechpartnerAusPs(int ebene) {
        // Keeps keys in [0, ebene], and the last of these is the nearest configured level.
        // Example: with roles at levels 1 and 3, ebene 2 gives the level-1 role, 3 and above give
        // the level-3 role, and 0 gives null. For ebene -1 the range is empty and null is
        // returned. Below -1, or at Integer.MAX_VALUE where ebene + 1 overflows, the bounds cross
        // and subMap throws IllegalArgumentException.
        SortedMap<Integer, Firmenrolle> bisEbene = rolleTechnAnsprechpartnerAusPs.subMap(new Integer(0), new Integer(ebene + 1));
        if (bisEbene.isEmpty()) {
            return null;
        }
        Integer obj = bisEbene.lastKey();
        if (rolleTechnAnsprechpartnerAusPs.containsKey(obj)) {
            return rolleTechnAnsprechpartnerAusPs.get(obj);
        } else {
            return null;
        }
    }

    public Set<Firmenrolle> getRollenPs() {
        // Copies the values into a new set, so callers can change it without touching the
        // configuration; a level configured with null contributes null.
        Set<Firmenrolle> rollenPs = new HashSet<>();
        rollenPs.addAll(rolleTechnAnsprechpartnerAusPs.values());
        return rollenPs;
    }

    public Firmenrolle getRolleTechnAnsprechpartnerAusSd() {
        return rolleTechnAnsprechpartnerAusSd;
    }

    public Firmenrolle getRolleKaufmAnsprechpartnerAusSd() {
        return rolleKaufmAnsprechpartnerAusSd;
    }

    public Set<Firmenrolle> getRollenSd() {
        // Contains null when an SD role is unset, and only one entry when both settings hold the
        // same role.
        Set<Firmenrolle> rollenSd = new HashSet<>();
        rollenSd.add(getRolleTechnAnsprechpartnerAusSd());
        rollenSd.add(getRolleKaufmAnsprechpartnerAusSd());
        return rollenSd;
    }

    public String getLogPath() {
        return logPath;
    }

    public boolean isLogIntoSystemLog() {
        return logIntoSystemLog;
    }

    public static class RollenUndRechteHelperKonfigBuilder {

        // the required parameter
        private final DataServer dataServer;

        // the rest is optional
        private StmJob job;

        private final SortedMap<Integer, Firmenrolle> rolleTechnAnsprechpartnerAusPs;
        private Firmenrolle rolleTechnAnsprechpartnerAusSd;
        private Firmenrolle rolleKaufmAnsprechpartnerAusSd;

        private boolean logIntoSystemLog;
        private String logPath;

        public RollenUndRechteHelperKonfigBuilder(DataServer dataServer) {
            this.dataServer = dataServer;

            this.job = null;

            this.rolleTechnAnsprechpartnerAusPs = new TreeMap<>();
            this.rolleTechnAnsprechpartnerAusSd = null;
            this.rolleKaufmAnsprechpartnerAusSd = null;

            this.logIntoSystemLog = false;
            this.logPath = null;
        }

        public RollenUndRechteHelperKonfigBuilder stmJob(StmJob job) {
            this.job = job;
            return this;
        }

        public RollenUndRechteHelperKonfigBuilder rolleTechnAnsprechpartnerAusPs(int ebene, Firmenrolle rolle) {
            // Setting a level again replaces its role; a null role makes that level resolve to
            // null, which the helper treats as no role, without falling back to a lower level.
            this.rolleTechnAnsprechpartnerAusPs.put(ebene, rolle);
            return this;
        }

        public RollenUndRechteHelperKonfigBuilder rolleTechnAnsprechpartnerAusSd(Firmenrolle rolle) {
            this.rolleTechnAnsprechpartnerAusSd = rolle;
            return this;
        }

        public RollenUndRechteHelperKonfigBuilder rolleKaufmAnsprechpartnerAusSd(Firmenrolle rolle) {
            this.rolleKaufmAnsprechpartnerAusSd = rolle;
            return this;
        }

        public RollenUndRechteHelperKonfigBuilder logIntoSystemLog(boolean logIntoSystemLog) {
            this.logIntoSystemLog = logIntoSystemLog;
            return this;
        }

        public RollenUndRechteHelperKonfigBuilder logPath(String logPath) {
            this.logPath = logPath;
            return this;
        }

        public RollenUndRechteHelperKonfig build() {
            return new RollenUndRechteHelperKonfig(this);
        }

    }

}
