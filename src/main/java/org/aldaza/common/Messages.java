/*
 * Static helpers that show JFace message dialogs with fixed titles; showConfirm and showQuestion
 * return the user's choice, true for OK or Yes.
 */
package org.aldaza.common;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public final class Messages {

	private Messages(){
		
	}
	
	private static Shell getShell(){
		// With a null shell, the dialogs open with no parent window.
		return null;
	}
	
	public static void showError(String content){
		MessageDialog.openError(getShell(), "Error", content);
	}
	public static void showWarning(String content){
		MessageDialog.openWarning(getShell(), "Warning", content);
	}
	public static void showInformation(String content){
		MessageDialog.openInformation(getShell(), "Information", content);
	}
	public static boolean showConfirm(String content){
		return MessageDialog.openConfirm(getShell(), "Confirm", content);
	}
	public static boolean showQuestion(String content){
		return MessageDialog.openQuestion(getShell(), "Question", content);
	}
	

}
