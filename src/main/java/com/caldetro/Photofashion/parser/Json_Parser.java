/*
 * Reads a JSON asset describing collage frames into a list of frames, where each frame is a list
 * of string maps. Every entry of the top-level "Frames" array becomes one frame. Each of that
 * frame's "images" becomes a map holding position, size and angle, plus eight corner coordinates
 * when the angle text contains "1". loadJSONFromAsset supplies the raw text for readJsonFile. Any
 * exception stops parsing and returns the frames finished so far instead of throwing.
 */
package com.caldetro.Photofashion.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json_Parser  {

		/**
		 * Scratch list for the frame being built. It is replaced for each frame, so lists already
		 * added to the result are left alone.
		 */
		private ArrayList<HashMap<String, String>> frameList;
		private Context context;
		public Json_Parser(Context context) {
			this.context=context;
		}

		public ArrayList<ArrayList<HashMap<String, String>>> readJsonFile(String assets_path)
				{
			ArrayList<ArrayList<HashMap<String, String>>> pageList=new ArrayList<ArrayList<HashMap<String, String>>>();
			try {
				JSONObject obj = new JSONObject(loadJSONFromAsset(assets_path));
				JSONArray framesArray = obj.getJSONArray("Frames");
                 
					for (int i = 0; i < framesArray.length(); i++) {
					 frameList = new ArrayList<HashMap<String, String>>();
					JSONObject jo_inside = framesArray.getJSONObject(i);
					Log.d("Details-->", jo_inside.getString("frame"));
					JSONObject jsonObject = jo_inside.getJSONObject("frame");
					JSONArray jsonArray = jsonObject.getJSONArray("images");
					for (int m = 0; m < jsonArray.length(); m++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(m);
					JSONObject jsonObject3 = jsonObject2.getJSONObject("image");
                   
					String posX = jsonObject3.getString("posX");
					String posY = jsonObject3.getString("posY");
					String width = jsonObject3.getString("width");
					String height = jsonObject3.getString("height");
					String angle = jsonObject3.getString("angle");
					 
					HashMap<String, String> imageMap = new HashMap<String, String>();
					imageMap.put("posX",posX);
					imageMap.put("posY",posY);
					imageMap.put("width",width);
					imageMap.put("height",height);
					imageMap.put("angle",angle);
					// This is a substring test, so angle values such as "1", "10" or "0.1" all
					// require the Ax to Dy keys; if any of them is absent, getString throws and
					// parsing stops.
					if(angle.contains("1"))
					{
					String Ax = jsonObject3.getString("Ax");
					String Ay = jsonObject3.getString("Ay");
					String Bx = jsonObject3.getString("Bx");
					String By = jsonObject3.getString("By");
					String Cx = jsonObject3.getString("Cx");
					String Cy = jsonObject3.getString("Cy");
					String Dx = jsonObject3.getString("Dx");
					String Dy = jsonObject3.getString("Dy");
					 
					imageMap.put("Ax", Ax);
					imageMap.put("Ay", Ay);
					imageMap.put("Bx", Bx);
					imageMap.put("By", By);
					imageMap.put("Cx", Cx);
					imageMap.put("Cy", Cy);
					imageMap.put("Dx", Dx);
					imageMap.put("Dy", Dy);
					}
					frameList.add(imageMap);
					}
					// A frame is added only after all of its images parse, so a frame that fails
					// partway is dropped.
					pageList.add(frameList);

				}
					return pageList;
				
			} catch (Exception e) {
				// Returns the frames completed before the failure, which is an empty list if the
				// first frame fails.
				return pageList;
			}

		}

		public String loadJSONFromAsset(String assets_path) {
			String json = null;
			try {
				InputStream is = context.getAssets().open(assets_path);
				// The buffer is sized from available() and filled with a single read, then decoded
				// as UTF-8.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();
				json = new String(buffer, "UTF-8");
			} catch (IOException ex) {
				ex.printStackTrace();
				// On a read error the caller receives null instead of text.
				return null;
			}
			return json;
		}

	
	
		
}
