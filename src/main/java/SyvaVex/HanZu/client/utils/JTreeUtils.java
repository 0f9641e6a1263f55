package SyvaVex.HanZu.client.utils;

import javax.swing.JTree;

public class JTreeUtils {

    /**
     * Expands, or collapses, every row of the tree. Rows are collapsed from the last one up, so
     * that the row numbers still to visit do not move.
     */
    public static void setTreeExpandedState(JTree tree, boolean expanded) {
        if (expanded) {
            // expanding a row adds rows below it, so the row count is read on every pass
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        } else {
            for (int i = tree.getRowCount() - 1; i >= 0; i--) {
                tree.collapseRow(i);
            }
        }
    }
}
