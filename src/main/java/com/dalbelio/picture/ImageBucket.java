/*
 * Holds one image folder: its name, image count and list of items.
 */
package com.dalbelio.picture;

import java.util.List;

/**
* 封装图片文件夹
* 类说明
*/
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
