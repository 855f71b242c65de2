/*
 * Plain holder of three public link strings for one image, without logic.
 */
package com.caldetro.Photofashion.view;

public class ImageInfo {
	public String url_link;
	public String url_link_thumb;
	public String url_medium;
}
