/*
 * Turns lists of access groups and access points into the row lists for a terminal's
 * access-control tables: time, location, identification, reader and second-action rows. Callers
 * set both input lists, call compileAllData, then check isCompilationSuccessful before reading
 * rows through the getters. compileAllData runs the private compile steps in a fixed order. Each
 * step rebuilds its own list field and returns false when a required Datafox ID is missing or
 * ambiguous, which stops the run. A final length check over the built rows decides whether the run
 * counts as successful and records its time.
 */
package de.belnevex.emps.zei.datafox.zklists;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Transponder;
import de.belnevex.emps.server.dataModel.zks.ZksUhrzeitintervall;
import de.belnevex.emps.server.dataModel.zks.ZksXZutrittsgruppeZutrittszeitplanPerson;
import de.belnevex.emps.server.dataModel.zks.ZksXZutrittspunktZutrittsgruppe;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittsgruppe;
import de.belnevex.emps.server.dataModel.zks.ZksZutrittspunkt;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZkListGenerator {
    public static final boolean ZK_LIST_ACTION2_USED = true;
    private static final Logger log = LoggerFactory.getLogger(ZkListGenerator.class);

    /**
     * Set only when a run passes validation, so after failed runs it still holds the time of the
     * last good one and stays null until then.
     */
    private LocalDateTime lastSuccessfulCompilation;
    /**
     * Reset at the start of every compileAllData call and set true only at its very end, so a run
     * that returns early reads as failed.
     */
    private boolean compilationSuccessful = false;
    /**
     * Input supplied through setZtrGruppen; compileAllData rejects it with a NullPointerException
     * if it was never set.
     */
    private List<ZksZutrittsgruppe> ztrGruppen;
    /**
     * Input supplied through setZtrPunkte; the same null check applies, and every point in it must
     * have a terminal for a run to proceed.
     */
    private List<ZksZutrittspunkt> ztrPunkte;

    /* Each row type gets its own class */
    private List<DatafoxZkListRowData> readerRowData;
    private List<DatafoxZkListRowData> identificationRowData;
    private List<DatafoxZkListRowData> holidayRowData;
    private List<DatafoxZkListRowData> locationRowData;
    private List<DatafoxZkListRowData> timeRowData;
    private List<DatafoxZkListRowData> eventRowData;
    private List<DatafoxZkListRowData> actionRowData;
    private List<DatafoxZkListRowData> actionTwoRowData;


    public void compileAllData() {
        // Null inputs throw at once, while empty inputs only log and return with the success flag
        // left false.
        Preconditions.checkNotNull(ztrGruppen, "ztrGruppen was null");
        Preconditions.checkNotNull(ztrPunkte, "ztrPunkte was null");
        // Cleared before any early return so a caller never sees the result of an earlier run as
        // current.
        this.compilationSuccessful = false;
        log.info("Starting compilation --- {}",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (ztrPunkte.isEmpty() || ztrGruppen.isEmpty()) {
            log.info("Not enough data provided for a compilation");
            return;
        }
        // The reader step derives zm and tm from each point's terminal address, so one point
        // without a terminal aborts the whole run after each such point is logged.
        List<ZksZutrittspunkt> collect = ztrPunkte.stream().filter(x -> x.getTerminal() == null)
                .collect(Collectors.toList());
        if (!collect.isEmpty()) {
            collect.stream().forEach(pkt -> log.info("{} has no Terminal! Skipping Compilation", pkt.getBezeichnung()));
            return;
        }
        // Each step replaces its own list field before it can fail, so after an aborted run the
        // lists of steps already run hold new rows while the later ones keep the previous run's
        // rows.
        if (!compileTimeList())
            return;
        if (!compileLocationList())
            return;
        if (!compileIdentificationList())
            return;
        if (!compileReaderAndActionLists())
            return;
        // Only a full pass over every built row marks the run successful and stamps its time.
        if (validateLengths()) {
            compilationSuccessful = true;
            lastSuccessfulCompilation = LocalDateTime.now();
        } else {
            log.error("Validation failed...");
        }
    }

    /**
     * Builds one row per link between a point and a group, so a point linked to three groups
     * yields three rows sharing its location ID; any point without exactly one location ID fails
     * the whole step.
     */
    private boolean compileLocationList() {
        locationRowData = new ArrayList<>();
        log.info("Compiling Datafox Location List...");
        for (ZksZutrittspunkt ztrPunkt : ztrPunkte) {
            String locID = null;
            if (ztrPunkt.getZksDflocationZutrittspunktProPunkt().size() == 1) {
                locID = ztrPunkt.getZksDflocationZutrittspunktProPunkt().get(0).getDfLocationId().toString();
            } else {
                log.error("Location ID was missing or ambigious! Size of List: {}, Name: {}",
                        ztrPunkt.getZksDflocationZutrittspunktProPunkt().size(), ztrPunkt.getBezeichnung());
                return false;
            }
            if (locID == null) {
                log.error("The location ID was null");
                return false;
            }
            for (ZksXZutrittspunktZutrittsgruppe xPunktGrp : ztrPunkt.getAllZksXZutrittspunktZutrittsgruppeProPunkt()) {
                ZkListLocation locRow = new ZkListLocation();
                locRow.setId(locID);
                // The linked group must map to exactly one group ID, otherwise the step stops.
                if (xPunktGrp.getZksZutrittsgruppe().getZksDfgroupZutrittsgruppeProGruppe().size() == 1) {
                    locRow.setRefGroup(xPunktGrp.getZksZutrittsgruppe().getZksDfgroupZutrittsgruppeProGruppe().get(0).getDfGroupId().toString());
                } else {
                    log.error("Group ID for this Location was missing or ambigious!");
                    return false;
                }
                // Groups with no schedule, or whose schedule has zero or several time IDs, fall
                // back to time "1", the all-day row that compileTimeList always adds first.
                if (xPunktGrp.getZksZutrittsgruppe().getZksZutrittszeitplan() != null
                        && xPunktGrp.getZksZutrittsgruppe().getZksZutrittszeitplan().getZksDftimeZutrittszeitplanProPlan().size() == 1) {
                    locRow.setRefTime(xPunktGrp.getZksZutrittsgruppe().getZksZutrittszeitplan().getZksDftimeZutrittszeitplanProPlan().get(0).getDfTimeId().toString());
                } else {
                    locRow.setRefTime("1");
                }
                // The no-card time reference is always "0" here.
                locRow.setRefTimeNoPin("0");
                locationRowData.add(locRow);
            }
        }
        return true;
    }

    /**
     * Emits a fixed all-day row, then one row per interval of each group's schedule, each carrying
     * that schedule's single time ID.
     */
    private boolean compileTimeList() {
        timeRowData = new ArrayList<>();
        log.info("Compiling Datafox Time List...");
        // Row "1" covers all seven days from 00:00 to 23:59 and is the fallback that location rows
        // point to.
        ZkListTime everyTimeRow = new ZkListTime();
        everyTimeRow.setId("1");
        everyTimeRow.setWeekdays("1234567");
        everyTimeRow.setTimeStart("00:00");
        everyTimeRow.setTimeEnd("23:59");
        timeRowData.add(everyTimeRow);
        for (ZksZutrittsgruppe ztrGrp : ztrGruppen) {
            if (ztrGrp.getZksZutrittszeitplan() == null)
                continue;
            // All intervals of one schedule share its time ID, so a schedule with two intervals
            // yields two rows with the same ID. The ID check sits inside this loop, so a schedule
            // with no intervals passes even without a time ID.
            for (ZksUhrzeitintervall zksInter : ztrGrp.getZksZutrittszeitplan().getAllZksUhrzeitintervallProZeitplan()) {
                ZkListTime timeRow = new ZkListTime();
                if (ztrGrp.getZksZutrittszeitplan().getZksDftimeZutrittszeitplanProPlan().size() == 1) {
                    timeRow.setId(ztrGrp.getZksZutrittszeitplan().getZksDftimeZutrittszeitplanProPlan().get(0).getDfTimeId().toString());
                } else {
                    log.error("Time ID for Zeitplan {} was missing or ambigious!", ztrGrp.getZksZutrittszeitplan().getId());
                    return false;
                }
                // Every interval row lists all seven days; only the start and end times come from
                // the interval.
                timeRow.setWeekdays("1234567");
                String timeStart = zksInter.getVon().toString();
                String timeEnd = zksInter.getBis().toString();
                timeRow.setTimeStart(timeStart);
                timeRow.setTimeEnd(timeEnd);
                timeRowData.add(timeRow);
            }
        }
        return true;
    }

    /**
     * Emits one row per transponder of each person linked to each group, all tagged with that
     * group's single group ID.
     */
    private boolean compileIdentificationList() {
        identificationRowData = new ArrayList<>();
        log.info("Compiling Datafox Identification List...");
        for (ZksZutrittsgruppe ztrGrp : ztrGruppen) {
            for (ZksXZutrittsgruppeZutrittszeitplanPerson grpPerson : ztrGrp.getAllZksXZutrittsgruppeZutrittszeitplanPersonProGruppe()) {
                String groupId = null;
                // The group ID is checked per linked person, so a group with no persons passes
                // even if it has no group ID.
                if (ztrGrp.getZksDfgroupZutrittsgruppeProGruppe().size() == 1) {
                    groupId = ztrGrp.getZksDfgroupZutrittsgruppeProGruppe().get(0).getDfGroupId().toString();
                } else {
                    log.error("Group ID für Zutrittsgruppe {} was missing or ambigious!", ztrGrp.getId());
                    return false;
                }
                Person person = grpPerson.getPerson_2();
                // The check repeats for every group link, so a person with a blocked login gets no
                // rows in any group.
                if (person.getLoginGesperrt()) {
                    log.warn("{}, {} is banned. No access will be granted for this person.", person.getSurname(), person.getFirstname());
                    continue;
                }
                // A person with two transponders linked to three groups yields six rows.
                List<Transponder> allTransponder = person.getAllTranspondersGreedy();
                for (Transponder tp : allTransponder) {
                    ZkListIdentification identificationRow = new ZkListIdentification();
                    // Long.toString of any long has at most 20 characters, which is the width
                    // validateLength allows for this field.
                    identificationRow.setId(Long.toString(tp.getNummer()));
                    identificationRow.setGroup(groupId);
                    // PIN and threat code are fixed at "0", and the active window is set to fixed
                    // wide bounds for every row.
                    identificationRow.setPin("0");
                    identificationRow.setBedrohungscode("0");
                    identificationRow.setActiveStart("2001-01-01");
                    identificationRow.setActiveEnd("3333-12-23");
                    // An inactive group keeps its rows but marks them inactive through the
                    // one-character flag.
                    if (ztrGrp.isAktiv())
                        identificationRow.setActiveGeneral("1");
                    else
                        identificationRow.setActiveGeneral("0");
                    identificationRowData.add(identificationRow);
                }
                // Checked after the loop, so it only logs; the person simply contributes no rows.
                if (allTransponder.isEmpty()) {
                    log.warn("{}, {} had no transponder. No access will be granted for this person.",
                            person.getSurname(), person.getFirstname());
                }
            }
        }
        return true;
    }

    /**
     * Builds the reader list and the matching second-action list together, so that each reader row
     * and its action row share the same counter value.
     */
    private boolean compileReaderAndActionLists() {
        readerRowData = new ArrayList<>();
        actionTwoRowData = new ArrayList<>();
        log.info("Compiling Datafox Reader and Action Lists...");
        // This reader row has ID "99", zm "1", tm "320" and location and action references "0",
        // and it heads every compiled reader list.
        ZkListReader terminalReader = new ZkListReader();
        terminalReader.setId("99");
        terminalReader.setZm("1");
        terminalReader.setTm("320");
        terminalReader.setRefLocation("0");
        terminalReader.setRefAction("0");
        terminalReader.setPinGeneral("0");
        readerRowData.add(terminalReader);

        // Counts only points that get a row; the value becomes the reader ID and the ID of that
        // reader's action row, and refAction links the two.
        int id = 1;
        for (ZksZutrittspunkt punkt : ztrPunkte) {
            if (punkt.getTerminal() == null)
                continue;
            ZkListReader readerRow = new ZkListReader();
            readerRow.setId(Integer.toString(id));
            String terminalAdresse = Integer.toString(punkt.getTerminal().getAdresse());
            String zm = null;
            String tm = null;
            // Address 320 maps to reader ID "99", the same ID as the fixed row above, with zm "1"
            // and tm "320".
            if ("320".equals(terminalAdresse)) {
                zm = "1";
                tm = "320";
                readerRow.setId("99");
            } else {
                // Otherwise the first digit becomes zm, and the next two digits become tm after
                // left-padding to three: address 215 gives zm "2" and tm "015", and address 4123
                // gives zm "4" and tm "012", so the fourth digit is dropped.
                zm = Character.toString(terminalAdresse.charAt(0));
                tm = terminalAdresse.substring(1, 3);
                tm = StringUtils.leftPad(tm, 3, "0");
            }

            String refLocation = null;
            // A point without exactly one location ID aborts the step, and the partly built reader
            // row is discarded.
            if (punkt.getZksDflocationZutrittspunktProPunkt().size() == 1) {
                refLocation = punkt.getZksDflocationZutrittspunktProPunkt().get(0).getDfLocationId().toString();
                readerRow.setRefLocation(refLocation);
            } else {
                log.error("Location ID for Zutrittspunkt {} was missing or ambigious!", punkt.getId());
                return false;
            }

            String pinGeneral = "0";
            // The relay and LED references read readerRow.getId() after any switch to "99", so for
            // address 320 they point to "99" while the action row's own ID stays the counter
            // value.
            ZkListActionTwo actionTwoRow = new ZkListActionTwo();
            actionTwoRow.setId(Integer.toString(id)); //Da wir fuer jeden Reader eine eigene Aktion hinterlegen ist es wohl das beste wir nehmen die gleiche id wie fuer den Reader selbst.
            actionTwoRow.setRefGroup("0");
            actionTwoRow.setRefTime("0");
            actionTwoRow.setRefReaderRelais(readerRow.getId());
            actionTwoRow.setPortOut("1");
            actionTwoRow.setElapse("6");
            actionTwoRow.setRefReaderLed(readerRow.getId());
            actionTwoRow.setRefTimeRelais("0");
            actionTwoRowData.add(actionTwoRow);

            readerRow.setZm(zm);
            readerRow.setTm(tm);
            // Matches the action row's ID set above, so the reader triggers its own action row.
            readerRow.setRefAction(Integer.toString(id));
            readerRow.setPinGeneral(pinGeneral);
            readerRowData.add(readerRow);
            // Incremented only after both rows are added, so IDs run 1, 2, 3 without gaps.
            id++;
        }
        return true;
    }

    /**
     * Checks the reader, identification, location, time and second-action lists in that order and
     * stops at the first list containing a row that is too long. It is only reached after all four
     * compile steps have filled those lists.
     */
    private boolean validateLengths() {
        Optional<DatafoxZkListRowData> optReader = readerRowData.stream().filter(zlr -> zlr.validateLength() == false).findFirst();
        if (optReader.isPresent()) {
            log.error("Reader Row Data was malformed!");
            return false;
        }
        Optional<DatafoxZkListRowData> optIdentification = identificationRowData.stream().filter(idt -> idt.validateLength() == false).findFirst();
        if (optIdentification.isPresent()) {
            log.error("Identification Row Data was malformed!");
            return false;
        }
        Optional<DatafoxZkListRowData> optLocation = locationRowData.stream().filter(loc -> loc.validateLength() == false).findFirst();
        if (optLocation.isPresent()) {
            log.error("Location Row Data was malformed!");
            return false;
        }
        Optional<DatafoxZkListRowData> optTime = timeRowData.stream().filter(ti -> ti.validateLength() == false).findFirst();
        if (optTime.isPresent()) {
            log.error("Time Row Data was malformed!");
            return false;
        }
        Optional<DatafoxZkListRowData> optActionTwo = actionTwoRowData.stream().filter(acTwo -> acTwo.validateLength() == false).findFirst();
        if (optActionTwo.isPresent()) {
            log.error("Action Row Data was malformed!");
            return false;
        }
        return true;

    }

    //ALL Class 'Getters and Setters'
    public LocalDateTime getLastSuccessfulCompilation() {
        return lastSuccessfulCompilation;
    }

    public List<DatafoxZkListRowData> getReaderRowData() {
        return readerRowData;
    }

    public List<DatafoxZkListRowData> getIdentificationRowData() {
        return identificationRowData;
    }

    public List<DatafoxZkListRowData> getHolidayRowData() {
        return holidayRowData;
    }

    public List<DatafoxZkListRowData> getLocationRowData() {
        return locationRowData;
    }

    public List<DatafoxZkListRowData> getTimeRowData() {
        return timeRowData;
    }

    public List<DatafoxZkListRowData> getEventRowData() {
        return eventRowData;
    }


    public List<DatafoxZkListRowData> getActionRowData() {
        return actionRowData;
    }

    public List<DatafoxZkListRowData> getActionTwoRowData() {
        return actionTwoRowData;
    }

    public void setZtrGruppen(List<ZksZutrittsgruppe> zutrittsGruppen) {
        this.ztrGruppen = zutrittsGruppen;
    }

    public void setZtrPunkte(List<ZksZutrittspunkt> ztrPunkte) {
        this.ztrPunkte = ztrPunkte;
    }

    public boolean isCompilationSuccessful() {
        return compilationSuccessful;
    }

}
