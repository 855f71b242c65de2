/*
 * Callback through which a finished task hands back one string result.
 */
package com.caldetro.Photofashion.inter;

public interface OnImageDetailsTaskCompleted{  
	 void onTaskCompleted(String hirearchyDetails);
}
