/*
 * Writes a DBF file from Chinese and plain column names plus two rows, then reads it back in GBK.
 * It checks the derived field names, widths and values, and then checks that writing to a path
 * that cannot be created fails.
 */
package com.jalnorio.core.commons.util.dbf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFReader;

public class DBFWriteUtilTest {

	@Test
	public void writesPinyinColumnsWidenedToTheLongestValue() throws Exception {
		File file = File.createTempFile("export", ".dbf");
		String longValue = "a value longer than ten";
		// description has 11 letters, so keeping its last eight gives CRIPTION. 姓名 and 星明 share
		// the pinyin XINGMING, so the second one becomes XINGMING1.
		DBFWriteUtil.writeDataToDBF(file.getPath(), Arrays.asList("姓名", "星明", "联系电话", "description"),
				Arrays.asList(new Object[] { "张三", null, 12, "" }, new Object[] { "李四", longValue, null, "" }));

		try (FileInputStream in = new FileInputStream(file)) {
			DBFReader reader = new DBFReader(in, Charset.forName("GBK"));
			String[] names = new String[4];
			int[] widths = new int[4];
			for (int i = 0; i < 4; i++) {
				names[i] = reader.getField(i).getName();
				widths[i] = reader.getField(i).getLength();
			}
			// the repeated pinyin gets a suffix, the long full pinyin falls back to initials, and a
			// name over ten characters keeps its last eight
			assertArrayEquals(new String[] { "XINGMING", "XINGMING1", "LXDH", "CRIPTION" }, names);
			// Every field is at least 10 wide, and the second field widens to the 23 characters of
			// the long value.
			assertArrayEquals(new int[] { 10, longValue.length(), 10, 10 }, widths);
			// A null value is read back as an empty string, and the number 12 as the text 12.
			assertEquals(Arrays.asList("张三", "", "12", ""), Arrays.asList(reader.nextRecord()));
			assertEquals(Arrays.asList("李四", longValue, "", ""), Arrays.asList(reader.nextRecord()));
		}

		try {
			// The parent path is a regular file, so no file can be created under it, and the test
			// expects a DBFException.
			DBFWriteUtil.writeDataToDBF(file.getPath() + "/missing.dbf", Arrays.asList("姓名"), Collections.<Object[]>emptyList());
			fail();
		} catch (DBFException expected) {
		}
	}
}
