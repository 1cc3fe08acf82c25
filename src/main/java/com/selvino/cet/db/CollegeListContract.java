/*
 * Defines table and column names for two college tables, plus the ordered list of course codes. A
 * course's position in courseIndex is the index of its seat count in the courseseats arrays, which
 * the adapter reads by that same index. Both inner classes implement BaseColumns, so each table
 * also inherits the standard _ID and _COUNT names. The course column names are the same strings as
 * the courseIndex entries, in the same order, so a code taken from the list works directly as a
 * column name.
 */
package com.selvino.cet.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Arrays;

public final class CollegeListContract {
    /**
     * Holds 41 codes in alphabetical order. Inserting or reordering an entry shifts the seat index
     * of every course after it. The list is a mutable static, so adding to it changes that mapping
     * for every reader.
     */
    public static ArrayList<String> courseIndex = new ArrayList<String> (
            Arrays.asList("ae", "ar", "au", "bc", "bi", "bm", "bt", "ce", "ch", "cp",
                          "cr", "cs", "ct", "ec", "ee", "ei", "en", "ep", "et", "ie",
                          "ig", "im", "ip", "it", "md", "me", "mn", "mr", "ms", "mt",
                          "nt", "pe", "pl", "pm", "pt", "ro", "se", "st", "tc", "te",
                          "tx" )
    );
    /* Stores the Details of the Top Colleges in CET */
    public static abstract class FeedEntryTopColg implements BaseColumns {
        /**
         * The table name differs from FeedEntry's only by the trailing "tc".
         */
        public static final String TABLE_NAME             = "collagelisttc"; /* Name of the Table */
        public static final String COLUMN_NAME_TC_NULLABLE = null;
        /**
         * Code, name and type use the same column names as FeedEntry, but this table has no
         * address or phone column.
         */
        public static final String COLUMN_NAME_COLLEGE_TC_CODE = "collegecode";
        public static final String COLUMN_NAME_COLLEGE_TC_NAME = "collegename";
        public static final String COLUMN_NAME_COLLEGE_TC_TYPE = "collegetype";

        /**
         * Course columns follow courseIndex exactly, in the same order and with the same strings.
         */
        public static final String COLUMN_NAME_COURSE_AE = "ae";
        public static final String COLUMN_NAME_COURSE_AR = "ar";
        public static final String COLUMN_NAME_COURSE_AU = "au";
        public static final String COLUMN_NAME_COURSE_BC = "bc";
        public static final String COLUMN_NAME_COURSE_BI = "bi";
        public static final String COLUMN_NAME_COURSE_BM = "bm";
        public static final String COLUMN_NAME_COURSE_BT = "bt";
        public static final String COLUMN_NAME_COURSE_CE = "ce";
        public static final String COLUMN_NAME_COURSE_CH = "ch";
        public static final String COLUMN_NAME_COURSE_CP = "cp";
        public static final String COLUMN_NAME_COURSE_CR = "cr";
        public static final String COLUMN_NAME_COURSE_CS = "cs";
        public static final String COLUMN_NAME_COURSE_CT = "ct";
        public static final String COLUMN_NAME_COURSE_EC = "ec";
        public static final String COLUMN_NAME_COURSE_EE = "ee";
        public static final String COLUMN_NAME_COURSE_EI = "ei";
        public static final String COLUMN_NAME_COURSE_EN = "en";
        public static final String COLUMN_NAME_COURSE_EP = "ep";
        public static final String COLUMN_NAME_COURSE_ET = "et";
        public static final String COLUMN_NAME_COURSE_IE = "ie";
        public static final String COLUMN_NAME_COURSE_IG = "ig";
        public static final String COLUMN_NAME_COURSE_IM = "im";
        public static final String COLUMN_NAME_COURSE_IP = "ip";
        public static final String COLUMN_NAME_COURSE_IT = "it";
        public static final String COLUMN_NAME_COURSE_MD = "md";
        public static final String COLUMN_NAME_COURSE_ME = "me";
        public static final String COLUMN_NAME_COURSE_MN = "mn";
        public static final String COLUMN_NAME_COURSE_MR = "mr";
        public static final String COLUMN_NAME_COURSE_MS = "ms";
        public static final String COLUMN_NAME_COURSE_MT = "mt";
        public static final String COLUMN_NAME_COURSE_NT = "nt";
        public static final String COLUMN_NAME_COURSE_PE = "pe";
        public static final String COLUMN_NAME_COURSE_PL = "pl";
        public static final String COLUMN_NAME_COURSE_PM = "pm";
        public static final String COLUMN_NAME_COURSE_PT = "pt";
        public static final String COLUMN_NAME_COURSE_RO = "ro";
        public static final String COLUMN_NAME_COURSE_SE = "se";
        public static final String COLUMN_NAME_COURSE_ST = "st";
        public static final String COLUMN_NAME_COURSE_TC = "tc";
        public static final String COLUMN_NAME_COURSE_TE = "te";
        public static final String COLUMN_NAME_COURSE_TX = "tx";
        public static final String COLUMN_NAME_FAVORITE = "favorite";
        /**
         * Only this table has an oacutoff column; FeedEntry defines none.
         */
        public static final String COLUMN_NAME_COLLEGE_OACUTOFF = "oacutoff";
    }

    /**
     * Both inner classes are abstract and serve only as holders for their name constants.
     */
    public static abstract class FeedEntry implements BaseColumns {
        /**
         * Main college table; unlike the top-college table it also stores address and phone.
         */
        public static final String TABLE_NAME             = "collagelist"; /* Name of the Table */
        public static final String COLUMN_NAME_NULLABLE   = null;

        public static final String COLUMN_NAME_COLLEGE_NAME = "collegename";     /* Name of the College */
        public static final String COLUMN_NAME_COLLEGE_CODE = "collegecode";     /* Code of the College */
        public static final String COLUMN_NAME_COLLEGE_TYPE = "collegetype";     /* Type of the College */
        public static final String COLUMN_NAME_COLLEGE_ADR  = "collegeadr";      /* Address of the College */
        public static final String COLUMN_NAME_COLLEGE_PH   = "collegeph";       /* Phone of the College */
        /**
         * The same course column strings as FeedEntryTopColg and courseIndex, listed in the same
         * order.
         */
        public static final String COLUMN_NAME_COURSE_AE    = "ae";
        public static final String COLUMN_NAME_COURSE_AR    = "ar";
        public static final String COLUMN_NAME_COURSE_AU    = "au";
        public static final String COLUMN_NAME_COURSE_BC    = "bc";
        public static final String COLUMN_NAME_COURSE_BI    = "bi";
        public static final String COLUMN_NAME_COURSE_BM    = "bm";
        public static final String COLUMN_NAME_COURSE_BT    = "bt";
        public static final String COLUMN_NAME_COURSE_CE    = "ce";
        public static final String COLUMN_NAME_COURSE_CH    = "ch";
        public static final String COLUMN_NAME_COURSE_CP    = "cp";
        public static final String COLUMN_NAME_COURSE_CR    = "cr";
        public static final String COLUMN_NAME_COURSE_CS    = "cs";
        public static final String COLUMN_NAME_COURSE_CT    = "ct";
        public static final String COLUMN_NAME_COURSE_EC    = "ec";
        public static final String COLUMN_NAME_COURSE_EE    = "ee";
        public static final String COLUMN_NAME_COURSE_EI    = "ei";
        public static final String COLUMN_NAME_COURSE_EN    = "en";
        public static final String COLUMN_NAME_COURSE_EP    = "ep";
        public static final String COLUMN_NAME_COURSE_ET    = "et";
        public static final String COLUMN_NAME_COURSE_IE    = "ie";
        public static final String COLUMN_NAME_COURSE_IG    = "ig";
        public static final String COLUMN_NAME_COURSE_IM    = "im";
        public static final String COLUMN_NAME_COURSE_IP    = "ip";
        public static final String COLUMN_NAME_COURSE_IT    = "it";
        public static final String COLUMN_NAME_COURSE_MD    = "md";
        public static final String COLUMN_NAME_COURSE_ME    = "me";
        public static final String COLUMN_NAME_COURSE_MN    = "mn";
        public static final String COLUMN_NAME_COURSE_MR    = "mr";
        public static final String COLUMN_NAME_COURSE_MS    = "ms";
        public static final String COLUMN_NAME_COURSE_MT    = "mt";
        public static final String COLUMN_NAME_COURSE_NT    = "nt";
        public static final String COLUMN_NAME_COURSE_PE    = "pe";
        public static final String COLUMN_NAME_COURSE_PL    = "pl";
        public static final String COLUMN_NAME_COURSE_PM    = "pm";
        public static final String COLUMN_NAME_COURSE_PT    = "pt";
        public static final String COLUMN_NAME_COURSE_RO    = "ro";
        public static final String COLUMN_NAME_COURSE_SE    = "se";
        public static final String COLUMN_NAME_COURSE_ST    = "st";
        public static final String COLUMN_NAME_COURSE_TC    = "tc";
        public static final String COLUMN_NAME_COURSE_TE    = "te";
        public static final String COLUMN_NAME_COURSE_TX    = "tx";

        /* Name of the Favorite Column */
        public static final String COLUMN_NAME_FAVORITE     = "favorite";
    }
}
