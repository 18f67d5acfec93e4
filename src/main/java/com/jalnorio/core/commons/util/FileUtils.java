/*
 * Builds file storage paths: a relative directory per file type under ImageUtils.ROOTPATH, the
 * physical path under the file.root value from Platform, and random new file names.
 * getFileSavePath makes sure the physical directory exists before it hands back the relative path.
 */
package com.jalnorio.core.commons.util;

import java.io.File;
import java.util.UUID;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 文件保存路径工具：相对保存路径、物理路径（根目录取自 platform.properties）、新文件名
 */
public class FileUtils {

	/**
	 * platform.properties 中文件根目录的键
	 */
	public static final String FILE_ROOT_KEY = "file.root";

	/**
	 * 某类文件的相对保存路径，如 image 得到 incoming/image/；其物理目录不存在时创建
	 */
	public static String getFileSavePath(String fileType) {
		String savePath = ImageUtils.ROOTPATH + fileType + "/";
		// mkdirs creates any missing parent directories, does nothing if they already exist, and
		// its result is not checked.
		new File(getFileSaveRealPath(savePath)).mkdirs();
		return savePath;
	}

	/**
	 * 相对保存路径对应的物理路径
	 */
	public static String getFileSaveRealPath(String savePath) {
		return Platform.getInstance().getValue(FILE_ROOT_KEY) + "/" + savePath;
	}

	/**
	 * 唯一的新文件名，带后缀 suffix；给出 oldName 时沿用其扩展名，oldName 为 null 时不带扩展名
	 */
	public static String createFileNewName(String oldName, String suffix) {
		// The UUID without its hyphens is 32 hex characters. For example, oldName "a.jpg" with
		// suffix "s" gives that 32-character string followed by "_s.jpg".
		String newName = UUID.randomUUID().toString().replace("-", "");
		if (StringUtils.isNotEmpty(suffix)) {
			newName += "_" + suffix;
		}
		return oldName == null ? newName : newName + "." + getExtension(oldName);
	}

	public static String createFileNewName(String oldName) {
		return createFileNewName(oldName, null);
	}

	/**
	 * 扩展名，不带点
	 */
	public static String getExtension(String path) {
		return FilenameUtils.getExtension(path);
	}
}
