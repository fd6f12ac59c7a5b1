package com.obroro.reach.api;

import java.util.ArrayList;
import java.util.List;

public class HtmlParser {

    /**
     * Method for removing the HTML tags from a line of HTML snippet.
     * 
     * @param html
     *            the HTML snippet that needs to be stripped
     * @return the input with all the tags removed
     */

    public static String stripHtmlTags(String html) {
        html = html.replace("&nbsp;", " ");
        html = html.replace("<br>", " ");
        html = html.replace("<br/>", " ");
        html = stripHtmlTagsRec(html);
        return html.trim();
    }

    /**
     * Strips a HTML string recursively. This algorithm strips the html tags and
     * invokes itself with the uppermost html stripped version of the same string
     * eventually resulting with a purely text string.
     * 
     * Example iteration: <div><b>I am bold</b></div> (html)
     * (iteration1:strip(div)) <b>I am bold</b> (iteration2:strip(b)) I am bold
     * (no more html tags obviously)
     * 
     * @param html
     *            the html filled string that needs to be stripped of its html
     *            tags
     * @return the result of stripping the html tags one by one until there are
     *         no more html tags left
     */
    public static String stripHtmlTagsRec(String html) {
        int opening = html.indexOf('<');
        int closing = html.indexOf('>', opening);
        if (!(opening < 0 || closing <= opening)) {
            String tag = html.substring(opening, closing + 1);
            html = html.replace(tag, "");
            html = stripHtmlTagsRec(html);
        }
        return html;
    }

    // Skips nested tags of the same kind and returns the position of the
    // matching closing tag.
    private static int findClosingTag(String closeTag, String openTag,
            int seekPosition, String html) throws Throwable {
        int subOpen = 1;
        int subClosed = 0;
        int nextClose = -1;
        while (subOpen != subClosed) {
            int nextOpen = html.indexOf(openTag, seekPosition);
            nextClose = html.indexOf(closeTag, seekPosition);
            if (!(nextOpen == -1) && nextOpen < nextClose) {
                subOpen++;
                seekPosition = nextOpen + openTag.length();
                continue;
            }
            if (!(nextClose == -1)
                    && (nextClose < nextOpen || nextOpen == -1)) {
                subClosed++;
                seekPosition = nextClose + closeTag.length();
                continue;
            }
            throw new Exception("unable to find closing tag " + closeTag);
        }
        if (nextClose == -1) {
            throw new Exception("unable to find closing tag");
        } else {
            return nextClose;
        }
    }

    public static List<List<ListItem>> getLists(String html) throws Throwable {
        List<List<ListItem>> lists = new ArrayList<List<ListItem>>();
        int listStart = html.indexOf("<ul");
        while (listStart != -1) {
            // Nested lists are skipped, so the list ends at its own closing tag.
            int listEnd = findClosingTag("</ul>", "<ul", html.indexOf(">", listStart), html);
            String list = html.substring(listStart, listEnd);
            lists.add(getList(list));
            listStart = html.indexOf("<ul", listEnd);
        }
        return lists;
    }

    public static List<ListItem> getList(String id, String html)
            throws Throwable {
        int listStart = html.indexOf("id=\"" + id + "\"");
        if (listStart == -1) {
            throw new Exception("unable to find list " + id);
        }
        int listEnd = HtmlParser.findClosingTag("</ul>", "<ul", listStart, html);
        String listSubString = html.substring(listStart, listEnd);
        return getList(listSubString);
    }

    private static List<ListItem> getList(String html) throws Throwable {
        List<ListItem> list = new ArrayList<ListItem>();
        int liCount = StringUtil.occurences(html, "<li");
        List<String> tokens = new ArrayList<String>();
        for (int i = 0; i < liCount; i++) {
            tokens.add("<li");
            tokens.add(">");
            tokens.add("</li>");
        }
        List<String> matches = HtmlParser.getMatches(html, tokens);
        // three matches per item: attributes, value and the gap to the next item
        for (int i = 0; i < matches.size(); i += 2) {
            ListItem item = new ListItem();
            if (matches.get(i).contains("selected")) {
                item.selected = true;
            } else {
                item.selected = false;
            }
            item.value = matches.get(++i);
            list.add(item);
        }
        return list;
    }

    public static List<Table> getTables(String tableId, String tableClass,
            String html) throws Throwable {

        List<Table> tables = new ArrayList<Table>();
        int endOfLastTable = 0;
        while (getLocationOfNext(html, tableId, tableClass, endOfLastTable) != -1) {
            int tableStart = getLocationOfNext(html, tableId, tableClass,
                    endOfLastTable);
            int tableEnd = findClosingTag("</table>", "<table", tableStart,
                    html);
            String table = html.substring(tableStart, tableEnd);
            endOfLastTable = tableEnd;
            tables.add(getTable(table));
        }

        return tables;
    }

    private static int getLocationOfNext(String html, String tableId,
            String tableClass, int seekPosition) throws Throwable {
        if (tableId != null && tableClass != null) {
            throw new Exception(
                    "tableId and tableClass properties should be used mutually exclusively");
        }
        return tableId != null ? html.indexOf("id=\"" + tableId + "\"",
                seekPosition) : html.indexOf("class=\"" + tableClass + "\"",
                seekPosition);
    }

    public static List<Table> getTables(String html) throws Throwable {
        List<Table> tables = new ArrayList<Table>();
        int nextTable = html.indexOf("<table");
        int endTable = -1;
        while (nextTable != -1) {
            nextTable = html.indexOf(">", nextTable);
            endTable = findClosingTag("</table>", "<table", nextTable, html);

            String table = html.substring(nextTable, endTable);
            tables.add(getTable(table));
            nextTable = html.indexOf("<table", endTable);
        }
        return tables;
    }

    public static Table getTable(String table) throws Throwable {
        Table theTable = new Table();

        int startOfTHead = table.indexOf("<thead>");
        int endOfTHead = table.indexOf("</thead>");
        if (startOfTHead != -1 && endOfTHead != -1) {
            String thead = table.substring(startOfTHead, endOfTHead);
            int lastTHeadRowStart = thead.lastIndexOf("<tr");
            thead = thead.substring(lastTHeadRowStart);

            int nextHeader = thead.indexOf("<th");
            while (nextHeader != -1) {
                int startOfTH = thead.indexOf(">", nextHeader) + 1;
                int endOfTH = thead.indexOf("</th>", startOfTH);
                String header = thead.substring(startOfTH, endOfTH);
                theTable.getHeaders().add(header);
                nextHeader = thead.indexOf("<th", endOfTH);
            }
        }

        // rows are searched from the start of the body, if there is one
        int startOfTBody = table.indexOf("<tbody>");

        int nextRow = table.indexOf("<tr", startOfTBody);
        int endOfRow = -1;
        while (nextRow != -1) {
            int rowStart = table.indexOf(">", nextRow);
            endOfRow = findClosingTag("</tr>", "<tr", rowStart, table);
            String row = table.substring(rowStart, endOfRow);
            List<String> rowList = new ArrayList<String>();

            String cellIdentifier = "<td";
            String endCellTag = "</td>";
            int nextCell = row.indexOf(cellIdentifier);
            if (nextCell == -1) {
                cellIdentifier = "<th";
                endCellTag = "</th>";
                nextCell = row.indexOf(cellIdentifier);
            }

            while (nextCell != -1) {
                int startOfCell = row.indexOf(">", nextCell) + 1;
                int endOfCell = findClosingTag(endCellTag, cellIdentifier,
                        startOfCell, row);
                String cell = row.substring(startOfCell, endOfCell);
                rowList.add(cell);
                nextCell = row.indexOf(cellIdentifier, endOfCell);
            }

            theTable.getRows().add(rowList);
            nextRow = table.indexOf("<tr", endOfRow);
        }

        return theTable;
    }

    /**
     * Returns all the strings that are delimited by the delimiter parameter.
     * 
     * @param html
     *            the html snippet containing the data to be matched
     * @param markers
     *            the values m1 to mn that will be used to delimit a section of
     *            html (m1...m2)(m2...m3)...
     * @return matching parts within the tokens
     */
    @Deprecated
    public static List<String> getMatches(String html, List<String> markers) {
        /*
         * algorithm will look at the first token to find the first occurrence
         * at the html starting from the beginning. Will then look from the end
         * of the occurrence to find the next token. This will be repeated as
         * long as there exists a token to look for. Tokens that cannot be
         * found are skipped.
         */

        List<String> parts = new ArrayList<String>();
        if (markers.isEmpty()) {
            return parts;
        }
        String sub = markers.get(0);
        if (html.indexOf(sub) != -1) {
            int start = html.indexOf(sub) + sub.length();
            for (int i = 1; i < markers.size(); i++) {
                sub = markers.get(i);
                int end = html.indexOf(sub, start);
                if (end != -1) {
                    String value = html.substring(start, end);
                    parts.add(value);
                    start = end + sub.length();
                }
            }
        }
        return parts;
    }
}
