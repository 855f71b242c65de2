/*
 * Holds user and photo-link values in one instance shared across the process, reached through
 * getInstance. The nested holder class is loaded the first time getInstance reads it, and JVM
 * class initialization creates the instance once, even across threads. The fields are plain
 * strings with paired getters and setters and no synchronization, so one screen can set a value
 * and another can read it later.
 */
package com.caldetro.Photofashion.util;

public class UserObject {
private static class LazyInitializer {
		private static final UserObject instance = new UserObject();
	}
	
	public static UserObject getInstance(){
		return LazyInitializer.instance;
	}
 
 

	   /**
	    * Starts as a single space rather than null, and is read and written through
	    * getIsFromMainActivity and setIsFromMainActivity despite the differing names.
	    */
	   String isFromEditing=" ";
	   /**
	    * All of these start null except mShowDialog, which starts as a single space.
	    */
	   String mUserId,mUserName,mPhotoLink,mDropboxLink,mInstaGramLink,
	         mFlickrUserName,mFlickrUserId,mFlickrImageURL,mShowDialog=" ",mFileLocation;

	   public String getUserId() {
	      return mUserId;
	   }
	   public void setUserId(String UserId) {
	     this.mUserId = UserId;
	   }
	   
	   public String getUserName() {
	      return mUserName;
	   }
	   public void setUserName(String Name) {
	     this.mUserName = Name;
	   }   

	   public String getPhotoLink() {
	      return mPhotoLink;
	   }
	   public void setPhotoLink(String mLink) {
	     this.mPhotoLink = mLink;
	   }
	   
	   
	   public String getDropboxPhotoLink() {
		      return mDropboxLink;
		   }
		   public void setDropboxPhotoLink(String mLink) {
		     this.mDropboxLink = mLink;
		   }
		   
		   
		   public String getInstagramPhotoLink() {
		      return mInstaGramLink;
		   }
		   public void setInstagramPhotoLink(String mLink) {
		     this.mInstaGramLink = mLink;
		   }
		   
		   
		   public String getFlickrUserName() {
		      return mFlickrUserName;
		   }
		   public void setFlickrUserName(String name) {
		     this.mFlickrUserName = name;
		   }
		   
		   public String getFlickrUserId() {
		      return mFlickrUserId;
		   }
		   public void setFlickrUserId(String Id) {
		     this.mFlickrUserId = Id;
		   }
		   public String getFlickrImage() {
		      return mFlickrImageURL;
		   }
		   public void setFlickrImage(String mUrl) {
		     this.mFlickrImageURL = mUrl;
		   }
		   
		   public String getRatingDialog() {
			      return mShowDialog;
			   }
			   public void setRatingDialog(String no) {
			     this.mShowDialog = no;
			   }
			   
			   public void setFileLocation(String location) {
				     this.mFileLocation= location;
				   }
				   public String getFileLocation() {
					      return mFileLocation;
					   }
					   
			   
	public String getIsFromMainActivity(){return isFromEditing;}
	public void setIsFromMainActivity(String mainActivity){
		this.isFromEditing =  mainActivity;
	}
	
}
