package com.jalnorio.core.commons.util.dbf;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;
import com.jalnorio.core.commons.util.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.Charsets;

public class DBFWriteUtil {
	/**
	 * 
	 * @param filePath
	 *          文件路径
	 * @param headers
	 *          标题头信息
	 * @param dataList
	 *          数据列表
	 * @throws DBFException
	 */
	public static void writeDataToDBF(String filePath, List<String> headers, List<Object[]> dataList) throws DBFException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(filePath));
			DBFWriter writer = new DBFWriter(out, Charsets.toCharset("GBK"));
			DBFField[] fields = DBFWriteUtil.getDBFFields(headers, dataList);
			writer.setFields(fields);

			for (Object[] objArr : dataList) {
				writer.addRecord(CommonUtils.objectToString(objArr, ""));
			}
			// close finishes the file, so it must follow the last addRecord.
			writer.close();
		} catch (DBFException e) {
			e.printStackTrace();
			throw e;
		} catch (FileNotFoundException e) {
			// A file that cannot be opened is printed and thrown as a DBFException.
			e.printStackTrace();
			throw new DBFException(e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static DBFField[] getDBFFields(List<String> headers, List<Object[]> dataList) {
		DBFField[] fields = new DBFField[headers.size()];
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < headers.size(); i++) {
			String header = headers.get(i);
			DBFField field = new DBFField();
			String pinyin = CommonUtils.converterToPinYinComplete(header);
			// fall back to the short pinyin form when the full one is missing or too long
			if (pinyin == null || pinyin.length() > 8) {
				pinyin = CommonUtils.converterToPinYin(header);
			}
			field.setName(getDbfTitleColumnName(set, pinyin, 0).toUpperCase());
			field.setType(DBFDataType.CHARACTER);
			field.setLength(10);
			fields[i] = field;
		}

		// widen each column to the longest GBK value, capped at 254 bytes
		for (Object[] objArr : dataList) {
			// A row longer than headers runs past fields and throws. Lengths are GBK bytes because
			// the writer encodes in GBK, e.g. "中文" counts 4.
			for (int i = 0; i < objArr.length; i++) {
				String str = objArr[i] == null ? "" : String.valueOf(objArr[i]);
				int len = 0;
				try {
					len = str.getBytes("GBK").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (len > 254) {
					len = 254;
				}
				if (fields[i].getLength() < len) {
					fields[i].setLength(len);
				}
			}
		}
		return fields;
	}

	/**
	 * The set holds every name returned. The first use returns the bare name; repeats get "1", "2"
	 * and so on, e.g. XINGMING, XINGMING1, XINGMING2. A name over ten characters keeps only its
	 * last eight.
	 */
	private static String getDbfTitleColumnName(Set<String> set, String name, int i) {
		String columnName = i == 0 ? name : name + i;
		if (columnName.length() > 10) {
			columnName = columnName.substring(columnName.length() - 8);
		}
		if (set.contains(columnName)) {
			i = i + 1;
			columnName = getDbfTitleColumnName(set, name, i);
		}
		set.add(columnName);
		return columnName;
	}

}
