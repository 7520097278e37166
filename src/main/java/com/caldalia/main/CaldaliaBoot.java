/*
 * Refreshes the local JNLP file, then shows the hint dialog unless it was already acknowledged.
 * Once the dialog is dismissed, it hands the file to javaws without waiting for it.
 */
package com.caldalia.main;

import java.io.File;
import java.io.IOException;

public class CaldaliaBoot {
	
	public static void main(String[] args) {
		AlertDialog dlg;
		JNLP.check();
		if(!AlertDialog.isNeverShow()){
			dlg = new AlertDialog();
			dlg.setVisible(true);
		}
		String path = System.getProperty("user.dir") + File.separator
				+ "caldalia.jnlp";
		runJNLP(path);
	}
	
	private static void runJNLP(String path){
		try {
			Runtime.getRuntime().exec(new String[] { "javaws", path });
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
}
