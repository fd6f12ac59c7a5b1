/*
 * Holds a parsed table's raw cell and header HTML and serves tag-stripped copies, built on first
 * request through HtmlParser.stripHtmlTags. The stripped rows and headers are cached; addRow and
 * setRows clear the row cache and setHeaders clears the header cache, while edits made through the
 * lists returned by getRows or getHeaders clear nothing.
 */
package com.obroro.reach.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Table implements Serializable {
    private List<Integer> headerRowIndices = new ArrayList<Integer>();
    private List<List<String>> rows = new ArrayList<List<String>>();
    private List<String> headers = new ArrayList<String>();
    private List<List<String>> cachedStrippedRows;
    private List<String> strippedHeaders;

    public void addHeaderRowIndex(int index) {
        headerRowIndices.add(index);
    }

    public List<Integer> getHeaderRowIndices() {
        return headerRowIndices;
    }

    public List<List<String>> getStrippedLists(List<List<String>> source) {
        List<List<String>> stripped = new ArrayList<List<String>>();
        for (List<String> list : source) {
            stripped.add(getStrippedList(list));
        }
        return stripped;
    }

    public List<String> getStrippedList(List<String> source) {
        List<String> stripped = new ArrayList<String>();
        for (String string : source) {
            stripped.add(HtmlParser.stripHtmlTags(string));
        }
        return stripped;
    }

    private void invalidateCache() {
        cachedStrippedRows = null;
    }

    public List<List<String>> getStrippedRows() {
        if (cachedStrippedRows == null) {
            cachedStrippedRows = getStrippedLists(rows);
        }
        return cachedStrippedRows;
    }

    public List<String> getStrippedHeaders() {
        if (strippedHeaders == null) {
            strippedHeaders = getStrippedList(headers);
        }
        return strippedHeaders;
    }

    public void addRow(List<String> row) {
        rows.add(row);
        invalidateCache();
    }

    /**
     * Fits the row to the width of the first row: with a 3-column first row, a 2-cell row gains
     * one empty cell and a 5-cell row keeps its first 3. With no rows yet, or an empty first row,
     * the row is added unchanged.
     */
    public void safelyAddRow(List<String> row) {
        if (rows.size() > 0 && rows.get(0).size() > 0) {
            int colCount = rows.get(0).size();
            List<String> safeRow = new ArrayList<String>();
            for (int i = 0; i < colCount; i++) {
                if (i < row.size()) {
                    safeRow.add(row.get(i));
                } else {
                    safeRow.add("");
                }
            }
            row = safeRow;
        }
        addRow(row);
    }

    /**
     * Any failed lookup, such as an index out of range, yields the empty string.
     */
    public String get(int row, int col) {
        String s = "";
        try {
            s = rows.get(row).get(col);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Strips tags after get, so a missing cell gives the empty string.
     */
    public String getStripped(int row, int col) {
        return HtmlParser.stripHtmlTags(get(row, col));
    }

    public List<List<String>> getRows() {
        return rows;
    }

    public void setRows(List<List<String>> rows) {
        this.rows = rows;
        invalidateCache();
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
        strippedHeaders = null;
    }

    /**
     * Compares case-insensitively against the stripped headers, so "<b>Kills</b>" matches "kills";
     * returns -1 when no header matches.
     */
    public int getColumnNumber(String columnName) {
        for (int i = 0; i < getStrippedHeaders().size(); i++) {
            if (getStrippedHeaders().get(i).toUpperCase()
                    .equals(columnName.toUpperCase())) {
                return i;
            }
        }
        return -1;
    }
}
