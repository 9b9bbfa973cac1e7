package com.fenlavia.cocal.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The tables of the history database. Each Uri names its table in its last segment.
 */
public final class HistoryContract {

    private static final String CONTENT = "content://com.fenlavia.cocal/";

    private HistoryContract() {
    }

    public static final class ExpressionTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "expressions");
        public static final String COLUMN_EXPRESSION = "expression";
    }

    public static final class ResultTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "results");
        public static final String COLUMN_EXPRESSION = "expression";
        public static final String COLUMN_RESULT = "result";
    }

    public static final class ProfileTable implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse(CONTENT + "profiles");
        public static final String COLUMN_NAME = "name";
    }
}
