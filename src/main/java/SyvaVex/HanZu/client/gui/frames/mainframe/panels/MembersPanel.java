package SyvaVex.HanZu.client.gui.frames.mainframe.panels;

import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.modals.LightScrollPane;
import SyvaVex.HanZu.client.modals.MembersJTreeChild;
import SyvaVex.HanZu.client.modals.MembersJTreeParent;
import SyvaVex.HanZu.client.modals.MembersTreeCellRenderer;
import SyvaVex.HanZu.client.utils.ColorUtils;
import SyvaVex.HanZu.client.utils.JTreeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeSelectionModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.springframework.messaging.simp.stomp.StompSession;

/**
 * Members list shown as a tree with a hidden root and one "Online" parent. Every update builds a
 * new JTree from the parents table and puts it in the NORTH slot of centerPanel.
 */
public class MembersPanel extends JPanel {
	private String username;
	private StompSession session;

	private Hashtable<MembersJTreeParent, Object[]> parents = new Hashtable<MembersJTreeParent, Object[]>();

	private ArrayList<MembersJTreeParent> parentsList;

	private MembersJTreeParent Online = new MembersJTreeParent("Online", Color.WHITE, 5);

	private JPanel centerPanel;
	private JTree tree = new JTree(parents);

	private int width = 240;
	private int height = Toolkit.getDefaultToolkit().getScreenSize().height;
	private Color backgroundColor = ColorUtils.BG2;

	public MembersPanel(String username, StompSession session) {
		initialize(username, session);
		build();
	}

	/*
	 * This method is used to initialize the panel fields
	 */
	public void initialize(String username, StompSession session) {
		this.username = username;
		this.session = session;
	}
	
	/*
	 * This method is used to build ui
	 */
	public void build() {
		setLayout(new BorderLayout(0, 0));
		setBackground(backgroundColor);
		setPreferredSize(new Dimension(width, height));

		centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout(0, 0));
		centerPanel.setBackground(backgroundColor);

		parentsList = new ArrayList<MembersJTreeParent>();

		// These UI defaults are read when a JTree is created, so they must be set before the trees
		// below. The image files are looked up relative to the working directory.
		UIManager.put("Tree.expandedIcon", new ImageIcon("treeMinus.gif"));
		UIManager.put("Tree.collapsedIcon", new ImageIcon("treePlus.gif"));

		// With a Hashtable, each key becomes a child of the hidden root and its Object[] value
		// supplies that key's children.
		tree = new JTree(parents);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setOpaque(false);
		tree.setCellRenderer(new MembersTreeCellRenderer());
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		JTreeUtils.setTreeExpandedState(tree, true);

		// Placed NORTH so the tree keeps its preferred height instead of stretching over the
		// panel.
		centerPanel.add(tree, BorderLayout.NORTH);

		LightScrollPane treeScrollPane = new LightScrollPane(centerPanel);
		add(treeScrollPane, BorderLayout.CENTER);
	}

	/*
	 * (PRIVATE METHOD)
	 * This method is called so as to handle the adding of parents for the tree 
	 * panel.
	 * NOTE: this method is no longer used in the program at the current 
	 * moment
	 */
	@SuppressWarnings("unused")
	private void addParents(ArrayList<MembersJTreeParent> parentsList) {
		for (int i = 0; i < parentsList.size(); i++) {
			MembersJTreeParent parent = parentsList.get(i);
			parents.put(parent, parent.getChildsArray());
		}
	}

	/*
	 * This method is called so as to refresh the members list according
	 * to the string in the given HMessage object msg.
	 * 
	 * The string of the Message is supposed to be a JSONArray of a list
	 * of names.
	 * 
	 * Example: [name1,name2,name3,...,nameN]
	 */
	public void refreshMembersList(HMessage msg) {
		try {
			// Content must be a JSON array of names. If parsing fails here, JSONException is
			// thrown before anything is replaced, so the current list stays.
			JSONArray arr = new JSONArray(msg.getContent());
			// This is a full replace: a new table and a new Online parent drop every earlier
			// member.
			parents = new Hashtable<MembersJTreeParent, Object[]>();
			Online = new MembersJTreeParent("Online", Color.WHITE, 5);

			for (int i = 0; i < arr.length(); i++) {
				// If an element is not a string, this throws. The shown tree is still untouched,
				// because it is swapped only after the loop.
				Online.addChild(new MembersJTreeChild(arr.getString(i)));
			}

			parents.put(Online, Online.getChildsArray());

			// The old tree leaves centerPanel; the new one takes the NORTH slot.
			tree.setVisible(false);
			centerPanel.remove(tree);
			tree = new JTree(parents);
			tree.setRootVisible(false);
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			tree.setOpaque(false);
			tree.setCellRenderer(new MembersTreeCellRenderer());
			tree.putClientProperty("JTree.lineStyle", "None");
			tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

			JTreeUtils.setTreeExpandedState(tree, true);

			centerPanel.add(tree, BorderLayout.NORTH);
			// The panel is already on screen, so it needs a new layout and repaint to show the
			// swapped tree.
			centerPanel.revalidate();
			centerPanel.repaint();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * This method is used to add a client with its name returned 
	 * from the HMessage content object msg to the members list.
	 */
	public void addToMembersList(HMessage msg) {
		Online.addChild(new MembersJTreeChild(msg.getContent()));
		// Putting under the same Online key replaces the previous children array in the table.
		parents.put(Online, Online.getChildsArray());
		tree.setVisible(false);
		centerPanel.remove(tree);
		tree = new JTree(parents);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setOpaque(false);
		tree.setCellRenderer(new MembersTreeCellRenderer());
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		JTreeUtils.setTreeExpandedState(tree, true);

		centerPanel.add(tree, BorderLayout.NORTH);
		centerPanel.revalidate();
		centerPanel.repaint();
	}
	
	/*
	 * This method is used to remove a client with its name returned
	 * from the HMessage msg object from the members list 
	 */
	public void removeFromMembersList(HMessage msg) {
		// Removal goes by the member name carried in the message content.
		Online.removeChildByName(msg.getContent());
		parents.put(Online, Online.getChildsArray());
		tree.setVisible(false);
		centerPanel.remove(tree);
		tree = new JTree(parents);
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setOpaque(false);
		tree.setCellRenderer(new MembersTreeCellRenderer());
		tree.putClientProperty("JTree.lineStyle", "None");
		tree.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		JTreeUtils.setTreeExpandedState(tree, true);

		centerPanel.add(tree, BorderLayout.NORTH);
		centerPanel.revalidate();
		centerPanel.repaint();
	}
}
