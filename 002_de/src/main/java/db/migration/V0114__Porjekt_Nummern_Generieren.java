/*
 * Assigns outline numbers such as "1", "1.2" or "1.2.3" to the rows of projekt_vorgang and writes
 * each row's nummer back. migrate loads all rows and the projektplan_change rows through
 * SelectHandler. It numbers the active rows as a tree keyed by parent id through handleVorgang,
 * then copies numbers along change references, and finally saves every row through UpdateHandler.
 * Both numbering and change copying call setNummer on the same ProjektVorgang instances, so the
 * order of these phases decides which value is stored.
 */
package db.migration;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.flywaydb.core.api.migration.BaseJavaMigration;
import org.flywaydb.core.api.migration.Context;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class V0114__Porjekt_Nummern_Generieren extends BaseJavaMigration {

    private static final Logger LOG = LoggerFactory.getLogger(V0114__Porjekt_Nummern_Generieren.class);

    /**
     * Sort key for siblings: the fremd_id text read as a number, or null when it does not parse.
     * Long.parseLong also throws NumberFormatException for a null string, so rows without a
     * fremd_id get a null key too.
     */
    private static final Function<ProjektVorgang, Long> getfremdId = (t) -> {
        String fremdIdString = t.getFremdId();
        try {
            return Long.parseLong(fremdIdString);
        } catch (NumberFormatException e) {
            return null;
        }
    };
    /**
     * Orders numeric fremd_id values ascending with null keys last. For example "9" sorts before
     * "10" (unlike plain text order), and "abc" or a missing id comes after both.
     */
    private static final Comparator<ProjektVorgang> nullSafeComparatorFremdId = Comparator.comparing(getfremdId,
            Comparator.nullsLast(Comparator.naturalOrder()));

    private static final Comparator<ProjektVorgang> comparatorProjektVorgangId = Comparator.comparing(ProjektVorgang::getId);

    /**
     * Siblings with equal or unparseable fremd_id fall back to id order, so the numbering comes
     * out the same on every run.
     */
    private static final Comparator<ProjektVorgang> comparator = nullSafeComparatorFremdId.thenComparing(comparatorProjektVorgangId);

    @Override
    public void migrate(Context context) throws Exception {
        Connection connection = context.getConnection();
        LOG.info("Opened database successfully");

        SelectHandler selectHandler = new SelectHandler(connection);
        UpdateHandler updateHandler = new UpdateHandler(connection);

        Collection<ProjektVorgang> vorgaenge = selectHandler.getVorgaenge();
        Collection<ProjektplanChange> projektplanChanges = selectHandler.getProjektplanChanges();

        // Changelog, deleted and scenario rows take no part in numbering and do not count as
        // siblings, so they leave no gaps in the sequence. They stay in vorgaenge and are still
        // written back below.
        List<ProjektVorgang> filteredVorgaenge = vorgaenge.stream()
                .filter(v -> !v.isChangelogEntry())
                .filter(v -> !v.isDeleted())
                .filter(v -> !v.isSzenarioEntry())
                .toList();

        // The key is the parent id and the value lists that parent's children. Rows without a
        // parent are grouped under -1.
        Map<Long, List<ProjektVorgang>> groupedVorgaenge = filteredVorgaenge.stream()
                .collect(Collectors.groupingBy(ProjektVorgang::getParentVorgangId));

        // Each top-level row gets the empty string as its number, so its children are numbered
        // "1", "2", … with no prefix. If no row is top level, nothing is numbered.
        List<ProjektVorgang> rootVorgaenge = groupedVorgaenge.get(-1L);
        if (rootVorgaenge != null) {
            for (ProjektVorgang projektVorgang : rootVorgaenge) {
                projektVorgang.setNummer("");
                handleVorgang(projektVorgang, groupedVorgaenge);
            }
        }

        // Indexes every loaded row, including those filtered out above, so a change may point at
        // any row.
        Map<Long, ProjektVorgang> map = vorgaenge.stream()
                .collect(Collectors.toMap(ProjektVorgang::getId, pv -> pv));

        // Each change gives its after row the same number as its referenz row. Changes apply in
        // the order the query returns them. A referenz that was itself the after row of an earlier
        // change passes on the number it has just received. A change whose rows are not both
        // loaded is skipped.
        for (ProjektplanChange change : projektplanChanges) {
            Long projektVorgangReferenzId = change.getProjektVorgangReferenzId();
            Long projektVorgangAfterId = change.getProjektVorgangAfterId();

            ProjektVorgang referenz = map.get(projektVorgangReferenzId);
            ProjektVorgang after = map.get(projektVorgangAfterId);

            if (after != null && referenz != null) {
                after.setNummer(referenz.getNummer());
            }
        }

        // Every loaded row is written with one UPDATE each. Rows neither numbered nor reached by a
        // change get back the nummer they were read with.
        for (ProjektVorgang projektVorgang : vorgaenge) {
            updateHandler.update(projektVorgang);
        }

        System.out.println();
    }

    /**
     * Depth-first numbering. The children of vorgang are sorted by comparator and each gets the
     * parent's number, a dot and its 1-based position; then each child numbers its own children.
     * Example: a parent "2" with children of fremd_id "7" and "3" gives "3" the number "2.1" and
     * "7" the number "2.2", and a child of "2.1" becomes "2.1.1". The recursion goes as deep as
     * the tree.
     */
    private static void handleVorgang(ProjektVorgang vorgang, Map<Long, List<ProjektVorgang>> groupedVorgaenge) {
        String nummer = vorgang.getNummer();
        // A blank number marks a top-level parent, which adds no dot.
        nummer = nummer.isBlank() ? nummer : nummer + ".";

        // Leaves have no entry in the map, so the recursion ends here.
        List<ProjektVorgang> list = groupedVorgaenge.get(vorgang.getId());

        if (list != null) {
            list = list.stream()
                    .sorted(comparator)
                    .toList();

            for (int i = 0; i < list.size(); i++) {
                ProjektVorgang projektVorgang2 = list.get(i);
                projektVorgang2.setNummer(nummer + (i + 1)); // Nummerierung beginnt bei 1
                handleVorgang(projektVorgang2, groupedVorgaenge);
            }
        }
    }

    /**
     * One projektplan_change row, reduced to the ids migrate needs. Only rows with a non-null
     * referenz id are loaded.
     */
    public static class ProjektplanChange {
        private Long id;
        private Long projektVorgangAfterId;
        private Long projektVorgangReferenzId;

        public Long getId() {
            return id;
        }

        public Long getProjektVorgangAfterId() {
            return projektVorgangAfterId;
        }

        public Long getProjektVorgangReferenzId() {
            return projektVorgangReferenzId;
        }

        /**
         * getLong returns 0 for SQL NULL, so calling wasNull right after each read turns those
         * values into null instead of 0.
         */
        public static ProjektplanChange fromResultSet(final ResultSet resultSet) throws SQLException {
            final ProjektplanChange projektplanChange = new ProjektplanChange();

            long id = resultSet.getLong("id");
            projektplanChange.id = resultSet.wasNull() ? null : id;

            long projektVorgangAfterId = resultSet.getLong("projekt_vorgang_after_id");
            projektplanChange.projektVorgangAfterId = resultSet.wasNull() ? null : projektVorgangAfterId;

            long projektVorgangReferenzId = resultSet.getLong("projekt_vorgang_referenz_id");
            projektplanChange.projektVorgangReferenzId = resultSet.wasNull() ? null : projektVorgangReferenzId;

            return projektplanChange;
        }
    }

    /**
     * In-memory copy of one projekt_vorgang row; nummer is the only field that is changed and
     * saved.
     */
    public static class ProjektVorgang {

        private Long id;
        private Long parentVorgangId;
        private String name;

        private String nummer;

        private String fremdId;

        private LocalDate startDatum;
        private LocalDate endeDatum;

        private boolean isDeleted;
        private boolean isChangelogEntry;
        private boolean isSzenarioEntry;

        public Long getId() {
            return id;
        }

        public Long getParentVorgangId() {
            return parentVorgangId;
        }

        public String getName() {
            return name;
        }

        public String getNummer() {
            return nummer;
        }

        public void setNummer(String nummer) {
            this.nummer = nummer;
        }

        public String getFremdId() {
            return fremdId;
        }

        public LocalDate getStartDatum() {
            return startDatum;
        }

        public LocalDate getEndeDatum() {
            return endeDatum;
        }

        public boolean isDeleted() {
            return isDeleted;
        }

        public boolean isChangelogEntry() {
            return isChangelogEntry;
        }

        public boolean isSzenarioEntry() {
            return isSzenarioEntry;
        }

        public static ProjektVorgang fromResultSet(final ResultSet resultSet) throws SQLException {
            final ProjektVorgang vorgang = new ProjektVorgang();

            long id = resultSet.getLong("id");
            vorgang.id = resultSet.wasNull() ? null : id;

            long parentVorgangId = resultSet.getLong("parent_vorgang_id");
            // A missing parent becomes -1, the key migrate uses to find the top-level rows.
            vorgang.parentVorgangId = resultSet.wasNull() ? -1L : parentVorgangId;

            String name = resultSet.getString("name");
            vorgang.name = resultSet.wasNull() ? null : name;

            String nummer = resultSet.getString("nummer");
            vorgang.nummer = resultSet.wasNull() ? null : nummer;

            String fremdId = resultSet.getString("fremd_id");
            vorgang.fremdId = resultSet.wasNull() ? null : fremdId;

            boolean isDeleted = resultSet.getBoolean("is_deleted");
            vorgang.isDeleted = resultSet.wasNull() ? null : isDeleted;

            boolean isChangelogEntry = resultSet.getBoolean("is_changelog_entry");
            vorgang.isChangelogEntry = resultSet.wasNull() ? null : isChangelogEntry;

            boolean isSzenarioEntry = resultSet.getBoolean("is_szenario_entry");
            vorgang.isSzenarioEntry = resultSet.wasNull() ? null : isSzenarioEntry;

            Date startDate = resultSet.getDate("start_datum");
            vorgang.startDatum = resultSet.wasNull() ? null : startDate.toLocalDate();

            Date endeDate = resultSet.getDate("ende_datum");
            vorgang.endeDatum = resultSet.wasNull() ? null : endeDate.toLocalDate();

            return vorgang;
        }

        /**
         * Targets only the nummer column of the row with the given id; applyValuesTo fills both
         * parameters.
         */
        public static PreparedStatement prepareStatementUpdate(final Connection connection) throws SQLException {
            final String sql = "UPDATE projekt_vorgang SET nummer = ? WHERE id = ?;";
            return connection.prepareStatement(sql);
        }

        public void applyValuesTo(final PreparedStatement pstmt) throws SQLException {
            if (nummer == null) {
                pstmt.setNull(1, Types.NULL);
            } else {
                pstmt.setString(1, nummer);
            }
            pstmt.setLong(2, this.id);
        }
    }

    public class SelectHandler {
        private final Connection connection;

        public SelectHandler(final Connection connection) {
            this.connection = connection;
        }

        /**
         * Reads every row of projekt_vorgang unfiltered, and migrate does the filtering.
         * Try-with-resources closes the statement and result set, even when reading fails.
         */
        public Collection<ProjektVorgang> getVorgaenge() throws SQLException {
            final Collection<ProjektVorgang> vorgaenge = new ArrayList<>();
            try (final Statement statement = connection.createStatement();
                 final ResultSet resultSet = statement.executeQuery("SELECT * FROM projekt_vorgang;")) {
                while (resultSet.next()) {
                    final ProjektVorgang fromResultSet = ProjektVorgang.fromResultSet(resultSet);
                    vorgaenge.add(fromResultSet);
                }
            }
            return vorgaenge;
        }

        public Collection<ProjektplanChange> getProjektplanChanges() throws SQLException {
            final Collection<ProjektplanChange> changes = new ArrayList<>();
            try (final Statement statement = connection.createStatement();
                 final ResultSet resultSet = statement.executeQuery("SELECT * FROM projektplan_change WHERE projekt_vorgang_referenz_id IS NOT NULL;")) {
                while (resultSet.next()) {
                    final ProjektplanChange fromResultSet = ProjektplanChange.fromResultSet(resultSet);
                    changes.add(fromResultSet);
                }
            }
            return changes;
        }

    }

    public class UpdateHandler {
        private final Connection connection;

        public UpdateHandler(final Connection connection) {
            this.connection = connection;
        }

        /**
         * Prepares, fills and executes a fresh statement for each row, closing it afterwards on
         * the migration's connection.
         */
        public void update(final ProjektVorgang projektVorgang) throws SQLException {
            try (final PreparedStatement statement = ProjektVorgang.prepareStatementUpdate(connection)) {
                projektVorgang.applyValuesTo(statement);
                statement.execute();
            }
        }
    }
}
