/*
 * Writes a blank 400 by 200 PNG and stores it as an original image. It then derives a small copy,
 * a square copy and a crop, and checks where each one lands and how big it is.
 */
package com.jalnorio.core.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageUtilsTest {

	/**
	 * Resolves a returned relative path to its real file, and fails the test if nothing was
	 * written there.
	 */
	private static BufferedImage saved(String path) throws Exception {
		File file = new File(FileUtils.getFileSaveRealPath(path));
		assertTrue(path, file.isFile());
		return ImageIO.read(file);
	}

	@Test
	public void createsCopiesThumbnailsAndCrops() throws Exception {
		File source = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", source);

		String original = ImageUtils.createOriginalImage(source);
		assertTrue(original.startsWith("incoming/image/") && original.endsWith("_original.png"));
		assertEquals(400, saved(original).getWidth());

		// A width of 100 and a height of 50 keep the source's 2 to 1 ratio.
		BufferedImage small = saved(ImageUtils.createSmallImage(original));
		assertEquals(100, small.getWidth());
		assertEquals(50, small.getHeight());

		BufferedImage square = saved(ImageUtils.createSquareImage(original));
		assertEquals(160, square.getWidth());
		assertEquals(160, square.getHeight());

		// The crop read back measures 50 by 40, the last two sizes given, and its path sits under
		// the folder named last.
		String crop = ImageUtils.corpImage(original, 10, 20, 200, 100, 50, 40, "crop");
		assertTrue(crop.startsWith("incoming/crop/") && crop.endsWith(".png"));
		BufferedImage read = ImageUtils.readImage(crop);
		assertEquals(50, read.getWidth());
		assertEquals(40, read.getHeight());
	}
}
