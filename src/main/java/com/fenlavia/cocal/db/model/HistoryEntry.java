package com.fenlavia.cocal.db.model;

/**
 * A row of the result table, or of the expression table, whose result is null.
 */
public class HistoryEntry {

    private final long id;
    private final String expression;
    private final String result;

    public HistoryEntry(long id, String expression, String result) {
        this.id = id;
        this.expression = expression;
        this.result = result;
    }

    public long getId() {
        return id;
    }

    public String getExpression() {
        return expression;
    }

    public String getResult() {
        return result;
    }
}
