package com.torletor.instagram;
// SKELETON: to be written
import android.support.v4.app.Fragment;
public class InstaGramFragment extends Fragment {}
