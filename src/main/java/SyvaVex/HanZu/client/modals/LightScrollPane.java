package SyvaVex.HanZu.client.modals;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * Borderless scroll pane that lets the background of the panel behind it show through.
 */
public class LightScrollPane extends JScrollPane {

    public LightScrollPane(Component view) {
        super(view);
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        getViewport().setOpaque(false);
    }
}
