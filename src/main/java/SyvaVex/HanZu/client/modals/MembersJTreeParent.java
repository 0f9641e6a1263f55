/*
 * Models one group in the members tree: a named, colored, positioned container for
 * MembersJTreeChild entries. Adding a child stamps the group's color onto it, and children can be
 * removed by identity or by case-insensitive name. The child list is handed out and replaced
 * directly, so callers share the same list object as the group.
 */
package SyvaVex.HanZu.client.modals;

import java.awt.Color;
import java.util.ArrayList;

public class MembersJTreeParent {

    private String name;
    private Color color;

    private int position;

    private ArrayList<MembersJTreeChild> childs;

    public MembersJTreeParent(String name, Color color, int position) {
        this.name = name;
        this.color = color;
        this.position = position;

        childs = new ArrayList<>();
    }

    /**
     * Overwrites the child's own color so it renders in its group's color; calling setColor later
     * does not recolor children already added.
     */
    public void addChild(MembersJTreeChild child) {
        child.setColor(color);
        childs.add(child);
    }

    public void removeChild(MembersJTreeChild child) {
        childs.remove(child);
    }

    /**
     * Removes only the first name match, ignoring case; breaking right after removal means the
     * shifted indices are never read.
     */
    public void removeChildByName(String childName) {
        for (int i = 0; i < childs.size(); i++) {
            MembersJTreeChild tmp = childs.get(i);
            if (tmp.getName().equalsIgnoreCase(childName)) {
                childs.remove(tmp);
                break;
            }
        }
    }

    public int getSize() {
        return childs.size();
    }

    public Object[] getChildsArray() {
        return childs.toArray();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the live list, not a copy, so changes made through it also change getSize and
     * getChildsArray.
     */
    public ArrayList<MembersJTreeChild> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<MembersJTreeChild> childs) {
        this.childs = childs;
    }
}
