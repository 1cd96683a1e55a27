/*
 * Builds a text table: build draws a border line, the optional header with a border under it,
 * every added row, then a closing border.
 */
package pro.alvetro.domain.data.misc.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a plain-text table with a fixed number of columns; longer cells are cut to the column
 * width.
 */
public class JanAsciiTable {
    private final int columns;
    private final int[] widths;
    private String[] header;
    private final List<String[]> rows = new ArrayList<>();

    public JanAsciiTable(int columns, int[] widths) {
        this.columns = columns;
        this.widths = widths;
    }

    public void setHeader(String[] header) {
        this.header = header;
    }

    public void addRow(String[] row) {
        rows.add(row);
    }

    public String build() {
        StringBuilder line = new StringBuilder("+");
        for (int i = 0; i < columns; i++) {
            // Each border segment is the width plus 2 dashes for the padding spaces; widths {3, 5}
            // give "+-----+-------+".
            line.append("-".repeat(widths[i] + 2)).append('+');
        }
        line.append('\n');
        StringBuilder table = new StringBuilder(line);
        if (header != null) {
            appendRow(table, header);
            table.append(line);
        }
        for (String[] row : rows) {
            appendRow(table, row);
        }
        return table.append(line).toString();
    }

    private void appendRow(StringBuilder table, String[] cells) {
        table.append('|');
        for (int i = 0; i < columns; i++) {
            // Precision equal to width both pads and cuts: width 3 turns "abcdef" into " abc |"
            // and "a" into " a   |". Each row needs at least columns cells, or an
            // ArrayIndexOutOfBoundsException follows.
            table.append(String.format(" %-" + widths[i] + "." + widths[i] + "s |", cells[i]));
        }
        table.append('\n');
    }
}
