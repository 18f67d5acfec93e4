/*
 * Static helpers: one converts an object array to strings with a chosen null text, and the others
 * turn Chinese characters into lowercase toneless pinyin, either full syllables or only first
 * letters. The two public pinyin methods differ only in the flag they pass to the private
 * converter.
 */
package com.jalnorio.core.commons.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 通用工具：对象数组转字符串数组、汉字转拼音
 */
public class CommonUtils {

	/**
	 * 将每个值转换为字符串，null 转换为 nullValue
	 */
	public static String[] objectToString(Object[] values, String nullValue) {
		String[] strings = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			strings[i] = values[i] == null ? nullValue : String.valueOf(values[i]);
		}
		return strings;
	}

	/**
	 * 汉字转全拼（不带声调），其他字符保留，如"姓名"转为 xingming
	 */
	public static String converterToPinYinComplete(String src) {
		return converterToPinYin(src, false);
	}

	/**
	 * 汉字转拼音首字母，其他字符保留，如"姓名"转为 xm
	 */
	public static String converterToPinYin(String src) {
		return converterToPinYin(src, true);
	}

	/**
	 * A new output format is built on every call. ü is written as v, so characters whose pinyin
	 * has ü give v in the output.
	 */
	private static String converterToPinYin(String src, boolean firstLetter) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		try {
			for (char c : src.toCharArray()) {
				// A null or empty array means the character has no pinyin, so it is appended
				// unchanged; digits and Latin letters therefore pass through as they are.
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (pinyins == null || pinyins.length == 0) {
					sb.append(c);
				} else {
					// Characters with several readings always use the first one pinyin4j returns,
					// so a polyphonic character may get a different reading than the text intends.
					sb.append(firstLetter ? pinyins[0].substring(0, 1) : pinyins[0]);
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// A rejected format combination gives null for the whole string, not a partial result.
			return null;
		}
		return sb.toString();
	}
}
