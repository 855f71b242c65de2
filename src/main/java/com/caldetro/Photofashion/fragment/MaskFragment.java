package com.caldetro.Photofashion.fragment;
// SKELETON: to be written
import com.caldetro.Photofashion.fragment.collage.BaseFragment;
public class MaskFragment extends BaseFragment {
	public void save() {}
}
