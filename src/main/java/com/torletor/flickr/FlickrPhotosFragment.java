package com.torletor.flickr;
// SKELETON: to be written
import android.support.v4.app.Fragment;
public class FlickrPhotosFragment extends Fragment {}
