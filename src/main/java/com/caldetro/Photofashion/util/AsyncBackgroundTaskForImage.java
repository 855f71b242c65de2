/*
 * Registers a device id and email with a remote notification service on a background thread, then
 * saves them in the shared session and hands the server's reply message to a listener.
 * doInBackground builds the request URL and parses the XML reply. onPostExecute runs after it on
 * the UI thread, stores email and rid through UserSession, and calls the listener with the
 * message, which is empty if the request or parsing failed.
 */
package com.caldetro.Photofashion.util;

import android.content.Context;
import android.os.AsyncTask;

import com.caldetro.Photofashion.inter.OnImageDetailsTaskCompleted;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AsyncBackgroundTaskForImage extends AsyncTask<Void, String, String>{

	private Context mContext;
	private OnImageDetailsTaskCompleted listener;
	private String Email,Rid,TimeZone,Country,Result,mServiceName;
	UserSession _Session;
	public AsyncBackgroundTaskForImage(Context context,OnImageDetailsTaskCompleted listener,String mEmail,String mRid,String mTime,String mCon)
	{
		this.mContext=context;
		this.listener=listener;
		this.Email=mEmail;
		this.Rid=mRid;
		this.TimeZone=mTime;
		this.Country=mCon;
		this._Session=new UserSession(mContext);
		
	}
	@Override
	protected void onPreExecute() {
	
		super.onPreExecute();
	
	}
	@Override
	protected String doInBackground(Void... params) {
		Result=RegisterDevice(Rid,Email);
		return Result;
	}
	@Override
	protected void onPostExecute(String result) {
	
		super.onPostExecute(result);
		// The session is written even when the message is empty, since the result is not checked
		// first.
		_Session.createRidSession(Email, Rid);
		listener.onTaskCompleted(result);
	}
	private String RegisterDevice(String rid,String emailId){
		
		String message="";
		

		try {
			
			XMLPARSE_NEW parser = new XMLPARSE_NEW();
			// The base URL can be overridden by the system property, and every parameter is
			// URL-encoded, so an email like a+b@c is sent as a%2Bb%40c.
			String mURL=System.getProperty("photofashion.notification.url", "http://notifications.example")+"/PhotoRushNotification/api/pushnotification.aspx?rid="+encode(rid)+"&Email="+encode(emailId)+"&timezone="+encode(TimeZone)+"&country="+encode(Country);
			
			
			String xml = parser.getXmlFromUrl(mURL); // getting XML from the server
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl1 = doc.getElementsByTagName("Details");
			// looping through all <Details> nodes, keeping the last message
			for (int i1 = 0; i1 < nl1.getLength(); i1++) {
				// Only the last Details element's Message survives; two nodes carrying "A" then
				// "B" yield "B".
				Element e = (Element) nl1.item(i1);
				message =parser.getValue(e, "Message");
			

			}
		} catch (Exception e1) {

			// Any network, parse or null-document failure leaves message as the empty string,
			// which is what the listener receives.
			e1.printStackTrace();

		}
		
		
		

		return message;
	}

	// Encodes a query parameter value; null is sent as "null"
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
