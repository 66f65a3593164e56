/*
 * Serializable record of one image: its id, thumbnail and full paths, and a selection flag.
 */
package com.dalbelio.picture;

import java.io.Serializable;

/**
* 类说明  封装图片样式
*/
public class ImageItem implements Serializable{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
