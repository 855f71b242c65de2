/*
 * Callback through which a finished task hands back a list of string maps.
 */
package com.caldetro.Photofashion.inter;

import java.util.ArrayList;
import java.util.HashMap;

public interface OnTaskCompleted {

	 void onTaskCompleted(ArrayList<HashMap<String, String>> menuList);

}
