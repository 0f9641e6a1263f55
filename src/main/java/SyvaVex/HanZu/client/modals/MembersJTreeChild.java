package SyvaVex.HanZu.client.modals;

import java.awt.Color;

/**
 * Member entry in the members tree: a name, drawn in the colour of the group it was added to.
 */
public class MembersJTreeChild {

    private String name;
    private Color color;

    public MembersJTreeChild(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
