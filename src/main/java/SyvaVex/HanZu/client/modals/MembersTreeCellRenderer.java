/*
 * Draws each members tree row by first letting the default renderer set its base state and then
 * restyling it from the node's user object. Member entries get a large plain font in their own
 * color, and groups get a bold gray header with a child count. The same component is returned for
 * every row, so each branch sets its icon, font, border and text itself.
 */
package SyvaVex.HanZu.client.modals;

import SyvaVex.HanZu.client.utils.ColorUtils;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class MembersTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
                                                  int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel,
                expanded, leaf, row, hasFocus);
        // Assumes every tree node is a DefaultMutableTreeNode; any other node type throws
        // ClassCastException here.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object userObject = node.getUserObject();

        if (userObject instanceof MembersJTreeChild) {
            MembersJTreeChild child = (MembersJTreeChild) userObject;

            // A null icon removes the default leaf and folder icons.
            setIcon(null);
            setFont(new Font(getFont().getName(), Font.PLAIN, 18));
            setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

            setForeground(child.getColor());
            setText(child.getName());

            setBackgroundSelectionColor(ColorUtils.BG1);
        } else if (userObject instanceof MembersJTreeParent) {
            MembersJTreeParent parent = (MembersJTreeParent) userObject;

            setIcon(null);
            setFont(new Font(getFont().getName(), Font.BOLD, 14));
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            setForeground(ColorUtils.MEMBERS_TREE_PARENT_TEXT);
            // A group named Online holding 3 members shows "Online (3)".
            setText(parent.getName() + " (" + parent.getSize() + ")");

            // Groups get no selection background of their own.
            setBackgroundSelectionColor(null);
        }

        // These run for every row, including user objects of neither type, which keep the default
        // renderer's text and font.
        setBackground(ColorUtils.BG2);
        setBackgroundNonSelectionColor(null);
        setTextSelectionColor(null);
        setBorderSelectionColor(null);

        return this;
    }
}
