/*
 * Checks that clicking the dialog's acknowledgement button writes a .alert marker in the working
 * directory, makes isNeverShow true and disposes the dialog.
 */
package com.caldalia.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;

import org.junit.Test;

public class AlertDialogTest {
	
	@Test
	public void okButtonLeavesMarkerAndCloses() {
		File marker = new File(System.getProperty("user.dir"), ".alert");
		// Removes any leftover marker so isNeverShow starts false.
		marker.delete();
		assertFalse(AlertDialog.isNeverShow());
		AlertDialog dlg = new AlertDialog();
		button(dlg.getContentPane(), "知道了！").doClick();
		assertTrue(marker.exists());
		assertTrue(AlertDialog.isNeverShow());
		assertFalse(dlg.isDisplayable());
	}
	
	/**
	 * Depth-first search of nested containers for the first JButton with exactly this text;
	 * returns null when none matches.
	 */
	private static JButton button(Container parent, String text) {
		for (Component c : parent.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton found = button((Container) c, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
