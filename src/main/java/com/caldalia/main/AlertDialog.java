/*
 * Shows a modal, fixed-size hint dialog with an image, a message and one button, and uses a marker
 * file in the working directory to record that the hint was acknowledged. The constructor runs
 * defaultUI before init so the global UIManager entries and system look and feel apply to the
 * components init creates. It runs pack before center because center reads the packed size.
 * Pressing the button writes the marker and disposes the dialog, and callers check isNeverShow
 * first so they skip construction once the marker exists. Closing with the window's close button
 * disposes the dialog without writing the marker, so the hint appears again on the next run.
 */
package com.caldalia.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

public class AlertDialog extends JDialog {
	
	public AlertDialog() {
		defaultUI();
		init();
		pack();
		center(this);
	}
	
	// Marker file: once present, the dialog is no longer shown
	private static String path = System.getProperty("user.dir") + File.separator
			 + ".alert";
	
	/**
	 * Only existence counts, so any file at path, empty or not, suppresses the dialog; path is
	 * fixed from user.dir when the class loads.
	 */
	public static boolean isNeverShow() {
		
		return new File(path).exists();
		
	}
	
	/**
	 * Creates the marker only if it is absent; an IOException is swallowed, so a failure just
	 * means the dialog shows again next time.
	 */
	private void save() {
		File file = new File(path);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {

			}
		}
	}

	private void init() {
		
		JPanel jRootPanel = new JPanel();
		jRootPanel.setBackground(new Color(240, 240, 240));
		
		JPanel jCenterPanel = new JPanel();
		jCenterPanel.setOpaque(false);
		URL imageURL = AlertDialog.class.getResource("image/alert.jpg"); //$NON-NLS-1$
		ImageIcon image = new ImageIcon(imageURL);
		JLabel jImage = new JLabel();
		jImage.setHorizontalAlignment(JLabel.CENTER);
		jImage.setIcon(image);
		
		JLabel jTxt = new JLabel();
		jTxt.setHorizontalAlignment(JLabel.CENTER);
		Font guiFont = new Font(Font.DIALOG, Font.PLAIN, 16);
		jTxt.setFont(guiFont);
		jTxt.setText("<html>软件启动时会出现如图所示的提示，<br />请选择“始终信任此发行者的内容”后，点击 “运行” 放心使用！ </html>"); //$NON-NLS-1$

		jCenterPanel.setLayout(new BorderLayout());
		jCenterPanel.add(jImage, BorderLayout.CENTER);
		jCenterPanel.add(jTxt, BorderLayout.SOUTH);
		
		JButton jOK = new JButton("知道了！"); //$NON-NLS-1$
		// The marker is written before dispose, so a caller blocked in setVisible on this modal
		// dialog resumes only after the choice is recorded.
		jOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				save();
				AlertDialog.this.dispose();
			}});
		JPanel jBtnPanel = new JPanel();
		FlowLayout fl = new FlowLayout();
		jBtnPanel.setLayout(fl);
		jBtnPanel.add(jOK);

		jRootPanel.setLayout(new BorderLayout());
		jRootPanel.add(jCenterPanel, BorderLayout.CENTER);
		jRootPanel.add(jBtnPanel, BorderLayout.SOUTH);

		this.setLayout(new BorderLayout());
		this.getContentPane().add(jRootPanel, BorderLayout.CENTER);
		
		URL logoURL = AlertDialog.class.getResource("image/logo16.png"); //$NON-NLS-1$
		ImageIcon logo = new ImageIcon(logoURL);

		// Being modal, setVisible(true) blocks the caller until the dialog is disposed, and
		// CaldaliaBoot relies on this to delay launching.
		this.setModal(true);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setResizable(false);
		this.setTitle("使用提示"); //$NON-NLS-1$
		this.setIconImage(logo.getImage());
		// Nothing else sets the size, so pack in the constructor makes the dialog exactly this
		// preferred 700 by 500.
		this.setPreferredSize(new Dimension(700, 500));
	}
	
	/**
	 * Clamps the size to the usable screen area, which leaves out areas such as taskbars, then
	 * centres it: a 700 by 500 dialog on a 1920 by 1040 area lands at (610, 270).
	 */
	private void center(Window frame) {
		Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getMaximumWindowBounds();
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}
	
	/**
	 * Changes process-wide Swing defaults, so every component created afterward in the JVM gets a
	 * 12-point Dialog font and blue menu selection. Entries put here take precedence over the look
	 * and feel installed at the end. If that look and feel cannot be set, the exceptions are
	 * ignored and the current one stays.
	 */
	private static void defaultUI() {

		// POPUP Menu
		Border popupMenuBorder = BorderFactory.createLineBorder(new Color(172, 168, 153));
		UIManager.put("PopupMenu.border", popupMenuBorder); //$NON-NLS-1$

		// Menu Selection
		UIManager.put("MenuItem.selectionBackground", new Color(49, 106, 197)); //$NON-NLS-1$
		UIManager.put("MenuItem.selectionForeground", Color.WHITE); //$NON-NLS-1$

		// Menu Selection
		UIManager.put("Menu.selectionBackground", new Color(49, 106, 197)); //$NON-NLS-1$
		UIManager.put("Menu.selectionForeground", Color.WHITE); //$NON-NLS-1$

		Font guiFont = new Font("Dialog", Font.PLAIN, 12); //$NON-NLS-1$

		UIManager.put("Panel.font", guiFont); //$NON-NLS-1$
		UIManager.put("Label.font", guiFont); //$NON-NLS-1$
		UIManager.put("Button.font", guiFont); //$NON-NLS-1$
		UIManager.put("ComboBox.font", guiFont); //$NON-NLS-1$
		UIManager.put("CheckBox.font", guiFont); //$NON-NLS-1$
		UIManager.put("List.font", guiFont); //$NON-NLS-1$
		UIManager.put("TableHeader.font", guiFont); //$NON-NLS-1$
		UIManager.put("ColorChooser.font", guiFont); //$NON-NLS-1$
		UIManager.put("TitledBorder.font", guiFont); //$NON-NLS-1$
		UIManager.put("ToolTip.font", guiFont); //$NON-NLS-1$
		UIManager.put("ToggleButton.font", guiFont); //$NON-NLS-1$
		UIManager.put("RadioButton.font", guiFont); //$NON-NLS-1$
		UIManager.put("TabbedPane.font", guiFont); //$NON-NLS-1$
		UIManager.put("TableHeader.font", guiFont); //$NON-NLS-1$
		UIManager.put("Spinner.font", guiFont); //$NON-NLS-1$
		UIManager.put("Table.font", guiFont); //$NON-NLS-1$
		UIManager.put("OptionPane.messageFont", guiFont); //$NON-NLS-1$
		UIManager.put("OptionPane.buttonFont", guiFont); //$NON-NLS-1$
		UIManager.put("Menu.font", guiFont); //$NON-NLS-1$
		UIManager.put("MenuItem.font", guiFont); //$NON-NLS-1$
		UIManager.put("PopupMenu.font", guiFont); //$NON-NLS-1$
		UIManager.put("ProgressBar.font", guiFont); //$NON-NLS-1$
		UIManager.put("ScrollPane.font", guiFont); //$NON-NLS-1$
		UIManager.put("Viewport.font", guiFont); //$NON-NLS-1$
		UIManager.put("TextField.font", guiFont); //$NON-NLS-1$
		
		try {
			System.setProperty("java.awt.im.style", "on-the-spot"); //$NON-NLS-1$ //$NON-NLS-2$
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException ex) {

		} catch (IllegalAccessException ex) {

		} catch (InstantiationException ex) {

		} catch (ClassNotFoundException ex) {

		}
	}
	
	/**
	 * Standalone entry point that shows the hint only when no marker exists.
	 */
	public static void main(String[] args) {
		if(!AlertDialog.isNeverShow()) {
			AlertDialog alertdialog = new AlertDialog();
			alertdialog.setVisible(true);
		}
	}
}
