/*
 * Holds app-wide static values and an hourly ad gate stored as an integer in Config. setAdToday
 * writes the current local hour as the digits of year, month, day and hour; isVailAdToday reads
 * that number back, parses it with parseDateString and blocks only when all four parts match the
 * present. A stored 0, or a value with fewer than ten digits, allows the ad.
 */
package jbk.app.amazingpt;

import java.util.Calendar;

public class PR {
    public static int version = 1;
    public static int version2 = 2;
    public static String PACKAGE_NAME = "jbk.app.amazingpt";
    public static String SPIC_FOLDER = "amazingPR";
    public static int readCnt = 0;
    public static int resultCnt = 0;
    /**
     * Read by JBLoadingAdActivity as the context for AppOpenAd.load.
     */
    public static MyApplication myApplication = null;

    /**
     * Compares calendar fields, not elapsed time, so a value stored at 9:59 no longer blocks at
     * 10:00 the same day, while one stored at 10:00 blocks until 10:59.
     */
    public static boolean isVailAdToday(Config config, int nKey) {
        int nLastAdTime = config.getFlagData(nKey, 0);
        if (nLastAdTime == 0)
            return true;

        String szVal = nLastAdTime+"";
        if (szVal.length() < 10) {
            // 10자리 (yyyyMMddHH)
            return true;
        }

        Calendar calLastTime = parseDateString(szVal);

        Calendar cal = Calendar.getInstance();

        int nYear = cal.get(Calendar.YEAR);
        int nMonth = cal.get(Calendar.MONTH);
        int nDate = cal.get(Calendar.DAY_OF_MONTH);
        int nHour = cal.get(Calendar.HOUR_OF_DAY);

        if (nYear == calLastTime.get(Calendar.YEAR) &&
                nMonth == calLastTime.get(Calendar.MONTH) &&
                nDate == calLastTime.get(Calendar.DAY_OF_MONTH) &&
                nHour == calLastTime.get(Calendar.HOUR_OF_DAY))
        {
            return false;
        }

        return true;
    }

    public static void setAdToday(Config config, int nKey) {
        Calendar cal = Calendar.getInstance();
        int nYear = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added here and parseDateString subtracts it again;
        // month index 2 is written as 03.
        int nMonth = cal.get(Calendar.MONTH)+1;
        int nDate = cal.get(Calendar.DAY_OF_MONTH);
        int nHour = cal.get(Calendar.HOUR_OF_DAY);

        String szDate = ""+nYear;

        // Zero padding keeps each part at two digits, giving a fixed ten-digit value that
        // parseDateString can slice by position.
        if (nMonth < 10)
            szDate+="0"+nMonth;
        else
            szDate+=nMonth;

        if (nDate < 10)
            szDate+="0"+nDate;
        else
            szDate+=nDate;

        if (nHour < 10)
            szDate+="0"+nHour;
        else
            szDate+=nHour;

        config.setFlagData(nKey, Integer.parseInt(szDate));
    }

    /**
     * Reads fixed positions: characters 0 to 3 as the year, 4 and 5 as the month, 6 and 7 as the
     * day, and 8 and 9 as the hour; a string shorter than nine characters gets hour 12. Minutes
     * and seconds keep the current time's values, which isVailAdToday never compares.
     */
    public static Calendar parseDateString( String dateString) {
        Calendar result = Calendar.getInstance();

        char cDigits[] = new char[100];
        cDigits[0] = dateString.charAt(0);
        cDigits[1] = dateString.charAt(1);
        cDigits[2] = dateString.charAt(2);
        cDigits[3] = dateString.charAt(3);

        String szDigits = String.valueOf(cDigits, 0, 4);
        int nValue = Integer.parseInt(szDigits);

        result.set(Calendar.YEAR, nValue);


        cDigits[0] = dateString.charAt(4);
        cDigits[1] = dateString.charAt(5);

        szDigits = String.valueOf(cDigits, 0, 2);
        nValue = Integer.parseInt(szDigits);
        nValue--;

        result.set(Calendar.MONTH, nValue);

        cDigits[0] = dateString.charAt(6);
        cDigits[1] = dateString.charAt(7);

        szDigits = String.valueOf(cDigits, 0, 2);
        nValue = Integer.parseInt(szDigits);
        result.set(Calendar.DAY_OF_MONTH, nValue);

        if (dateString.length() < 9) {
            result.set(Calendar.HOUR_OF_DAY, 12);
        } else {
            cDigits[0] = dateString.charAt(8);
            cDigits[1] = dateString.charAt(9);

            szDigits = String.valueOf(cDigits, 0, 2);
            nValue = Integer.parseInt(szDigits);
            result.set(Calendar.HOUR_OF_DAY, nValue);
        }

        return result;
    }
}
