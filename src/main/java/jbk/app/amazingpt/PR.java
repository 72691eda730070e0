package jbk.app.amazingpt;

import java.util.Calendar;

public class PR {
    public static int version = 1;
    public static int version2 = 2;
    public static String PACKAGE_NAME = "jbk.app.amazingpt";
    public static String SPIC_FOLDER = "amazingPR";
    public static int readCnt = 0;
    public static int resultCnt = 0;
    public static MyApplication myApplication = null;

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
        int nMonth = cal.get(Calendar.MONTH)+1;
        int nDate = cal.get(Calendar.DAY_OF_MONTH);
        int nHour = cal.get(Calendar.HOUR_OF_DAY);

        String xy = ""+nYear;

        if (nMonth < 10)
            xy+="0"+nMonth;
        else
            xy+=nMonth;

        if (nDate < 10)
            xy+="0"+nDate;
        else
            xy+=nDate;

        if (nHour < 10)
            xy+="0"+nHour;
        else
            xy+=nHour;

        config.setFlagData(nKey, Integer.parseInt(xy));
    }

    public static Calendar parseDateString( String dateString) {
        Calendar result = Calendar.getInstance();

        char cYear[] = new char[100];
        cYear[0] = dateString.charAt(0);
        cYear[1] = dateString.charAt(1);
        cYear[2] = dateString.charAt(2);
        cYear[3] = dateString.charAt(3);

        String szYear = String.valueOf(cYear, 0, 4);
        int nYear = Integer.parseInt(szYear);

        result.set(Calendar.YEAR, nYear);


        cYear[0] = dateString.charAt(4);
        cYear[1] = dateString.charAt(5);

        szYear = String.valueOf(cYear, 0, 2);
        nYear = Integer.parseInt(szYear);
        nYear--;

        result.set(Calendar.MONTH, nYear);

        cYear[0] = dateString.charAt(6);
        cYear[1] = dateString.charAt(7);

        szYear = String.valueOf(cYear, 0, 2);
        nYear = Integer.parseInt(szYear);
        result.set(Calendar.DAY_OF_MONTH, nYear);

        if (dateString.length() < 9) {
            nYear = Integer.parseInt("12");
            result.set(Calendar.HOUR_OF_DAY, nYear);
        } else {
            cYear[0] = dateString.charAt(8);
            cYear[1] = dateString.charAt(9);

            szYear = String.valueOf(cYear, 0, 2);
            nYear = Integer.parseInt(szYear);
            result.set(Calendar.HOUR_OF_DAY, nYear);
        }

        return result;
    }
}
