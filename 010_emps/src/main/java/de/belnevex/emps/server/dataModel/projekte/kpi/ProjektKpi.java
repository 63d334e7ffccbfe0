/*
 * Holds a project id, a child count and one set of six integer KPI values per date. KpiValues is a
 * plain holder that starts each counter at zero and exposes it through a getter and setter pair.
 */
package de.belnevex.emps.server.dataModel.projekte.kpi;

import de.belnevex.base.util.DateUtil;

import java.util.HashMap;

public class ProjektKpi {


	/**
	 * A non-static inner class, so each instance needs an enclosing ProjektKpi and keeps a
	 * reference to it.
	 */
	class KpiValues {
		int apCount;
		int apCompletedCount;


		/**
		 * On-time delivery over all APs, beside its counterpart for completed APs only. The
		 * efficiency pair below uses the same split.
		 */
		int onTimeDeliveryAllAPs;
		int inTimeDeliveryCompletedAPs;

		int efficiencyAllAPs;
		int efficiencyCompletedAPs;

		/**
         * @return the apCount
         */
        public int getApCount()
        {
            return apCount;
        }

        public void setApCount(int apCount)
        {
            this.apCount = apCount;
        }

        /**
         * @return the apCompletedCount
         */
        public int getApCompletedCount()
        {
            return apCompletedCount;
        }

        public void setApCompletedCount(int apCompletedCount)
        {
            this.apCompletedCount = apCompletedCount;
        }

        /**
         * @return the onTimeDeliveryAllAPs
         */
        public int getOnTimeDeliveryAllAPs()
        {
            return onTimeDeliveryAllAPs;
        }

        public void setOnTimeDeliveryAllAPs(int onTimeDeliveryAllAPs)
        {
            this.onTimeDeliveryAllAPs = onTimeDeliveryAllAPs;
        }

        /**
         * @return the inTimeDeliveryCompletedAPs
         */
        public int getInTimeDeliveryCompletedAPs()
        {
            return inTimeDeliveryCompletedAPs;
        }

        public void setInTimeDeliveryCompletedAPs(int inTimeDeliveryCompletedAPs)
        {
            this.inTimeDeliveryCompletedAPs = inTimeDeliveryCompletedAPs;
        }

        /**
         * @return the efficiencyAllAPs
         */
        public int getEfficiencyAllAPs()
        {
            return efficiencyAllAPs;
        }

        public void setEfficiencyAllAPs(int efficiencyAllAPs)
        {
            this.efficiencyAllAPs = efficiencyAllAPs;
        }

        /**
         * @return the efficiencyCompletedAPs
         */
        public int getEfficiencyCompletedAPs()
        {
            return efficiencyCompletedAPs;
        }

        public void setEfficiencyCompletedAPs(int efficiencyCompletedAPs)
        {
            this.efficiencyCompletedAPs = efficiencyCompletedAPs;
        }
	}


	long projektID;

	int childCount;

	/**
	 * Keyed by DateUtil, so lookups depend on how DateUtil defines equality and hashing. The map
	 * starts empty.
	 */
	HashMap<DateUtil, KpiValues> valueMap = new HashMap<DateUtil, KpiValues>();

	/**
	 * Sets only the id; childCount stays 0 and valueMap stays empty.
	 */
	public ProjektKpi(long projektID )
	{
		this.projektID = projektID;

	}
}
