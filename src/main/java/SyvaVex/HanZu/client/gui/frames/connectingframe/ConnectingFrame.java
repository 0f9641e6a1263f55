/*
 * Shows an undecorated splash window with the application name above a scaled loading image while
 * the client connects. It is made visible in initialize, before build adds its contents, and
 * closing it ends the program.
 */
package SyvaVex.HanZu.client.gui.frames.connectingframe;

import SyvaVex.HanZu.client.utils.ColorUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ConnectingFrame extends JFrame {

	private String connectingBackgroundPath = "ressources/images/loading_spin_bg_800.gif";

	public ConnectingFrame() {
		initialize();
		build();
	}

	public void initialize() {

		setUndecorated(true);
		setTitle("HanZu Connecting - 2020");

		// The window is shown before any component is added, and the pack at the end of build then
		// lays the contents out.
		setVisible(true);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		setLayout(new BorderLayout(0, 0));
		getContentPane().setBackground(ColorUtils.BG2);
		setResizable(true);

	}

	private void build() {

		// HanZu Label
		JLabel HanZu = new JLabel("HanZu", JLabel.CENTER);
		HanZu.setForeground(Color.WHITE);
		HanZu.setBorder(BorderFactory.createEmptyBorder(25, 0, 0, 0));
		HanZu.setFont(new Font("Uni Sans Heavy", Font.BOLD, 32));
		add(HanZu, BorderLayout.NORTH);

		// Connecting Loading Icon
		ImageIcon loadingIcon = new ImageIcon(
				new ImageIcon(connectingBackgroundPath).getImage().getScaledInstance(100, 100, Image.SCALE_DEFAULT));
		// The image is loaded from a path relative to the working directory and scaled to 100 by
		// 100 pixels before it goes into the centre label.
		JLabel loadingLabel = new JLabel("", loadingIcon, JLabel.CENTER);
		loadingLabel.setForeground(Color.WHITE);
		loadingLabel.setOpaque(false);
		add(loadingLabel, BorderLayout.CENTER);

		// Updating Frame Stats
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// setMinimumSize enlarges the window to a square one third of the screen height. On a 1920
		// by 1080 screen that is 360 by 360, so the centring below gives x = 960 - 180 = 780 and y
		// = 540 - 180 = 360.
		this.setMinimumSize(new Dimension(dim.height / 3, dim.height / 3));
		this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		pack();

	}

}
