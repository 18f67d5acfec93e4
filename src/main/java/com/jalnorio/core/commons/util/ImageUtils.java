/*
 * Stores uploaded images and derives resized copies from them. createOriginalImage copies the
 * upload under a generated name in the image folder and returns its relative path.
 * createSmallImage, createSquareImage and corpImage take such a relative path, resolve it to a
 * real path through FileUtils, write a new image into the relative folder FileUtils gives, and
 * return the new file's relative path. readImage resolves a relative path the same way and decodes
 * it.
 */
package com.jalnorio.core.commons.util;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;
import net.coobird.thumbnailator.geometry.Positions;

/**工具类描述：...
 *	1、根据系统相对路径、文件后缀获得系统物理绝对路径获取以及文件新名称；
 * */
public class ImageUtils {		             			
	public static final String ROOTPATH = "incoming/";  
    public static final String IMAGEPATH = "image";    
    public static final float COMPRESS_RATIO = 0.25F;
    /**
     * WIDTH and HEIGHT are the fixed 160 by 160 output size of createSquareImage.
     */
    public static final int WIDTH = 160;
    public static final int HEIGHT = 160;    
    public static final String ORIGINAL_SUFFIX = "original";
    public static final String SQUARE_SUFFIX = "square";
    public static final String SMALL_SUFFIX = "small";
    public static final String IMAGE_SUFFIX = "jpg";
	
	/**
	 * 描述：copy文件
	 * 参数：原文件；目标文件路径
	 * */
	public static boolean copyFile(File sourceFile, String targetPath) throws IOException {
		// Missing parent folders are created first; false is returned only when that creation
		// fails, while read or write errors surface as IOException.
		File targetFile = new File(targetPath);
		if (! targetFile.getParentFile().exists()) {
			if (! targetFile.getParentFile().mkdirs()) {
				return false;
			}
		}
		
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			// 新建文件输入流并对它进行缓冲
			inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

			// 新建文件输出流并对它进行缓冲
			outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

			// 缓冲数组
			byte[] b = new byte[1024];
			int len;
			// Copies in 1024-byte chunks, writing only the len bytes each read filled, so the last
			// partial chunk is not padded.
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			// 刷新此缓冲的输出流
			outBuff.flush();
			
		} finally {
			// 关闭流
			if (inBuff != null)
				inBuff.close();
			if (outBuff != null)
				outBuff.close();
		}
		
		return true;
	}
	
	/**
	 * 描述：创建原始图片
	 * @throws Exception 
	 * */
	public static String createOriginalImage(File sourceFile) throws Exception {		
		String imageSavePath = FileUtils.getFileSavePath(IMAGEPATH);
		String imageSaveRealPath = FileUtils.getFileSaveRealPath(imageSavePath);
		
		String oldName = sourceFile.getName();
		String imageNewName = FileUtils.createFileNewName(oldName,ORIGINAL_SUFFIX);
		
		// A failed copy yields an empty string instead of a path, so callers must check for it.
		if (! copyFile(sourceFile, imageSaveRealPath+imageNewName)) {
			return "";
		}
		
		return imageSavePath + imageNewName;
	}
	
	/**
	 * 描述：创建按比例压缩的小图片
	 * @throws Exception 
	 * */
	public static String createSmallImage(String originalUrl) throws Exception {	
		String originalImageRealPath = FileUtils.getFileSaveRealPath(originalUrl);
		String imageSavePath = FileUtils.getFileSavePath(IMAGEPATH);
		String imageSaveRealPath = FileUtils.getFileSaveRealPath(imageSavePath);
		
		String smallImageName = FileUtils.createFileNewName(null,SMALL_SUFFIX);
		
		// Scales both sides by 0.25, e.g. 800x600 becomes 200x150.
		Thumbnails.of(originalImageRealPath)
			.scale(COMPRESS_RATIO)
			.outputFormat(IMAGE_SUFFIX)
			.toFile(imageSaveRealPath + smallImageName);
		
		// The returned path adds .jpg to the generated name, so it depends on the written file
		// carrying that extension.
		return imageSavePath + smallImageName + "." + IMAGE_SUFFIX;
	}
	
	/**
	 * 描述：创建160*160的正方形图片
	 * @throws Exception 
	 * */
	public static String createSquareImage(String originalUrl) throws Exception {	
		String originalImageRealPath = FileUtils.getFileSaveRealPath(originalUrl);
		String imageSavePath = FileUtils.getFileSavePath(IMAGEPATH);
		String imageSaveRealPath = FileUtils.getFileSaveRealPath(imageSavePath);
		
		String squareImageName = FileUtils.createFileNewName(null,SQUARE_SUFFIX);
		
		BufferedImage bi = ImageIO.read(new File(originalImageRealPath));
		int originalWidth = bi.getWidth();
		int originalHeight = bi.getHeight();
		// The shorter side sets the square, e.g. 800x600 gives 600; the centred 600x600 region is
		// cut out (100 pixels off each side) and then resized to 160x160.
		int defaultSize = originalWidth > originalHeight ? originalHeight : originalWidth;
				
		Thumbnails.of(originalImageRealPath)
			.outputFormat(IMAGE_SUFFIX)
			.sourceRegion(Positions.CENTER, defaultSize, defaultSize)
			.size(WIDTH, HEIGHT)
			.toFile(imageSaveRealPath + squareImageName);
		
		return imageSavePath + squareImageName + "." + IMAGE_SUFFIX;
	}
	/**
	 * 描述：剪切生成需要大小的图片
	 * @throws Exception 
	 * */
	public static String corpImage(String imagePath,int top,int left,int recWidth,int recHeight,int width,int height,String fileType) throws Exception {	
		String originalImageRealPath = FileUtils.getFileSaveRealPath(imagePath);
		String imageSavePath = FileUtils.getFileSavePath(fileType);
		String imageSaveRealPath = FileUtils.getFileSaveRealPath(imageSavePath);
		
		String cropImageName = FileUtils.createFileNewName(null);
		String ext = FileUtils.getExtension(imagePath);
		//将图片自动缩小到指定大小
		BufferedImage thumbnail= Thumbnails.of(originalImageRealPath)
			.size(recWidth, recHeight)
			.asBufferedImage();		
		Thumbnails.of(thumbnail)		
				.outputFormat(ext)
				.sourceRegion(left, top, width, height)
				.size(width, height)
				.toFile(imageSaveRealPath + cropImageName);
		return imageSavePath + cropImageName + "." + ext;
	}
	/**
	 * Decodes the image at the real path resolved from a relative URL.
	 */
	public static BufferedImage readImage(String imgUrl) throws Exception{
		String imageRealPath = FileUtils.getFileSaveRealPath(imgUrl);
		return ImageIO.read(new File(imageRealPath));
	}	
}
